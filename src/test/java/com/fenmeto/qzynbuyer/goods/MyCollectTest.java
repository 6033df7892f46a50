/*
 * Robolectric tests of the buyer's collections screen. Each test opens MyCollectActivity from a
 * plain host activity, then waits on the goods or shops fragment's RecyclerView until it holds an
 * expected number of rows. Helpers find a fragment among the support manager's added fragments,
 * read row names in screen order, confirm the delete dialog through its left text and read a tab's
 * ColorDrawable colour. Several tests also edit or read ShopServer.store() directly, so the
 * server's JSON is both where a new favourite is added and where a removal is checked.
 */
package com.fenmeto.qzynbuyer.goods;

import static com.fenmeto.qzynbuyer.goods.GoodsDetailTest.click;
import static com.fenmeto.qzynbuyer.goods.GoodsDetailTest.open;
import static com.fenmeto.qzynbuyer.goods.GoodsDetailTest.shop;
import static com.fenmeto.qzynbuyer.goods.GoodsDetailTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenmeto.qzynbuyer.R;
import com.fenmeto.qzynbuyer.TestSupport;
import com.fenmeto.qzynbuyer.ui.activity.commodity.CommodityDetailActivity;
import com.fenmeto.qzynbuyer.ui.activity.me.CollectGoodsFragment;
import com.fenmeto.qzynbuyer.ui.activity.me.CollectShopsFragment;
import com.fenmeto.qzynbuyer.ui.activity.me.MyCollectActivity;
import com.fenmeto.qzynbuyer.ui.activity.shop.ShopDetailsActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import shopserver.ShopServer;

/** My collections, for the seeded buyer (favourite goods 2 and 4, favourite shop 2). */
@RunWith(RobolectricTestRunner.class)
public class MyCollectTest {
    /**
     * A bare activity used only as a starting context; the tests read the intents it records back
     * with shadowOf(app).getNextStartedActivity().
     */
    private final Activity app = Robolectric.buildActivity(Activity.class).setup().get();

    @Before
    public void setUp() {
        // JUnit runs this before every test, so each test sees the server started and the login
        // done before it opens any screen.
        TestSupport.startServer();
        TestSupport.login();
    }

    /** Opens the collections on a tab, as the Me tab's rows do (0 shops, 1 goods). */
    private MyCollectActivity collect(int tab) {
        // Under Robolectric the start is only recorded on app; the recorded intent, which carries
        // the tab, is then passed to open to get a running MyCollectActivity.
        MyCollectActivity.startActivity(app, tab);
        return open(shadowOf(app).getNextStartedActivity(), MyCollectActivity.class);
    }

    private static Fragment fragment(MyCollectActivity a, Class<?> type) {
        // Only fragments already added are searched, and the first one of the given class wins; if
        // none is added yet, the AssertionError names the class.
        for (Fragment f : a.getSupportFragmentManager().getFragments()) if (type.isInstance(f)) return f;
        throw new AssertionError("not added: " + type);
    }

    /** The names a list shows once it holds n rows. */
    private static List<String> rows(MyCollectActivity a, Class<?> type, int nameId, int n) {
        // The fragment's view may not exist right after the activity opens, so the test waits for
        // it before looking up the list.
        TestSupport.idleUntil(() -> fragment(a, type).getView() != null);
        RecyclerView rv = fragment(a, type).getView().findViewById(R.id.item_fragment_recycleView);
        // Both the adapter count and the laid-out child count must equal n, because getChildAt
        // below needs bound children and a count alone can be reached earlier; with n = 0 this
        // waits until the list is empty.
        TestSupport.idleUntil(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() == n && rv.getChildCount() == n);
        List<String> names = new ArrayList<>();
        // Children are read in layout order, so names.get(0) is the top row on screen.
        for (int i = 0; i < n; i++) names.add(text(rv.getChildAt(i), nameId));
        return names;
    }

    private static View row(MyCollectActivity a, Class<?> type, int i) {
        // Returns the i-th laid-out child without waiting, so callers run rows first to be sure
        // that child is bound.
        return ((RecyclerView) fragment(a, type).getView().findViewById(R.id.item_fragment_recycleView)).getChildAt(i);
    }

    private static void confirm() {
        // The confirmation is taken to be the dialog shown last, and clicking its left text is
        // what confirms the delete.
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing());
        click(d.findViewById(R.id.dialog_tips_left_text));
    }

    private static int bg(View v) {
        // A tab whose background is not a ColorDrawable fails the test here with a
        // ClassCastException.
        return ((ColorDrawable) v.getBackground()).getColor();
    }

    @Test
    public void opensOnGivenTabAndTabTextsSwitch() {
        MyCollectActivity a = collect(1);
        TextView shops = a.findViewById(R.id.activity_me_my_collect_shops);
        TextView goods = a.findViewById(R.id.activity_me_my_collect_goods);
        // The selected tab is expected to have the gray_order background, and the other tab must
        // differ from it.
        int marked = a.getResources().getColor(R.color.gray_order);
        // Gives the fragment transaction and the tab restyling time to settle before the
        // visibility checks.
        TestSupport.idleFor(100);
        assertTrue(fragment(a, CollectGoodsFragment.class).isVisible());
        assertEquals(marked, bg(goods));
        assertFalse(marked == bg(shops));
        // Switching to shops must hide the goods fragment as well as show the shops one, and the
        // marker colour must move with it.
        shops.performClick();
        TestSupport.idleFor(100);
        assertTrue(fragment(a, CollectShopsFragment.class).isVisible());
        assertFalse(fragment(a, CollectGoodsFragment.class).isVisible());
        assertEquals(marked, bg(shops));
        assertFalse(marked == bg(goods));
    }

    @Test
    public void goodsFavouritedOnItsPageIsListed() {
        CommodityDetailActivity.startActivity(app, "1");
        CommodityDetailActivity d = open(shadowOf(app).getNextStartedActivity(), CommodityDetailActivity.class);
        View heart = d.findViewById(R.id.fragment_commodiity_detail_love);
        // The detail text being non-empty shows the goods page has loaded, so the heart is not
        // clicked on an empty page.
        TestSupport.idleUntil(() -> text(d.getWindow().getDecorView(), R.id.fragment_commodity_detail_tv30).length() > 0);
        heart.performClick();
        // The heart turns selected once the favourite is recorded; waiting for that keeps the
        // collections list from being read too early.
        TestSupport.idleUntil(heart::isSelected);

        MyCollectActivity a = collect(1);
        // Three rows: the two seeded favourites (goods 2 and 4) plus goods 1 added just above.
        List<String> names = rows(a, CollectGoodsFragment.class, R.id.item_me_collect_goods_Name, 3);
        assertTrue(names.toString(), names.contains("烟台红富士苹果"));
        // The row order comes from the server, so the apple row is found by its name rather than
        // by an assumed position.
        View apple = row(a, CollectGoodsFragment.class, names.indexOf("烟台红富士苹果"));
        assertEquals("¥ 39", text(apple, R.id.item_me_collect_goods_price));
        assertEquals("销量： 320", text(apple, R.id.item_me_collect_goods_sellNum));
    }

    @Test
    public void removingAFavouriteGoodsTakesItsRowOff() {
        MyCollectActivity a = collect(1);
        List<String> names = rows(a, CollectGoodsFragment.class, R.id.item_me_collect_goods_Name, 2);
        // Goods 2 is listed first in the seed, so deleting row 0 must leave only goods 4, both on
        // screen and in the store.
        assertEquals("赣南脐橙", names.get(0));
        click(row(a, CollectGoodsFragment.class, 0).findViewById(R.id.item_me_collect_goods_delete));
        confirm();
        assertEquals("[五常稻花香大米]", rows(a, CollectGoodsFragment.class, R.id.item_me_collect_goods_Name, 1).toString());
        // Checking the store too means a row dropped only from the adapter would fail the test.
        assertEquals("[4]", ShopServer.store().getJSONArray("buyers").getJSONObject(0).getJSONArray("fav_goods").toString());
    }

    /** Drags a finger down a swipe layout, as a pull-to-refresh does. */
    private static void pullDown(ViewGroup swipe) throws ReflectiveOperationException {
        // Every event reuses one timestamp t as both its down time and its event time.
        long t = SystemClock.uptimeMillis();
        float x = swipe.getWidth() / 2f;
        swipe.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 10, 0));
        // Moves in 60 px steps from y 40 to y 1000, which gives 17 moves, ending far below the 10
        // px start.
        for (int y = 40; y <= 1000; y += 60) swipe.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, x, y, 0));
        swipe.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x, 1000, 0));
        // Robolectric draws no frames: end the spinner's animation as its last frame would; that calls the listener
        Method end = View.class.getDeclaredMethod("onAnimationEnd");
        end.setAccessible(true);
        end.invoke(swipe.getChildAt(swipe.getChildCount() - 1)); // the spinner, brought to front by the drag
    }

    @Test
    public void pullingTheGoodsListDownShowsAFavouriteAddedSince() throws ReflectiveOperationException {
        MyCollectActivity a = collect(1);
        rows(a, CollectGoodsFragment.class, R.id.item_me_collect_goods_Name, 2);
        // Goods 1 is added to the favourites directly in the store, so only a reload can bring it
        // onto the screen.
        ShopServer.store().getJSONArray("buyers").getJSONObject(0).getJSONArray("fav_goods").add(1);
        pullDown(fragment(a, CollectGoodsFragment.class).getView().findViewById(R.id.swipeLayout));
        // Waiting for three rows proves that the pull refetched the list from the server.
        List<String> names = rows(a, CollectGoodsFragment.class, R.id.item_me_collect_goods_Name, 3);
        assertTrue(names.toString(), names.contains("烟台红富士苹果"));
    }

    @Test
    public void favouriteShopsListOpenTheShopAndRemoveAfterConfirm() {
        MyCollectActivity a = collect(0);
        // The seeded buyer has one favourite shop, seller 2.
        assertEquals("[江南稻香]", rows(a, CollectShopsFragment.class, R.id.item_me_collect_shops_name, 1).toString());
        click(row(a, CollectShopsFragment.class, 0));
        // The row click must start ShopDetailsActivity with the seller's id and name as string
        // extras.
        Intent i = shadowOf(app).getNextStartedActivity();
        assertEquals(ShopDetailsActivity.class.getName(), i.getComponent().getClassName());
        assertEquals("2", i.getStringExtra("sellerId"));
        assertEquals("江南稻香", i.getStringExtra("sellerName"));

        click(row(a, CollectShopsFragment.class, 0).findViewById(R.id.item_me_collect_shops_delete));
        confirm();
        // n = 0 waits until the list is empty after the delete is confirmed.
        rows(a, CollectShopsFragment.class, R.id.item_me_collect_shops_name, 0);
        assertTrue(ShopServer.store().getJSONArray("buyers").getJSONObject(0).getJSONArray("fav_sellers").isEmpty());
    }

    /** The label switches and the shops list follows. */
    @Test
    public void shopFavouritedOnShopPageIsListedAndRemovingItThereTakesItOff() {
        // Seller 1 is not among the seeded favourites, so its label starts as 收藏.
        ShopDetailsActivity.startActivity(app, "1", "绿野农庄");
        ShopDetailsActivity s = shop(shadowOf(app).getNextStartedActivity());
        TextView favour = s.findViewById(R.id.shop_details_goods_favour);
        assertEquals("收藏", favour.getText().toString());
        favour.performClick();
        TestSupport.idleUntil(() -> "取消收藏".equals(favour.getText().toString()));
        // A new collections screen is opened each time, so the list shows the server's current
        // state and not an earlier screen's.
        List<String> names = rows(collect(0), CollectShopsFragment.class, R.id.item_me_collect_shops_name, 2);
        assertTrue(names.toString(), names.contains("绿野农庄"));

        // A second click on the same label removes the favourite, and the next collections screen
        // must be back to the seeded shop alone.
        favour.performClick();
        TestSupport.idleUntil(() -> "收藏".equals(favour.getText().toString()));
        assertEquals("[江南稻香]", rows(collect(0), CollectShopsFragment.class, R.id.item_me_collect_shops_name, 1).toString());
    }
}
