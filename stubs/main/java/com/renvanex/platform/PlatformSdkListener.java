// Stand-in for the platform SDK's callback interface (sign-in and billing are not rebuilt here).
package com.renvanex.platform;

public interface PlatformSdkListener {
    void onCallBack(int code, String msg);
}
