/*
 * Checks TestinInterface after onInit: it adds both upload function names to
 * AnalyticsData.blackFunctions. Every report is logged with a fixed prefix on the message, plus
 * the user id, breadcrumbs, key and channel set earlier. A one-argument report uses its message as
 * the report name too.
 */
package com.renvanex.testin;

import static java.util.Arrays.asList;
import static org.junit.Assert.*;

import com.renvanex.ymnsdk.util.AnalyticsData;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class TestinInterfaceTest {
    @Test
    public void crashReportsThroughTheHost() {
        TestinInterface testin = new TestinInterface();
        testin.onInit(RuntimeEnvironment.getApplication());
        assertTrue(AnalyticsData.blackFunctions.containsAll(asList("testin_upload_exception", "bugout_upload_exception")));
        testin.setCrashUserIdentifier("player-1");
        testin.leaveBreadcrumb("lobby");
        testin.reportException("timeout");
        testin.reportException("net", "late");
        List<String> logs = new ArrayList<String>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Bugout")) logs.add(item.msg);
        // Suffix every report carries, built from the identifier and breadcrumb set above and the
        // key and channel logged at init.
        String context = " user=player-1 breadcrumbs=[lobby] key=zaldalio-project channel=zaldalio-channel";
        assertEquals(asList("init key=zaldalio-project channel=zaldalio-channel",
                "report timeout: [THIS-NOT-BUG-JUST-ERROR-MSG]timeout" + context,
                "report net: [THIS-NOT-BUG-JUST-ERROR-MSG]late" + context), logs);
    }
}
