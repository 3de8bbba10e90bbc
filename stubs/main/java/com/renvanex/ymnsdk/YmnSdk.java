// Stand-in for the YmnSdk plug-in host's API: callFunction logs the call under tag YmnSdk.
package com.renvanex.ymnsdk;

import android.util.Log;

import java.util.Map;

public class YmnSdk {
    public static void callFunction(String name, Map<String, String> params) {
        Log.i("YmnSdk", "callFunction " + name + " " + params);
    }
}
