/*
 * Captures both the code and the message in a Runnable for NativeManager.runOnGLThread, which
 * later calls nativeOnPayResult with them.
 */
package com.renvanex.JNI;

/**
 * Hands the pay result to native code, on the GL thread.
 */
public class PayWrapper {
    public static void onPayResult(final int code, final String msg) {
        NativeManager.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                nativeOnPayResult(code, msg);
            }
        });
    }

    native static public void nativeOnPayResult(int code, String msg);
}
