/*
 * Connects native code to a platform SDK in both directions. Native code calls static entry points
 * such as init, invokeMethod, login and pay. These post their work to the main thread and pass it
 * on to PlatformSdk, UserInterface, PaymentInterface or YmnSdk. Results come back through
 * onCallBack on the single instance registered as the SDK listener. There each result is
 * normalized to JSON, sent to nativeOnCallBack on the GL thread, and also routed by code to the
 * init, login, payment and exit wrappers. The entry points share static state: the activity, the
 * handler, the GL view and the init flags. So init must run first, and setGLSurfaceView should run
 * before callbacks arrive.
 */
package com.renvanex.JNI;

import android.app.Activity;
import android.opengl.GLSurfaceView;
import android.os.Handler;
import android.util.Log;
import android.util.Pair;

import com.renvanex.platform.PaymentInterface;
import com.renvanex.platform.PlatformSdk;
import com.renvanex.platform.PlatformSdkListener;
import com.renvanex.platform.UserInterface;
import com.renvanex.ymnsdk.YmnSdk;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.LinkedHashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Keeps all of its state in static fields; the one instance exists only to receive PlatformSdk
 * callbacks.
 */
public class NativeManager implements PlatformSdkListener {
    static private NativeManager instance = new NativeManager();
    static private Activity activity;
    /**
     * initing stops calls that overlap while the SDK is starting; a callback with code 100 sets
     * inited, and code 101 clears both flags.
     */
    static private boolean initing = false;
    static private boolean inited = false;
    /**
     * Created by the first init call, so it posts to the looper of whichever thread ran that call.
     */
    static private Handler sMainThreadHandler = null;
    protected static GLSurfaceView sGLSurfaceView = null;

    /**
     * Stores the activity and starts the SDK right away on the calling thread; any exception is
     * printed rather than thrown.
     */
    static public void init(android.app.Activity act)
    {
        activity = act;

        if (sMainThreadHandler == null) {
            sMainThreadHandler = new Handler();
        }

        try {
            initSdk(false);
        } catch(Exception e) {
            e.printStackTrace();
        }
    }

    static public void setGLSurfaceView(GLSurfaceView value) {
        sGLSurfaceView = value;
    }

    static public void initSdk()
    {
    	initSdk(true);
    }
    
    /**
     * While an init is in progress, further calls return without doing anything. Once init has
     * succeeded, a call just reports code 100 with an empty message to native code and does not
     * start the SDK again. The listener is set before init, so the init result is received.
     */
    static public void initSdk(boolean onUiThread)
    {
        if (initing) {
            return;
        }

        if (inited) {
            platformOnCallBack(100, "");
            return;
        }
        
        initing = true;

        PlatformSdk.setListener(instance);
        if (onUiThread) {
	        runOnMainThread(new Runnable() {
	        	@Override
	        	public void run() {
	        		PlatformSdk.getInstance().init(activity);
	        	}
	        });
        } else {
            PlatformSdk.getInstance().init(activity);
        }
    }
    
    /**
     * msg is parsed once only to check that it is valid JSON. Valid JSON has ":null" replaced, so
     * {"session":null} becomes {"session":""}. Anything else, including null, is wrapped as
     * {"msg":"..."}. Native code is called before the switch below runs.
     */
    @Override
    public void onCallBack(int code, String msg) {
        try {
            JSONObject paramJsonObject = new JSONObject(msg);
            msg = msg.replaceAll(":null", ":\"\"");
            platformOnCallBack(code, msg);
        }catch(Exception e) {
            JSONObject paramJsonObject = new JSONObject();
            try {
                paramJsonObject.put("msg", msg == null ? "" : msg);
            }catch (JSONException ex) {
                Log.e("NativeManager", "回调参数传递出错!!!");
            }
            platformOnCallBack(code, paramJsonObject.toString());
        }

        // When msg was not valid JSON it is left unchanged here, so for code 102 the parse fails
        // and the token stays "".
        switch(code) {
            case 100:
                initing = false;
                inited = true;
                BaseWrapper.onInitResult(0);
                break;
            case 101:
                initing = false;
                inited = false;
                BaseWrapper.onInitResult(1);
                break;
            case 102:
                String token = "";
                try {
                    JSONObject jsonObject = new JSONObject(msg);
                    token = jsonObject.optString("session");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                Pair<String, String> pair = Pair.create("token", token);
                UserWrapper.onLoginResult(0, formatArg(pair));
                break;
            // Login results map to codes as follows: 103→3, 105→1, 106→2, 107 or 115→4, and 108 or
            // 116→5. Code 102 alone gives 0, with a token.
            case 103:
                pair = Pair.create("msg", msg);
                UserWrapper.onLoginResult(3, formatArg(pair));
                break;
            case 105:
                pair = Pair.create("msg", msg);
                UserWrapper.onLoginResult(1, formatArg(pair));
                break;
            case 106:
                pair = Pair.create("msg", msg);
                UserWrapper.onLoginResult(2, formatArg(pair));
                break;
            case 107:
            case 115:
                pair = Pair.create("msg", msg);
                UserWrapper.onLoginResult(4, formatArg(pair));
                break;
            case 108:
            case 116:
                pair = Pair.create("msg", msg);
                UserWrapper.onLoginResult(5, formatArg(pair));
                break;
            case 200:
                PayWrapper.onPayResult(0, msg);
                break;
            case 201:
                PayWrapper.onPayResult(1, msg);
                break;
            case 202:
                PayWrapper.onPayResult(2, msg);
                break;
            case 203:
                PayWrapper.onPayResult(3, msg);
                break;
            case 112:
            	// Code 112 reports the exit result, finishes the activity and then ends the
            	// process.
            	ExitWrapper.onExitResult(0);
                activity.finish();
                System.exit(0);
                android.os.Process.killProcess(android.os.Process.myPid());
    		default:
                break;
        }
    }
    
    /**
     * Builds a one-entry table and turns a null value into "", because Hashtable rejects null
     * values.
     */
    static public Hashtable<String, String> formatArg(Pair<String, String> pair) {
        Hashtable<String, String> table = new Hashtable<String, String>();
        table.put(pair.first, pair.second == null ? "" : pair.second);
        return  table;
    }
    
    /**
     * The map is captured by the Runnable and handed to PaymentInterface on the main thread.
     */
    static public void pay(final Hashtable<String, String> map)
    {
    	runOnMainThread(new Runnable() {
			@Override
			public void run() {
				PaymentInterface.getInstance().payForProduct(map);
			}
		});
    }
    
    static public void login()
    {
    	runOnMainThread(new Runnable() {
    		@Override
    		public void run() {
    			UserInterface.getInstance().login();
    		}
    	});
    }

    @Deprecated
    static public void callFunction(final String functionName) {
        runOnMainThread(new Runnable() {
           @Override
           public void run() {
               UserInterface.getInstance().callFunction(functionName);
           }
        });
    }

    /**
     * Turns the list into an array and hands it on synchronously. For "onFrequentEvent" it
     * requires element 0 to be JSON with eventId, label and map. Afterwards the same list object
     * is refilled with the same strings and returned.
     */
    @Deprecated
    static public ArrayList<String> callFunction(String functionName, ArrayList<String> params) throws JSONException {
        String[] strParams = new String[params.size()];
        params.toArray(strParams);
        if ("onFrequentEvent".equals(functionName)) {
            final JSONObject jsonParam = new JSONObject(strParams[0]);
            JSONObject jsonMap = jsonParam.optJSONObject("map");
            checkJsonStruct(jsonParam, "map", jsonMap);

            LinkedHashMap<String, String> linkedHashMap = new LinkedHashMap<String, String>();
            linkedHashMap.put("eventId", jsonParam.optString("eventId"));
            linkedHashMap.put("label", jsonParam.optString("label"));
            linkedHashMap.put("map", jsonParam.optString("map"));

            YmnSdk.callFunction("onFrequentEvent", linkedHashMap);
        } else {
            UserInterface.getInstance().callFunction(functionName, strParams);
        }
        params.clear();
        Collections.addAll(params, strParams);
        return params;
    }

    /**
     * Only logs: a null arg while the key is present means the value exists but is not a JSON
     * object, for example a quoted string.
     */
    static private void checkJsonStruct(JSONObject jsonParam, String key, Object arg) {
        if (arg == null && jsonParam.has(key)) {
            // 要求为 {"map":{"1":2,"3":4}} ，而不能是 {"map":"{"1":2,"3":4}"}
            Log.e("NativeManager", "错误：args参数非json结构！");
        }
    }

    /**
     * Uses the handler first, then the activity. If neither is set, the Runnable is dropped
     * without running.
     */
    static public void runOnMainThread(Runnable r) {
    	if( sMainThreadHandler != null) {
    		sMainThreadHandler.post(r);
    	}
    	else if( activity != null ) {
    		activity.runOnUiThread(r);
    	}
    }
    
    /**
     * queueEvent runs r on the GL renderer thread; without a view, r runs at once on the calling
     * thread.
     */
    static public void runOnGLThread(Runnable r) {
        if (sGLSurfaceView != null) {
            sGLSurfaceView.queueEvent(r);
        } else {
            Log.i("NativeManager", "call back invoked on main thread");
            r.run();
        }
    }

    static public boolean isSupportFunction(String functionName) {
        return UserInterface.getInstance().isSupportFunction(functionName);
    }

    /**
     * Returns false only for "canLogout" with neither function supported, "logout" with neither
     * supported, or an unknown method that UserInterface does not support. Any other case returns
     * true, even though its work runs later.
     */
    static public boolean invokeMethod(String method, String params) {
        Log.d("invokeMethod", "method: " + method + " params: " + params);
        if ("init".equals(method)) {
            initSdk();
        } else if ("login".equals(method)) {
            login();
        } else if ("pay".equals(method)) {
            Hashtable<String, String> paramMap = new Hashtable<String, String>();
            parseParams(params, paramMap);
            pay(paramMap);
        } else if ("platformInfo".equals(method)) {
            JSONObject paramJsonObject = new JSONObject();
            try {
                paramJsonObject.put("platformName", PlatformSdk.getInstance().getPlatformName());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // The platform name reaches native code through a callback with code 117, not through
            // the return value.
            platformOnCallBack(117, paramJsonObject.toString());
        } else if ("canLogout".equals(method)) {
            return UserInterface.getInstance().isSupportFunction("logout") || UserInterface.getInstance().isSupportFunction("accountSwitch");
        } else if ("logout".equals(method)){
            // accountSwitch is preferred over logout when both are supported.
            if (UserInterface.getInstance().isSupportFunction("accountSwitch")) {
                UserInterface.getInstance().callFunction("accountSwitch");
            } else if (UserInterface.getInstance().isSupportFunction("logout")) {
                UserInterface.getInstance().callFunction("logout");
            } else {
                return false;
            }
        } else {
            if (UserInterface.getInstance().isSupportFunction(method)) {
                if (!params.isEmpty()) {
                    // Parsing happens on the calling thread, before posting; for example
                    // {"0":"x","1":"y"} becomes ["x","y"].
                    final String[] args = parseParams(params);
                    runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            if (method.equals("onFrequentEvent")) {
                                try {
                                    JSONObject jsonParam = new JSONObject(args[0]);
                                    JSONObject jsonMap = jsonParam.optJSONObject("map");
                                    checkJsonStruct(jsonParam, "map", jsonMap);

                                    LinkedHashMap<String, String> linkedHashMap = new LinkedHashMap<String, String>();
                                    linkedHashMap.put("eventId", jsonParam.optString("eventId"));
                                    linkedHashMap.put("label", jsonParam.optString("label"));
                                    linkedHashMap.put("map", jsonParam.optString("map"));

                                    YmnSdk.callFunction("onFrequentEvent", linkedHashMap);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            } else {
                                UserInterface.getInstance().callFunction(method, args);
                            }
                        }
                    });
                } else {
                    runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            UserInterface.getInstance().callFunction(method);
                        }
                    });
                }
            } else {
                return false;
            }
        }
        return true;
    }

    /**
     * Each value is stored as the string optString gives, so a nested object becomes its JSON
     * text. If parsing fails, the map keeps whatever was added before the error.
     */
    static private void parseParams(String params, Hashtable<String, String> paramMap) {
        try {
            JSONObject paramJsonObject = new JSONObject(params);
            Iterator<String> iterator = paramJsonObject.keys();
            while (iterator.hasNext()) {
                String key = iterator.next();
                String value = paramJsonObject.optString(key);
                paramMap.put(key, value);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // keys of the JSON object are array indices ("0", "1", ...)
    static private String[] parseParams(String params) {
        // Positions come from the key numbers, not the iteration order, so {"1":"b","0":"a"} gives
        // ["a","b"]. Invalid JSON returns null. A key that is not a number, or that lies outside 0
        // to length-1, stops the loop and leaves the array partly filled.
        String[] paramStrs = null;
        try {
            JSONObject paramJsonObject = new JSONObject(params);
            paramStrs = new String[paramJsonObject.length()];
            Iterator<String> iterator = paramJsonObject.keys();
            while (iterator.hasNext()) {
                String key = iterator.next();
                String value = paramJsonObject.optString(key);
                paramStrs[Integer.parseInt(key)] = value;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return paramStrs;
    }

    /**
     * Every result reaches native code through runOnGLThread, so it arrives on the renderer thread
     * whenever a GL view is set.
     */
    static private void platformOnCallBack(final int ret, final String msg) {
        runOnGLThread(new Runnable() {
            @Override
            public void run() {
                nativeOnCallBack(ret, msg);
            }
        });
    }
    
    /**
     * Implemented in a native library, which must already be loaded when the first callback runs,
     * or the call throws UnsatisfiedLinkError.
     */
    native static public void nativeOnCallBack(int ret, String msg);

}
