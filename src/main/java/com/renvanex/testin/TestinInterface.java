/*
 * Connects the Testin Bugout crash-reporting SDK to the plugin framework as a lazily loaded crash
 * feature. onInit must run before the other calls: it starts Bugout with the PROJECT_KEY and
 * CHANNEL metadata and passes two upload-exception function names to
 * AnalyticsData.addBlackFunction. The YFunction methods then forward user info, breadcrumbs and
 * exception reports to Bugout.
 */
package com.renvanex.testin;

import android.content.Context;

import com.renvanex.ymnsdk.feature.YmnPluginWrapper;
import com.renvanex.ymnsdk.feature.protocol.ICrashFeature;
import com.renvanex.ymnsdk.feature.protocol.YFunction;
import com.renvanex.ymnsdk.feature.protocol.YPlugin;
import com.renvanex.ymnsdk.util.AnalyticsData;
import com.testin.agent.Bugout;

@YPlugin(entrance = YPlugin.Entrance.ACTIVITY, strategy = YPlugin.Policy.LAZY)
public class TestinInterface extends YmnPluginWrapper implements ICrashFeature {
    /**
     * Prefix placed before the message of every synthetic Exception built for a report.
     */
    private static final String TAG_EXCEPTION = "[THIS-NOT-BUG-JUST-ERROR-MSG]";

    @Override
    public String getPluginId() {
        return "6";
    }

    @Override
    public String getPluginName() {
        return "testin";
    }

    @Override
    public int getPluginVersion() {
        return 1;
    }

    @Override
    public String getSdkVersion() {
        return "1.0.0";
    }

    @Override
    public void onInit(Context context) {
        super.onInit(context);
        Bugout.init(context, getMetaData("PROJECT_KEY"), getMetaData("CHANNEL"));
        AnalyticsData.addBlackFunction("testin_upload_exception");
        AnalyticsData.addBlackFunction("bugout_upload_exception");
    }

    @YFunction(alias = "bugout_set_userinfo", name = "set_userinfo")
    @Override
    public void setCrashUserIdentifier(String variable) {
        Bugout.setUserInfo(variable);
    }

    @YFunction(alias = "bugout_leave_breadcrumb", name = "leave_breadcrumb")
    @Override
    public void leaveBreadcrumb(String breadcrumb) {
        Bugout.leaveBreadcrumb(breadcrumb);
    }

    @YFunction(alias = "bugout_upload_exception", name = "upload_exception")
    public void reportException(String variable) {
        // The Exception exists only to carry text: variable "timeout" gives the report name
        // "timeout" and the message "[THIS-NOT-BUG-JUST-ERROR-MSG]timeout".
        Bugout.uploadException(getContext(), variable, new Exception(TAG_EXCEPTION + variable));
    }

    @Override
    @YFunction(alias = "bugout_upload_exception", name = "upload_exception")
    public void reportException(String exName, String variable) {
        Bugout.uploadException(getContext(), exName, new Exception(TAG_EXCEPTION + variable));
    }
}
