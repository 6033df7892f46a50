package com.fenmeto.qzynbuyer.foundation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.fenmeto.qzynbuyer.R;
import com.fenmeto.qzynbuyer.TestSupport;
import com.fenmeto.qzynbuyer.domain.interactor.OnClickEvent;
import com.fenmeto.qzynbuyer.domain.interactor.OnResponseListener;
import com.fenmeto.qzynbuyer.net.DataInterface;
import com.fenmeto.qzynbuyer.ui.activity.login.LoginActivity;
import com.fenmeto.qzynbuyer.ui.activity.me.setting.BaseDataActivity;
import com.fenmeto.qzynbuyer.ui.entity.net.response.ResponseDataBean;
import com.fenmeto.qzynbuyer.ui.view.TipsDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;

/**
 * The network layer as every screen uses it: DataInterface, the NoHttp replacement, the callback;
 * and the confirm dialog the screens share.
 */
@RunWith(RobolectricTestRunner.class)
public class NetTest {

    @Before
    public void setUp() {
        TestSupport.startServer();
    }

    /** A request reaches the stand-in server; start, success and finish come back on the main thread. */
    @Test
    public void answerComesBackOnTheMainThreadInOrder() {
        List<String> calls = areas();
        TestSupport.idleUntil(() -> calls.contains("finish"));
        assertEquals("[start, success 7 0 true, finish]", calls.toString());
    }

    /** An answer with an empty body reaches the screen as a failure, not as a crash. */
    @Test
    public void emptyAnswerIsAFailure() throws Exception {
        List<String> calls;
        try (ServerSocket empty = new ServerSocket(0)) {
            new Thread(() -> {
                try (Socket c = empty.accept()) {
                    BufferedReader in = new BufferedReader(new InputStreamReader(c.getInputStream(), "UTF-8"));
                    while (!in.readLine().isEmpty()) {
                    }
                    c.getOutputStream().write("HTTP/1.1 200 OK\r\nContent-Length: 0\r\nConnection: close\r\n\r\n".getBytes("UTF-8"));
                } catch (Exception ignored) {
                }
            }).start();
            System.setProperty("http.proxyPort", "" + empty.getLocalPort());
            calls = areas();
            TestSupport.idleUntil(() -> calls.contains("finish"));
        }
        assertEquals("[start, failed, finish]", calls.toString());
    }

    /** Asks for the provinces; returns the callbacks as they come. */
    private static List<String> areas() {
        final List<String> calls = new ArrayList<String>();
        DataInterface.gotonet("0", "http://shop.example/home/public/area", 7, new OnResponseListener<ResponseDataBean>() {
            public void onStarts() {
                calls.add("start");
            }

            public void onSuccess(ResponseDataBean response, int what) {
                assertTrue(Looper.getMainLooper().isCurrentThread());
                calls.add("success " + what + " " + response.errorcode + " " + response.data.startsWith("["));
            }

            public void onFailed(Throwable e) {
                calls.add("failed");
            }

            public void onCancelled() {
            }

            public void onFinished() {
                calls.add("finish");
            }
        });
        return calls;
    }

    /** errorcode 1000 (no buyer session) opens the login screen and skips the screen's onSuccess. */
    @Test
    public void sessionExpiryOpensLogin() {
        BaseDataActivity activity = Robolectric.buildActivity(BaseDataActivity.class).setup().get();
        TestSupport.idleUntil(() -> {
            Intent next = shadowOf(activity).peekNextStartedActivity();
            return next != null && LoginActivity.class.getName().equals(next.getComponent().getClassName());
        });
    }

    /** A right button given a label but no listener closes the dialog, as the left one does. */
    @Test
    public void tipsDialogRightButtonWithoutListenerCloses() {
        TipsDialog d = new TipsDialog(Robolectric.buildActivity(Activity.class).setup().get()).setRightTextMessage("知道了");
        d.show();
        OnClickEvent.lasttime = 0;
        d.findViewById(R.id.dialog_tips_right_textt).performClick();
        assertFalse(d.isShowing());
    }
}
