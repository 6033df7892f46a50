/*
 * Robolectric tests of MainActivity's cart tab: the line, shop and select-all checkboxes with the
 * summed total, the edit-mode quantity stepper, deleting lines, the pay dialog and the redirect to
 * login when there is no session. Each test launches MainActivity without a login. openCart then
 * logs in, opens ShopCarFragment and waits for the rice line to appear. row climbs from a matching
 * text to the RecyclerView child that holds it. Effects on the server are checked on the first
 * buyer's cart array in ShopServer.store().
 */
package com.fenmeto.qzynbuyer.maintabs;

import static org.junit.Assert.*;

import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;

import com.alibaba.fastjson.JSONArray;
import com.fenmeto.qzynbuyer.R;
import com.fenmeto.qzynbuyer.TestSupport;
import com.fenmeto.qzynbuyer.ui.activity.login.LoginActivity;
import com.fenmeto.qzynbuyer.ui.activity.main.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import shopserver.ShopServer;

/**
 * The seeded buyer's cart: 绿野农庄 with 烟台红富士苹果 (39.9 × 2) and 赣南脐橙 (29.9 × 1),
 * 江南稻香 with 五常稻花香大米 (89 × 3).
 */
@RunWith(RobolectricTestRunner.class)
public class CartTabTest {
    /**
     * The activity and the cart view are fields; v is set only by openCart, and row and total read
     * it, so they need openCart to run first.
     */
    private MainActivity a;
    private View v;

    @Before
    public void setUp() {
        TestSupport.startServer();
        // No login happens here, so cartWithoutSessionOpensLogin sees the logged-out path; the
        // other tests log in inside openCart.
        a = Tabs.launch();
    }

    private void openCart() {
        TestSupport.login();
        v = Tabs.open(a, R.id.tab_shoppingcat, "ShopCarFragment").getView();
        // The rice line belongs to the second shop in the seed, and waiting for it means the list
        // has been filled.
        Tabs.waitText(v, "五常稻花香大米");
    }

    /** The list row (a shop or one of its lines) that shows the text s. */
    private View row(String s) {
        View x = Tabs.waitText(v, s);
        while (!(x.getParent() instanceof RecyclerView)) x = (View) x.getParent();
        return x;
    }

    private void tap(View root, int id) {
        Tabs.tap(root.findViewById(id));
        // The short idle lets the click's effects, such as a new total, reach the views before the
        // next assertion.
        TestSupport.idleFor(100);
    }

    private boolean checked(View root, int id) {
        return ((CheckBox) root.findViewById(id)).isChecked();
    }

    private double total() {
        // The total shows as a string such as 109.70, and it is parsed so the checks can compare
        // with a tolerance.
        return Double.parseDouble(Tabs.textOf(v, R.id.item_shop_cart_totalPrice));
    }

    private JSONArray serverCart() {
        // Cart entries are kept in seed order, so index 0 is the apple line and index 1 is the
        // orange line.
        return ShopServer.store().getJSONArray("buyers").getJSONObject(0).getJSONArray("cart");
    }

    @Test
    public void cartShowsShopsAndLinesReloadsAndShowsEmpty() throws Exception {
        openCart();
        // The apple line's price, count, line sum 39.9 × 2 = 79.80 and spec must each be shown.
        for (String s : new String[]{"绿野农庄", "烟台红富士苹果", "¥ 39.9", " × 2", "¥ 79.80", "规格：1011"})
            assertNotNull(s, Tabs.text(v, s));

        // Changing the count in the store and then pulling proves the list is refetched rather
        // than cached.
        serverCart().getJSONObject(0).put("num", 4);
        Tabs.pull(v.findViewById(R.id.shopcart_swiprefreshLayout));
        Tabs.waitText(v, " × 4");

        serverCart().clear();
        // Leaving the tab and coming back reloads the cart, and with an empty cart the empty view
        // replaces the list.
        Tabs.open(a, R.id.tab_index, "IndexFragment2");
        Tabs.open(a, R.id.tab_shoppingcat, "ShopCarFragment");
        TestSupport.idleUntil(() -> v.findViewById(R.id.fragment_shopCart_empty).isShown());
        assertFalse(v.findViewById(R.id.fragment_shopCart_not_empty).isShown());
    }

    /** Includes the branch: selecting every line of a shop selects the shop. */
    @Test
    public void lineShopAndAllSelectionsFollowEachOtherAndSumTheTotal() {
        openCart();
        tap(row("烟台红富士苹果"), R.id.item_shop_cart_list_checkbox_box);
        // The apple line alone: 39.9 × 2 = 79.8.
        assertEquals(79.8, total(), 0.001);
        tap(row("赣南脐橙"), R.id.item_shop_cart_list_checkbox_box);
        // 79.8 + 29.9 = 109.70, shown with two decimals.
        assertEquals("109.70", Tabs.textOf(v, R.id.item_shop_cart_totalPrice));
        // With both of 绿野农庄's lines selected its shop box is checked, but select-all stays off
        // while the rice line is unselected.
        assertTrue(checked(row("绿野农庄"), R.id.item_shop_cart_checkbox));
        assertFalse(checked(v, R.id.item_shop_cart_checkBox_all));
        // Checking the shop checks its only line; every line is then selected, so select-all
        // follows, and 89 × 3 = 267 is added to give 376.7.
        tap(row("江南稻香"), R.id.item_shop_cart_checkbox);
        assertTrue(checked(row("五常稻花香大米"), R.id.item_shop_cart_list_checkbox_box));
        assertTrue(checked(v, R.id.item_shop_cart_checkBox_all));
        assertEquals(376.7, total(), 0.001);
        // Unchecking select-all clears every shop and line, giving a total of 0; checking it again
        // restores 376.7.
        tap(v, R.id.item_shop_cart_checkBox_all);
        assertFalse(checked(row("绿野农庄"), R.id.item_shop_cart_checkbox));
        assertEquals(0, total(), 0.001);
        tap(v, R.id.item_shop_cart_checkBox_all);
        assertEquals(376.7, total(), 0.001);
    }

    @Test
    public void editModeStepperChangesQuantityAndTotalsButNotBelowOne() {
        openCart();
        // Per-shop edit shows steppers only for that shop's lines; 编辑全部 then puts every shop into
        // edit mode.
        tap(row("江南稻香"), R.id.item_shop_cart_edit);
        TestSupport.idleUntil(() -> row("五常稻花香大米").findViewById(R.id.item_shop_cart_list_num_ll).isShown());
        assertFalse(row("赣南脐橙").findViewById(R.id.item_shop_cart_list_num_ll).isShown());
        Tabs.tap(Tabs.text(v, "编辑全部"));
        Tabs.waitText(v, "完成");
        // Only the orange line is selected, so the total follows its quantity and nothing else.
        tap(row("赣南脐橙"), R.id.item_shop_cart_list_checkbox_box);

        tap(row("赣南脐橙"), R.id.activity_helper_invitation_coop_add);
        // 29.9 × 2 = 59.80, and the server's entry at index 1 must now hold 2.
        Tabs.waitText(row("赣南脐橙"), "¥ 59.80");
        assertEquals("2", Tabs.textOf(row("赣南脐橙"), R.id.activity_helper_invitation_coop_num));
        assertEquals(59.8, total(), 0.001);
        assertEquals(2, serverCart().getJSONObject(1).getIntValue("num"));
        tap(row("烟台红富士苹果"), R.id.activity_helper_invitation_coop_add); // changed rows take the views of other lines
        Tabs.waitText(row("烟台红富士苹果"), "¥ 119.70");
        // The apple line is unselected, so its 39.9 × 3 = 119.70 leaves the total at 59.8.
        assertEquals(59.8, total(), 0.001);

        tap(row("赣南脐橙"), R.id.activity_helper_invitation_coop_jian);
        Tabs.waitText(row("赣南脐橙"), "¥ 29.90");
        assertEquals(29.9, total(), 0.001);
        // At quantity 1 the minus button only shows a toast; after the wait the server still holds
        // 1.
        tap(row("赣南脐橙"), R.id.activity_helper_invitation_coop_jian);
        assertEquals("已经是1了！", ShadowToast.getTextOfLatestToast());
        TestSupport.idleFor(300);
        assertEquals(1, serverCart().getJSONObject(1).getIntValue("num"));
    }

    /** Includes the branch: deleting the last line of a shop, unselected, drops the shop. */
    @Test
    public void deletingASelectedLineRemovesItAndLowersTheTotal() {
        openCart();
        tap(row("烟台红富士苹果"), R.id.item_shop_cart_list_checkbox_box);
        tap(row("赣南脐橙"), R.id.item_shop_cart_list_checkbox_box);
        assertEquals(109.7, total(), 0.001);
        Tabs.tap(Tabs.text(v, "编辑全部"));
        // The delete asks for confirmation, and the dialog's left text confirms it; the total then
        // drops by the removed line's 29.9.
        tap(row("赣南脐橙"), R.id.item_shop_cart_list_delete);
        Tabs.tap(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_tips_left_text));
        TestSupport.idleUntil(() -> Tabs.text(v, "赣南脐橙") == null);
        assertEquals(79.8, total(), 0.001);
        assertEquals(2, serverCart().size());

        // The apple is unselected before it is deleted, which is the case where a shop's last line
        // goes unselected; the shop heading must then vanish.
        tap(row("烟台红富士苹果"), R.id.item_shop_cart_list_checkbox_box);
        tap(row("烟台红富士苹果"), R.id.item_shop_cart_list_delete);
        Tabs.tap(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_tips_left_text));
        TestSupport.idleUntil(() -> Tabs.text(v, "烟台红富士苹果") == null);
        assertNull(Tabs.text(v, "绿野农庄"));
        tap(row("五常稻花香大米"), R.id.item_shop_cart_list_checkbox_box);
        // Only the rice line is left, and once it is selected the total is 89 × 3 = 267, with one
        // entry on the server.
        assertEquals(267, total(), 0.001);
        assertEquals(1, serverCart().size());
    }

    @Test
    public void payListsTheSelectedCartIdsAndItsButtonCloses() {
        openCart();
        // Selecting all puts the ids of all three cart lines into the dialog message.
        tap(v, R.id.item_shop_cart_checkBox_all);
        tap(v, R.id.item_shop_cart_quzhifu);
        Dialog d = ShadowDialog.getLatestDialog();
        String msg = Tabs.textOf(d.getWindow().getDecorView(), R.id.dialog_tips_text);
        // Twelve characters hold exactly three pieces of the form id plus "---", four characters
        // each.
        assertTrue(msg, msg.length() == 12 && msg.contains("1---") && msg.contains("2---") && msg.contains("3---"));
        Tabs.tap(d.findViewById(R.id.dialog_tips_left_text));
        assertFalse(d.isShowing());
    }

    @Test
    public void cartWithoutSessionOpensLogin() {
        // There is no login in this test, so tapping the tab must start LoginActivity instead of
        // showing the cart.
        Tabs.tap(a.findViewById(R.id.tab_shoppingcat));
        Tabs.next(a, LoginActivity.class);
    }
}
