// Stand-in for the YmnSdk host's analytics: keeps the functions that are not to be reported.
package com.renvanex.ymnsdk.util;

import java.util.HashSet;
import java.util.Set;

public class AnalyticsData {
    public static final Set<String> blackFunctions = new HashSet<String>();

    public static void addBlackFunction(String name) {
        blackFunctions.add(name);
    }
}
