/*
 * Robolectric tests of the Me tab and the profile settings, each starting with a reset ShopServer
 * and the seeded buyer logged in through TestSupport.login. Tests click through screens, wait on
 * the main looper with idleUntil, then check both the visible text and the buyer record read
 * through buyer(). Screens started for a result are built by hand from the recorded intent with
 * open. Their result is fed back to the settings screen with back, because Robolectric only
 * records started activities.
 */
package com.fenmeto.qzynbuyer.account;

import static com.fenmeto.qzynbuyer.TestSupport.idleFor;
import static com.fenmeto.qzynbuyer.TestSupport.idleUntil;
import static com.fenmeto.qzynbuyer.account.LoginTest.cls;
import static com.fenmeto.qzynbuyer.account.LoginTest.next;
import static com.fenmeto.qzynbuyer.account.LoginTest.start;
import static com.fenmeto.qzynbuyer.account.LoginTest.text;
import static com.fenmeto.qzynbuyer.account.LoginTest.toast;
import static com.fenmeto.qzynbuyer.account.LoginTest.view;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.Camera;
import android.os.Environment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListPopupWindow;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.fenmeto.qzynbuyer.APP;
import com.fenmeto.qzynbuyer.R;
import com.fenmeto.qzynbuyer.TestSupport;
import com.fenmeto.qzynbuyer.domain.interactor.OnClickEvent;
import com.fenmeto.qzynbuyer.ui.activity.CameraActivity;
import com.fenmeto.qzynbuyer.ui.activity.login.LoginActivity;
import com.fenmeto.qzynbuyer.ui.activity.main.MainActivity;
import com.fenmeto.qzynbuyer.ui.activity.main.MeFragment;
import com.fenmeto.qzynbuyer.ui.activity.me.AcceptGoodsAddressActivity;
import com.fenmeto.qzynbuyer.ui.activity.me.MyCollectActivity;
import com.fenmeto.qzynbuyer.ui.activity.me.order.OrderManageActivity;
import com.fenmeto.qzynbuyer.ui.activity.me.setting.BangDingShouJi;
import com.fenmeto.qzynbuyer.ui.activity.me.setting.BaseDataActivity;
import com.fenmeto.qzynbuyer.ui.activity.me.setting.XiuGaiJiaXiangActivity;
import com.fenmeto.qzynbuyer.ui.activity.me.setting.XiuGaiMiMaActivity;
import com.fenmeto.qzynbuyer.ui.activity.me.setting.XiuGaiNiChengActivity;
import com.fenmeto.qzynbuyer.ui.view.Spinner.MaterialSpinner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;

import javax.imageio.ImageIO;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;
import shopserver.ShopServer;

/** The Me tab and the profile settings, for the logged-in seeded buyer. */
@RunWith(RobolectricTestRunner.class)
public class MeTest {

    @Before
    public void setUp() {
        TestSupport.startServer();
        TestSupport.login();
    }

    private static JSONObject buyer() {
        // The seeded buyer is the first entry of the store's buyers array; tests also edit it
        // directly to change what the server returns.
        return ShopServer.store().getJSONArray("buyers").getJSONObject(0);
    }

    private static void click(Activity a, int id) {
        // Resets OnClickEvent.lasttime before every click, as the direct performClick calls
        // elsewhere in this file also do, so no click depends on when the previous one happened.
        OnClickEvent.lasttime = 0;
        a.findViewById(id).performClick();
    }

    private static BaseDataActivity settings() {
        BaseDataActivity s = start(BaseDataActivity.class, null);
        // Waits for the profile to load, because rows that need it do nothing until then.
        idleUntil(() -> "老王".equals(text(s, R.id.activity_base_data_tv2)));
        return s;
    }

    /** Opens the screen a settings row starts for a result. */
    private static <T extends Activity> T open(BaseDataActivity s, int row, Class<T> type, int requestCode) {
        click(s, row);
        // The request code shows which row started the screen; the screen is then built from the
        // recorded intent.
        IntentForResult r = shadowOf(s).getNextStartedActivityForResult();
        assertEquals(requestCode, r.requestCode);
        return start(type, r.intent);
    }

    /** Hands a finished screen's result back to the settings screen. */
    private static void back(BaseDataActivity s, Activity done) {
        idleUntil(done::isFinishing);
        // receiveResult matches the child's starting intent to the original request, so the
        // settings screen's result handler sees the right request code with the child's result.
        shadowOf(s).receiveResult(done.getIntent(), shadowOf(done).getResultCode(), shadowOf(done).getResultIntent());
    }

    private static PopupWindow popup() {
        // Latest PopupWindow shown anywhere in the application, used here for the avatar and sex
        // choosers.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    @Test
    public void meTabShowsNickname() {
        MainActivity m = start(MainActivity.class, null);
        click(m, R.id.tab_me);
        idleUntil(() -> "老王".equals(text(m, R.id.fragment_me_userName)));
        // Changing the store and then calling onRefresh directly shows that the name is fetched
        // again, not kept from the first load.
        buyer().put("nickname", "老李");
        for (Object f : m.getSupportFragmentManager().getFragments()) {
            if (f instanceof MeFragment) ((SwipeRefreshLayout.OnRefreshListener) f).onRefresh();
        }
        idleUntil(() -> "老李".equals(text(m, R.id.fragment_me_userName)));

        // The me package has a second MeFragment class; it is hosted in a plain FragmentActivity
        // and must also load the name from the server.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, com.fenmeto.qzynbuyer.ui.activity.me.MeFragment.newInstance()).commitNow();
        idleUntil(() -> "老李".equals(text(host, R.id.fragment_me_userName)));
    }

    @Test
    public void meRowsOpenTheirScreens() {
        MainActivity m = start(MainActivity.class, null);
        click(m, R.id.tab_me);
        idleUntil(() -> "老王".equals(text(m, R.id.fragment_me_userName)));
        // Each row holds a view id, the expected screen and the expected int "type" extra; the
        // all-orders and unpaid rows both use type 0.
        Object[][] rows = {
                {R.id.fragment_me_collect_shop, MyCollectActivity.class, 0},
                {R.id.fragment_me_collect_goods, MyCollectActivity.class, 1},
                {R.id.fragment_me_total_order_rl, OrderManageActivity.class, 0},
                {R.id.fragment_me_unPay_ll, OrderManageActivity.class, 0},
                {R.id.fragment_me_unSend_ll, OrderManageActivity.class, 1},
                {R.id.fragment_me_sended_ll, OrderManageActivity.class, 2},
                {R.id.fragment_me_unEvaluate_ll, OrderManageActivity.class, 3}};
        for (Object[] row : rows) {
            click(m, (Integer) row[0]);
            Intent i = shadowOf(m).getNextStartedActivity();
            assertEquals(((Class<?>) row[1]).getName(), cls(i));
            assertEquals(row[2], i.getIntExtra("type", -1));
        }
        click(m, R.id.fragment_me_address_manage_rl);
        Intent i = shadowOf(m).getNextStartedActivity();
        assertEquals(AcceptGoodsAddressActivity.class.getName(), cls(i));
        // The address screen gets the user id as a String "type" extra, not an int.
        assertEquals(APP.userid, i.getStringExtra("type"));
        OnClickEvent.lasttime = 0;
        m.findViewById(R.id.fragment_me_titleBar).findViewById(R.id.layout_titlebar).performClick();
        assertEquals(BaseDataActivity.class.getName(), cls(shadowOf(m).getNextStartedActivity()));
    }

    @Test
    public void settingsShowProfile() {
        BaseDataActivity s = settings();
        // Values from the seeded buyer: the phone masked to its first three and last four digits
        // (13800000000 gives 138****0000), one social account bound and two not.
        assertEquals("男", text(s, R.id.activity_base_data_tv3));
        assertEquals("山东省-烟台市", text(s, R.id.activity_base_data_tv5));
        assertEquals("138****0000", text(s, R.id.activity_base_data_tv6));
        assertEquals("绑定成功", text(s, R.id.base_data_wexin));
        assertEquals("未绑定", text(s, R.id.base_data_qq));
        assertEquals("未绑定", text(s, R.id.base_data_weibo));
    }

    /** The preview shows the picked file, and a second change uploads the second picture. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void avatarFromAlbum() throws Exception {
        // The Pictures directory is created so the test images can be written into it.
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        pictures.mkdirs();
        BaseDataActivity s = settings();
        byte[] first = pickFromAlbum(s, new File(pictures, "me.png"), 0xff0000);
        ImageView preview = s.findViewById(R.id.activity_base_data_img);
        // Glide's drawable of the file, no longer the BitmapDrawable placeholder
        idleUntil(() -> preview.getDrawable() != null && !(preview.getDrawable() instanceof BitmapDrawable));
        // Deleting the first file leaves the blue image as the only picture for the second pick.
        // Different uploaded bytes then show the second upload carried the new file.
        new File(pictures, "me.png").delete();
        byte[] second = pickFromAlbum(s, new File(pictures, "me2.png"), 0x0000ff);
        assertFalse(Arrays.equals(first, second));
    }

    /** Puts a picture of one colour in the album, picks it for the avatar and returns what was uploaded. */
    private static byte[] pickFromAlbum(BaseDataActivity s, File file, int rgb) throws Exception {
        // A 40×30 PNG of one colour, so calls with different colours upload different files.
        BufferedImage image = new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 40; x++) for (int y = 0; y < 30; y++) image.setRGB(x, y, rgb);
        ImageIO.write(image, "png", file);
        // Remembers the current URL so the wait below needs a new upload, not an earlier one.
        String before = buyer().getString("headpic");
        click(s, R.id.activity_base_data_ll_change_avater);
        popup().getContentView().findViewById(R.id.tv_selector_portrail_popupwindow_album).performClick();
        IntentForResult r = shadowOf(s).getNextStartedActivityForResult();
        // Request code 2 is the album path; the camera path uses 3.
        assertEquals(2, r.requestCode);
        Activity picker = start(MultiImageSelectorActivity.class, r.intent);
        ListView list = findList(picker.getWindow().getDecorView());
        list.performItemClick(null, 0, 0);
        back(s, picker);
        // Waits until the stored URL points at an uploaded file under /img/up/ and differs from
        // the one before.
        idleUntil(() -> buyer().getString("headpic").contains("/img/up/") && !buyer().getString("headpic").equals(before));
        // Fetches the uploaded file back from the server so the caller can compare contents.
        try (InputStream in = new URL(buyer().getString("headpic")).openStream()) {
            return in.readAllBytes();
        }
    }

    /**
     * Depth-first search that returns the first ListView in the view tree, or null.
     */
    private static ListView findList(View v) {
        if (v instanceof ListView) return (ListView) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                ListView l = findList(((ViewGroup) v).getChildAt(i));
                if (l != null) return l;
            }
        }
        return null;
    }

    @Test
    public void avatarFromCamera() {
        // Marks external storage as mounted before the camera screen starts.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        BaseDataActivity s = settings();
        click(s, R.id.activity_base_data_ll_change_avater);
        popup().getContentView().findViewById(R.id.tv_selector_portrail_popupwindow_camera).performClick();
        IntentForResult r = shadowOf(s).getNextStartedActivityForResult();
        assertEquals(3, r.requestCode);
        CameraActivity c = start(CameraActivity.class, r.intent);
        // Robolectric makes no real surface, so each registered callback is told that the surface
        // exists at 640×480. Iterating over a copy means a callback that adds or removes callbacks
        // does not break the loop.
        ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf((SurfaceView) c.findViewById(R.id.surfaceView)).getFakeSurfaceHolder();
        for (SurfaceHolder.Callback cb : new ArrayList<>(holder.getCallbacks())) {
            cb.surfaceCreated(holder);
            cb.surfaceChanged(holder, PixelFormat.RGBA_8888, 640, 480);
        }
        // A touch at (10,10) must reveal the button layout.
        c.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        assertEquals(View.VISIBLE, c.findViewById(R.id.buttonLayout).getVisibility());
        c.findViewById(R.id.takepicture).performClick();
        idleUntil(c::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(c).getResultCode());
        // The result carries the picture path in "select_result", and the file must not be empty;
        // the path doubles as the assertion message.
        String path = shadowOf(c).getResultIntent().getStringExtra("select_result");
        assertTrue(path, new File(path).length() > 0);
        back(s, c);
        idleUntil(() -> buyer().getString("headpic").contains("/img/up/"));
    }

    /** A camera that another app holds (or that is not allowed) fails to open: the screen stays up. */
    @Test
    @Config(shadows = BusyCamera.class)
    public void cameraThatFailsToOpen() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        CameraActivity c = start(CameraActivity.class, null);
        ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf((SurfaceView) c.findViewById(R.id.surfaceView)).getFakeSurfaceHolder();
        for (SurfaceHolder.Callback cb : new ArrayList<>(holder.getCallbacks())) {
            cb.surfaceCreated(holder);
            cb.surfaceChanged(holder, PixelFormat.RGBA_8888, 640, 480);
        }
        // With Camera.open failing, pressing the button leaves the screen open.
        c.findViewById(R.id.takepicture).performClick();
        assertFalse(c.isFinishing());
    }

    @Implements(Camera.class)
    public static class BusyCamera {
        @Implementation
        protected static Camera open() {
            throw new RuntimeException("Fail to connect to camera service");
        }
    }

    @Test
    public void changeSex() {
        BaseDataActivity s = settings();
        click(s, R.id.activity_base_data_ll_change_sex);
        assertEquals("女", ((TextView) popup().getContentView()
                .findViewById(R.id.tv_selector_portrail_popupwindow_album)).getText().toString());
        // Picking the first option updates the row at once, before the server's toast, and the
        // store records it as "0".
        popup().getContentView().findViewById(R.id.tv_selector_portrail_popupwindow_album).performClick();
        assertEquals("女", text(s, R.id.activity_base_data_tv3));
        idleUntil(() -> "修改性别成功!".equals(toast()));
        assertEquals("0", buyer().getString("sex"));
    }

    @Test
    public void changeNickname() {
        BaseDataActivity s = settings();
        XiuGaiNiChengActivity n = open(s, R.id.activity_base_data_ll2, XiuGaiNiChengActivity.class, 5);
        view(n, R.id.activity_xiu_gai_ni_cheng_ed1).setText("老张");
        click(n, R.id.activity_xiu_gai_ni_cheng_but1);
        // A two-character nickname is rejected on the spot; after 300 ms the stored nickname is
        // unchanged.
        assertEquals("昵称字数在4到15个字符之间", String.valueOf(view(n, R.id.activity_xiu_gai_ni_cheng_ed1).getError()));
        idleFor(300);
        assertEquals("老王", buyer().getString("nickname"));

        view(n, R.id.activity_xiu_gai_ni_cheng_ed1).setText("山东老张头");
        click(n, R.id.activity_xiu_gai_ni_cheng_but1);
        back(s, n);
        // Once back has delivered the result, the settings row shows the new name.
        assertEquals("山东老张头", text(s, R.id.activity_base_data_tv2));
        assertEquals("山东老张头", buyer().getString("nickname"));
    }

    @Test
    public void changePassword() {
        BaseDataActivity s = settings();
        click(s, R.id.activity_base_data_ll_change_password);
        XiuGaiMiMaActivity p = start(XiuGaiMiMaActivity.class, shadowOf(s).getNextStartedActivity());
        view(p, R.id.activity_xiu_gai_ni_cheng_ed1).setText("111111");
        view(p, R.id.activity_xiu_gai_ni_cheng_ed2).setText("654321");
        click(p, R.id.activity_xiu_gai_ni_cheng_but1);
        // A wrong old password is refused by the server.
        idleUntil(() -> "原密码错误".equals(toast()));
        view(p, R.id.activity_xiu_gai_ni_cheng_ed1).setText(TestSupport.PASSWORD);
        click(p, R.id.activity_xiu_gai_ni_cheng_but1);
        idleUntil(p::isFinishing);
        // The new password is stored on the server and prefilled on the login form, and signing in
        // with it reaches MainActivity.
        assertEquals("654321", buyer().getString("password"));
        LoginActivity l = start(LoginActivity.class, null);
        assertEquals("654321", text(l, R.id.activity_login_password));
        click(l, R.id.activity_login_sign_in);
        assertEquals(MainActivity.class.getName(), cls(next(l)));
    }

    @Test
    public void changeHometown() {
        BaseDataActivity s = settings();
        XiuGaiJiaXiangActivity k = open(s, R.id.activity_base_data_ll_change_home, XiuGaiJiaXiangActivity.class, 6);
        // Saving waits until the city spinner has items. Saving without a change keeps the seeded
        // hometown, city code 370600.
        idleUntil(() -> ((MaterialSpinner) k.findViewById(R.id.activity_me_siu_gai_jia_xiang_city_spinner)).getAdapterCount() > 0);
        click(k, R.id.activity_xiu_gai_jiaxiang_btn);
        back(s, k);
        assertEquals("山东省-烟台市", text(s, R.id.activity_base_data_tv5));
        assertEquals("370600", buyer().getString("home_city"));

        XiuGaiJiaXiangActivity h = open(s, R.id.activity_base_data_ll_change_home, XiuGaiJiaXiangActivity.class, 6);
        // The province dropdown is opened only after the city spinner shows text; the latest
        // ListPopupWindow in the application is taken to be this dropdown.
        click(h, R.id.activity_me_siu_gai_jia_xiang_province_spinner);
        idleUntil(() -> text(h, R.id.activity_me_siu_gai_jia_xiang_city_spinner).length() > 0);
        click(h, R.id.activity_me_siu_gai_jia_xiang_province_spinner);
        ListPopupWindow list = shadowOf(RuntimeEnvironment.getApplication()).getLatestListPopupWindow();
        // Linear search of the adapter for the province label; if the label were absent, the index
        // would run past the end and the adapter would throw.
        int zhejiang = 0;
        while (!"浙江省".equals(String.valueOf(list.getListView().getAdapter().getItem(zhejiang)))) zhejiang++;
        list.performItemClick(zhejiang);
        // After the province changes, the city spinner must show 杭州市, which saves as city code
        // 330100.
        idleUntil(() -> "杭州市".equals(text(h, R.id.activity_me_siu_gai_jia_xiang_city_spinner)));
        click(h, R.id.activity_xiu_gai_jiaxiang_btn);
        back(s, h);
        assertEquals("浙江省-杭州市", text(s, R.id.activity_base_data_tv5));
        assertEquals("330100", buyer().getString("home_city"));
    }

    @Test
    public void bindPhone() {
        BaseDataActivity s = settings();
        BangDingShouJi b = open(s, R.id.activity_base_data_ll6, BangDingShouJi.class, 7);
        // The bind screen shows the current number masked.
        assertEquals("138****0000", text(b, R.id.tv));
        click(b, R.id.but3);
        view(b, R.id.ed1).setText("13900000002");
        click(b, R.id.but1);
        // The code request is confirmed by the sms key appearing in the store, not by a toast.
        idleUntil(() -> ShopServer.store().containsKey("sms"));
        view(b, R.id.ed2).setText("0000");
        click(b, R.id.but2);
        idleUntil(() -> "验证码错误".equals(toast()));
        // A wrong code leaves the stored phone unchanged.
        assertEquals(TestSupport.PHONE, buyer().getString("phone"));
        view(b, R.id.ed2).setText(ShopServer.store().getString("sms"));
        click(b, R.id.but2);
        back(s, b);
        // The new number is masked the same way: 13900000002 gives 139****0002.
        assertEquals("139****0002", text(s, R.id.activity_base_data_tv6));
        assertEquals("13900000002", buyer().getString("phone"));
    }

    @Test
    public void bindAndUnbindAccounts() {
        BaseDataActivity s = settings();
        // The bound account's row asks for confirmation in a dialog; its right-hand button unbinds
        // the account, and the test waits for the unbind toast.
        click(s, R.id.activity_base_data_ll7);
        OnClickEvent.lasttime = 0;
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_tips_right_textt).performClick();
        idleUntil(() -> "delete Authorize succeed".equals(toast()));
        for (int row : new int[]{R.id.activity_base_data_ll8, R.id.activity_base_data_ll9}) {
            click(s, row);
            idleUntil(() -> "Authorize succeed".equals(toast()));
            idleFor(300);
            // After 300 ms the success toast is still the latest. Resetting ShadowToast means the
            // next row's wait sees its own toast, not this one.
            assertEquals("Authorize succeed", toast());
            ShadowToast.reset();
        }
    }
}
