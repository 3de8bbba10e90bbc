// Stand-in for the platform SDK's sign-in part: login succeeds (102) with a new session id,
// "logout" and "onFrequentEvent" are the functions it supports, and logout reports 107.
package com.renvanex.platform;

import android.util.Log;

import java.util.Arrays;
import java.util.UUID;

public class UserInterface {
    private static final UserInterface instance = new UserInterface();

    public static UserInterface getInstance() {
        return instance;
    }

    public void login() {
        PlatformSdk.listener.onCallBack(102, "{\"session\":\"" + UUID.randomUUID() + "\"}");
    }

    public boolean isSupportFunction(String name) {
        return "logout".equals(name) || "onFrequentEvent".equals(name);
    }

    public void callFunction(String name) {
        if ("logout".equals(name)) {
            PlatformSdk.listener.onCallBack(107, "");
        } else {
            Log.i("UserInterface", "callFunction " + name);
        }
    }

    public void callFunction(String name, String[] params) {
        Log.i("UserInterface", "callFunction " + name + " " + Arrays.toString(params));
    }
}
