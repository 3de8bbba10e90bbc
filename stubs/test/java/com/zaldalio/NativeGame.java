// Stand-in for the native game (C++): Robolectric shadows of the native methods that the Java code
// calls. Each records the call with its arguments in calls, and prints it.
package com.zaldalio;

import com.bf.sysfunc.SysFunc;
import com.renvanex.JNI.BaseWrapper;
import com.renvanex.JNI.ExitWrapper;
import com.renvanex.JNI.NativeManager;
import com.renvanex.JNI.PayWrapper;
import com.renvanex.JNI.UserWrapper;

import java.util.Arrays;
import java.util.Hashtable;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

public class NativeGame {
    public static final List<String> calls = new CopyOnWriteArrayList<String>();

    static void record(String name, Object... args) {
        String call = name + Arrays.deepToString(args);
        System.out.println("native game: " + call);
        calls.add(call);
    }

    @Implements(SysFunc.class)
    public static class SysFuncShadow {
        @Implementation protected static void sendHeartBeat() { record("sendHeartBeat"); }
        @Implementation protected static void ButtonClickReturn(int notify, int result) { record("ButtonClickReturn", notify, result); }
        @Implementation protected static void BundleLoginData(int areaID, String userName, byte[] session) { record("BundleLoginData", areaID, userName, session); }
        @Implementation protected static void BundleRoomData(String roomName, int roomID, String ip, int port, int maxPlayer, int tableCnt,
                int chairCnt, int tableStyle, int playType, int roomMode, String roomRule) {
            record("BundleRoomData", roomName, roomID, ip, port, maxPlayer, tableCnt, chairCnt, tableStyle, playType, roomMode, roomRule);
        }
        @Implementation protected static int nativeOrientationChanged(int type) { record("nativeOrientationChanged", type); return 0; }
        @Implementation protected static void onPayResult(boolean isSuccess, int type) { record("onPayResult", isSuccess, type); }
        @Implementation protected static void haveBytes(int len) { record("haveBytes", len); }
    }

    @Implements(NativeManager.class)
    public static class NativeManagerShadow {
        @Implementation protected static void nativeOnCallBack(int ret, String msg) { record("nativeOnCallBack", ret, msg); }
    }

    @Implements(BaseWrapper.class)
    public static class BaseWrapperShadow {
        @Implementation protected static void nativeOnInitResult(int code) { record("nativeOnInitResult", code); }
    }

    @Implements(UserWrapper.class)
    public static class UserWrapperShadow {
        @Implementation protected static void nativeOnLoginResult(int code, Hashtable<String, String> info) { record("nativeOnLoginResult", code, info); }
    }

    @Implements(PayWrapper.class)
    public static class PayWrapperShadow {
        @Implementation protected static void nativeOnPayResult(int code, String msg) { record("nativeOnPayResult", code, msg); }
    }

    @Implements(ExitWrapper.class)
    public static class ExitWrapperShadow {
        @Implementation protected static void nativeOnExitResult(int code) { record("nativeOnExitResult", code); }
    }
}
