/*
 * Robolectric tests of local notifications scheduled through SysFunc and LocalPushReceiver.
 * Scheduling sets an alarm plus default SharedPreferences entries keyed by the notification id.
 * The fired alarm posts the text only when the app's process is not foreground. Removal cancels
 * alarms and drops entries, and a boot broadcast reschedules what has not yet expired. Each test
 * starts from a set-up MainActivity.
 */
package com.bf.sysfunc;

import static java.util.Arrays.asList;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;

import com.zaldalio.MainActivity;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowSystem;

@RunWith(RobolectricTestRunner.class)
public class LocalPushReceiverTest {
    Application app = RuntimeEnvironment.getApplication();
    AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
    NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
    SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);

    @Before
    public void start() {
        Robolectric.buildActivity(MainActivity.class).setup();
    }

    @Test
    public void alarmShowsTheMessageUnlessTheAppIsOnTop() throws Exception {
        long now = ShadowSystem.currentTimeMillis();
        SysFunc.CreateLocalNotification("come back", 60, 7);
        ScheduledAlarm alarm = shadowOf(alarms).getNextScheduledAlarm();
        // The delay is in seconds: 60 puts the trigger 60000 ms after the clock reading taken just
        // before.
        assertEquals(now + 60000, alarm.getTriggerAtMs());

        ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo("com.zaldalio", 0, null);
        process.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
        ActivityManager am = (ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE);
        // Lists this app's process as foreground, so the alarm below must post nothing under id 7.
        shadowOf(am).setProcesses(asList(process));
        // operation is the PendingIntent the alarm holds; sending it delivers the broadcast, which
        // idle then lets run on the main looper.
        alarm.operation.send();
        SysFuncTest.idle();
        assertNull(shadowOf(notifications).getNotification(7));

        // in recents but cached: not on top
        process.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
        alarm.operation.send();
        SysFuncTest.idle();
        Notification shown = shadowOf(notifications).getNotification(7);
        assertEquals("come back", shown.extras.getString(Notification.EXTRA_TEXT));
        assertEquals("bfpush", shown.getChannelId());
    }

    @Test
    public void removeCancelsAlarmsAndEntries() {
        SysFunc.CreateLocalNotification("a", 60, 1);
        SysFunc.CreateLocalNotification("b", 60, 2);
        // Removing id 1 cancels only its alarm and its keys; id 2 keeps both.
        SysFunc.RemoveLocalNotification(1);
        assertEquals(1, shadowOf(alarms).getScheduledAlarms().size());
        assertFalse(prefs.contains("1notifyMsg"));
        assertEquals("b", prefs.getString("2notifyMsg", null));
        SysFunc.RemoveAllLocalNotifications();
        assertTrue(shadowOf(alarms).getScheduledAlarms().isEmpty());
        // RemoveAll leaves no key at all in the default preferences.
        assertTrue(prefs.getAll().isEmpty());
    }

    @Test
    public void bootSchedulesAgainOnlyTheUnexpired() {
        SysFunc.CreateLocalNotification("later", 600, 3);
        LocalPushReceiver.CreateLocalNotification(app, "soon", 30, 4);
        // Sixty seconds on, id 3 (600 s) has 540 s left, while id 4 (30 s) has run out.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        long now = ShadowSystem.currentTimeMillis();
        // Id 8 was started 30 days ago with a 3600 s delay, so it has long run out too.
        prefs.edit().putInt("8notifyId", 8).putInt("8time", 3600).putLong("8starttime", now - 30 * 86400000L).commit();
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        SysFuncTest.idle();
        // The boot broadcast rewrites id 3 with its remaining 540 s and a start of now; ids 4 and
        // 8 keep their stored 30 and 3600.
        assertEquals(540, prefs.getInt("3time", 0));
        assertEquals(now, prefs.getLong("3starttime", 0));
        assertEquals(30, prefs.getInt("4time", 0));
        assertEquals(3600, prefs.getInt("8time", 0));
        boolean rescheduled = false;
        // Id 3's new alarm fires 540 × 1000 ms after now.
        for (ScheduledAlarm a : shadowOf(alarms).getScheduledAlarms()) rescheduled |= a.getTriggerAtMs() == now + 540000;
        assertTrue(rescheduled);
    }
}
