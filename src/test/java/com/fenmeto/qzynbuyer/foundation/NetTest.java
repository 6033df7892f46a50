package com.fenmeto.qzynbuyer.foundation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.fenmeto.qzynbuyer.TestSupport;
import com.fenmeto.qzynbuyer.domain.interactor.OnResponseListener;
import com.fenmeto.qzynbuyer.net.DataInterface;
import com.fenmeto.qzynbuyer.ui.activity.login.LoginActivity;
import com.fenmeto.qzynbuyer.ui.activity.me.setting.BaseDataActivity;
import com.fenmeto.qzynbuyer.ui.entity.net.response.ResponseDataBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The network layer as every screen uses it: DataInterface, the NoHttp replacement, the callback. */
@RunWith(RobolectricTestRunner.class)
public class NetTest {

    @Before
    public void setUp() {
        TestSupport.startServer();
    }

    /** A request reaches the stand-in server; start, success and finish come back on the main thread. */
    @Test
    public void answerComesBackOnTheMainThreadInOrder() {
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
        TestSupport.idleUntil(() -> calls.contains("finish"));
        assertEquals("[start, success 7 0 true, finish]", calls.toString());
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
}
