// Stand-in for the Bugout crash-report client: it keeps the key, channel, user and breadcrumbs,
// and writes each report to the log under tag Bugout in place of the upload.
package com.testin.agent;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class Bugout {
    private static String key;
    private static String channel;
    private static String userInfo;
    private static final List<String> breadcrumbs = new ArrayList<String>();

    public static void init(Context context, String projectKey, String projectChannel) {
        key = projectKey;
        channel = projectChannel;
        Log.i("Bugout", "init key=" + key + " channel=" + channel);
    }

    public static void setUserInfo(String value) {
        userInfo = value;
    }

    public static void leaveBreadcrumb(String breadcrumb) {
        breadcrumbs.add(breadcrumb);
    }

    public static void uploadException(Context context, String name, Throwable e) {
        Log.e("Bugout", "report " + name + ": " + e.getMessage() + " user=" + userInfo
                + " breadcrumbs=" + breadcrumbs + " key=" + key + " channel=" + channel);
    }
}
