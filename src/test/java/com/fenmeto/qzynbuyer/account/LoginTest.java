/*
 * Robolectric tests of the account screens against a local ShopServer whose store is reset before
 * each test. Static helpers build activities, read widgets and toasts, and wait on the main looper
 * for the next started activity; MeTest reuses them. login and loginOk drive the login form, and
 * getCode and submit drive RegisterActivity. The tests open RegisterActivity with a "type" extra
 * of 1 from the register link, 2 from the forgot-password link or 3 after an unlinked social
 * login.
 */
package com.fenmeto.qzynbuyer.account;

import static com.fenmeto.qzynbuyer.TestSupport.PASSWORD;
import static com.fenmeto.qzynbuyer.TestSupport.PHONE;
import static com.fenmeto.qzynbuyer.TestSupport.idleFor;
import static com.fenmeto.qzynbuyer.TestSupport.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.fenmeto.qzynbuyer.APP;
import com.fenmeto.qzynbuyer.R;
import com.fenmeto.qzynbuyer.TestSupport;
import com.fenmeto.qzynbuyer.ui.activity.login.ForgetPassWordActivity;
import com.fenmeto.qzynbuyer.ui.activity.login.LoginActivity;
import com.fenmeto.qzynbuyer.ui.activity.login.RegisterActivity;
import com.fenmeto.qzynbuyer.ui.activity.main.MainActivity;
import com.fenmeto.qzynbuyer.ui.activity.me.setting.BaseDataActivity;
import com.fenmeto.qzynbuyer.ui.activity.me.setting.ResetPassWordActivity;
import com.fenmeto.qzynbuyer.ui.entity.net.LoginRequestBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import shopserver.ShopServer;

/** Session expiry, login, registration, password reset, social login. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    @Before
    public void setUp() {
        TestSupport.startServer();
    }

    static <T extends Activity> T start(Class<T> type, Intent intent) {
        // setup() runs create, start and resume, so the returned activity has its views and has
        // done its resume-time work.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    static TextView view(Activity a, int id) {
        return (TextView) a.findViewById(id);
    }

    static String text(Activity a, int id) {
        TextView v = view(a, id);
        // Returns null for a missing view, so conditions polled by idleUntil can compare before a
        // screen is built.
        return v == null ? null : v.getText().toString();
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    static Intent next(Activity a) {
        // Waits with peek, which leaves the queue as it is, then consumes the intent, so each call
        // takes exactly one started activity. The call fails after idleUntil's ten-second limit if
        // none starts.
        idleUntil(() -> shadowOf(a).peekNextStartedActivity() != null);
        return shadowOf(a).getNextStartedActivity();
    }

    static String cls(Intent i) {
        return i.getComponent().getClassName();
    }

    private LoginActivity login(String phone, String password) {
        LoginActivity a = start(LoginActivity.class, null);
        view(a, R.id.activity_login_phone_number).setText(phone);
        view(a, R.id.activity_login_password).setText(password);
        view(a, R.id.activity_login_sign_in).performClick();
        return a;
    }

    private void loginOk(String phone, String password) {
        LoginActivity a = login(phone, password);
        assertEquals(MainActivity.class.getName(), cls(next(a)));
        // A successful login both starts MainActivity and finishes the login screen.
        assertTrue(a.isFinishing());
    }

    /** Gets a code on the register screen and types in the one the stand-in sent by SMS; returns it. */
    private String getCode(RegisterActivity r, String phone) {
        view(r, R.id.activity_register_phone).setText(phone);
        view(r, R.id.activity_registerr_code).setText("");
        // Removes any earlier code so the value read after the success toast is the one sent for
        // this request.
        ShopServer.store().remove("sms");
        view(r, R.id.activity_register_get_code).performClick();
        idleUntil(() -> "发送成功".equals(toast()));
        // Checks that the screen leaves the code field blank after sending, so the value typed
        // next is the one taken from the store.
        assertEquals("", text(r, R.id.activity_registerr_code));
        String code = ShopServer.store().getString("sms");
        view(r, R.id.activity_registerr_code).setText(code);
        return code;
    }

    private void submit(RegisterActivity r, String password) {
        view(r, R.id.activity_register_new_password).setText(password);
        view(r, R.id.activity_register_register_but).performClick();
    }

    @Test
    public void sessionExpiryOpensLogin() {
        BaseDataActivity s = start(BaseDataActivity.class, null);
        // With no login, the settings screen itself starts LoginActivity.
        assertEquals(LoginActivity.class.getName(), cls(next(s)));
        // no profile loaded: the phone, binding and home rows do nothing
        for (int row : new int[]{R.id.activity_base_data_ll6, R.id.activity_base_data_ll7, R.id.activity_base_data_ll_change_home}) {
            s.findViewById(row).performClick();
        }
        assertNull(shadowOf(s).peekNextStartedActivity());
    }

    @Test
    public void loginWithPhone() {
        LoginActivity a = login("12345", PASSWORD);
        // A malformed number is rejected on the spot with a field error. After 300 ms there is
        // still no toast and no started activity, so no answer came back.
        assertEquals("手机号码有误!", String.valueOf(view(a, R.id.activity_login_phone_number).getError()));
        idleFor(300);
        assertNull(toast());
        assertNull(shadowOf(a).peekNextStartedActivity());

        login(PHONE, "000000");
        idleUntil(() -> "密码错误".equals(toast()));
        // A wrong password leaves APP.token unset.
        assertNull(APP.token);

        loginOk(PHONE, PASSWORD);
        assertNotNull(APP.token);
        assertEquals("1", APP.userid);
        // A fresh login screen is prefilled with the phone and password that the successful login
        // saved.
        LoginActivity again = start(LoginActivity.class, null);
        assertEquals(PHONE, text(again, R.id.activity_login_phone_number));
        assertEquals(PASSWORD, text(again, R.id.activity_login_password));
        BaseDataActivity s = start(BaseDataActivity.class, null);
        // The seeded buyer's nickname appears only when the profile request returns, hence the
        // wait.
        idleUntil(() -> "老王".equals(text(s, R.id.activity_base_data_tv2)));
    }

    @Test
    public void registerWithCode() {
        LoginActivity a = start(LoginActivity.class, null);
        view(a, R.id.activity_login_register).performClick();
        Intent i = next(a);
        // The register link passes type 1; the forgot-password test below expects 2.
        assertEquals(1, i.getIntExtra("type", -1));
        RegisterActivity r = start(RegisterActivity.class, i);

        view(r, R.id.activity_register_phone).setText(PHONE);
        view(r, R.id.activity_register_get_code).performClick();
        // A number the server already has is refused, and no code is filled in.
        idleUntil(() -> "该手机号码已经被注册过!".equals(toast()));
        assertEquals("", text(r, R.id.activity_registerr_code));

        String code = getCode(r, "13900000001");
        // After a code is sent the button is disabled and shows a countdown ending in " S".
        assertFalse(view(r, R.id.activity_register_get_code).isEnabled());
        assertTrue(text(r, R.id.activity_register_get_code).endsWith(" S"));

        // Types a code that surely differs from the real one (real 1111 gives 2222, anything else
        // gives 1111), so the server answers with the wrong-code toast.
        view(r, R.id.activity_registerr_code).setText(code.equals("1111") ? "2222" : "1111");
        submit(r, "abc123");
        idleUntil(() -> "验证码错误".equals(toast()));
        assertFalse(r.isFinishing());

        view(r, R.id.activity_registerr_code).setText(code);
        submit(r, "abc");
        // A three-character password fails the local format check. The screen stays open, and
        // after 300 ms the store still has no buyer with the new number.
        assertEquals("密码格式有误!", String.valueOf(view(r, R.id.activity_register_new_password).getError()));
        idleFor(300);
        assertFalse(r.isFinishing());
        assertFalse(ShopServer.store().getJSONArray("buyers").toJSONString().contains("13900000001"));

        submit(r, "abc123");
        idleUntil(r::isFinishing);
        assertTrue(toast().startsWith("注册成功"));
        // The new account can log in with the password it registered.
        loginOk("13900000001", "abc123");
    }

    @Test
    public void resetForgottenPassword() {
        LoginActivity a = start(LoginActivity.class, null);
        view(a, R.id.activity_login_forget_password).performClick();
        Intent i = next(a);
        assertEquals(2, i.getIntExtra("type", -1));
        RegisterActivity r = start(RegisterActivity.class, i);
        getCode(r, PHONE);
        submit(r, "654321");
        idleUntil(r::isFinishing);
        assertEquals("重置成功", toast());

        // After the reset the old password is refused and the new one works.
        login(PHONE, PASSWORD);
        idleUntil(() -> "密码错误".equals(toast()));
        loginOk(PHONE, "654321");
    }

    @Test
    public void socialLogin() {
        LoginActivity a = start(LoginActivity.class, null);
        view(a, R.id.activity_login_weixin).performClick();
        // The first social button logs straight in and sets a token.
        assertEquals(MainActivity.class.getName(), cls(next(a)));
        assertNotNull(APP.token);

        LoginActivity b = start(LoginActivity.class, null);
        view(b, R.id.activity_login_qq).performClick();
        // The second social button opens RegisterActivity in mode 3, carrying the social identity
        // as the "data" extra.
        Intent i = next(b);
        assertEquals(RegisterActivity.class.getName(), cls(i));
        assertEquals(3, i.getIntExtra("type", -1));
        LoginRequestBean socialUser = (LoginRequestBean) i.getSerializableExtra("data");
        assertEquals("qq", socialUser.from);
        assertEquals("qq-openid-1", socialUser.user);

        RegisterActivity r = start(RegisterActivity.class, i);
        getCode(r, "13900000003");
        submit(r, "abc123");
        idleUntil(r::isFinishing);
        assertTrue(toast().startsWith("注册成功"));

        LoginActivity c = start(LoginActivity.class, null);
        view(c, R.id.activity_login_qq).performClick();
        // Once registration has linked that identity, the same button logs straight in.
        assertEquals(MainActivity.class.getName(), cls(next(c)));
    }

    @Test
    public void forgetAndResetScreensOpen() {
        LoginActivity a = start(LoginActivity.class, null);
        // Each screen's static startActivity helper must start it, and the started screen shows
        // its own title.
        ForgetPassWordActivity.startActivity(a);
        assertEquals("忘记密码", text(start(ForgetPassWordActivity.class, next(a)), R.id.title_zbtitle));
        ResetPassWordActivity.startActivity(a);
        assertEquals("重置密码", text(start(ResetPassWordActivity.class, next(a)), R.id.title_zbtitle));
    }
}
