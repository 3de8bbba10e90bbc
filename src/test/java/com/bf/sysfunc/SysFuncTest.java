package com.bf.sysfunc;

import static com.zaldalio.NativeGame.calls;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;

import com.renvanex.JNI.NativeManager;
import com.zaldalio.MainActivity;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.ServerSocket;
import java.net.Socket;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SysFuncTest {
    MainActivity activity;

    @Before
    public void start() {
        new NativeManager().onCallBack(101, "");
        calls.clear();
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void startBuildsTheOverlayAndInitsThePlatform() {
        ViewGroup root = (ViewGroup) activity.getWindow().getDecorView();
        assertTrue(root.indexOfChild(SysFunc.pb) >= 0 && root.indexOfChild(SysFunc.m_WebView) >= 0);
        assertTrue(calls.contains("nativeOnCallBack[100, {\"msg\":\"\"}]"));
        assertTrue(calls.contains("nativeOnInitResult[0]"));
        assertFalse(SysFunc.isTV());

        Intent tv = new Intent(Intent.ACTION_MAIN).putExtra("session", new byte[] {1, 2})
                .putExtra("areaid", 7).putExtra("username", "bob").putExtra("roomname", "hall")
                .putExtra("roomid", 3).putExtra("ip", "127.0.0.1").putExtra("port", 9000).putExtra("roomrule", "4");
        Robolectric.buildActivity(MainActivity.class, tv).setup();
        assertTrue(SysFunc.isTV());
        SysFunc.EnterTV();
        assertTrue(calls.contains("BundleLoginData[7, bob, [1, 2]]"));
        assertTrue(calls.contains("BundleRoomData[hall, 3, 127.0.0.1, 9000, 0, 0, 0, 0, 0, 0, 4]"));
    }

    @Test
    public void socketSendsReceivesAndCloses() throws Exception {
        try (ServerSocket server = new ServerSocket(0, 1, java.net.InetAddress.getLoopbackAddress())) {
            assertTrue(SysFunc.Connect((short) server.getLocalPort(), "127.0.0.1"));
            Socket peer = server.accept();
            assertEquals(3, SysFunc.Send(new byte[] {1, 2, 3}, 3));
            InputStream in = peer.getInputStream();
            assertEquals(1, in.read());
            OutputStream out = peer.getOutputStream();
            out.write(new byte[] {9, 8, 7, 6});
            out.flush();
            for (int i = 0; i < 100 && !calls.contains("haveBytes[4]"); i++) {
                Thread.sleep(20);
                SysFunc.MainThreadRun();
            }
            assertTrue(calls.contains("haveBytes[4]"));
            assertArrayEquals(new byte[] {9, 8, 7}, SysFunc.Recv(3));
            assertArrayEquals(new byte[] {6}, SysFunc.Recv(3));
            SysFunc.Close();
            in.skip(2);
            assertEquals(-1, in.read());
            int port = server.getLocalPort();
            server.close();
            assertFalse(SysFunc.Connect((short) port, "127.0.0.1"));
        }
    }
}
