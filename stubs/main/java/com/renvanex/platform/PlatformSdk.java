// Stand-in for the platform SDK (sign-in and billing are not rebuilt here): init reports success
// (100) to the listener that the game set.
package com.renvanex.platform;

import android.app.Activity;

public class PlatformSdk {
    private static final PlatformSdk instance = new PlatformSdk();
    static PlatformSdkListener listener;

    public static void setListener(PlatformSdkListener value) {
        listener = value;
    }

    public static PlatformSdk getInstance() {
        return instance;
    }

    public void init(Activity activity) {
        listener.onCallBack(100, "");
    }

    public String getPlatformName() {
        return "standin";
    }
}
