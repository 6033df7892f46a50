/*
 * Drives the goods detail screen and the shop page against the data ShopServer holds, covering the
 * fields shown, tab switching, the SKU popup and its quantity limits, cart and favourite writes,
 * the log, review and intro tabs, the shop's goods and picture pages, and the call dialog. The
 * helpers open, detail and shop build an activity from a recorded intent and idle until a known
 * text view fills. popup and chooseSku drive the SKU list. buyer reads the first buyer's arrays
 * straight from ShopServer.store(), so a test can check what the screen sent.
 */
package com.fenmeto.qzynbuyer.goods;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.fenmeto.qzynbuyer.R;
import com.fenmeto.qzynbuyer.TestSupport;
import com.fenmeto.qzynbuyer.domain.interactor.OnClickEvent;
import com.fenmeto.qzynbuyer.ui.activity.commodity.CommodityDetailActivity;
import com.fenmeto.qzynbuyer.ui.activity.commodity.fragment.CommodityEvaluateFragment;
import com.fenmeto.qzynbuyer.ui.activity.login.LoginActivity;
import com.fenmeto.qzynbuyer.ui.activity.shop.ShopDetailsActivity;
import com.fenmeto.qzynbuyer.ui.activity.shop.ShopDetailsOnSaleFragment;
import com.fenmeto.qzynbuyer.ui.activity.shop.ShopDetailsPictureFragment;
import com.fenmeto.qzynbuyer.ui.view.RatingBarByNet;
import com.fenmeto.qzynbuyer.ui.view.TipsDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.net.ServerSocket;

import shopserver.ShopServer;

/** Goods detail (seed goods 1: SKUs 1011 "5斤装" store 50 and 1012 "10斤礼盒" store 3) and the shop page. */
@RunWith(RobolectricTestRunner.class)
public class GoodsDetailTest {
    /** The screen the starts come from (an app context would need FLAG_ACTIVITY_NEW_TASK). */
    private final Activity app = Robolectric.buildActivity(Activity.class).setup().get();

    @Before
    public void setUp() {
        TestSupport.startServer();
    }

    /**
     * Fails fast if the intent names another class, then builds that activity from the intent and
     * runs it through setup, so it is created and resumed before the caller looks at its views.
     */
    static <T extends Activity> T open(Intent intent, Class<T> type) {
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * Looks the view up under root and reads it as a TextView; an id missing from root fails with
     * a NullPointerException rather than returning an empty string.
     */
    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Zeroes OnClickEvent.lasttime before tapping, and asserts that performClick returned true,
     * which means a click listener was attached and called.
     */
    static void click(View v) {
        OnClickEvent.lasttime = 0;
        assertTrue(v.performClick());
    }

    /** Opens goods 1 the way the home and shop grids do and waits for its detail. */
    static CommodityDetailActivity detail(Activity app) {
        // The start is issued from app, and the intent it records is then read back and opened as
        // its own activity.
        CommodityDetailActivity.startActivity(app, "1");
        CommodityDetailActivity a = open(shadowOf(app).getNextStartedActivity(), CommodityDetailActivity.class);
        // Reading the title from the decor view covers views that live inside the detail pager's
        // fragments, not only in the activity's own layout.
        TestSupport.idleUntil(() -> text(a.getWindow().getDecorView(), R.id.fragment_commodity_detail_tv30).length() > 0);
        return a;
    }

    /** Opens the shop page from the intent its starter built and waits for the shop. */
    static ShopDetailsActivity shop(Intent intent) {
        ShopDetailsActivity s = open(intent, ShopDetailsActivity.class);
        // The shop name is only set once the shop request has answered, so its text serves as the
        // signal that the page has loaded.
        TestSupport.idleUntil(() -> text(s.getWindow().getDecorView(), R.id.shop_details_shop_name).length() > 0);
        return s;
    }

    /** Taps the opener and returns the SKU popup's content once its rows are laid out. */
    private View popup(CommodityDetailActivity a, int opener) {
        // The detail screen has more than one opener for the SKU popup (the type row and the cart
        // button), and both show the same content. The latest popup window is taken from the
        // application shadow.
        a.findViewById(opener).performClick();
        PopupWindow p = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(p.isShowing());
        ListView rows = p.getContentView().findViewById(R.id.layout_pop_guige_ll);
        // The rows of the ListView are laid out after the SKU data arrives, and goods 1 has two
        // SKUs, so two children means both are ready to tap.
        TestSupport.idleUntil(() -> rows.getChildCount() >= 2);
        return p.getContentView();
    }

    private static void chooseSku(View pop, int row) {
        ListView rows = pop.findViewById(R.id.layout_pop_guige_ll);
        // The tap goes to the row's item_select_tv rather than to the row itself. Only rows that
        // are laid out can be reached by child index, so row must be visible.
        rows.getChildAt(row).findViewById(R.id.item_select_tv).performClick();
    }

    private static JSONArray buyer(String key) {
        // Reads from the server's live store, so the result reflects whatever earlier requests in
        // the same test have written.
        return ShopServer.store().getJSONArray("buyers").getJSONObject(0).getJSONArray(key);
    }

    @Test
    public void detailShowsGoodsFirstSkuAndSeller() {
        CommodityDetailActivity a = detail(app);
        View v = a.getWindow().getDecorView();
        assertEquals("烟台红富士苹果", text(v, R.id.fragment_commodity_detail_tv30));
        assertEquals("山东烟台", text(v, R.id.fragment_commodiity_detail_homwtown));
        assertEquals("果园现摘,脆甜多汁,单果80mm以上。", text(v, R.id.fragment_commodity_detail_content));
        assertEquals("¥ 8.00", text(v, R.id.fragment_commodity_detail_fare_tv));
        assertEquals("39.90", text(v, R.id.fragment_commodity_detail_price));
        assertEquals("50", text(v, R.id.fragment_commodity_detail_kucun));
        assertEquals("5斤装", text(v, R.id.fragment_commodity_detail_type_tv));
        assertEquals("绿野农庄", text(v, R.id.fragment_commodity_detail_shop_name));
        assertEquals("山东烟台的家庭果园,自种自销。", text(v, R.id.fragment_commodity_detail_shop_introduce_text));
        assertEquals("4.8", text(v, R.id.fragment_commodity_detail_shop_rate_text));
        // The shop score shown as text is 4.8, while the rating bar reports 4, so the bar holds a
        // whole-star value.
        assertEquals(4f, ((RatingBarByNet) a.findViewById(R.id.commdity_details_shop_ratingBar)).getRating(), 0f);
        assertTrue(((ViewGroup) a.findViewById(R.id.msg_context)).getChildCount() > 0);
    }

    @Test
    public void tabsSwitchPagesAndUnderlineFollows() {
        CommodityDetailActivity a = detail(app);
        ViewPager pager = a.findViewById(R.id.activity_commodity_detail_view_pager);
        View line = a.findViewById(R.id.layout_titletab_line);
        int[] tabs = {R.id.layout_titletab_log_text, R.id.layout_titletab_evaluate_text,
                R.id.layout_titletab_introduce_text, R.id.layout_titletab_commodity_text};
        // Gives the pager page that each tab in tabs should select, pair by pair: the log tab
        // gives 1, evaluate gives 3, introduce gives 2 and commodity gives 0.
        int[] pages = {1, 3, 2, 0};
        for (int i = 0; i < tabs.length; i++) {
            View tab = a.findViewById(tabs[i]);
            tab.performClick();
            // Idles so that the pager and the underline settle before the current item and the
            // underline's left edge are compared with the tapped tab.
            TestSupport.idleFor(600);
            assertEquals(pages[i], pager.getCurrentItem());
            assertEquals(tab.getLeft(), line.getLeft());
        }
    }

    @Test
    public void chosenSkuLimitsQuantityAndShowsOnPage() {
        CommodityDetailActivity a = detail(app);
        View pop = popup(a, R.id.fragment_commodiity_detail_type);
        ListView rows = pop.findViewById(R.id.layout_pop_guige_ll);
        assertEquals(2, rows.getCount()); // the goods' own SKUs only
        // The count reaches 5 while the first SKU (store 50) is selected. After the switch to SKU
        // 1012 (store 3), one more + leaves it at 5 instead of raising it to 6.
        for (int i = 0; i < 4; i++) pop.findViewById(R.id.layout_pop_guige_add).performClick();
        chooseSku(pop, 1);
        assertTrue(rows.getChildAt(1).findViewById(R.id.item_select_tv).isSelected());
        assertFalse(rows.getChildAt(0).findViewById(R.id.item_select_tv).isSelected());
        assertEquals("69.90", text(pop, R.id.item_commoditybank_price));
        assertEquals("3", text(pop, R.id.item_commoditybank_kucun));
        pop.findViewById(R.id.layout_pop_guige_add).performClick();
        assertEquals("5", text(pop, R.id.layout_pop_guige_number)); // already past the store of 3
        // Worked trace: three taps on - take 5 down to 2, five taps on + stop at 3, the new SKU's
        // store, and one - leaves 2.
        for (int i = 0; i < 3; i++) pop.findViewById(R.id.layout_pop_guige_sub).performClick();
        for (int i = 0; i < 5; i++) pop.findViewById(R.id.layout_pop_guige_add).performClick();
        assertEquals("3", text(pop, R.id.layout_pop_guige_number)); // + stops at this SKU's store
        pop.findViewById(R.id.layout_pop_guige_sub).performClick();
        assertEquals("2", text(pop, R.id.layout_pop_guige_number));
        // Dismissing the popup is what brings the chosen SKU back to the page. The page then shows
        // the price with a currency prefix, while the popup shows the bare number.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().dismiss();
        TestSupport.idleFor(100);
        View v = a.getWindow().getDecorView();
        assertEquals("¥ 69.90", text(v, R.id.fragment_commodity_detail_price));
        assertEquals("3", text(v, R.id.fragment_commodity_detail_kucun));
        assertEquals("10斤礼盒", text(v, R.id.fragment_commodity_detail_type_tv));
    }

    @Test
    public void addToCartSendsTheSecondSkuChosenAndQuantity() {
        // Signs the buyer in first, so the add-to-cart request carries a session and is written to
        // the store.
        TestSupport.login();
        CommodityDetailActivity a = detail(app);
        View pop = popup(a, R.id.fragment_commodiity_detail_add_to_shopping_car);
        chooseSku(pop, 1);
        pop.findViewById(R.id.layout_pop_guige_add).performClick();
        pop.findViewById(R.id.layout_pop_guige_add_to_shopping_car).performClick();
        assertFalse(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
        // The seeded buyer's cart has three lines (see the logged-out test below), so a fourth
        // line means the request landed, and index 3 is that new line.
        TestSupport.idleUntil(() -> buyer("cart").size() == 4);
        JSONObject line = buyer("cart").getJSONObject(3);
        assertEquals("1012", line.getString("skuid"));
        // One + tap after choosing the row gives a quantity of 2, which shows that the count
        // starts at 1.
        assertEquals(2, line.getIntValue("num"));
        assertEquals("成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void addToCartWithoutSessionOpensLogin() {
        CommodityDetailActivity a = detail(app);
        View pop = popup(a, R.id.fragment_commodiity_detail_add_to_shopping_car);
        pop.findViewById(R.id.layout_pop_guige_add_to_shopping_car).performClick();
        Intent[] next = {null};
        // The array lets the lambda keep the intent it polled, because getNextStartedActivity
        // consumes each intent and a second call would not return the same one.
        TestSupport.idleUntil(() -> (next[0] = shadowOf(app).getNextStartedActivity()) != null);
        assertEquals(LoginActivity.class.getName(), next[0].getComponent().getClassName());
        // Without a session the login screen opens and the cart keeps its three seeded lines.
        assertEquals(3, buyer("cart").size());
    }

    @Test
    public void heartFavouritesAndUnfavouritesTheGoods() {
        TestSupport.login();
        CommodityDetailActivity a = detail(app);
        View heart = a.findViewById(R.id.fragment_commodiity_detail_love);
        assertFalse(heart.isSelected());
        heart.performClick();
        TestSupport.idleUntil(heart::isSelected);
        // fav_goods stores goods ids, so after the first tap goods 1 is at index 0; the second tap
        // must remove it again.
        assertEquals(1, buyer("fav_goods").getIntValue(0));
        heart.performClick();
        TestSupport.idleUntil(() -> !heart.isSelected());
        assertFalse(buyer("fav_goods").contains(1));
    }

    @Test
    public void logTabLoadsShowlogAndIndexScrollsTimeline_reviewsAndIntroShow() {
        CommodityDetailActivity a = detail(app);
        // Waits for a log line under the tag "hhh" with the given text before opening the log tab,
        // so that the tab's data is already present when its lists are laid out.
        TestSupport.idleUntil(() -> ShadowLog.getLogsForTag("hhh").stream().anyMatch(l -> l.msg.contains("开花")));
        a.findViewById(R.id.layout_titletab_log_text).performClick();
        RecyclerView timeline = a.findViewById(R.id.fragment_commodity_log);
        RecyclerView index = a.findViewById(R.id.fragment_commodity_log2);
        TestSupport.idleUntil(() -> timeline.getChildCount() > 0 && index.getChildCount() > 3);
        assertEquals("201205060", text(timeline.getChildAt(0), R.id.item_log11));
        assertEquals("名字30", text(index.getChildAt(3), R.id.item_log2_tv1));
        LinearLayoutManager lm = (LinearLayoutManager) timeline.getLayoutManager();
        assertEquals(0, lm.findFirstVisibleItemPosition());
        // Tapping the fourth index row must scroll the timeline away from position 0, which the
        // wait checks through the first visible position.
        index.getChildAt(3).performClick();
        TestSupport.idleUntil(() -> lm.findFirstVisibleItemPosition() > 0);

        a.findViewById(R.id.layout_titletab_evaluate_text).performClick();
        RecyclerView reviews = a.findViewById(R.id.fragment_commodity_evaluate_rv);
        TestSupport.idleUntil(() -> reviews.getChildCount() > 0);
        assertEquals("派大星", text(reviews.getChildAt(0), R.id.item_commodity_evaluate_custom_name));
        a.findViewById(R.id.layout_titletab_introduce_text).performClick();
        TestSupport.idleFor(100);
        assertEquals(2, ((ViewPager) a.findViewById(R.id.activity_commodity_detail_view_pager)).getCurrentItem());
    }

    @Test
    public void visitShopShowsItsGoodsPresaleAndPictures() {
        CommodityDetailActivity a = detail(app);
        a.findViewById(R.id.fragment_commodity_detail_shop_visit).performClick();
        // Visiting the shop passes the seller id of goods 1 as the sellerId extra, and the page is
        // then opened from that same intent.
        Intent i = shadowOf(app).getNextStartedActivity();
        assertEquals("1", i.getStringExtra("sellerId"));
        ShopDetailsActivity s = shop(i);
        View v = s.getWindow().getDecorView();
        assertEquals("绿野农庄", text(v, R.id.shop_details_shop_name));
        assertEquals("4.8", text(v, R.id.shop_details_rating));
        assertEquals(4f, ((RatingBarByNet) s.findViewById(R.id.shop_details_ratingBar)).getRating(), 0f);
        assertEquals("山东烟台的家庭果园,自种自销。", text(v, R.id.shop_details_shop_introduce));

        RecyclerView onSale = s.findViewById(R.id.fragemnt_shop_details_onSale_recyclerView);
        TestSupport.idleUntil(() -> onSale.getChildCount() > 0);
        assertEquals(2, ((GridLayoutManager) onSale.getLayoutManager()).getSpanCount());
        // The on-sale grid has two columns and seven goods; tapping the first tile opens goods 1,
        // which is read from the goodsId extra.
        assertEquals(7, onSale.getAdapter().getItemCount());
        assertEquals("烟台红富士苹果", text(onSale.getChildAt(0), R.id.fragment_index_gridview_item_tv12));
        click(onSale.getChildAt(0));
        assertEquals("1", shadowOf(app).getNextStartedActivity().getStringExtra("goodsId"));

        s.findViewById(R.id.shop_details_tv_pre_sale).performClick();
        TestSupport.idleFor(100);
        int shown = 0;
        // The pre-sale tab shows another ShopDetailsOnSaleFragment, so the loop counts the
        // fragments of that class that are not hidden. Exactly one shown means the other one is
        // hidden.
        for (Fragment f : s.getSupportFragmentManager().getFragments()) {
            if (f instanceof ShopDetailsOnSaleFragment && !f.isHidden()) {
                RecyclerView rv = f.getView().findViewById(R.id.fragemnt_shop_details_onSale_recyclerView);
                assertEquals(7, rv.getAdapter().getItemCount());
                shown++;
            }
        }
        assertEquals(1, shown);

        s.findViewById(R.id.shop_details_tv_pictures).performClick();
        // The pictures page only exists after its tab is tapped, so the test first waits for its
        // RecyclerView to appear and then for its three pictures in a three-column grid.
        TestSupport.idleUntil(() -> s.findViewById(R.id.fragment_shop_details_picture_recyclerView) != null);
        RecyclerView pics = s.findViewById(R.id.fragment_shop_details_picture_recyclerView);
        TestSupport.idleUntil(() -> pics.getChildCount() == 3);
        assertEquals(3, ((GridLayoutManager) pics.getLayoutManager()).getSpanCount());
    }

    @Test
    public void callFarmerConfirmsThenDialsTheShopPhone() {
        ShopDetailsActivity.startActivity(app, "1", "绿野农庄");
        ShopDetailsActivity s = shop(shadowOf(app).getNextStartedActivity());
        s.findViewById(R.id.shop_details_connect_farmer).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing());
        assertEquals("是否要呼叫：13900000001", text(d.getWindow().getDecorView(), R.id.dialog_tips_text));
        // The left button of the dialog confirms the call, and click asserts that it had a
        // listener.
        click(d.findViewById(R.id.dialog_tips_left_text));
        Intent call = shadowOf(app).getNextStartedActivity();
        // The call goes out as ACTION_CALL with a tel: URI built from the phone number shown in
        // the dialog text.
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:13900000001", call.getDataString());
    }

    @Test
    public void manySkusTapOnARowSelectsIt() {
        JSONArray skus = ShopServer.store().getJSONArray("goods").getJSONObject(0).getJSONArray("sku");
        // Adds 30 more SKUs (ids from 2000, price 10 plus the index, store 9) to the first goods
        // in the store before the screen asks for it. The list is then longer than the rows it
        // lays out.
        for (int i = 0; i < 30; i++) skus.add(new JSONObject().fluentPut("id", 2000 + i).fluentPut("sku", "规格" + i)
                .fluentPut("price", 10 + i).fluentPut("store", 9));
        View pop = popup(detail(app), R.id.fragment_commodiity_detail_type);
        ListView rows = pop.findViewById(R.id.layout_pop_guige_ll);
        // Fewer children than items proves that the ListView recycles rows, while the second row
        // is still 1012 at 69.90.
        assertTrue(rows.getChildCount() < rows.getCount());
        chooseSku(pop, 1);
        assertTrue(rows.getChildAt(1).findViewById(R.id.item_select_tv).isSelected());
        assertEquals("69.90", text(pop, R.id.item_commoditybank_price));
    }

    /** Taps on a goods and a shop page whose request has not been answered yet. */
    @Test
    public void tapsBeforeTheirPageHasLoaded() throws Exception {
        TestSupport.login();
        // Keeps the current proxy port so it can be put back. The ServerSocket opened next accepts
        // nothing, so requests sent through it get no answer while it is in use.
        String port = System.getProperty("http.proxyPort");
        try (ServerSocket silent = new ServerSocket(0)) {
            System.setProperty("http.proxyPort", "" + silent.getLocalPort());
            CommodityDetailActivity.startActivity(app, "1");
            CommodityDetailActivity a = open(shadowOf(app).getNextStartedActivity(), CommodityDetailActivity.class);
            ShopDetailsActivity.startActivity(app, "1", "绿野农庄");
            ShopDetailsActivity s = open(shadowOf(app).getNextStartedActivity(), ShopDetailsActivity.class);
            // The shop has not loaded at this point, and the tap must not bring up a TipsDialog.
            s.findViewById(R.id.shop_details_connect_farmer).performClick();
            assertFalse(ShadowDialog.getLatestDialog() instanceof TipsDialog);
            // Puts the real port back, so that requests made from here on are answered. The test
            // then waits for the detail views, taps the cart button and the heart, and expects the
            // favourite to be saved.
            System.setProperty("http.proxyPort", port);
            TestSupport.idleUntil(() -> a.findViewById(R.id.fragment_commodiity_detail_love) != null);
            a.findViewById(R.id.fragment_commodiity_detail_add_to_shopping_car).performClick();
            View heart = a.findViewById(R.id.fragment_commodiity_detail_love);
            heart.performClick();
            TestSupport.idleUntil(heart::isSelected);
        }
        assertEquals(1, buyer("fav_goods").getIntValue(0));
    }

    @Test
    public void evaluateFactoryMakesAReviewsPage() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Fragment f = CommodityEvaluateFragment.newInstance();
        // commitNow attaches the fragment at once, so its view exists when it is checked on the
        // next line.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, f).commitNow();
        assertTrue(f.getView().findViewById(R.id.fragment_commodity_evaluate_rv) instanceof RecyclerView);
    }

    /** The shop's goods and pictures pages come back when their views are made again (detach, attach). */
    @Test
    public void shopPagesFillAgainWhenTheirViewsAreRemade() {
        ShopDetailsActivity.startActivity(app, "1", "绿野农庄");
        ShopDetailsActivity s = shop(shadowOf(app).getNextStartedActivity());
        // Opening the pictures tab first makes sure that both kinds of page fragment exist in the
        // manager before the loop runs.
        s.findViewById(R.id.shop_details_tv_pictures).performClick();
        TestSupport.idleFor(100);
        FragmentManager fm = s.getSupportFragmentManager();
        int remade = 0;
        for (Fragment f : fm.getFragments()) {
            if (!(f instanceof ShopDetailsOnSaleFragment || f instanceof ShopDetailsPictureFragment)) continue;
            remade++;
            // Detaching and attaching with commitNow tears down the fragment's view and builds it
            // again. The new RecyclerView must get its grid layout and its items back: 3 pictures
            // or 7 goods.
            fm.beginTransaction().detach(f).commitNow();
            fm.beginTransaction().attach(f).commitNow();
            RecyclerView rv = f.getView().findViewById(f instanceof ShopDetailsPictureFragment
                    ? R.id.fragment_shop_details_picture_recyclerView : R.id.fragemnt_shop_details_onSale_recyclerView);
            assertTrue(rv.getLayoutManager() instanceof GridLayoutManager);
            assertEquals(f instanceof ShopDetailsPictureFragment ? 3 : 7, rv.getAdapter().getItemCount());
        }
        // Exactly two fragments of the on-sale or picture class were remade.
        assertEquals(2, remade);
    }
}
