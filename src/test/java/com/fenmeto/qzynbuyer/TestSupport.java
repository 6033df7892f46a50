package com.fenmeto.qzynbuyer;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;

import com.fenmeto.qzynbuyer.domain.help.UserHelper;
import com.fenmeto.qzynbuyer.domain.interactor.OnResponseListener;
import com.fenmeto.qzynbuyer.net.DataInterface;
import com.fenmeto.qzynbuyer.ui.entity.net.LoginRequestBean;
import com.fenmeto.qzynbuyer.ui.entity.net.response.ResponseDataBean;
import com.fenmeto.qzynbuyer.utils.Base.MyActivityManagerOut;

import org.greenrobot.eventbus.EventBus;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import shopserver.ShopServer;

/**
 * Shared by the tests and the start: the stand-in server, the proxy setting that points the app's
 * host at it, and a bounded wait for the answers that come back on the main looper.
 */
public final class TestSupport {
    public static final String PHONE = "13800000000";
    public static final String PASSWORD = "123456";

    private TestSupport() {
    }

    /** Starts the server once, resets its store and the app's process-wide state; call in @Before. */
    public static int startServer() {
        int port = ShopServer.start();
        ShopServer.reset();
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(port));
        APP.token = null;
        APP.userid = null;
        // A new test has a new application: drop the subscribers and activities of the last one.
        reset(EventBus.class, null, "defaultInstance");
        reset(MyActivityManagerOut.class, MyActivityManagerOut.getInstance(), "activityStack");
        return port;
    }

    private static void reset(Class<?> type, Object owner, String name) {
        try {
            Field field = type.getDeclaredField(name);
            field.setAccessible(true);
            field.set(owner, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Idles the main looper until cond holds, for at most ten seconds. */
    public static void idleUntil(BooleanSupplier cond) {
        long end = System.currentTimeMillis() + 10000;
        while (!cond.getAsBoolean()) {
            assertTrue("condition not reached in time", System.currentTimeMillis() < end);
            step();
        }
        step();
    }

    /** Idles the main looper for ms milliseconds. */
    public static void idleFor(long ms) {
        long end = System.currentTimeMillis() + ms;
        while (System.currentTimeMillis() < end) {
            step();
        }
    }

    private static void step() {
        shadowOf(Looper.getMainLooper()).idle();
        SystemClock.sleep(10);
        try {
            Thread.sleep(15);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /** Logs the seeded buyer in through the app's login call and UserHelper, as LoginActivity does. */
    public static void login() {
        LoginRequestBean user = new LoginRequestBean();
        user.user = PHONE;
        user.password = PASSWORD;
        user.from = "phone";
        user.regid = APP.regid;
        DataInterface.gotonet(user, "http://shop.example/buyer/login/", 1, new OnResponseListener<ResponseDataBean>() {
            public void onStarts() {
            }

            public void onSuccess(ResponseDataBean response, int what) {
                UserHelper.saveLoginMsgBeanByphone(response.data, PHONE, PASSWORD);
            }

            public void onFailed(Throwable e) {
            }

            public void onCancelled() {
            }

            public void onFinished() {
            }
        });
        idleUntil(() -> APP.token != null);
    }
}
