/*
 * Robolectric tests drive the delivery-address list and its add/edit form against ShopServer, then
 * read the server's store back to check what the app sent. setUp starts the server, logs in, opens
 * the list through its own start method and waits for both seeded rows, so every test begins from
 * that state. The helpers share the list and rows fields. editMode switches the title bar into
 * edit mode. form clicks an opener and builds the form from the recorded for-result intent. pick
 * drives the province, city and district cascade. save submits the form and hands its result back
 * to the list by calling receiveResult.
 */
package com.fenmeto.qzynbuyer.orders;

import static com.fenmeto.qzynbuyer.orders.OrdersTest.click;
import static com.fenmeto.qzynbuyer.orders.OrdersTest.confirm;
import static com.fenmeto.qzynbuyer.orders.OrdersTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.fenmeto.qzynbuyer.R;
import com.fenmeto.qzynbuyer.TestSupport;
import com.fenmeto.qzynbuyer.ui.activity.me.AcceptGoodsAddressActivity;
import com.fenmeto.qzynbuyer.ui.activity.me.UpdateAcceptGoodsAddressActivity;
import com.fenmeto.qzynbuyer.ui.view.Spinner.MaterialSpinner;
import com.fenmeto.qzynbuyer.ui.view.TitleBar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import shopserver.ShopServer;

/** Delivery addresses against the stand-in server (seed: address 1 老王 山东 default, address 2 王小二 浙江). */
@RunWith(RobolectricTestRunner.class)
public class AddressesTest {

    /**
     * The address list activity that setUp builds.
     * whenTheListRequestFailsEditModeAndAddingStillWork replaces both this field and rows with a
     * freshly built list.
     */
    AcceptGoodsAddressActivity list;
    RecyclerView rows;

    @Before
    public void setUp() {
        // The server must be running and the buyer logged in before the list is created, because
        // the list's first request goes out while the activity is being set up.
        TestSupport.startServer();
        TestSupport.login();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // The list is started the same way the Me tab's address row starts it, with "1" as its
        // argument. The intent is then taken from the host's shadow, so the list receives exactly
        // the extras that its start method puts in.
        AcceptGoodsAddressActivity.startActivity(host, "1"); // as the Me tab's address row
        list = Robolectric.buildActivity(AcceptGoodsAddressActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        rows = list.findViewById(R.id.activity_return_goods_address_recyclerView);
        // Rows only appear after the asynchronous list request answers. Waiting for both seeded
        // addresses here stops the tests from indexing rows that do not exist yet.
        TestSupport.idleUntil(() -> rows.getChildCount() == 2);
    }

    /**
     * Reads the first buyer's addresses straight from the server store, so assertions check what
     * the server saved rather than what the screen shows. In seed order, index 0 holds address 1
     * and index 1 holds address 2.
     */
    static JSONArray stored() {
        return ShopServer.store().getJSONArray("buyers").getJSONObject(0).getJSONArray("addresses");
    }

    /**
     * A row counts as the default only when its default marker is VISIBLE; both INVISIBLE and GONE
     * count as unmarked.
     */
    boolean marked(int row) {
        return rows.getChildAt(row).findViewById(R.id.item_me_return_goods_address_default_ll).getVisibility() == View.VISIBLE;
    }

    /**
     * Tapping the title bar's right text toggles edit mode, so calling this while already in edit
     * mode switches it back off. The wait on the requested button keeps the caller from clicking a
     * button that is not shown yet.
     */
    View editMode(int row, int button) {
        click(((TitleBar) list.findViewById(R.id.activity_return_goods_address_titleBar)).getmTextViewRight());
        TestSupport.idleUntil(() -> rows.getChildAt(row).findViewById(button).isShown());
        return rows.getChildAt(row).findViewById(button);
    }

    /** The form as the list opens it; returns it once the three region lists are in. */
    UpdateAcceptGoodsAddressActivity form(View opener, ShadowActivity.IntentForResult[] started) {
        // Clicking the opener starts the form for a result on the list. The recorded request is
        // kept in started[0] so that save can return the result under the same request.
        click(opener);
        started[0] = shadowOf(list).getNextStartedActivityForResult();
        UpdateAcceptGoodsAddressActivity f = Robolectric.buildActivity(UpdateAcceptGoodsAddressActivity.class, started[0].intent).setup().get();
        // The form is returned only once the district spinner has entries, because per the form's
        // doc comment the district list is the last of the three region lists to arrive.
        TestSupport.idleUntil(() -> spinner(f, R.id.activity_me_return_goods_address_choose_area).getAdapterCount() > 0);
        return f;
    }

    static MaterialSpinner spinner(Activity a, int id) {
        return a.findViewById(id);
    }

    /** Picks a row of a region spinner's popup, then waits for the district that the cascade ends on. */
    static void pick(Activity a, int id, int index, String district) {
        // Clicking the spinner opens its popup, and the item click goes to the latest
        // ListPopupWindow. The wait watches the district spinner because picking a province or
        // city reloads the lists below it; for example, index 1 among the provinces gives 浙江省 and
        // the cascade ends on 上城区.
        click(spinner(a, id));
        shadowOf(RuntimeEnvironment.getApplication()).getLatestListPopupWindow().performItemClick(index);
        TestSupport.idleUntil(() -> district.equals(spinner(a, R.id.activity_me_return_goods_address_choose_area).getText().toString()));
    }

    void save(UpdateAcceptGoodsAddressActivity f, ShadowActivity.IntentForResult started) {
        click(f.findViewById(R.id.activity_me_return_goods_address_update_querentianjia));
        // The form finishes only after the server accepts the save, so waiting on isFinishing
        // keeps its result code and intent from being read early.
        TestSupport.idleUntil(f::isFinishing);
        // The list does not receive the form's result by itself here, so it is fed in with the
        // original request intent. The short idle afterwards gives the list time to reload.
        shadowOf(list).receiveResult(started.intent, shadowOf(f).getResultCode(), shadowOf(f).getResultIntent());
        TestSupport.idleFor(200);
    }

    /**
     * Sets the text directly, without key events; any text watchers on the field still see the
     * change.
     */
    static void type(Activity a, int id, String s) {
        ((EditText) a.findViewById(id)).setText(s);
    }

    @Test
    public void listShowsTheAddressesTheDefaultMarkedAndEditModeToggles() {
        View first = rows.getChildAt(0);
        assertEquals("老王", text(first, R.id.item_me_return_goods_address_name));
        assertEquals("13800000000", text(first, R.id.item_me_return_goods_address_phone));
        assertEquals("山东省烟台市芝罘区南大街100号", text(first, R.id.item_me_return_goods_address_address));
        // In the seed only address 1 is the default, so the marker must be shown on row 0 and
        // hidden on row 1.
        assertTrue(marked(0));
        assertFalse(marked(1));
        editMode(1, R.id.item_me_return_goods_address_default_delete);
        TitleBar bar = list.findViewById(R.id.activity_return_goods_address_titleBar);
        assertEquals("完成", bar.getTitleRight());
        click(bar.getmTextViewRight());
        // The right text flips back to 编辑 when edit mode ends. The wait for the edit button to
        // hide ensures the toggle has been applied before that is checked.
        TestSupport.idleUntil(() -> !rows.getChildAt(0).findViewById(R.id.item_me_return_goods_address_default_edit).isShown());
        assertEquals("编辑", bar.getTitleRight());
        // Leaving edit mode must bring the default marker back on row 0.
        assertTrue(marked(0));
    }

    @Test
    public void addWithTheRegionPickerAndLaterCallsActOnTheNewAddress() {
        ShadowActivity.IntentForResult[] started = new ShadowActivity.IntentForResult[1];
        UpdateAcceptGoodsAddressActivity f = form(list.findViewById(R.id.activity_accept_goods_address_add_address), started);
        // Index 1 of the province list is 浙江省. Choosing it cascades to 杭州市 and 上城区, and the next
        // pick changes only the city.
        pick(f, R.id.activity_me_return_goods_address_choose_province, 1, "上城区"); // 浙江省 → 杭州市 → 上城区
        assertEquals("浙江省", spinner(f, R.id.activity_me_return_goods_address_choose_province).getText().toString());
        pick(f, R.id.activity_me_return_goods_address_choose_city, 1, "海曙区"); // 宁波市
        type(f, R.id.activity_me_return_goods_address_update_name, "小李");
        type(f, R.id.activity_me_return_goods_address_update_phone, "13900000000");
        type(f, R.id.activity_me_return_goods_address_update_address, "中山路1号");
        save(f, started[0]);
        // The new address is added as the third row, after the two seeded ones.
        TestSupport.idleUntil(() -> rows.getChildCount() == 3);
        assertEquals("浙江省宁波市海曙区中山路1号", text(rows.getChildAt(2), R.id.item_me_return_goods_address_address));
        // added is read from the store after the save. The later wait on isdefault reads this same
        // object again.
        JSONObject added = stored().getJSONObject(2);
        assertEquals(330203, added.getIntValue("area"));

        click(rows.getChildAt(2)); // 设为默认:必须带上新地址的 id
        TestSupport.idleUntil(() -> added.getIntValue("isdefault") == 1);
        // Only one row may carry the default marker: once row 2 is marked, row 0 must lose its
        // marker.
        TestSupport.idleUntil(() -> marked(2) && !marked(0));
    }

    @Test
    public void editFillsTheFormAndTheRowKeepsItsIdAndDefaultMark() {
        ShadowActivity.IntentForResult[] started = new ShadowActivity.IntentForResult[1];
        // The form is opened from row 0's edit button, so it must arrive filled with address 1 and
        // with its region spinners already set to 烟台市 and 芝罘区.
        UpdateAcceptGoodsAddressActivity f = form(editMode(0, R.id.item_me_return_goods_address_default_edit), started);
        assertEquals("老王", text(f, R.id.activity_me_return_goods_address_update_name));
        assertEquals("南大街100号", text(f, R.id.activity_me_return_goods_address_update_address));
        assertEquals("烟台市", spinner(f, R.id.activity_me_return_goods_address_choose_city).getText().toString());
        assertEquals("芝罘区", spinner(f, R.id.activity_me_return_goods_address_choose_area).getText().toString());
        // The checkbox shows that address 1 is the default.
        assertTrue(((CheckBox) f.findViewById(R.id.activity_me_return_goods_address_update_checkBox)).isChecked());
        type(f, R.id.activity_me_return_goods_address_update_name, "老王头");
        save(f, started[0]);
        assertEquals("老王头", stored().getJSONObject(0).getString("name"));
        // The edit changed only the name, so the stored area must still be the seeded value.
        assertEquals(370602, stored().getJSONObject(0).getIntValue("area"));
        click(((TitleBar) list.findViewById(R.id.activity_return_goods_address_titleBar)).getmTextViewRight()); // 完成
        // The row is checked only after leaving edit mode, since the default marker is expected to
        // show again from that point.
        TestSupport.idleUntil(() -> "老王头".equals(text(rows.getChildAt(0), R.id.item_me_return_goods_address_name)) && marked(0));
        assertEquals("山东省烟台市芝罘区南大街100号", text(rows.getChildAt(0), R.id.item_me_return_goods_address_address));

        click(editMode(0, R.id.item_me_return_goods_address_default_delete)); // 编辑后的行仍然是 1 号地址
        confirm();
        TestSupport.idleUntil(() -> rows.getChildCount() == 1);
        assertEquals(1, stored().size());
        // The address left in the store has id 2, which proves that the edited row still carried
        // id 1 when it was deleted.
        assertEquals(2, stored().getJSONObject(0).getIntValue("addressid"));
    }

    @Test
    public void deletingTheDefaultLeavesTheListConsistent() {
        click(editMode(0, R.id.item_me_return_goods_address_default_delete));
        confirm();
        TestSupport.idleUntil(() -> rows.getChildCount() == 1);
        assertEquals("王小二", text(rows.getChildAt(0), R.id.item_me_return_goods_address_name));
        assertEquals(1, stored().size());
        // Deleting the default address does not make the remaining address the default.
        assertEquals(0, stored().getJSONObject(0).getIntValue("isdefault"));
        click(((TitleBar) list.findViewById(R.id.activity_return_goods_address_titleBar)).getmTextViewRight());
        // Leaving edit mode and idling lets the row rebind, so the missing marker reflects the
        // list's real state.
        TestSupport.idleFor(200);
        assertFalse(marked(0));
    }

    @Test
    public void settingASecondDefaultClearsTheFirst() {
        // A row tapped outside edit mode becomes the default.
        click(rows.getChildAt(1));
        TestSupport.idleUntil(() -> marked(1) && !marked(0));
        assertEquals("设置默认地址成功", ShadowToast.getTextOfLatestToast());
        // The store must hold a single default: the seeded default is cleared and address 2 is
        // set.
        assertEquals(0, stored().getJSONObject(0).getIntValue("isdefault"));
        assertEquals(1, stored().getJSONObject(1).getIntValue("isdefault"));
    }

    @Test
    public void whenTheListRequestFailsEditModeAndAddingStillWork() {
        // The original proxy port is saved here and restored later. Pointing http.proxyPort at
        // port 1 makes the list request fail.
        String port = System.getProperty("http.proxyPort");
        System.setProperty("http.proxyPort", "1"); // 连不上
        // The list is built directly, without the start method's extras, and both fields are
        // replaced so that the helpers act on this instance.
        list = Robolectric.buildActivity(AcceptGoodsAddressActivity.class).setup().get();
        rows = list.findViewById(R.id.activity_return_goods_address_recyclerView);
        // Gives the failing request time to come back before edit mode is toggled, so the toggle
        // is checked after the error path has run.
        TestSupport.idleFor(300);
        TitleBar bar = list.findViewById(R.id.activity_return_goods_address_titleBar);
        click(bar.getmTextViewRight());
        assertEquals("完成", bar.getTitleRight());

        // The port must be restored before the form opens, because form waits for the region lists
        // to load from the server.
        System.setProperty("http.proxyPort", port);
        ShadowActivity.IntentForResult[] started = new ShadowActivity.IntentForResult[1];
        UpdateAcceptGoodsAddressActivity f = form(list.findViewById(R.id.activity_accept_goods_address_add_address), started);
        type(f, R.id.activity_me_return_goods_address_update_name, "小李");
        type(f, R.id.activity_me_return_goods_address_update_phone, "13900000000");
        type(f, R.id.activity_me_return_goods_address_update_address, "中山路1号");
        save(f, started[0]);
        // After the save, the list reloads and shows the added address as its single row.
        TestSupport.idleUntil(() -> rows.getChildCount() == 1);
        assertEquals("小李", text(rows.getChildAt(0), R.id.item_me_return_goods_address_name));
    }

    @Test
    public void theFormRefusesAnEmptyNameOrPhone() {
        ShadowActivity.IntentForResult[] started = new ShadowActivity.IntentForResult[1];
        UpdateAcceptGoodsAddressActivity f = form(list.findViewById(R.id.activity_accept_goods_address_add_address), started);
        type(f, R.id.activity_me_return_goods_address_update_address, "中山路1号");
        // The address is filled in but the name is not, so the first tap must be refused with the
        // name prompt.
        click(f.findViewById(R.id.activity_me_return_goods_address_update_querentianjia));
        assertEquals("请输入退货人姓名", ShadowToast.getTextOfLatestToast());
        type(f, R.id.activity_me_return_goods_address_update_name, "小李");
        // With a name but no phone number, the second tap must be refused with the phone prompt.
        click(f.findViewById(R.id.activity_me_return_goods_address_update_querentianjia));
        assertEquals("请输入退货人手机号码", ShadowToast.getTextOfLatestToast());
        // After a wait the form is still open and the store still holds only the two seeded
        // addresses, so neither refused tap reached the server.
        TestSupport.idleFor(300);
        assertFalse(f.isFinishing());
        assertEquals(2, stored().size());
    }
}
