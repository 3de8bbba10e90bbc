/*
 * Captures the code in a Runnable and hands it to NativeManager.runOnGLThread, which decides when
 * nativeOnInitResult gets called.
 */
package com.renvanex.JNI;

/**
 * Hands the platform init result to native code, on the GL thread.
 */
public class BaseWrapper {
    public static void onInitResult(final int code) {
        NativeManager.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                nativeOnInitResult(code);
            }
        });
    }

    native static public void nativeOnInitResult(int code);
}
