/*
 * Passes the code and the info table through NativeManager.runOnGLThread; the table is captured by
 * reference, so changes made before the Runnable runs reach nativeOnLoginResult.
 */
package com.renvanex.JNI;

import java.util.Hashtable;

/**
 * Hands the login result to native code, on the GL thread.
 */
public class UserWrapper {
    public static void onLoginResult(final int code, final Hashtable<String, String> info) {
        NativeManager.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                nativeOnLoginResult(code, info);
            }
        });
    }

    native static public void nativeOnLoginResult(int code, Hashtable<String, String> info);
}
