/*
 * Schedules delayed local notifications through AlarmManager, stores each one's message, delay and
 * start time in the default SharedPreferences, and shows the notification when the alarm broadcast
 * comes back. Each entry is kept under keys made from its id followed by "starttime", "time",
 * "notifyId" and "notifyMsg". CreateLocalNotification writes those keys and sets the alarm, and
 * onReceive displays the message. After a boot, resetLocalNotification reads the keys back and
 * schedules again each entry whose delay has not yet run out.
 */
package com.bf.sysfunc;

import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.preference.PreferenceManager;

import java.util.Calendar;
import java.util.List;
import java.util.Map;

/**
 * Handles two kinds of broadcast: boot completion, and the alarms that CreateLocalNotification
 * aims at this class.
 */
public class LocalPushReceiver extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		// Alarms set through AlarmManager are cleared by a reboot, so after boot they are rebuilt
		// from the stored preferences.
		if(Intent.ACTION_BOOT_COMPLETED.equals(intent.getAction())){
			resetLocalNotification(context);
		}else{
			// These extras are the ones CreateLocalNotification puts on the alarm intent; if the
			// extra is absent the id falls back to 0.
			int notifyId = intent.getIntExtra("notifyId", 0);
			String notifyMsg = intent.getStringExtra("notifyMsg");
			// A message that arrives while this app's process is in the foreground is dropped, not
			// shown.
			if (!isTopActivity(context)) {
				shownotification(context, notifyId, notifyMsg);
			}
		}
	}
	
	//get App icon
    public Drawable getAppIcon(Context context) {
        PackageManager packageManager = null;
        ApplicationInfo applicationInfo = null;
        Drawable appIcon = null;
        // If the package lookup throws NameNotFoundException, the trace is printed and the method
        // returns null.
        try {
            packageManager = context.getPackageManager();
            applicationInfo = packageManager.getApplicationInfo(context.getPackageName(), 0);
            appIcon = applicationInfo.loadIcon(packageManager);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return appIcon;
    }

    /**
     * Returns the app's label, or null if the package lookup fails; shownotification uses it as
     * both the channel name and the notification title.
     */
    public String getAppName(Context context) {
        PackageManager packageManager = null;
        ApplicationInfo applicationInfo = null;
        String appName = null;
        try {
            packageManager = context.getPackageManager();
            applicationInfo = packageManager.getApplicationInfo(context.getPackageName(), 0);
            appName = applicationInfo.loadLabel(packageManager).toString();
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return appName;
    }
    
	/**
	 * Builds and posts a notification only when SDK_INT is 26 or higher; on older releases the
	 * method does nothing.
	 */
	public void shownotification(Context context, int notifyId, String notifyMsg) {
		if (Build.VERSION.SDK_INT >= 26) {
			String app_name = getAppName(context);
			NotificationChannel channel = new NotificationChannel("bfpush", app_name,
					NotificationManager.IMPORTANCE_HIGH);
			NotificationManager notificationManager = (NotificationManager) context
					.getSystemService(Context.NOTIFICATION_SERVICE);
			// Creating a channel whose id already exists does not add a second one, so calling
			// this on every notification is harmless.
			notificationManager.createNotificationChannel(channel);

			Notification.Builder builder = new Notification.Builder(context, "bfpush");
			builder.setSmallIcon(context.getApplicationInfo().icon);
			builder.setContentTitle(app_name);
			builder.setStyle(new Notification.BigTextStyle().bigText(notifyMsg));
			builder.setContentText(notifyMsg);
			builder.setAutoCancel(true);
			builder.setWhen(System.currentTimeMillis());
			// Using notifyId as the notification id means a second message with the same id
			// replaces the first one in the shade.
			notificationManager.notify(notifyId, builder.build());
		}
	}
	
	/**
	 * Returns true only when a running process named after the package has IMPORTANCE_FOREGROUND;
	 * a null process list gives false.
	 */
	protected static boolean isTopActivity(Context context) {
		String pkgName = context.getPackageName();
		ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningAppProcessInfo> processesInfo = activityManager.getRunningAppProcesses();
		if (processesInfo != null) {
			for (ActivityManager.RunningAppProcessInfo processInfo : processesInfo) {
				if (pkgName.equals(processInfo.processName)
						&& processInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
					return true;
				}
			}
		}
		return false;
	}
	
	/**
	 * Example: a 600-second entry started at time T and read again at T+250s gives 600-250 = 350,
	 * so it is scheduled again for 350 seconds. Expired entries stay stored and are skipped.
	 */
	public void resetLocalNotification(Context context){
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
		Map<String,?> info = sp.getAll();
		for (Map.Entry<String, ?> entry : info.entrySet()){
			if(entry.getKey().endsWith("notifyId")){
				// The value was written with putInt, so it comes back as an Integer and goes
				// through toString before parsing.
				int notifyId = Integer.parseInt(entry.getValue().toString());	
				Long starttime = sp.getLong(notifyId+"starttime", 0);
				Long curtime = System.currentTimeMillis();
				// Elapsed milliseconds are divided by 1000, so any partial second is dropped
				// before it is subtracted from the stored delay.
				int time = sp.getInt(notifyId+"time", 0) - (int)((curtime-starttime)/1000);
				String notifyMsg = sp.getString(notifyId+"notifyMsg", "");
				//没超时
				if(time > 0){
					CreateLocalNotification(context, notifyMsg, time, notifyId);
				}
			}	
		}
	}
	
	/**
	 * Using notifyId as the PendingIntent request code, together with FLAG_UPDATE_CURRENT, means
	 * scheduling the same id again replaces its extras and its earlier alarm.
	 */
	public static void CreateLocalNotification(Context context, String notifyMsg,int seconds,int notifyId) 
	{
		Calendar cal = Calendar.getInstance();
		cal.setTimeInMillis(System.currentTimeMillis());
		cal.add(Calendar.SECOND, seconds);		
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
		SharedPreferences.Editor edit = sp.edit();
		edit.putLong(notifyId+"starttime", System.currentTimeMillis());
		edit.putInt(notifyId+"time", seconds);
		edit.putInt(notifyId+"notifyId", notifyId);
		edit.putString(notifyId+"notifyMsg", notifyMsg);
		// commit writes synchronously, so the entry is already stored when the alarm is set.
		edit.commit();
		Intent intent = new Intent(context, LocalPushReceiver.class);
		intent.putExtra("notifyId", notifyId);
		intent.putExtra("notifyMsg", notifyMsg);
		PendingIntent pi = PendingIntent.getBroadcast(context, notifyId,intent, 
				PendingIntent.FLAG_UPDATE_CURRENT);
		AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		// RTC_WAKEUP fires at a wall-clock time and wakes the device if it is asleep.
		am.set(AlarmManager.RTC_WAKEUP, cal.getTimeInMillis(), pi);
	}
}
