/*
 * Captures the code in a Runnable for NativeManager.runOnGLThread, which decides when
 * nativeOnExitResult gets called.
 */
package com.renvanex.JNI;

/**
 * Hands the exit result to native code, on the GL thread.
 */
public class ExitWrapper {
    public static void onExitResult(final int code) {
        NativeManager.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                nativeOnExitResult(code);
            }
        });
    }

    native static public void nativeOnExitResult(int code);
}
