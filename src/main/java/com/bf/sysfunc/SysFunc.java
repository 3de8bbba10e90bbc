/*
 * Connects native code to Android services through one set of static fields and methods. The
 * constructor stores the Activity, builds a Handler, adds a hidden spinner and WebView over the
 * content, and starts signal listening, so it must run before any static method is called. Native
 * calls that touch views are packed into Messages and handled by MyHandler. Results go back to
 * native code either through direct native calls or through the vBoxMsg queue, which MainThreadRun
 * drains on each poll along with the socket thread and a heartbeat. Other helpers read device,
 * battery, network and storage state, keep key/value data in SharedPreferences, schedule alarms
 * and hand files or URLs to other apps.
 */
package com.bf.sysfunc;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.media.RingtoneManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.provider.Settings;
import android.telephony.PhoneStateListener;
import android.telephony.SignalStrength;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.renvanex.platform.PaymentInterface;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;
import java.util.Vector;

@SuppressLint({"SdCardPath", "Wakelock"})
@SuppressWarnings("deprecation") // for sdk version
public class SysFunc { 

	
	// Holds the login and room details read from the launching Intent's extras by InitBundle;
	// EnterTV passes them unchanged to the native BundleLoginData and BundleRoomData calls.
	class TVData
	{
		int		areaID = 0;
		int		numID = 0;
		String			userName = "";			//用户名称
		byte []			session = null;			//用于登陆游戏的sessionkey
				
		//设置在那个房间游戏
		String            roomName = "";     //房间名称
	    int               roomID = 0;        //房间ID 
	    String            ip = "";           //IP
	    int               port = 0;          //端口
	    int               maxPlayer = 0;     //最大玩家人数
	    int               tableCnt = 0;      //牌桌数量
	    int               chairCnt = 0;      //每张牌桌的座位数量
	    int               tableStyle = 0;    //桌子的样子
	    int               playType = 0;      //房间玩法
	    int               roomMode = 0;      //游戏模式(0:休闲模式;1:竞技模式)
	    String			 roomRule = "";		//房间规则(例子:"4圈,有花牌,点炮是黄牌")
	}
	
	private static final String CHANNEL_FILE = "LobbyData.json";
	
	//屏幕方向
	static final int SCREEN_ORIENTATION_LANDSCAPE_LEFT = 0;
	// The four orientation codes have the same values as the ActivityInfo constants that
	// changedActivityOrientation maps them to: 0 LANDSCAPE, 1 PORTRAIT, 8 REVERSE_LANDSCAPE, 9
	// REVERSE_PORTRAIT.
	static final int SCREEN_ORIENTATION_LANDSCAPE_RIGHT = 8;
	static final int SCREEN_ORIENTATION_PORTRAIT_UP = 9;
	static final int SCREEN_ORIENTATION_PORTRAIT_DOWN = 1;
	
	//数据交换
	static final int SHOW_TOAST 			= 11;
	// These codes form separate groups that are compared in different places: MyHandler's msg.what
	// values, GetInfoFormJava types, WebInvoke_toJava types and sendMessage IDs. Equal numbers
	// such as 9 for HANDLER_ERROR and GetIPAddress never meet in the same switch. The handler
	// codes actually posted (0, 1, 2, 3, 8, 9, 10, 11) are all distinct.
	static final int HANDLER_PAY			= 10;
	static final int HANDLER_ERROR			= 9;
	static final int GetIPAddress			= 9;
	static final int GetScreenInch			= 8;
	static final int GetNewIdentifier		= 7;
	static final int MacAddress 			= 6;
	static final int Send 					= 6;	
	static final int Close 					= 5;	
	static final int Connect 				= 4;	
	static final int RemoveLoading 			= 3;
	static final int AddLoading 			= 2;
	static final int GetSystemVersion 		= 3;
	static final int GetScreenHeight 		= 5;
	static final int GetScreenWidth 		= 4;
	static final int GetBundleVersion 		= 2;
	static final int GetBundleIdentifierKey = 1;
	static final int GetUniqueIdentifier 	= 0;
	static final int LocalNotification 		= 0;
	static final int cancelWebPage 			= 3;
	static final int SysMessageBox 			= 1;
	static final int sendDataJSP 			= 6;
	static final int refresh 				= 4;
	static final int requestLocalPage 		= 5;
	static final int requestWebPage 		= 2;
	static final int openURL 				= 1;
	static final int WebViewAbout 			= 8;
	static final int nInt 					= 1;
	static final int nString 				= 0;
	
	// Socket worker created by the constructor with the Activity; Connect, Close, Recv, Send and
	// MainThreadRun all go through this one shared instance.
	static BaseThread	m_BaseThread;
	static Activity  	mActivity;
	static ProgressBar	pb;
	// Created with the no-argument Handler constructor, so it is bound to the Looper of the thread
	// that ran the SysFunc constructor. Every post in this class goes there, and the view work in
	// MyHandler depends on that thread being the UI thread.
	static MyHandler	mHandler;
	static WebView 		m_WebView; 
	 
	static MyPhoneStateListener    MyListener;
	static TelephonyManager  	   Tel;
	
	// Layout for the next page load. WebInvoke_toJava writes these fields before it posts the
	// message, and MyHandler reads them when it builds the WebView's LayoutParams.
	static int webview_width;
	static int webview_height;
	static int webview_HorAlign;
	static int webview_VerAlign;
	static int webview_VerMargin;
	static int webview_HorMargin;
	
	// Heartbeat timer state: m_bTimer turns the check in MainThreadRun on, and m_timeNow is the
	// wall-clock millisecond time of the last start or heartbeat.
	static boolean m_bTimer = false; 
	static long m_timeNow 	= 0;
	
	static PowerManager.WakeLock mWakeLock = null;
	
	//当前电池电量
	static int mBatterylevel    = 100;
	// Battery fields keep these defaults until the first ACTION_BATTERY_CHANGED broadcast arrives
	// after onResume registers the receiver.
	static int mBatteryscale    = 100;
	static int mBatterystatus   = BatteryManager.BATTERY_STATUS_UNKNOWN;
	static int mBatteryplugged  = 0;
	
	//网络
	static int mNetType			= 0; 	//0未连接
										//1 wifi 
										//2 2g网络
	static int mNetLevel		= 0;
	// Fixed scale of mNetLevel. Both CalcSignalLevel and CalcWifiLevel return values between 0 and
	// 100.
	static int mNetAllLevel		= 100;
	
	//1:请求网页 0:本地网页
	public static int nCanGoback=1;
	// One pressed dialog button. result is 0, 1 or 2 for the positive, neutral or negative button,
	// and notify is the id given to SysMessageBox, parsed back from its string form.
	class MsgBoxMsg
	{
		 int result;
		 int notify;
		 MsgBoxMsg()	{ result = 0; notify = 0;}
	}
	
	// Filled by dialog button callbacks on the handler thread and drained one entry per
	// MainThreadRun call. Vector's synchronized methods guard the adds and removes.
	private static Vector<MsgBoxMsg> vBoxMsg	= new Vector<MsgBoxMsg>(); 
	// Screen size from the constructor, with width always the longer side. GetInfoFormJava reports
	// these values rather than the live display metrics.
	public static int				nGameWidth;
	public static int				nGameHeight;
	
	// SharedPreferences file used by WriteConfig, Readconfig and RemoveConfig. It is separate from
	// the default preferences that hold local-notification entries.
	static String		sConName		= "config";
	// Text to pass to the page's getdata function once the next load reaches 100%. It is set only
	// by requestLocalPage and emptied after it is sent.
	static String 		sendurldata   	= "";
	
	// True only after InitBundle finds a "session" byte array in the launching Intent; EnterTV
	// does nothing while it is false.
	private static 	boolean			m_bTV = false;
	private static 	TVData			m_TVData = null;
	
	private static OrientationEventListener mOrientationListener;
	
	public native void Register();
	public native static void onSmsReceive(String lpszNo, String lpszMsg);
	public native static void 	do360SdkLoginGame(String uName, String token);

	// Called from MainThreadRun when the timer is on and more than ten seconds have passed since
	// the last send.
	static native void sendHeartBeat();
	// Called once per queued MsgBoxMsg from MainThreadRun, with the dialog id and the button
	// index.
	public static native void ButtonClickReturn(int notify, int result);
	
	public static native void BundleLoginData(int AreaID, String UserName, byte session[]);
	public static native void BundleRoomData(
			String RoomName, int RoomID, 
			String IP, int Port, 
			int MaxPlayer, int TableCnt, 
			int ChairCnt, int TableStyle, 
			int PlayType, int RoomMode, 
			String RoomRule);
	
	public static native void shareBackTTSDK(boolean success, int type);		//分享
	public static native int  nativeInitTTSDK();								//初始化分享界面
	public static native void errorBackTTSDK(int type);							//界面错误提示
	public static native int  nativeOrientationChanged(int type);				//底层orientation修改
	public static native int  nativeInitPaySDK(int sdkType);
	public static native void onPayResult(boolean isSuccess, int sdkType);
	public static native void haveBytes(int len);
	
	public void hideBar()
	{
		// API levels 12–18 only hide the navigation bar. From 19 on, sticky immersive mode also
		// hides the status bar and keeps the bars hidden after swipes. At level 11 and below
		// nothing changes. It is applied again after every dialog button press.
		if (Build.VERSION.SDK_INT > 11 && Build.VERSION.SDK_INT < 19) 
		{
			//隐藏底部导航栏
			mActivity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);		
		}
		else if(Build.VERSION.SDK_INT >= 19) 
		{ 			
			View decorView = mActivity.getWindow().getDecorView();  
			int uiOptions = View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY  //防止系统栏随着用户交互而可见
					| View.SYSTEM_UI_FLAG_HIDE_NAVIGATION //隐藏Activity的导航条                                       
					| View.SYSTEM_UI_FLAG_FULLSCREEN; //隐藏Activity的信息条，全屏。
			decorView.setSystemUiVisibility(uiOptions);
		}
	}
	
	// 充值请求
	public static void PayProduct(int nType, String szItemID, String szOrderName, String szOrderDetail, float fMoney, int nItemCount)
	{
		Message msg = new Message();
		// A positive nType is a payment type and is sent to the payment interface. Zero or
		// negative posts HANDLER_ERROR, which on the handler thread calls onPayResult(false,
		// nType).
		msg.what = HANDLER_ERROR;
		if(nType > 0)
			msg.what = HANDLER_PAY;
		// Hashtable refuses null values, so any null string argument throws NullPointerException
		// here before anything is posted.
		Hashtable<String, String> order = new Hashtable<String, String>();
		order.put("szItemID", szItemID);
		order.put("szOrderName", szOrderName);
		order.put("szOrderDetail", szOrderDetail);
		order.put("fMoney", String.valueOf(fMoney));
		order.put("nItemCount", String.valueOf(nItemCount));
		msg.arg1 = nType;
		msg.obj = order;
		
		// what is always 9 or 10 at this point, so the message is always posted.
		if (msg.what != 0)
		{
			mHandler.sendMessage(msg);
		}
	}
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{	
	}
	//获取android包名
	public static String GetAppName()
	{
		PackageManager	manager;
		PackageInfo		info = null;
		// Returned unchanged if the package lookup throws NameNotFoundException.
		String packageName = "AppName1";
		try
		{
			//获取管理器句柄
			manager = mActivity.getPackageManager();
			//获取应用包信息
			info = manager.getPackageInfo(mActivity.getPackageName(), 0);
			//获取app名字
			packageName = info.packageName;
		}
		catch (PackageManager.NameNotFoundException e)
		{
			e.printStackTrace();
		}
		return packageName;
	}
	// 是否已安装该app
	public static boolean CanOpenURL(String packName)
	{
		Log.e("CanOpenURL", packName);
		PackageManager packageManager=mActivity.getPackageManager();
		boolean find = false;
		// Scans every installed package and compares names without regard to case, so "COM.A.B"
		// matches "com.a.b". Returns false when nothing matches.
		List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);
		for(int i = 0; i < pinfo.size(); i++)
		{
			if(pinfo.get(i).packageName.equalsIgnoreCase(packName))
			{
				find = true;
				break;
			}
		}
		return find;
	}
		
	// 打开app
	public static void OpenURL(String packName)
	{
		Log.e("OpenURL", packName);
		// Launches only if the package is installed and declares a launcher entry; otherwise the
		// call returns without any feedback.
		if(CanOpenURL(packName))
		{
			PackageManager packageManager=mActivity.getPackageManager(); 
			// 创建一个类别为CATEGORY_LAUNCHER的该包名的Intent
			Intent intent = packageManager.getLaunchIntentForPackage(packName);
			if (intent != null)
			{
				mActivity.startActivity(intent);
			}
		}
		
	}
	
	//返回键按下时让webview失去焦点
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		// Only the first Back event (repeat count 0) while the WebView is shown and focused clears
		// its focusability. Returning false leaves the key unconsumed, so the Activity's normal
		// Back handling still runs.
		if (m_WebView.isShown() && event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0 && m_WebView.isFocused())
		{
			m_WebView.setFocusable(false);
		}
		return false;
	}
	
	//底层orientation配置
	public static void changedActivityOrientation(int type)
	{
		// Codes other than the four orientation constants are ignored, and the requested
		// orientation stays unchanged.
		switch(type)
		{ 
			case SCREEN_ORIENTATION_PORTRAIT_UP:
				mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT);
				break;
			
			case SCREEN_ORIENTATION_PORTRAIT_DOWN:
				mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
				break;
			
			case SCREEN_ORIENTATION_LANDSCAPE_RIGHT:
				mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
				break;
			
			case SCREEN_ORIENTATION_LANDSCAPE_LEFT:
				mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
				break;
		}
	}
	
	//获取当前请求的屏幕方向
	public static int getRequestedOrientation()
	{
		return mActivity.getRequestedOrientation();
	}

	//判断是否开启了自动旋转,true 为开启，false 为关闭  
	public static boolean isScreenAutoRotate()  
	{  
	    int gravity = 0;  
	    try   
	    {  
	        // The setting reads 1 when auto-rotate is on. If the setting is missing, gravity stays
	        // 0 and the method reports false.
	        gravity = Settings.System.getInt(mActivity.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION);  
	    }   
	    catch (Settings.SettingNotFoundException e)  
	    {  
	        e.printStackTrace();  
	    }  

	    return gravity == 1;  
	} 
	
	public static void startOrientationChangeListener()
	{ 
	    mOrientationListener = new OrientationEventListener(mActivity) 
	    {  

	        @Override  
	        public void onOrientationChanged(int rotation) 
	        {  
	            // Sensor events are used only while the system auto-rotate setting is on, and they
	            // are re-checked on every event.
	            if (rotation != OrientationEventListener.ORIENTATION_UNKNOWN && isScreenAutoRotate())
	            {
	            	int requestOrientation;
	            	// Degrees map to zones: 0–29 or 331–359 → PORTRAIT_DOWN, 61–129 →
	            	// LANDSCAPE_RIGHT, 151–209 → PORTRAIT_UP, 241–309 → LANDSCAPE_LEFT. Bands such
	            	// as 30–60 are dead zones, which keeps a tilt near a corner from flipping back
	            	// and forth. For example, 90 gives code 8. Every event inside a zone is
	            	// reported, even when the zone has not changed.
	            	if (((rotation >= 0) && (rotation < 30)) || (rotation > 330)) 
	            	{  
	            		requestOrientation = SysFunc.SCREEN_ORIENTATION_PORTRAIT_DOWN;
	            	} 
	            	else if ((rotation > 60) && (rotation < 130))
	            	{  
	            		requestOrientation = SysFunc.SCREEN_ORIENTATION_LANDSCAPE_RIGHT;
	            	} 
	            	else if ((rotation > 150) && (rotation < 210))
	            	{  
	            		requestOrientation = SysFunc.SCREEN_ORIENTATION_PORTRAIT_UP;
	            	} 
	            	else if ((rotation > 240) && (rotation < 310)) 
	            	{  
	            		requestOrientation = SysFunc.SCREEN_ORIENTATION_LANDSCAPE_LEFT;
	            	} 
	            	else
	            	{
	            		//处于两个方向之间时不处理
	            		return;
	            	}
	            	OrientationChanged(requestOrientation);
	            }
	        }  
	    };  
        
	    // Each call builds and enables a new listener and replaces the field, so
	    // stopOrientationChangeListener disables only the most recent one.
	    mOrientationListener.enable();  
	}
	
	public static void stopOrientationChangeListener()
	{
		if (mOrientationListener != null)
			mOrientationListener.disable();
	}
	
	public static void OrientationChanged(final int temp)
	{
		// The native callback runs on the UI thread instead of the sensor callback's thread.
		mActivity.runOnUiThread(new Runnable()
		{
			@Override
			public void run()
			{
				nativeOrientationChanged(temp);
			}
		});
	}
	
	 //创建 
	 public SysFunc(Context ctext, Activity activity) 
	 {	
	      mActivity = activity; 
	      
	      mHandler = new MyHandler();
	      // The spinner and WebView are added to the window's root FrameLayout, above the content
	      // view. Both start as GONE until MyHandler shows them.
	      FrameLayout rootview = (FrameLayout) mActivity.findViewById(android.R.id.content).getRootView();
	    	
	      pb = new ProgressBar(mActivity, null, android.R.attr.progressBarStyleSmall);
	      pb.setVisibility(View.GONE);
	      rootview.addView(pb);
	      
	      m_WebView = new WebView(mActivity);
	      m_WebView.setVisibility(View.GONE);
	      m_WebView.getSettings().setJavaScriptEnabled(true);
	      m_WebView.getSettings().setSupportZoom(true);
	      m_WebView.getSettings().setUseWideViewPort(true);
	      m_WebView.getSettings().setLoadWithOverviewMode(true);
          // A background color of 0 is fully transparent, so the area behind the page shows
          // through until the page paints.
          m_WebView.setBackgroundColor(0);
          rootview.addView(m_WebView);
          
	      m_BaseThread = new BaseThread(mActivity, 0);
	      
	      DisplayMetrics dm = new DisplayMetrics();  
	      mActivity.getWindowManager().getDefaultDisplay().getMetrics(dm);
	      
	      // A 1080×2340 portrait screen gives nGameWidth 2340 and nGameHeight 1080. On a landscape
	      // screen the values are already in order, and equal sides are swapped with no effect.
	      nGameWidth = dm.widthPixels;
	      nGameHeight = dm.heightPixels;
	      //宽度取较长的一边
	      if (nGameHeight >= nGameWidth)
	      {
	    	  nGameWidth = dm.heightPixels;
	    	  nGameHeight = dm.widthPixels;
	      }
	      
	      //网络监看
	      MyListener = new MyPhoneStateListener();
	      // Signal changes then update mNetLevel through MyPhoneStateListener. onPause and
	      // onResume stop and restart this listening.
	      Tel =  (TelephonyManager)mActivity.getSystemService(Context.TELEPHONY_SERVICE); 
	      Tel.listen(MyListener,PhoneStateListener.LISTEN_SIGNAL_STRENGTHS);       
	 } 
	 
	 //外部输入
	 public void onPause()
	 {
		 // onResume must have registered mBroadcastReceiver before this runs; otherwise
		 // unregisterReceiver throws IllegalArgumentException.
		 IsWakeUp(false);
		 
		 Tel.listen(MyListener,PhoneStateListener.LISTEN_NONE); 
		 
		 mActivity.unregisterReceiver(mBroadcastReceiver);
	 }
	 public void onResume()
	 {
		 IsWakeUp(true);

		 Tel.listen(MyListener,PhoneStateListener.LISTEN_SIGNAL_STRENGTHS);
		 
		 // A sticky battery broadcast is delivered right after registration, so the battery fields
		 // are refreshed at once on every resume.
		 IntentFilter filter = new IntentFilter();
		 filter.addAction(Intent.ACTION_BATTERY_CHANGED);
		 mActivity.registerReceiver(mBroadcastReceiver, filter);
	 }
	 
	 static void ShowToast(String info,int nType)
     {
         // nType is used as the Toast duration, so it should be Toast.LENGTH_SHORT (0) or
         // LENGTH_LONG (1).
         Message msg = new Message();
         msg.what = SysFunc.SHOW_TOAST;
         msg.obj = info;
         msg.arg1 = nType;
         SysFunc.mHandler.sendMessage(msg);
     }
	 
	 public void IsWakeUp(boolean bWakeUp)
	 {	 
		//液晶唤醒
		 if ( mWakeLock  == null)
		 {
			 PowerManager pMgr = (PowerManager) mActivity.getSystemService(Context.POWER_SERVICE);
			 // The lock is created once, on the first call, and reused after that.
			 mWakeLock = pMgr.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK | 
					 PowerManager.ACQUIRE_CAUSES_WAKEUP, "WAKE_LOCK");
		 }
		 
		 if (bWakeUp && mWakeLock != null)
		 {	
			 // A lock that is not reference-counted is released by one release() however many
			 // times acquire() ran, so repeated onResume calls need no matching pauses.
			 mWakeLock.setReferenceCounted(false);
			 mWakeLock.acquire();//请求wake_lock
		 }
		 else
		 {
			 if(mWakeLock != null && mWakeLock.isHeld())
			 {
				 mWakeLock.release();
			 }
		 }
	 }
	  
	static void AddLoadingView(int x, int y, int type)
	{
		// The coordinates travel as strings in a String[] so that sendMessage can carry them;
		// MyHandler parses them back into ints.
		String[] str = new String[3];
		str[0] = String.valueOf(x);
		str[1] = String.valueOf(y);
		str[2] = String.valueOf(type);
		sendMessage(AddLoading, str);
	}
	 
	static void RemoveLoadingView()
	{
		sendMessage(RemoveLoading, null);
	}
	
	//获取手机型号
	 static String GetDeviceName()
	 {
		 String model = Build.MODEL;
		 // All spaces are removed, so a model string "A B 12" becomes "AB12".
		 model = model.replace(" ", "");
		 return model;
	 }

	 //开启计时器
	 static void operateTimer(boolean bOpen, int period)
	 {
		 StartTimerTask(bOpen, period, 0);
	 }
	 
	 //执行开启计时器
	 static void StartTimerTask(boolean bOpen, int period, int delay)
	 {
		 // Opening records the current time, so the first heartbeat comes more than ten seconds
		 // after this call, from within MainThreadRun.
		 if (bOpen)
		 {
			 m_bTimer = true;
			 m_timeNow 				= new Date().getTime();  
		 }
		 else
		 {
			 m_bTimer = false;
		 }
	 }
	 
	 //连接服务器
	 static boolean Connect(short usPort, String lpszHost)
	 {
		 // The address is set before the socket is created. StartService runs only when
		 // CreatSocket succeeds, and false tells the caller that nothing was started.
		 m_BaseThread.setIPAndPort(lpszHost, usPort);
		 if (m_BaseThread.CreatSocket())
		 {
			 m_BaseThread.StartService();
			 return true;
		 }
		 else
		 {
			 return false;
		 }
	 }
	 
	 //关闭服务器
	 static void Close()
	 {
		 m_BaseThread.StopService();
	 }  
	 
	 //接收消息
	 public static byte[] Recv(int nBufLength)
	 {
		 // Returns null when no socket thread exists; otherwise it returns whatever
		 // BaseThread.Recv gives for the requested length.
		 byte[] result = null;
		 if (m_BaseThread != null)
		 {
			result = m_BaseThread.Recv(nBufLength);
		 }

		 return result;
	 }
	 
	//发送消息
	 public static int Send(byte[] lpBuf, int nBufLength)
	 {
		 // The whole array goes to SendMsg. The return value is the array length, or 0 for null,
		 // and does not depend on whether sending took place.
		 if (m_BaseThread != null)
		 {
			 m_BaseThread.SendMsg(lpBuf);
		 }
		 if(lpBuf!=null)
			 return lpBuf.length;
		 return 0;
	 }
	
	 //本地推送
	 static void LocalNotification(String lpszMsg)
	 {
		 // Posted as message code 0. MyHandler shows it as a system notification.
		 String[] s = new String[1];
		 s[0] = lpszMsg;
		 
		 Log.v("debug", "LocalNotification" + lpszMsg);
		 sendMessage(LocalNotification, s);	 
	 }
	 

	 static void SysMessageBox(String lpszTitle, String lpszMsg, String button, int id)
	 {
		 // Packs title, message, "|"-separated button labels and the id into one array. MyHandler
		 // builds the dialog from it and queues the id with the button pressed.
		 String[] s = new String[4];
		 s[0] = lpszTitle;
		 
		 s[1] = lpszMsg;
		 
		 s[2] = button;
		 
		 s[3] = String.valueOf(id);
		
		 sendMessage(SysMessageBox, s);	
	 }
	 
	 static void SaveStringData(String lpszKey, byte[] lpszData)
	 {
		 // Decodes the bytes with the platform default charset. Stored as a string value (type 0),
		 // so it must be read back with LoadStringData.
		 String data = new String(lpszData);
		 WriteConfig(lpszKey, data, 0);
	 }
	 
	 static String LoadStringData(String lpszKey)
	 {
		 return Readconfig(lpszKey, 0);
	 }
	 
	 static void SaveIntData(String lpszKey, int nData)
	 {
		 WriteConfig(lpszKey, String.valueOf(nData), 1);
	 }
	 
	 static int LoadIntData(String lpszKey)
	 {
		 // A missing key, a non-numeric value or a read exception all give 0.
		 int result = 0;
		 
		 try
		 {
			 String data = Readconfig(lpszKey, 1);
			 result = Integer.parseInt(data);
		 }
		 catch (Exception e)
		 {

		 }
		 return result;
	 }
	 
	 static void RemoveData(String lpszKey)
	 {
		 RemoveConfig(lpszKey);
	 }
	 
	 static void SaveSDData(String lpszName, byte[] lpszData)
	 {
		 // When external storage is not mounted, nothing is written and no error is reported.
		 if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED))
		 {
			 try
			 {
				 String pathName = "/sdcard/examplegame/";
				 File path = new File(pathName);
				 
				 File file = new File(pathName + lpszName);

				 if (!path.exists()) 
				 {
					  // mkdir creates only the last directory level, so the parent must already
					  // exist.
					  path.mkdir();
				 }
				 
				 if(!file.exists()) 
				 {
					 file.createNewFile();
				 }
					 
				 // Opening the stream truncates any existing file, so each save fully replaces the
				 // earlier data.
				 FileOutputStream stream = new FileOutputStream(file);
				 stream.write(lpszData);
				 stream.close();
			 }
			 catch(Exception  e)
			 {
				 e.printStackTrace();
			 }
		 }
	 }
	 
	 static String LoadSDData(String lpszName)
	 {
		 String data;
		 try  
		 {
			 // Returns "" when storage is not mounted, when the file is missing or when reading
			 // fails. Text is decoded with the default charset in chunks of 1024 chars.
			 if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED))
			 {
				 File file = new File("/sdcard/examplegame/" + lpszName);
				 if (!file.exists()) 
				 {
					 return "";
				 }
				 
				 FileInputStream fis = new FileInputStream("/sdcard/examplegame/" + lpszName);
				 
			     BufferedReader br = new BufferedReader(new InputStreamReader(fis));
			     StringBuilder sb = new StringBuilder("");
			     char[] buf = new char[1024];
			     int len = 0;
			  
			     while ((len = br.read(buf)) != -1)
			     { 
				        sb.append(buf, 0, len);
				 } 
			          br.close();
			          fis.close();
				      data = sb.toString();
				 }
				 else
				 {
					 data = "";
				 }	
			}
			catch(Exception  e) 
			{ 
				 e.printStackTrace();
				 data = "";
			} 
		 
		 return data;
	 }
	 
	 //电池状态
	 static int[] GetCurBattery()
	 {
		 // The order is level, scale, status, plugged, taken from the last battery broadcast. The
		 // percentage is level×100/scale, for example 45×100/50 = 90.
		 int data[] = {mBatterylevel, mBatteryscale, mBatterystatus, mBatteryplugged};
		 return data;
	 }
	 
	 //网络状态：网络类型，信号强度，总强度
	 static int[] GetCurNet()
	 {
		 // Type 0 means no available network, 1 means Wi‑Fi with a level from the current RSSI,
		 // and 2 means any other connection. In that last case the level is whatever the
		 // phone-signal listener stored most recently.
		 if (!checkNetWorkStatus())
		 {
			 mNetType = 0;
			 mNetLevel = 0;
		 }
		 else if (isWifiActive())
		 {
			 mNetType = 1;
			 mNetLevel = getWifiRssi();
		 }
		 else
		 {
			 mNetType = 2;
		 }
		 int data[] = {mNetType, mNetLevel, mNetAllLevel};
		 return data;
	 }
	 
	 //接受当前电池消息  	电池电量，总电量，当前充电状态，当前充电模式
	 private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver()
	 { 
		    // Missing extras read as 0. Only ACTION_BATTERY_CHANGED updates the fields, and other
		    // actions return early.
		    @Override 
		    public void onReceive(Context context, Intent intent)
		    {
		    	if (!intent.getAction().equals(Intent.ACTION_BATTERY_CHANGED)) 
		    	{
		    		return; 
		    	}
		    	//得到电池状态
	        	mBatterylevel   = intent.getIntExtra("level", 0);
	        
	        	mBatteryscale   = intent.getIntExtra("scale", 0);
	        
	        	mBatterystatus  = intent.getIntExtra("status", 0);
	        
	        	mBatteryplugged = intent.getIntExtra("plugged", 0);
		    }
	 };
		    
	 //接受当前网络消息
	 private class MyPhoneStateListener extends PhoneStateListener
	 {
		 @Override
		 public void onSignalStrengthsChanged(SignalStrength signalStrength) 
		 //获取网络信号强度变化
		 {
			 super.onSignalStrengthsChanged(signalStrength);
		       
			 // Converts the GSM signal value to the 25/50/75/100 scale; Wi‑Fi level is worked out
			 // separately when GetCurNet is called.
			 mNetLevel    = CalcSignalLevel(signalStrength.getGsmSignalStrength()); 
		 }
	 }
	 
	 //主线程消息处理
	 public class MyHandler extends Handler
	 {
		 @Override
		 public void handleMessage(Message msg)
		 {
			 // The channel is created on every notification. The Notification.Builder(Context,
			 // String) constructor needs API 26 or higher.
			 if (msg.what == LocalNotification)
			 {
				 String[] lpszMsg = (String[]) msg.obj;
				 NotificationManager manager = (NotificationManager) mActivity.getSystemService(Context.NOTIFICATION_SERVICE);
				 manager.createNotificationChannel(new NotificationChannel("examplegame", "示例游戏", NotificationManager.IMPORTANCE_DEFAULT));
				 Notification.Builder builder = new Notification.Builder(mActivity, "examplegame");
				 builder.setSmallIcon(android.R.drawable.ic_dialog_info);
				 builder.setContentTitle("示例游戏");
				 builder.setContentText(lpszMsg[0]);
				 builder.setAutoCancel(true);
				 // Every notification uses id 1, so each new one replaces the one still shown.
				 manager.notify(1, builder.build());
			 }
			 else if (msg.what == SHOW_TOAST)
			 {
				 Toast.makeText(mActivity, (String) msg.obj, msg.arg1).show();
			 }
			 else if (msg.what == HANDLER_PAY)
			 {
				 PaymentInterface.getInstance().payForProduct((Hashtable<String, String>) msg.obj);
			 }
			 else if (msg.what == HANDLER_ERROR)
			 {
				 onPayResult(false, msg.arg1);
			 }
			 else if (msg.what == SysMessageBox)
			 {
				 //按钮文字以"|"分隔，依次为确定、中立、取消按钮
				 final String[] lpszMsg = (String[]) msg.obj;
				 // Labels fill positive, neutral and negative slots in order. "OK|Cancel" gives OK
				 // as positive (result 0) and Cancel as neutral (result 1). Labels after the third
				 // are ignored.
				 String[] buttons = lpszMsg[2].split("\\|");
				 AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
				 // The dialog cannot be dismissed with Back or an outside tap, so it closes only
				 // through a button, and every closing queues a result.
				 builder.setCancelable(false);
				 int size = buttons.length;
				 int count = 0;
				 if (count < size && buttons[count] != null)
				 {
					 builder.setPositiveButton(buttons[count], new DialogInterface.OnClickListener()
					 {
						 @Override
						 public void onClick(DialogInterface dialog, int which)
						 {
							 // lpszMsg[3] is the id that SysMessageBox turned into a string. The
							 // press is queued for MainThreadRun instead of calling native code
							 // here.
							 int notify = Integer.parseInt(lpszMsg[3]);
							 MsgBoxMsg boxmsg = new MsgBoxMsg();
							 boxmsg.notify = notify;
							 boxmsg.result = 0;
							 vBoxMsg.addElement(boxmsg);
							 SysFunc.this.hideBar();
						 }
					 });
					 count++;
				 }
				 if (count < size && buttons[count] != null)
				 {
					 builder.setNeutralButton(buttons[count], new DialogInterface.OnClickListener()
					 {
						 @Override
						 public void onClick(DialogInterface dialog, int which)
						 {
							 int notify = Integer.parseInt(lpszMsg[3]);
							 MsgBoxMsg boxmsg = new MsgBoxMsg();
							 boxmsg.notify = notify;
							 boxmsg.result = 1;
							 vBoxMsg.addElement(boxmsg);
							 SysFunc.this.hideBar();
						 }
					 });
					 count++;
				 }
				 if (count < size && buttons[count] != null)
				 {
					 builder.setNegativeButton(buttons[count], new DialogInterface.OnClickListener()
					 {
						 @Override
						 public void onClick(DialogInterface dialog, int which)
						 {
							 int notify = Integer.parseInt(lpszMsg[3]);
							 MsgBoxMsg boxmsg = new MsgBoxMsg();
							 boxmsg.notify = notify;
							 boxmsg.result = 2;
							 vBoxMsg.addElement(boxmsg);
							 SysFunc.this.hideBar();
						 }
					 });
					 count++;
				 }
				 builder.setTitle(lpszMsg[0]);
				 builder.setIcon(android.R.drawable.ic_dialog_info);
				 builder.setMessage(lpszMsg[1]);
				 builder.show();
			 }
			 else if (msg.what == AddLoading)
			 {
				 // Type 0 gives a 64 px spinner; any other type gives 32 px.
				 String[] str = (String[]) msg.obj;
				 int x = Integer.parseInt(str[0]);
				 int y = Integer.parseInt(str[1]);
				 int type = Integer.parseInt(str[2]);
				 FrameLayout.LayoutParams lp;
				 if (type == 0)
				 {
					 lp = new FrameLayout.LayoutParams(64, 64);
				 }
				 else
				 {
					 lp = new FrameLayout.LayoutParams(32, 32);
				 }
				 //坐标为-1时居中显示，否则以该坐标为中心
				 if (x != -1 && y != -1)
				 {
					 lp.gravity = Gravity.TOP | Gravity.LEFT;
					 // Margins are reduced by half the spinner size, so (x, y) is its center.
					 // x=200, y=100, type 0 gives leftMargin 168 and topMargin 68. If either
					 // coordinate is -1, the spinner is centered instead.
					 lp.leftMargin = x - (type == 0 ? 32 : 16);
					 lp.topMargin = y - (type == 0 ? 32 : 16);
				 }
				 else
				 {
					 lp.gravity = Gravity.CENTER;
				 }
				 pb.setLayoutParams(lp);
				 pb.setVisibility(View.VISIBLE);
			 }
			 else if (msg.what == RemoveLoading)
			 {
				 pb.setVisibility(View.GONE);
			 }
			 else if (msg.what == WebViewAbout)
			 {
				 switch (msg.arg1)
				 {
					 case 1:
					 {
						 //请求网页
						 m_WebView.loadUrl((String) msg.obj);
						 // A spinner is shown only for remote pages. requestLocalPage sets
						 // nCanGoback to 0.
						 if (nCanGoback > 0)
						 {
							 AddLoadingView(-1, -1, 0);
						 }
						 m_WebView.setWebChromeClient(new WebChromeClient()
						 {
							 @Override
							 public void onProgressChanged(WebView view, int newProgress)
							 {
								 super.onProgressChanged(view, newProgress);
								 Log.v("debug", "newProgress=" + newProgress);
								 // Remote pages become visible at 100% only while the spinner is
								 // still up, so later 100% events do nothing. Local pages become
								 // visible on every 100% event.
								 if (newProgress == 100 && (pb.isShown() || nCanGoback == 0))
								 {
									 if (nCanGoback > 0)
									 {
										 RemoveLoadingView();
									 }
									 m_WebView.setVisibility(View.VISIBLE);
									 if (!m_WebView.isFocused())
									 {
										 m_WebView.requestFocus();
									 }
									 //页面加载完成后把数据传给网页
									 if (!sendurldata.equals(""))
									 {
										 // The stored text is wrapped in a call to the page's
										 // getdata function. Clearing it afterwards means it is
										 // delivered only once, on the first completed load.
										 String str = "javascript:getdata('" + sendurldata + "')";
										 m_WebView.loadUrl(str);
										 sendurldata = "";
									 }
								 }
							 }
						 });
						 m_WebView.setWebViewClient(new WebViewClient()
						 {
							 @Override
							 public boolean shouldOverrideUrlLoading(WebView view, String url)
							 {
								 // Every link followed inside the page loads in this same WebView.
								 // The view is made INVISIBLE, which keeps its layout space, until
								 // the next 100% event shows it again, and the soft keyboard is
								 // closed.
								 if (nCanGoback > 0)
								 {
									 AddLoadingView(-1, -1, 0);
								 }
								 m_WebView.setVisibility(View.INVISIBLE);
								 view.loadUrl(url);
								 closeIMEKeyboard();
								 return true;
							 }
						 });
						 // Alignment -1, 0 and 1 mean left/center/right and top/center/bottom. Any
						 // other value adds no gravity bits for that axis.
						 FrameLayout.LayoutParams webLytp = new FrameLayout.LayoutParams(webview_width, webview_height);
						 if (webview_HorAlign == -1)
						 {
							 webLytp.gravity = Gravity.LEFT;
						 }
						 else if (webview_HorAlign == 0)
						 {
							 webLytp.gravity = Gravity.CENTER_HORIZONTAL;
						 }
						 else if (webview_HorAlign == 1)
						 {
							 webLytp.gravity = Gravity.RIGHT;
						 }
						 if (webview_VerAlign == -1)
						 {
							 webLytp.gravity |= Gravity.TOP;
						 }
						 else if (webview_VerAlign == 0)
						 {
							 webLytp.gravity |= Gravity.CENTER_VERTICAL;
						 }
						 else if (webview_VerAlign == 1)
						 {
							 webLytp.gravity |= Gravity.BOTTOM;
						 }
						 // The left margin comes from the verMargin argument and the top margin
						 // from horMargin, as WebInvoke_toJava stores them.
						 webLytp.leftMargin = webview_VerMargin;
						 webLytp.topMargin = webview_HorMargin;
						 m_WebView.setLayoutParams(webLytp);
					 }
					 break;
					 
					 case 2:
						 //结束网页
						 RemoveLoadingView();
						 // The spinner is removed and loading stopped before the view is hidden,
						 // so a load stopped halfway does not show the page later.
						 m_WebView.stopLoading();
						 m_WebView.setVisibility(View.GONE);
						 closeIMEKeyboard();
						 break;
						 
					 case 3:
						 m_WebView.reload();
						 break;
						 
					 case 4:
					 {
						 // msg.obj is placed inside single quotes as the argument of the page's
						 // wave function.
						 String str = "javascript:wave('" + msg.obj + "')";
						 m_WebView.loadUrl(str);
					 }
					 break;
					 
					 default:
						 break;
				 }
			 }
		 }
	 }
	 
	 public static int CalcSignalLevel(int ssl)
	 {
		// Values above 11 give 100, 8–11 give 75, 4–7 give 50, and all else gives 25. For example,
		// 9 becomes 75 and 1 becomes 25.
		int result = 25;
		if (ssl > 11)
			result = 100;
		else if (ssl > 7)
			result = 75;
		else if (ssl > 3)
			result = 50;
		else if (ssl > 2)
			result = 25;
		
		return result; 
	 }   
	 
	 //晃动手机
	 public static void QuakeTimes(int milliseconds)
	 {
		 // Vibrates once for the given number of milliseconds.
		 Vibrator vib  = (Vibrator)mActivity.getSystemService(Context.VIBRATOR_SERVICE); 
		 vib.vibrate(milliseconds);
 
	 }
	 
	 //当前日历时间
	 static int[] GetCurCalendar()
	 {
		 final Calendar c = Calendar.getInstance();

		 int mYear 		= c.get(Calendar.YEAR); //获取当前年份
		 // Calendar months count from 0, so 1 is added to give 1–12. The array order is year,
		 // month, day, hour (24-hour), minute, second.
		 int mMonth 	= c.get(Calendar.MONTH) + 1;//获取当前月份
		 int mDay 		= c.get(Calendar.DAY_OF_MONTH);//获取当前月份的日期号码
		 int mHour 		= c.get(Calendar.HOUR_OF_DAY);
		 int mMinute 	= c.get(Calendar.MINUTE);
		 int mSecond 	= c.get(Calendar.SECOND);
		 
		 int data[] = {mYear, mMonth, mDay, mHour, mMinute, mSecond};
		 return data;
	 }

	 
	//发送消息到主线程
	private static void sendMessage(int ID, String[] lpszMsg)
	{
		 Message msg = new Message();
		 msg.what = ID;
		 // When there is no payload, msg.obj stays null. That is what RemoveLoading expects.
		 if (lpszMsg != null)
		 {
			 msg.obj = lpszMsg; 
		 }
		 mHandler.sendMessage(msg);
	}

	
	//字符串设置值
	public static void WriteConfig(String label, String value, int type)
	{
		try
		{
	        SharedPreferences preferences = mActivity.getSharedPreferences(sConName, Activity.MODE_PRIVATE);
	        SharedPreferences.Editor ed = preferences.edit();
	        // Nothing is written for a null or empty label or a null value. Type 0 stores a string
	        // and type 1 stores an int parsed from the value.
	        if(label != null && label.length() > 0)
	        {
		        if(value != null)
		        {
		        	if(type == 0)
		        	{
		        		ed.putString(label, value);	
		        	}
		        	else if(type == 1)
		        	{
		        		try
		        		{
		        			int tvalue = Integer.parseInt(value);
		        			ed.putInt(label, tvalue);
		        		}
		        		catch(Exception e)
		        		{
		        			e.printStackTrace();
		        		}
		        	}
		        	
		        		// commit runs for any type. When the type is unknown or the int parse
		        		// fails, it writes nothing new.
		        		ed.commit();
		        } 
	        }
		}
		catch(Exception e) 
		{
			e.printStackTrace();
		}
	}
	
	//数据设置删除
	public static void RemoveConfig(String label)
	{
		try
		{
	        SharedPreferences preferences = mActivity.getSharedPreferences(sConName, Activity.MODE_PRIVATE);
	        SharedPreferences.Editor ed = preferences.edit();
	        // Removing a key that is not present still commits without error.
	        if(label != null && label.length() > 0)
	        {
		        ed.remove(label);		        
		        ed.commit();
		        
	        }
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}
	
	//读取value值
	public static String Readconfig(String label, int type)
	{
		//防止空指针异常
		SharedPreferences	preference = null;
		try
		{
		   // If the preferences cannot be opened, preference stays null and the defaults below are
		   // returned.
		   preference = mActivity.getSharedPreferences(sConName, Activity.MODE_PRIVATE);
		}catch(Exception e)
		{
			e.printStackTrace();
		}
		// Type 0 returns "" and type 1 returns "0" for a missing key. A key must be read with the
		// type it was written with, because getString or getInt throws ClassCastException on the
		// other type.
		if(type == 0)
		{
	        return (preference == null)?"" : (preference.contains(label))? preference.getString(label, "") : "";
		}
		else if(type == 1)
		{
	       return (preference == null)?"0" :(preference.contains(label))? (String.valueOf(preference.getInt(label, 0))) : "0";
		}
		return "";
	}
	public static String getLocalMacAddress() {
		String lm;
		try
		{
			 //获取wifi服务
			 WifiManager wifi = (WifiManager) mActivity.getSystemService(Context.WIFI_SERVICE);
			 WifiInfo info = wifi.getConnectionInfo();
			 // Colons are removed, so "aa:bb:cc:dd:ee:ff" becomes "aabbccddeeff".
			 lm = info.getMacAddress();
			 lm = lm.replace(":", "");
		} 
		catch (Exception e) 
		{  
			// Any failure, including a null MAC, returns "1". GetNewIdentifier checks for this
			// value to move on to the next source.
			lm = "1";
		}
		return lm;
	}
	
	public static String GetInfoFormJava(int nType)
	{
		String Des = null;

		// An unknown nType returns null.
		switch(nType)
		{
		case GetUniqueIdentifier:
			{
				TelephonyManager tm = (TelephonyManager)mActivity.getSystemService(Context.TELEPHONY_SERVICE);
				try
			    {
					Des = tm.getDeviceId();
			    }
			    catch(Exception e)
			   {
					Log.e("GetInfoFormJava: ", "GetInfoFormJava" + e.getMessage());	
			   }
                
				if (Des == null || Des.length() <= 0)
				{
					// getDeviceId can throw without phone permission; that is caught above. An
					// empty or null result falls back to ANDROID_ID.
					Des = Settings.Secure.getString(mActivity.getContentResolver(), Settings.Secure.ANDROID_ID);
				}
			}
			break;

			
		case GetBundleIdentifierKey:
			{
				//获取包名
				Des = mActivity.getPackageName();
			}
			break;
			
		case GetBundleVersion:
			{
				PackageInfo packageInfo;
                String versionName = "1";
	            try
	            {
	                packageInfo = mActivity.getPackageManager().getPackageInfo(mActivity.getPackageName(), 0);
	                versionName = String.valueOf(packageInfo.versionName);
	            }
	                catch (Exception e)
	                {
	            }
	            Des = versionName;
			}
			break;
			
		case GetSystemVersion:
			{
				Des = Build.VERSION.SDK;
			}
			break;
			
		case GetScreenWidth:
			{
				Des = String.valueOf(nGameWidth);
			}
			break;
			
		case GetScreenHeight:
			{
				Des = String.valueOf(nGameHeight);
			}
			break;
			
		case MacAddress:
			{
				Des = getLocalMacAddress();
			}
			break;
		case GetNewIdentifier:
			{
				TelephonyManager tm = (TelephonyManager)mActivity.getSystemService(Context.TELEPHONY_SERVICE);
				try
			    {
					Des = tm.getDeviceId();
			    }
			    catch(Exception e)
			   {
					Log.e("GetInfoFormJava: ", "GetInfoFormJava" + e.getMessage());	
			   }
                
				// The fallback order is device ID, then Wi‑Fi MAC, then ANDROID_ID. The "1" test
				// catches a failed MAC lookup.
				if (Des == null || Des.length() <= 0)
				{
					Des = getLocalMacAddress();
				}
				
				if (Des == null || Des.length() <= 0 || Des.equals("1"))
				{
					Des = Settings.Secure.getString(mActivity.getContentResolver(), Settings.Secure.ANDROID_ID);
				}

			}
			break;
			
		case GetScreenInch: //获取屏幕尺寸
			{
				DisplayMetrics dm = new DisplayMetrics();  
			    mActivity.getWindowManager().getDefaultDisplay().getMetrics(dm);
			    double x = Math.pow(dm.widthPixels, 2);
			    double y = Math.pow(dm.heightPixels, 2);
			    // Diagonal pixels divided by density dpi give the diagonal in inches. 1080×1920 at
			    // 480 dpi gives about 2202.9 / 480 ≈ 4.59.
			    Des = String.valueOf(Math.sqrt(x + y) / dm.densityDpi);
			}
			break;
			
		case GetIPAddress:
			{
				WifiManager wifiMgr = (WifiManager)mActivity.getSystemService(Context.WIFI_SERVICE);
				WifiInfo wifiInfo = wifiMgr.getConnectionInfo();
				int ipAddress = wifiInfo.getIpAddress(); 
				StringBuilder ipBuilder = new StringBuilder();
				ipBuilder.append(ipAddress & 0xff).append('.');
				ipBuilder.append((ipAddress >>>= 8) & 0xff).append('.');
				ipBuilder.append((ipAddress >>>= 8) & 0xff).append('.');
				ipBuilder.append((ipAddress >>>= 8) & 0xff);
				Des = ipBuilder.toString();
				
			}
			break;

		default:
			break;
		}
		
		return Des;
	}
	
	public static void WebInvoke_toJava(String url, String name, int width, int height, int horAlign, int verAlign, int verMargin, int horMargin, int type)
	{
	    Message msg = new Message();

		 // openURL is handled right here. The page types post WebViewAbout with arg1 1 (load), 2
		 // (cancel), 3 (reload) or 4 (call wave). Any other type builds a message that is never
		 // sent.
		 switch (type)
		 {
		 	case openURL:
			{
		 		// Opens the URL in whatever app handles ACTION_VIEW. startActivity throws if no
		 		// app can take it.
		 		Uri uri = Uri.parse(url);
		 		Log.v("debug", "url=" + url);
		 		Intent it =new Intent(Intent.ACTION_VIEW,uri);
		 		mActivity.startActivity(it);
			}
		 	break;
			
			case requestWebPage:
			{
				//请求网页
				msg.what = SysFunc.WebViewAbout;
				msg.arg1 = 1;
				msg.obj = url;
				
				webview_width = width;
				webview_height = height;
				webview_HorAlign = horAlign;
				webview_VerAlign = verAlign;
				webview_HorMargin = horMargin;
				webview_VerMargin = verMargin;
				// A value of 1 makes the handler show the spinner during this load and on links
				// followed from the page.
				nCanGoback = 1;//只有请求网页为1 其他为0
				mHandler.sendMessage(msg);
		    }
			break;
			
			case cancelWebPage:
			{
				//结束网页
				msg.what = SysFunc.WebViewAbout;
				msg.arg1 = 2;
				mHandler.sendMessage(msg);
			}
			break;
			
			case refresh:
			{
				msg.what = WebViewAbout;
				msg.arg1 = 3;
				mHandler.sendMessage(msg);
			}
			break;
			
			case requestLocalPage:
			{
				//加载本地静态网页	
				msg.what = SysFunc.WebViewAbout;
				msg.arg1 = 1;
				
				if(url.equals("Help/help3.html"))
					msg.arg2=1;
				
				// Kept until the load reaches 100%, then passed to the page's getdata function.
				sendurldata = name;
				msg.obj = "file:///android_asset/" + url;

				webview_width = width;
				webview_height = height;
				webview_HorAlign = horAlign;
				webview_VerAlign = verAlign;
				webview_HorMargin = horMargin;
				webview_VerMargin = verMargin;
				//只有请求网页为1 其他为0
				nCanGoback = 0;
				// Any spinner left by an earlier remote load is removed first, because local pages
				// never remove it themselves.
				SysFunc.RemoveLoadingView();
				mHandler.sendMessage(msg);
			}
		 	break;
		 	
			case sendDataJSP:
			{
				msg.what = WebViewAbout;
				msg.arg1 = 4;
				// Only name is used here; it becomes the argument of the page's wave function.
				msg.obj = name;  
			
				mHandler.sendMessage(msg);
			}
			break;
		 }  
	 }
	
	 
	//保存图片
	public  void savePic(Bitmap b, String strFileName) 
	{
	   FileOutputStream fos = null;
	   try
	    {
		   // Paths with "sdcard" after the first character, such as "/sdcard/a.png", are written
		   // as given. Everything else, including names that start with "sdcard", goes under the
		   // parent of the app's files directory.
		   if(strFileName.indexOf("sdcard")>0)
		   {
			   fos = new FileOutputStream(strFileName);
	       
	           if (null != fos)
	           {
	               // The quality value 90 has no effect for PNG, which is lossless.
	               b.compress(Bitmap.CompressFormat.PNG, 90, fos);
	               fos.flush();
	               fos.close();
	           }
		   }
		   else
		   {
			    File  file  = mActivity.getFilesDir();
			    // getFilesDir's parent is the app's data directory, and any existing file of the
			    // same name is deleted first.
			    String ss = file.getParent();
			    File mFile = new File(ss+"/"+strFileName);
			    if(mFile.exists())
			    	mFile.delete();
			    
			    mFile.createNewFile();
				 
				FileOutputStream stream = new FileOutputStream(mFile);

				b.compress(Bitmap.CompressFormat.PNG, 90, stream);
			    stream.flush();
			    stream.close();		    
		   }
	       
	   }
	    catch (FileNotFoundException e)
	   {
	       e.printStackTrace();
	   }
	   catch (IOException e)
	   {
	       e.printStackTrace();
	   }    
	}
	
	public static void closeIMEKeyboard ()
	{
		InputMethodManager imm = (InputMethodManager) mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
		// Without a focused view there is no window token, so the keyboard is left as it is.
		if (mActivity.getCurrentFocus() != null)
		{
			imm.hideSoftInputFromWindow(mActivity.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}
	
	public void InitBundle()
	{
		Bundle bundle = mActivity.getIntent().getExtras();
        if (bundle != null)
        {
        	Log.v("debug", "bundle Extras true");
        	// TV mode depends only on the "session" extra. The other keys give 0 or null when they
        	// are missing.
        	byte[] lbt = bundle.getByteArray("session");
        	if (lbt == null){
        		m_bTV = false;
        		return;
        	}

        	m_bTV = true;
	        m_TVData = new TVData();
        	m_TVData.areaID = bundle.getInt("areaid");
	        m_TVData.userName = bundle.getString("username");
	        m_TVData.session = bundle.getByteArray("session");
	        
	        m_TVData.roomName = bundle.getString("roomname");
			m_TVData.roomID = bundle.getInt("roomid");
			m_TVData.ip = bundle.getString("ip");
			m_TVData.port = bundle.getInt("port");
			m_TVData.maxPlayer = bundle.getInt("maxplayer");
			m_TVData.tableCnt = bundle.getInt("tablecnt");
			m_TVData.chairCnt = bundle.getInt("chaircnt");
			m_TVData.tableStyle = bundle.getInt("tablestyle");
			m_TVData.playType = bundle.getInt("playtype");
			m_TVData.roomMode = bundle.getInt("roommode");
			m_TVData.roomRule = bundle.getString("roomrule");
        }
        else{
        	Log.v("debug", "bundle Extras false");
        	m_bTV = false;   
        }	
	}
	
	public static boolean	isTV(){
		return m_bTV;
	}
	
	public static void		EnterTV(){
		// InitBundle must have run first; otherwise m_bTV is false and nothing is sent.
		if (m_bTV)
        {
			BundleLoginData(m_TVData.areaID, m_TVData.userName, m_TVData.session);
			BundleRoomData(m_TVData.roomName, m_TVData.roomID, m_TVData.ip, m_TVData.port,  
						   m_TVData.maxPlayer , m_TVData.tableCnt, m_TVData.chairCnt, 
						   m_TVData.tableStyle, m_TVData.playType, m_TVData.roomMode,m_TVData.roomRule);	
        }
	}
	
	public static void MainThreadRun()
	{
		if (m_BaseThread != null)
		{
			// Lets the socket thread finish any work it needs done on this poll before results are
			// delivered.
			m_BaseThread.MainThreadRun();
		}
		
		// Only one dialog result is delivered per call, so several quick presses take several
		// polls to reach native code.
		if (vBoxMsg.size() > 0)
		{
			MsgBoxMsg  boxmsg = vBoxMsg.firstElement();
			vBoxMsg.removeElementAt(0);
			ButtonClickReturn(boxmsg.notify, boxmsg.result);
		}
		
		if(m_bTimer)
		{
			long timeCur = new Date().getTime();
			long spcTime = timeCur - m_timeNow;
			// Fires once more than 10 000 ms have passed since the last send, and then resets the
			// reference time. At a 60 Hz poll that is roughly every 601 calls.
			if (spcTime > 10 * 1000)
			{
				sendHeartBeat();
				m_timeNow = timeCur;
			}
		}
		
	}
	
	public static String getResFileContent(String fileName, Context context)
	{
		// The file is looked up through the context's class loader under /assets/, not through
		// AssetManager. null means it was not found.
		InputStream inputStream = context.getClass().getResourceAsStream("/assets/" + fileName);
		if (inputStream != null)
		{
			String str = null;
			
			StringBuilder sb = new StringBuilder();
			
	        BufferedReader br = new BufferedReader(new InputStreamReader(inputStream));
	        
			try
			{
				// Lines are joined with no separators. Reading also stops as soon as ready()
				// reports no buffered data.
				while ((br.ready()) && ((str = br.readLine()) != null))
			    {
					 sb.append(str);
			    }
				br.close();
			} catch (IOException e)
			{
				return null;
			}
			return sb.toString();
		}
		
		return null;
	}
	
	public static int CalcWifiLevel(int rssi, int numLevels)
	{
		   // RSSI is mapped linearly from -100..-55 dBm to 0..100 and clamped at both ends. -70
		   // gives (30×100)/45 = 66.67, truncated to 66.
		   int MIN_RSSI = -100;
		   int MAX_RSSI = -55;
		   int MAX_LEVEL = 100;
		   if (rssi <= MIN_RSSI)
		   {
		       return 0;
		   }
		   else if (rssi >= MAX_RSSI)
		   {
			   return MAX_LEVEL;
		   }
		   else
		   {
		       float inputRange = (MAX_RSSI - MIN_RSSI);
		       float outputRange = MAX_LEVEL;
		       return (int)((rssi - MIN_RSSI) * outputRange / inputRange);
		   }
	}
	
	public static int getWifiRssi()
	{
		int result = 1;
		
		try
		{
			WifiManager wifiManager = (WifiManager) mActivity.getSystemService(Context.WIFI_SERVICE);
			WifiInfo wifiInfo   =   wifiManager.getConnectionInfo();  
			int rssi = wifiInfo.getRssi();
			result = CalcWifiLevel(rssi, 100);
			
		} catch (Exception e)
		{
			// Any failure gives level 1, not 0.
			result = 1;
		}
		return result;
	}
	
	//判定网络是否存在
	private static boolean checkNetWorkStatus()
	{
	    boolean netStatus = false;
	    ConnectivityManager connMgr = 
	        (ConnectivityManager)mActivity.getSystemService(Activity.CONNECTIVITY_SERVICE);

	    // true only when there is an active network and it reports itself available.
	    if (connMgr.getActiveNetworkInfo() != null)
	    {
	        netStatus = connMgr.getActiveNetworkInfo().isAvailable();
	    }
	     
	    return netStatus;
	}
	
	public static boolean isWifiActive() 
	{  
        ConnectivityManager connectivity = (ConnectivityManager) mActivity
                .getSystemService(Context.CONNECTIVITY_SERVICE);  

        if (connectivity != null)
        {  
            NetworkInfo[] info = connectivity.getAllNetworkInfo();  

            if (info != null)
            {  
                for (int i = 0; i < info.length; i++)
                {  

                    // A match requires a network type named "WIFI" that is connected.
                    if (info[i].getTypeName().equals("WIFI") && info[i].isConnected())
                    {  

                        return true;  
                    }  
                }  
            }  
        }  
        return false;  
    }  
	
	//设置通知铃声
	static void SetSound(String a_sFile,String a_sName,int type)
	{

		String l_sTempPath=null;
		// SaveMp3ToSD copies the asset only if needed. If the copy failed, the exists() check
		// below skips everything.
		File mp3File = new File(SaveMp3ToSD(a_sFile));
		do
		{

			 if (mp3File.exists())
			        {
					  l_sTempPath = mp3File.getAbsolutePath();
					  ContentValues values = new ContentValues();
					  values.put(MediaStore.MediaColumns.DATA, l_sTempPath);
					  values.put(MediaStore.MediaColumns.TITLE, a_sName);
					  values.put(MediaStore.MediaColumns.MIME_TYPE, "audio/mp3");
					  values.put(MediaStore.Audio.Media.ARTIST, "Some Artist");
					  values.put(MediaStore.Audio.Media.IS_RINGTONE, false);
					  values.put(MediaStore.Audio.Media.IS_NOTIFICATION, true);
					  values.put(MediaStore.Audio.Media.IS_ALARM, false);
					  values.put(MediaStore.Audio.Media.IS_MUSIC, false);

					  Uri uri = MediaStore.Audio.Media.getContentUriForPath(mp3File.getAbsolutePath());
					  ContentResolver mResolver = mActivity.getContentResolver();

					  // Any earlier media row for the same path is deleted before inserting, so
					  // repeated calls do not pile up duplicate entries.
					  Cursor cursor = mResolver.query(uri, null, MediaStore.MediaColumns.DATA + "=?", new String[] {mp3File.getAbsolutePath()}, null);

					  if(cursor != null)
					  {
					        //Here we delete the item at the point of “deleteUri” if already exists

					        mResolver.delete(uri, MediaStore.MediaColumns.DATA + "=?", new String[] {mp3File.getAbsolutePath()});
					        cursor.close();
					  }

					  //Here we insert the current file to the database
					  Uri newUri = mResolver.insert(uri, values);

					  // The default sound is set and the confirmation dialog shown only when the
					  // insert returned a row.
					  if(newUri != null)
					  {
					        RingtoneManager.setActualDefaultRingtoneUri(mActivity, RingtoneManager.TYPE_NOTIFICATION, newUri);
					        SysMessageBox("设置通知铃声", "设置“" + a_sName + "”为通知铃声成功,请确定！", "确定", 1);
					        
					  }
					}
		}
		while(false);  
		
	}
	
	public static String SaveMp3ToSD(String path)
	{
		String path_return = "";
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED))
		{
			try
			{
				// Files are kept in a per-package folder under the storage root. An existing file
				// is reused without copying again.
				String pathName = "/sdcard/examplegame/"+mActivity.getApplication().getPackageName();
				//创建新的空文件fileSD
				File fileSD = new File(pathName+"/"+path);
			
				//判断文件是否存在，不存在则从assets复制
				if(!fileSD.exists())
				{
					File path1 = new File(fileSD.getParent());   
					//创建文件夹
    			    String strNext="/";
	    			// Builds the parent path one token at a time and calls mkdir on each prefix
	    			// that does not exist yet, then once more on the full parent.
	    			StringTokenizer st=new StringTokenizer(fileSD.getParent(),strNext);
	    			String strPath   = st.nextToken()+strNext;
	    			
	    			while(st.hasMoreTokens())
	    			{	
	    				strNext   = st.nextToken()+"/";
	    			
	    				strPath   = strPath + strNext;
	    				
	    				File  inbox = new  File(strPath);
	    				 
	    				//建立目录
	    				if(!inbox.exists())
	    					inbox.mkdir();  
	    			}
					if(!path1.exists()) 
					{
						path1.mkdir();
					}
					
						if(!fileSD.exists()) 
						{
							fileSD.createNewFile();
						}
							 
						//输入内容
						try (FileOutputStream stream = new FileOutputStream(fileSD);
							 InputStream is = mActivity.getResources().getAssets().open(path))
						{
							// Copies the asset in blocks of 1024 bytes. try-with-resources closes
							// both streams even if a read or write fails.
							int count = 0;
							byte[] buffer = new byte[1024];
					        while ((count = is.read(buffer)) > 0) 
					        {
					        	stream.write(buffer,0,count);
					        }
						}
					    path_return = fileSD.getAbsolutePath();
				  
				}
				else
				{
					path_return = fileSD.getAbsolutePath();
				}
			}
			catch(Exception e) 
			{ 
					e.printStackTrace(); 
			}
			
		}
		else
		{
			// Returns "" and shows a dialog when storage is not mounted; SetSound then does
			// nothing.
			path_return = "";
			SysMessageBox("设置通知铃声","没有找到sd卡,不能设置通知铃声！","确定", 1);
		}
		
		return path_return;
	}
	
	public static boolean isSdcardReady()
	{
		return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
	}
	
	public static String getSdcardPath() 
	{
		  String dir = Environment.getExternalStorageDirectory().toString();
		  // The separator is appended so that callers can add a file name directly.
		  String sdcardPath = dir + File.separator;
		  return sdcardPath;
	}

	/*
	 * notifyMsg 推送信息, seconds 几秒后推送, notifyId 本地推送id 
	 */
	public static void CreateLocalNotification(String notifyMsg, int seconds, int notifyId) {

		Calendar cal = Calendar.getInstance();
		cal.setTimeInMillis(System.currentTimeMillis());
		// The alarm time is now plus the given seconds, for example now + 60 s. RTC_WAKEUP wakes
		// the device when it fires.
		cal.add(Calendar.SECOND, seconds);

		Intent intent = new Intent(mActivity, LocalPushReceiver.class);

		// sharedPreferences 存放notifyId开始时间处理 
		SharedPreferences prefer = PreferenceManager.getDefaultSharedPreferences(mActivity);
		SharedPreferences.Editor editor = prefer.edit();
		// Keys start with the id, so id 5 stores "5starttime", "5time", "5notifyId" and
		// "5notifyMsg". RemoveAllLocalNotifications finds the ids through the keys ending in
		// "notifyId".
		editor.putLong(notifyId + "starttime", System.currentTimeMillis());
		editor.putInt(notifyId + "time", seconds);
		editor.putInt(notifyId + "notifyId", notifyId);
		editor.putString(notifyId + "notifyMsg", notifyMsg);
		editor.commit();
		
		intent.putExtra("notifyId", notifyId);
		intent.putExtra("notifyMsg", notifyMsg);
		
		// PendingIntent 初始化
		PendingIntent pi = PendingIntent.getBroadcast(mActivity, notifyId, intent, PendingIntent.FLAG_UPDATE_CURRENT);

		// AlarmManager 处理
		AlarmManager am = (AlarmManager) mActivity.getSystemService(Context.ALARM_SERVICE);
		// The PendingIntent request code is notifyId and FLAG_UPDATE_CURRENT is set, so scheduling
		// the same id again replaces the earlier alarm.
		am.set(AlarmManager.RTC_WAKEUP, cal.getTimeInMillis(), pi);
	}
	
	/*
	 * 移除 notifyId所指定的本地推送 
	 * notifyId本地推送id 
	 */
	public static void RemoveLocalNotification(int notifyId) 
	{
		Intent intent = new Intent(mActivity, LocalPushReceiver.class);
		
		// sharedPreferences 存放notifyId开始时间处理 
		SharedPreferences prefer = PreferenceManager.getDefaultSharedPreferences(mActivity);
		// The message is read before the keys are removed so the rebuilt Intent is complete. The
		// match uses component and request code; extras are not compared.
		String strNotifyMsg = prefer.getString(notifyId + "notifyMsg", "");
		SharedPreferences.Editor editor = prefer.edit();
		editor.remove(notifyId + "starttime");
		editor.remove(notifyId + "time");
		editor.remove(notifyId + "notifyId");
		editor.remove(notifyId + "notifyMsg");
		editor.commit();
		
		intent.putExtra("notifyId", notifyId);
		intent.putExtra("notifyMsg", strNotifyMsg);
		
		// PendingIntent 初始化
		PendingIntent pi = PendingIntent.getBroadcast(mActivity, notifyId, intent, PendingIntent.FLAG_UPDATE_CURRENT);

		// AlarmManager 处理
		AlarmManager am = (AlarmManager) mActivity.getSystemService(Context.ALARM_SERVICE);
		// Cancels the alarm with the same request code. A notification already shown is not
		// removed.
		am.cancel(pi);
	}
	
	/*
	 * 移除所有本地推送 
	 */
	public static void RemoveAllLocalNotifications() 
	{
		SharedPreferences prefer =  PreferenceManager.getDefaultSharedPreferences(mActivity); 
        Map<String, ?> info=prefer.getAll();
        for(Map.Entry<String, ?> entry:info.entrySet())
        {
        	// Only keys ending in "notifyId" are used; their stored value is the id needed to
        	// rebuild each PendingIntent.
        	if(entry.getKey().endsWith("notifyId"))
        	{
        		int notifyId = Integer.parseInt(entry.getValue().toString());

				String notifyMsg = prefer.getString(notifyId + "notifyMsg", "");
				
				Intent intent = new Intent(mActivity, LocalPushReceiver.class);

				intent.putExtra("notifyId", notifyId);
				intent.putExtra("notifyMsg", notifyMsg);
				
				// PendingIntent 初始化
				PendingIntent pi = PendingIntent.getBroadcast(mActivity, notifyId, intent, PendingIntent.FLAG_UPDATE_CURRENT);
				// AlarmManager 处理
				AlarmManager am = (AlarmManager) mActivity.getSystemService(Context.ALARM_SERVICE);
				am.cancel(pi);
        	}
        }
        // clear() empties the whole default preferences file, including any entries not made by
        // these notification methods.
        prefer.edit().clear().commit();
	}
	
	public static int getSimType()
	{
		int simType = 0;
		TelephonyManager telManager = null;
		do 
		{
			//1、获取手机管理器 
			telManager = (TelephonyManager) mActivity.getSystemService(Context.TELEPHONY_SERVICE);
			// Returns 0 when there is no phone service, when the device has no phone, or when no
			// SIM is present.
			if(telManager == null) break;
			
			//2、取出手机类型，如果没有电话功能，直接返回0；否则继续
			int phoneType = telManager.getPhoneType();
			if (phoneType == TelephonyManager.PHONE_TYPE_NONE)
			{
				simType =  0;
				break;
			}
			
			//3、取出SIM卡的状态，没有插卡返回0 
			int simState = telManager.getSimState();
			if(TelephonyManager.SIM_STATE_ABSENT == simState) 
			{
				simType =  0;
				break;
			}
			
			//4、根据运营商代码判断运营商。
			try
			{
				// The operator code is read only when a subscriber ID is available; otherwise imsi
				// stays null and the result is 0.
				String imsi = telManager.getSubscriberId();
				if(imsi != null)
				{
					imsi = telManager.getSimOperator();
				}
				if (imsi != null)
				{
					if (imsi.startsWith("46000") || imsi.startsWith("46002") || imsi.startsWith("46007") || imsi.startsWith("46020")) 
					{ 
						simType =  3;
						break;
					}
	
					if (imsi.startsWith("46001") || imsi.startsWith("46006"))
					{
						simType =  2;
						break;
					}
	
					if (imsi.startsWith("46003") || imsi.startsWith("46005") || imsi.startsWith("46011")) 
					{ 
						simType =  1;
						break;
					}
				}
			}
			catch(Exception e)
			{
				// Any exception, such as a permission error, gives 5. Operator codes that match
				// none of the prefixes leave the result at 0.
				simType =  5;
				Log.e("getSimType:","getSimType:= 5 出错" + e.getMessage());
			}

		} while (false);
		
		return simType;
	}
	
	/**
	 * 通过蓝牙分享本应用的安装包
	 */
	public static void SendAPKByBluetooth()
	{
		PackageManager localPackageManager = mActivity.getPackageManager(); 
		//发送Intent设置为blue
		Intent localIntent = null;
		
		//应用包名和查询结果map
		HashMap<String, ActivityInfo> localHashMap = null;
		
		try
		{
			localIntent = new Intent();
			localIntent.setAction("android.intent.action.SEND");
			// Builds a SEND Intent with the installed APK file as its stream and keeps only the
			// targets whose process name contains "bluetooth".
			String path = getSourceApkPath(mActivity, mActivity.getPackageName());
			localIntent.putExtra("android.intent.extra.STREAM",Uri.fromFile(new File(path)));
			localIntent.setType("*/*");

			//查询全部应用程序获取apk的bluettooth
			List<ResolveInfo> localList = localPackageManager.queryIntentActivities(localIntent, 0);
			
			localHashMap = new HashMap<String, ActivityInfo>();
			
			Iterator<ResolveInfo> localIterator = localList.iterator();
			
			
			while (true)
			{
				if (!localIterator.hasNext())
				{
					break;
				}
				ResolveInfo resolveInfo = localIterator.next();
				ActivityInfo localActivityInfo = resolveInfo.activityInfo;
				
				String str = localActivityInfo.applicationInfo.processName;
				// The process name is the map key, so several activities in one process leave only
				// the last one found.
				if(str.contains("bluetooth"))
				{
					localHashMap.put(str,localActivityInfo);
				}
			}
		}
		catch (Exception e)
		{
			Toast.makeText(mActivity, "文件分享失败", Toast.LENGTH_SHORT).show();
		}
		
		//bluetooth
		String str = "com.android.bluetooth";
		// The platform Bluetooth process is tried first, then a second known process name, then
		// any other match.
		ActivityInfo activityInfo = localHashMap.get(str);
		if (activityInfo == null)
		{
			str = "com.mediatek.bluetooth";
			activityInfo = localHashMap.get(str);
		}
		while (true)
		{
			// When neither known name matched, the first remaining target is picked and the loop
			// runs once more to launch it. The loop always ends with break.
			if ((activityInfo == null) && (!localHashMap.isEmpty())) 
			{
				Iterator<ActivityInfo> iterator = localHashMap.values().iterator();
				if (iterator.hasNext())
				{
				  activityInfo = iterator.next();
				  continue;
				}
			}
			
			if (activityInfo != null)
			{
				//获取组件名
				localIntent.setComponent(new ComponentName(activityInfo.packageName, activityInfo.name));
				mActivity.startActivity(localIntent);
			}
			else
			{
				Toast.makeText(mActivity, "文件分享失败", Toast.LENGTH_SHORT).show();
			}
			
			break;
		}
		
		
	}
	
	/**
	   * 获取本应用的包全路径
	   * @param paramContext
	   * @param paramString 包名
	   * @return
	   */
	  public static String getSourceApkPath(Context paramContext, String paramString)
	  {
	    String str = null;
	    // Returns null for a null or empty package name, and also when the package is not found.
	    if (TextUtils.isEmpty(paramString)) {
	      return str;
	    }
	    
	    try
	    {
	      ApplicationInfo appInfo = paramContext.getPackageManager().getApplicationInfo(paramString, 0);
	      str = appInfo.sourceDir;
	    }
	    catch (PackageManager.NameNotFoundException e)
	    {
	    	e.printStackTrace();
	    }
	    
	    return str;
	  }
	
		/**
		 * 分享文件给别的应用 
		 */
		public static void SendAPKByOtherShare()
		{
			String path = getSourceApkPath(mActivity, mActivity.getPackageName());
			if (path == null)
			{
				Toast.makeText(mActivity, "文件分享失败", Toast.LENGTH_SHORT).show();
				return;
			}
			
			try
			{
               
			   Intent localIntent = new Intent() ;
		       localIntent.setAction("android.intent.action.SEND");
		       localIntent.putExtra("android.intent.extra.STREAM",Uri.fromFile(new File(path)));
		       localIntent.setType("*/*");
		       // The chooser has an empty title. Any launch failure shows the failure toast.
		       mActivity.startActivity(Intent.createChooser(localIntent,""));
		       
	    	}
	    	catch(Exception e)
	    	{
	    		Toast.makeText(mActivity, "文件分享失败", Toast.LENGTH_SHORT).show();
	    		return;
	    	}
		}
		
		public static void OpenWifiSetting()
		{
		    Intent intent = new Intent(Settings.ACTION_WIFI_SETTINGS); 

		    mActivity.startActivity(intent); 
		}
		
		
		public static boolean CheckWifiConnection()
		{
			boolean bConnect = false;

			ConnectivityManager connMgr = (ConnectivityManager)mActivity.getSystemService(Context.CONNECTIVITY_SERVICE); 
			NetworkInfo activeInfo = connMgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI);

			// Wi‑Fi counts as connected only when it is both available and connected, whether or
			// not it is the active network.
			bConnect =  activeInfo.isAvailable() && activeInfo.isConnected();
			
		    return bConnect;
		}
}
