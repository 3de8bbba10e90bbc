// Stand-in for the YmnSdk host's crash-report feature.
package com.renvanex.ymnsdk.feature.protocol;

public interface ICrashFeature {
    void setCrashUserIdentifier(String variable);

    void leaveBreadcrumb(String breadcrumb);

    void reportException(String exName, String variable);
}
