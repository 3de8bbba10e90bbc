/*
 * Robolectric tests of NativeManager, the bridge from the platform SDK to native code. SDK
 * callbacks enter through onCallBack with a numeric code and a message. They are recorded in
 * NativeGame.calls as nativeOnCallBack, usually followed by a result call chosen by the code.
 * invokeMethod runs a named SDK action and returns whether it handled the name. Each test sets up
 * MainActivity first and clears the calls that made.
 */
package com.zaldalio;

import static com.zaldalio.NativeGame.calls;
import static java.util.Arrays.asList;
import static org.junit.Assert.*;
import static com.bf.sysfunc.SysFuncTest.idle;

import android.opengl.GLSurfaceView;

import com.renvanex.platform.PaymentInterface;
import com.renvanex.JNI.NativeManager;

import java.security.Permission;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class NativeManagerTest {
    MainActivity activity;
    NativeManager sdk = new NativeManager();

    @Before
    public void start() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        calls.clear();
    }

    @Test
    public void initOnceThenReplay() {
        // Code 101 gives init result 1. A later initSdk runs init again, and a second call while
        // the first is pending adds nothing, so idle yields one 100 with result 0.
        sdk.onCallBack(101, "");
        assertEquals(asList("nativeOnCallBack[101, {\"msg\":\"\"}]", "nativeOnInitResult[1]"), calls);
        calls.clear();
        NativeManager.initSdk();
        // pending: a second init waits for the first
        NativeManager.initSdk();
        idle();
        assertEquals(asList("nativeOnCallBack[100, {\"msg\":\"\"}]", "nativeOnInitResult[0]"), calls);
        calls.clear();
        // After a successful init, invoking init only replays callback 100 with an empty message
        // and no init result.
        assertTrue(NativeManager.invokeMethod("init", ""));
        idle();
        assertEquals(asList("nativeOnCallBack[100, ]"), calls);
    }

    @Test
    public void loginCodes() {
        assertTrue(NativeManager.invokeMethod("login", ""));
        idle();
        String login = calls.get(1);
        // A login returns code 0 and a token of 36 hex digits and dashes.
        assertTrue(login, login.matches("nativeOnLoginResult\\[0, \\{token=[-0-9a-f]{36}\\}\\]"));
        calls.clear();
        // A message that is not JSON leaves the token empty.
        sdk.onCallBack(102, "not json");
        assertEquals("nativeOnLoginResult[0, {token=}]", calls.get(1));
        // Callback codes map to login results: 103 to 3, 105 to 1, 106 to 2, 107 and 115 to 4, 108
        // and 116 to 5, with the message under msg.
        int[][] codes = {{103, 3}, {105, 1}, {106, 2}, {107, 4}, {115, 4}, {108, 5}, {116, 5}};
        for (int[] c : codes) {
            sdk.onCallBack(c[0], "{}");
            assertEquals("nativeOnLoginResult[" + c[1] + ", {msg={}}]", calls.get(calls.size() - 1));
        }
    }

    @Test
    public void payUnpaidThenPaid() {
        // Unpaid, a pay request echoes as 201 and returns 1, while paid returns 0. The finally
        // block resets the shared flag so other tests see unpaid.
        assertTrue(NativeManager.invokeMethod("pay", "{\"item\":\"gem\"}"));
        idle();
        assertEquals(asList("nativeOnCallBack[201, {\"item\":\"gem\"}]", "nativeOnPayResult[1, {\"item\":\"gem\"}]"), calls);
        calls.clear();
        PaymentInterface.getInstance().setPaidForTest(true);
        try {
            NativeManager.invokeMethod("pay", "{\"item\":\"gem\"}");
            idle();
        } finally {
            PaymentInterface.getInstance().setPaidForTest(false);
        }
        assertEquals("nativeOnPayResult[0, {\"item\":\"gem\"}]", calls.get(1));
    }

    @Test
    public void platformInfo() {
        assertTrue(NativeManager.invokeMethod("platformInfo", ""));
        // Answered at once as callback 117, with no idle needed.
        assertEquals(asList("nativeOnCallBack[117, {\"platformName\":\"standin\"}]"), calls);
    }

    @Test
    public void logout() {
        assertTrue(NativeManager.invokeMethod("canLogout", ""));
        assertTrue(NativeManager.invokeMethod("logout", ""));
        idle();
        assertEquals("nativeOnLoginResult[4, {msg=}]", calls.get(1));
    }

    @Test
    public void sdkFunctions() throws Exception {
        assertTrue(NativeManager.isSupportFunction("onFrequentEvent"));
        // share is not handled, so invokeMethod reports false.
        assertFalse(NativeManager.invokeMethod("share", "{\"0\":\"x\"}"));
        String event = new JSONObject().put("eventId", "e1").put("label", "l1").put("map", new JSONObject().put("k", 1)).toString();
        String reached = "callFunction onFrequentEvent {eventId=e1, label=l1, map={\"k\":1}}";
        // Key "0" holds the event JSON, which is unpacked into eventId, label and map before the
        // call.
        assertTrue(NativeManager.invokeMethod("onFrequentEvent", new JSONObject().put("0", event).toString()));
        assertTrue(NativeManager.invokeMethod("onFrequentEvent", ""));
        idle();
        ArrayList<String> params = new ArrayList<String>(asList(event));
        // callFunction returns the very list it got, unchanged.
        assertSame(params, NativeManager.callFunction("onFrequentEvent", params));
        assertEquals(asList(event), params);
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("YmnSdk");
        assertEquals(2, logs.size());
        assertEquals(reached, logs.get(0).msg);
        assertEquals(reached, logs.get(1).msg);
        NativeManager.callFunction("onFrequentEvent");
        idle();
        logs = ShadowLog.getLogsForTag("UserInterface");
        // The no-argument callFunction logs under UserInterface with just the function name.
        assertEquals("callFunction onFrequentEvent", logs.get(0).msg);
        assertEquals("callFunction onFrequentEvent", logs.get(1).msg);
    }

    @Test
    public void exitFinishesTheActivity() {
        // Turns System.exit into a SecurityException so the test keeps running and can read the
        // status; finally removes the manager again.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            sdk.onCallBack(112, "");
            fail();
        } catch (SecurityException e) {
            assertEquals("exit 0", e.getMessage());
        } finally {
            System.setSecurityManager(null);
        }
        // Before exiting, code 112 sends exit result 0 and finishes the activity.
        assertTrue(calls.contains("nativeOnExitResult[0]"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void callbacksOnTheGlThread() {
        final List<Runnable> queued = new ArrayList<Runnable>();
        // A view whose queueEvent only stores the Runnable shows that callbacks wait in the GL
        // queue and reach native code only when it runs.
        NativeManager.setGLSurfaceView(new GLSurfaceView(activity) {
            @Override
            public void queueEvent(Runnable r) {
                queued.add(r);
            }
        });
        try {
            // Code 200 turns the JSON null into an empty string and gives pay result 0.
            sdk.onCallBack(200, "{\"a\":null}");
        } finally {
            NativeManager.setGLSurfaceView(null);
        }
        assertTrue(calls.isEmpty());
        for (Runnable r : queued) r.run();
        assertEquals(asList("nativeOnCallBack[200, {\"a\":\"\"}]", "nativeOnPayResult[0, {\"a\":\"\"}]"), calls);
        calls.clear();
        // With the view cleared, callbacks run at once. Code 202 wraps non-JSON text as msg for
        // the callback but passes it raw as pay result 2.
        sdk.onCallBack(202, "oops");
        assertEquals(asList("nativeOnCallBack[202, {\"msg\":\"oops\"}]", "nativeOnPayResult[2, oops]"), calls);
    }
}
