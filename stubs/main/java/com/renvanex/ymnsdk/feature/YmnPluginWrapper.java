// Stand-in for the YmnSdk host's plug-in base class: keeps the context from onInit and reads the
// manifest's meta-data.
package com.renvanex.ymnsdk.feature;

import android.content.Context;
import android.content.pm.PackageManager;

public abstract class YmnPluginWrapper {
    private Context context;

    public abstract String getPluginId();

    public abstract String getPluginName();

    public abstract int getPluginVersion();

    public abstract String getSdkVersion();

    public void onInit(Context value) {
        context = value;
    }

    public Context getContext() {
        return context;
    }

    public String getMetaData(String key) {
        try {
            return context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA).metaData.getString(key);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
