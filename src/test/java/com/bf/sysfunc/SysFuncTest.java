/*
 * Robolectric tests of SysFunc, the Java side the native game calls into. Each test calls
 * SysFunc's static methods against shadowed Android services. It then checks the results, started
 * activities, dialogs and toasts, and the native calls recorded in NativeGame.calls. Many actions
 * are posted to the main looper, so tests call idle before asserting.
 */
package com.bf.sysfunc;

import static com.zaldalio.NativeGame.calls;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Environment;
import android.os.Looper;
import android.os.Vibrator;
import android.provider.Settings;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.renvanex.JNI.NativeManager;
import com.zaldalio.MainActivity;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

@RunWith(RobolectricTestRunner.class)
public class SysFuncTest {
    ActivityController<MainActivity> controller;
    MainActivity activity;
    List<String> started;

    @Before
    public void start() {
        // Sending callback 101 before setup makes the setup below run a full SDK init, reported as
        // 100 and then init result 0.
        new NativeManager().onCallBack(101, "");
        calls.clear();
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        // Keeps the setup's native calls for the first test, then clears them so each test sees
        // only its own.
        started = new ArrayList<String>(calls);
        calls.clear();
    }

    /**
     * Runs every task already posted to the main looper; the other test classes reuse it.
     */
    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    // Robolectric's WebView refuses requestFocus: give it the focus a device's would take
    static void focus(WebView web) {
        // Calls View's focus-gain handling by reflection with FOCUS_DOWN and no previous rect,
        // leaving the WebView focused for the Back key check.
        ReflectionHelpers.callInstanceMethod(View.class, web, "handleFocusGainInternal",
                ClassParameter.from(int.class, View.FOCUS_DOWN), ClassParameter.from(Rect.class, null));
    }

    static NetworkInfo network(int type, String name, boolean connected) {
        // Both the connected and the available flag follow connected; the type name is set by
        // reflection so getTypeName returns name.
        NetworkInfo info = ShadowNetworkInfo.newInstance(null, type, 0, connected, connected);
        ReflectionHelpers.setField(info, "mTypeName", name);
        return info;
    }

    @Test
    public void startBuildsTheOverlayAndInitsThePlatform() {
        ViewGroup root = (ViewGroup) activity.getWindow().getDecorView();
        // pb and m_WebView are children of the window's decor view itself.
        assertTrue(root.indexOfChild(SysFunc.pb) >= 0 && root.indexOfChild(SysFunc.m_WebView) >= 0);
        assertEquals(Arrays.asList("nativeOnCallBack[100, {\"msg\":\"\"}]", "nativeOnInitResult[0]"), started);
        assertFalse(SysFunc.isTV());
        // The wake lock is held while the activity runs and released on pause.
        assertTrue(SysFunc.mWakeLock.isHeld());
        controller.pause();
        assertFalse(SysFunc.mWakeLock.isHeld());
        activity.sendBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("level", 7));
        idle();
        // After pause, a battery broadcast with level 7 must not show up as GetCurBattery's level.
        assertNotEquals(7, SysFunc.GetCurBattery()[0]);

        // A launch Intent carrying session extras: InitBundle reads them, so isTV turns true, and
        // EnterTV hands the login and room data to the game, with roomrule arriving last.
        Intent tv = new Intent(Intent.ACTION_MAIN).putExtra("session", new byte[] {1, 2})
                .putExtra("areaid", 7).putExtra("username", "bob").putExtra("roomname", "hall")
                .putExtra("roomid", 3).putExtra("ip", "127.0.0.1").putExtra("port", 9000).putExtra("roomrule", "4");
        Robolectric.buildActivity(MainActivity.class, tv).setup();
        assertTrue(SysFunc.isTV());
        SysFunc.EnterTV();
        assertTrue(calls.contains("BundleLoginData[7, bob, [1, 2]]"));
        assertTrue(calls.contains("BundleRoomData[hall, 3, 127.0.0.1, 9000, 0, 0, 0, 0, 0, 0, 4]"));
    }

    @Test
    public void deviceAndAppFacts() {
        // Index 1 is the package name, 2 the version name, 4 and 5 the game width and height, 6
        // the MAC without colons and 9 the IP as dotted text; index 10 gives null.
        assertEquals("com.zaldalio", SysFunc.GetInfoFormJava(1));
        assertEquals("1.0", SysFunc.GetInfoFormJava(2));
        assertEquals("35", SysFunc.GetInfoFormJava(3));
        assertEquals(SysFunc.nGameWidth + "x" + SysFunc.nGameHeight, SysFunc.GetInfoFormJava(4) + "x" + SysFunc.GetInfoFormJava(5));
        // The game size is landscape.
        assertTrue(SysFunc.nGameWidth > SysFunc.nGameHeight);
        assertEquals("020000000000", SysFunc.GetInfoFormJava(6));
        // no device id: the MAC address stands in
        assertEquals("020000000000", SysFunc.GetInfoFormJava(7));
        assertEquals("0.0.0.0", SysFunc.GetInfoFormJava(9));
        assertNull(SysFunc.GetInfoFormJava(10));
        assertEquals("com.zaldalio", SysFunc.GetAppName());
        // GetDeviceName is Build.MODEL with its spaces removed.
        assertEquals(Build.MODEL.replace(" ", ""), SysFunc.GetDeviceName());
        assertEquals(Calendar.getInstance().get(Calendar.YEAR), SysFunc.GetCurCalendar()[0]);
        assertEquals(0, SysFunc.getSimType());
        // With no storage mounted isSdcardReady is false, yet getSdcardPath still returns a path
        // ending in a separator.
        assertFalse(SysFunc.isSdcardReady());
        assertTrue(SysFunc.getSdcardPath().endsWith(File.separator));
    }

    @Test
    public void keyValueStore() {
        // String data goes in as bytes and is stored as text in the config preferences file; a
        // removed int reads 0 and a missing string reads empty.
        SysFunc.SaveStringData("name", "bob".getBytes());
        SysFunc.SaveIntData("coins", 42);
        assertEquals("bob", activity.getSharedPreferences("config", 0).getString("name", null));
        assertEquals("bob", SysFunc.LoadStringData("name"));
        assertEquals(42, SysFunc.LoadIntData("coins"));
        SysFunc.RemoveData("coins");
        assertEquals(0, SysFunc.LoadIntData("coins"));
        assertEquals("", SysFunc.LoadStringData("never"));
    }

    @Test
    public void sdCardFilesAndRingtone() {
        // With storage unmounted, SaveSDData stores nothing and LoadSDData gives an empty string.
        // SetSound shows the no-SD-card alert on the main looper instead of setting a sound.
        SysFunc.SaveSDData("save.dat", "a".getBytes());
        assertEquals("", SysFunc.LoadSDData("save.dat"));
        SysFunc.SetSound("Help/help3.html", "Ding", 0);
        idle();
        assertEquals("没有找到sd卡,不能设置通知铃声！", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());

        // Once storage is mounted and the game's Help folder exists, saved data round-trips with
        // its newline and a missing file reads empty. SaveMp3ToSD copies the asset into Help and
        // returns the copy's path.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        File dir = new File("/sdcard/examplegame/com.zaldalio/Help");
        dir.mkdirs();
        SysFunc.SaveSDData("save.dat", "hello\nworld".getBytes());
        assertEquals("hello\nworld", SysFunc.LoadSDData("save.dat"));
        assertEquals("", SysFunc.LoadSDData("missing.dat"));
        assertEquals(new File(dir, "help3.html").getPath(), SysFunc.SaveMp3ToSD("Help/help3.html"));
        assertTrue(new File(dir, "help3.html").length() > 0);
        // Deletes the written files so later tests start with no saved data.
        new File(dir, "help3.html").delete();
        new File("/sdcard/examplegame/save.dat").delete();
    }

    @Test
    public void batteryAndNetwork() {
        // Battery extras come back in the order level, scale, status, plugged.
        activity.sendBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("level", 40)
                .putExtra("scale", 100).putExtra("status", 2).putExtra("plugged", 1));
        idle();
        assertArrayEquals(new int[] {40, 100, 2, 1}, SysFunc.GetCurBattery());

        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo mobile = network(ConnectivityManager.TYPE_MOBILE, "MOBILE", true);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, mobile);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, network(ConnectivityManager.TYPE_WIFI, "WIFI", false));
        shadowOf(cm).setActiveNetworkInfo(mobile);
        // GetCurNet's first slot is the network kind: 2 for active mobile here, 1 for Wi-Fi, 0
        // when no network is active.
        assertEquals(2, SysFunc.GetCurNet()[0]);
        // Wi-Fi is known but not connected, so both Wi-Fi checks are false.
        assertFalse(SysFunc.isWifiActive() || SysFunc.CheckWifiConnection());
        NetworkInfo wifi = network(ConnectivityManager.TYPE_WIFI, "WIFI", true);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, wifi);
        shadowOf(cm).setActiveNetworkInfo(wifi);
        WifiManager wm = (WifiManager) activity.getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = wm.getConnectionInfo();
        shadowOf(info).setRssi(-70);
        shadowOf(wm).setConnectionInfo(info);
        assertTrue(SysFunc.isWifiActive() && SysFunc.CheckWifiConnection());
        // RSSI -70 lies about two thirds of the way from -100 to -55, giving level 66 in the
        // second slot; the third slot is 100.
        assertArrayEquals(new int[] {1, 66, 100}, SysFunc.GetCurNet());
        shadowOf(cm).setActiveNetworkInfo(null);
        // With no active network both the kind and the level drop to 0.
        assertArrayEquals(new int[] {0, 0, 100}, SysFunc.GetCurNet());
    }

    @Test
    public void signalAndWifiLevels() {
        // Signal steps: 12 gives 100, 8 gives 75, 4 gives 50, and the lowest tested counts, 3 and
        // 0, both give 25.
        int[][] signal = {{12, 100}, {8, 75}, {4, 50}, {3, 25}, {0, 25}};
        for (int[] c : signal) assertEquals(c[1], SysFunc.CalcSignalLevel(c[0]));
        // Wi-Fi RSSI on a scale of 100 runs from 0 at -100 to 100 at -55, and anything stronger,
        // such as -30, stays at 100.
        int[][] wifi = {{-100, 0}, {-55, 100}, {-70, 66}, {-30, 100}};
        for (int[] c : wifi) assertEquals(c[1], SysFunc.CalcWifiLevel(c[0], 100));
    }

    @Test
    public void orientation() {
        // Code 9 asks for reverse portrait and 0 for landscape.
        SysFunc.changedActivityOrientation(9);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT, SysFunc.getRequestedOrientation());
        SysFunc.changedActivityOrientation(0);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, SysFunc.getRequestedOrientation());
        // Auto-rotate follows the system accelerometer rotation setting, off until it is set to 1.
        assertFalse(SysFunc.isScreenAutoRotate());
        Settings.System.putInt(activity.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 1);
        assertTrue(SysFunc.isScreenAutoRotate());

        SensorManager sm = (SensorManager) activity.getSystemService(Context.SENSOR_SERVICE);
        Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        shadowOf(sm).addSensor(accelerometer);
        SysFunc.startOrientationChangeListener();
        // gravity (x, y, z): 0°, between two sectors (45°), then 90°
        float[][] tilts = {{0, 9.8f, 0}, {-7f, 7f, 0}, {-9.8f, 0, 0}};
        // Only changes reach the game: the in-between reading adds no call, so three readings
        // yield 1 for 0° and 8 for 90°.
        for (float[] t : tilts) {
            shadowOf(sm).sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, t).build());
        }
        assertEquals(Arrays.asList("nativeOrientationChanged[1]", "nativeOrientationChanged[8]"), calls);
        SysFunc.stopOrientationChangeListener();
        // Stopping unregisters the listener from the sensor manager.
        assertTrue(shadowOf(sm).getListeners().isEmpty());
    }

    @Test
    public void toast() {
        SysFunc.ShowToast("hi", Toast.LENGTH_LONG);
        idle();
        // The toast is shown from the main looper with the requested duration.
        assertEquals("hi", ShadowToast.getTextOfLatestToast());
        assertEquals(Toast.LENGTH_LONG, ShadowToast.getLatestToast().getDuration());
    }

    @Test
    public void loadingSpinner() {
        // Third argument 1 gives a 32 px spinner centred on (100, 50): its margins are 100 − 16 =
        // 84 and 50 − 16 = 34 from the top left.
        SysFunc.AddLoadingView(100, 50, 1);
        idle();
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) SysFunc.pb.getLayoutParams();
        assertEquals(View.VISIBLE, SysFunc.pb.getVisibility());
        assertEquals("32 84 34 " + (Gravity.TOP | Gravity.LEFT), lp.width + " " + lp.leftMargin + " " + lp.topMargin + " " + lp.gravity);
        // Negative coordinates with 0 give the 64 px spinner centred in the overlay.
        SysFunc.AddLoadingView(-1, -1, 0);
        idle();
        lp = (FrameLayout.LayoutParams) SysFunc.pb.getLayoutParams();
        assertEquals(64 + " " + Gravity.CENTER, lp.width + " " + lp.gravity);
        SysFunc.RemoveLoadingView();
        idle();
        assertEquals(View.GONE, SysFunc.pb.getVisibility());
    }

    @Test
    public void messageBoxClickReachesTheGameOnceThroughMainThreadRun() {
        // Labels are split on |, and clicking the neutral button records index 1. That index
        // reaches the game only on the next MainThreadRun, and only once even though MainThreadRun
        // runs twice.
        SysFunc.SysMessageBox("T", "M", "A|B|C", 5);
        idle();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("M", shadowOf(dialog).getMessage());
        dialog.getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        idle();
        assertTrue(calls.isEmpty());
        SysFunc.MainThreadRun();
        SysFunc.MainThreadRun();
        assertEquals(Arrays.asList("ButtonClickReturn[5, 1]"), calls);

        // A single label shows only the positive button, index 0, and hides the negative one.
        SysFunc.SysMessageBox("T", "M", "OK", 6);
        idle();
        dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(View.GONE, dialog.getButton(AlertDialog.BUTTON_NEGATIVE).getVisibility());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        SysFunc.MainThreadRun();
        assertTrue(calls.contains("ButtonClickReturn[6, 0]"));
    }

    @Test
    public void notificationNow() {
        // The notification is posted at once under id 1, and its channel exists.
        SysFunc.LocalNotification("hello");
        idle();
        NotificationManager nm = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
        assertNotNull(nm.getNotificationChannel("examplegame"));
        assertEquals("hello", shadowOf(nm).getNotification(1).extras.getString(Notification.EXTRA_TEXT));
    }

    @Test
    public void heartbeatAfterTenSeconds() {
        // Starting the timer stamps m_timeNow; a MainThreadRun straight away sends no heartbeat.
        SysFunc.operateTimer(true, 5);
        SysFunc.MainThreadRun();
        assertFalse(calls.contains("sendHeartBeat[]"));
        // the timer was started 11 s ago
        SysFunc.m_timeNow -= 11000;
        // With the stamp 11 s back, the first MainThreadRun sends one heartbeat and the second
        // sends none.
        SysFunc.MainThreadRun();
        SysFunc.MainThreadRun();
        SysFunc.operateTimer(false, 0);
        assertEquals(Arrays.asList("sendHeartBeat[]"), calls);
    }

    @Test
    public void webView() {
        WebView web = SysFunc.m_WebView;
        // The last argument picks the action: 1 opens the URL in an external browser, 2 loads it
        // into the overlay WebView, 3 hides it, 4 reloads it, 5 loads an asset page and 6 calls
        // wave with the second argument.
        SysFunc.WebInvoke_toJava("http://example.test/a", "", 0, 0, 0, 0, 0, 0, 1);
        Intent browser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW + " http://example.test/a", browser.getAction() + " " + browser.getData());

        // Mode 2 sizes the WebView 300 × 200 with margins 10 and 20, and the two flags set to 1
        // choose right and bottom gravity.
        SysFunc.WebInvoke_toJava("http://example.test/b", "", 300, 200, 1, 1, 10, 20, 2);
        idle();
        assertEquals("http://example.test/b", shadowOf(web).getLastLoadedUrl());
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) web.getLayoutParams();
        assertEquals("300 200 10 20 " + (Gravity.RIGHT | Gravity.BOTTOM),
                lp.width + " " + lp.height + " " + lp.leftMargin + " " + lp.topMargin + " " + lp.gravity);
        // The spinner shows while the page loads; at progress 100 the WebView appears and the
        // spinner goes away.
        assertTrue(SysFunc.pb.isShown());
        shadowOf(web).getWebChromeClient().onProgressChanged(web, 100);
        idle();
        assertEquals(View.VISIBLE, web.getVisibility());
        assertFalse(SysFunc.pb.isShown());

        focus(web);
        // Back on the focused WebView is handled by SysFunc and leaves the WebView unfocusable.
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertFalse(web.isFocusable());

        SysFunc.WebInvoke_toJava("", "", 0, 0, 0, 0, 0, 0, 4);
        SysFunc.WebInvoke_toJava("", "", 0, 0, 0, 0, 0, 0, 3);
        idle();
        assertEquals(1, shadowOf(web).getReloadInvocations());
        assertEquals(View.GONE, web.getVisibility());

        // A path without a scheme is loaded from the app's assets, and once loading reaches 100
        // the second argument goes to the page's getdata function.
        SysFunc.WebInvoke_toJava("Help/help3.html", "bob", -1, -1, -1, -1, 0, 0, 5);
        idle();
        assertEquals("file:///android_asset/Help/help3.html", shadowOf(web).getLastLoadedUrl());
        shadowOf(web).getWebChromeClient().onProgressChanged(web, 100);
        assertEquals("javascript:getdata('bob')", shadowOf(web).getLastLoadedUrl());
        SysFunc.WebInvoke_toJava("", "ok", 0, 0, 0, 0, 0, 0, 6);
        idle();
        assertEquals("javascript:wave('ok')", shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void otherAppsAndSettings() {
        // OpenURL starts nothing for a package that is not installed or has no launch activity;
        // for this app it starts MainActivity.
        assertFalse(SysFunc.CanOpenURL("com.not.installed"));
        SysFunc.OpenURL("com.not.installed");
        PackageInfo noLauncher = new PackageInfo();
        noLauncher.packageName = "com.no.launcher";
        shadowOf(activity.getPackageManager()).installPackage(noLauncher);
        SysFunc.OpenURL("com.no.launcher");
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertTrue(SysFunc.CanOpenURL("com.zaldalio"));
        SysFunc.OpenURL("com.zaldalio");
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        SysFunc.OpenWifiSetting();
        assertEquals(Settings.ACTION_WIFI_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
    }

    @Test
    public void vibrate() {
        SysFunc.QuakeTimes(300);
        Vibrator v = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
        assertEquals(300, shadowOf(v).getMilliseconds());
    }

    @Test
    public void payRequest() {
        // A first argument of 1 sends callback 201 and then pay result 1 with the order as JSON,
        // price and count written as strings. With 0 the game only gets onPayResult false with 0.
        SysFunc.PayProduct(1, "gem", "Gems", "ten gems", 6.5f, 10);
        idle();
        assertTrue(calls.get(0).startsWith("nativeOnCallBack[201, {"));
        String order = calls.get(1);
        assertTrue(order, order.startsWith("nativeOnPayResult[1, {") && order.contains("\"szItemID\":\"gem\"")
                && order.contains("\"fMoney\":\"6.5\"") && order.contains("\"nItemCount\":\"10\""));
        calls.clear();
        SysFunc.PayProduct(0, "gem", "Gems", "ten gems", 6.5f, 10);
        idle();
        assertEquals(Arrays.asList("onPayResult[false, 0]"), calls);
    }

    @Test
    public void assetsAndPictures() {
        // Assets are read as text and a missing one gives null; savePic writes the bitmap into the
        // parent of the files directory.
        assertTrue(SysFunc.getResFileContent("Help/help3.html", activity).contains("function getdata(name)"));
        assertNull(SysFunc.getResFileContent("missing.html", activity));
        SysFunc sysFunc = ReflectionHelpers.getField(activity, "mSysFunc");
        sysFunc.savePic(Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888), "pic.png");
        assertTrue(new File(activity.getFilesDir().getParent(), "pic.png").length() > 0);
    }

    @Test
    public void sharePackage() {
        // With no Bluetooth target the share fails with a toast. Once an ACTION_SEND handler in
        // the com.android.bluetooth package resolves, its activity is started directly.
        SysFunc.SendAPKByBluetooth();
        assertEquals("文件分享失败", ShadowToast.getTextOfLatestToast());
        ResolveInfo bt = new ResolveInfo();
        bt.activityInfo = new ActivityInfo();
        bt.activityInfo.packageName = "com.android.bluetooth";
        bt.activityInfo.name = "Opp";
        bt.activityInfo.applicationInfo = new ApplicationInfo();
        bt.activityInfo.applicationInfo.processName = "com.android.bluetooth";
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_SEND).setType("*/*"), bt);
        SysFunc.SendAPKByBluetooth();
        assertEquals("Opp", shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // The other share puts an ACTION_SEND carrying an EXTRA_STREAM inside a chooser.
        SysFunc.SendAPKByOtherShare();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_CHOOSER + " " + Intent.ACTION_SEND, chooser.getAction() + " " + send.getAction());
        assertNotNull(send.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void systemBarsAndKeyboard() {
        SysFunc sysFunc = ReflectionHelpers.getField(activity, "mSysFunc");
        // hideBar sets sticky immersive mode with the navigation and status bars hidden.
        sysFunc.hideBar();
        assertEquals(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN,
                activity.getWindow().getDecorView().getSystemUiVisibility());
        shadowOf(activity).setCurrentFocus(SysFunc.m_WebView);
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(SysFunc.m_WebView, InputMethodManager.SHOW_IMPLICIT);
        // With the WebView focused and the keyboard shown, closeIMEKeyboard hides the keyboard.
        SysFunc.closeIMEKeyboard();
        assertFalse(shadowOf(imm).isSoftInputVisible());
    }

    @Test
    public void socketSendsReceivesAndCloses() throws Exception {
        // A loopback server on a free port with backlog 1 acts as the far end.
        try (ServerSocket server = new ServerSocket(0, 1, java.net.InetAddress.getLoopbackAddress())) {
            // The port is cast to short to fit Connect; a port above 32767 would arrive negative.
            assertTrue(SysFunc.Connect((short) server.getLocalPort(), "127.0.0.1"));
            Socket peer = server.accept();
            // Send returns the number of bytes written, here all 3.
            assertEquals(3, SysFunc.Send(new byte[] {1, 2, 3}, 3));
            InputStream in = peer.getInputStream();
            assertEquals(1, in.read());
            OutputStream out = peer.getOutputStream();
            out.write(new byte[] {9, 8, 7, 6});
            out.flush();
            // Polls up to 100 times, 20 ms apart (about 2 s), until the reader thread has buffered
            // all four bytes and MainThreadRun reports them.
            for (int i = 0; i < 100 && !calls.contains("haveBytes[4]"); i++) {
                Thread.sleep(20);
                SysFunc.MainThreadRun();
            }
            assertTrue(calls.contains("haveBytes[4]"));
            // Recv(3) takes the first three in arrival order; the next Recv(3) returns just the
            // one left.
            assertArrayEquals(new byte[] {9, 8, 7}, SysFunc.Recv(3));
            assertArrayEquals(new byte[] {6}, SysFunc.Recv(3));
            SysFunc.Close();
            // After Close the peer skips bytes 2 and 3, still unread, and then sees end of stream.
            in.skip(2);
            assertEquals(-1, in.read());
            int port = server.getLocalPort();
            server.close();
            // With the server closed nothing listens on the port, so Connect returns false.
            assertFalse(SysFunc.Connect((short) port, "127.0.0.1"));
        }
    }
}
