/*
 * Robolectric tests of MainActivity's home fragment and of the presale screen opened from it,
 * against a server whose home data the tests edit in ShopServer.store(). home() launches
 * MainActivity and waits for the IndexFragment2 goods list. opened() reads the goodsId extra from
 * the next started CommodityDetailActivity. The banner helpers trim the carousel to one entry and
 * wait for the first page of the cycle pager. The presale helpers find the visible fragment's list
 * and its BaseQuickAdapter so a test can wait on its data and paging. One test points
 * http.proxyPort at a closed port to make a page load fail.
 */
package com.fenmeto.qzynbuyer.maintabs;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSONArray;
import com.fenmeto.qzynbuyer.R;
import com.fenmeto.qzynbuyer.TestSupport;
import com.fenmeto.qzynbuyer.base.recycler.BaseQuickAdapter;
import com.fenmeto.qzynbuyer.ui.activity.commodity.CommodityDetailActivity;
import com.fenmeto.qzynbuyer.ui.activity.index.PresaleActivity;
import com.fenmeto.qzynbuyer.ui.activity.main.MainActivity;
import com.fenmeto.qzynbuyer.ui.entity.GoodsBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.net.ServerSocket;

import shopserver.ShopServer;

/** Home tab: home page, goods taps, banner, presale, leaving the app. */
@RunWith(RobolectricTestRunner.class)
public class HomeTabTest {
    private MainActivity a;

    @Before
    public void setUp() {
        TestSupport.startServer();
    }

    private View home() {
        // Each call launches a new MainActivity and stores it in a, which opened() and the back
        // test use.
        a = Tabs.launch();
        View v = a.getSupportFragmentManager().findFragmentByTag("IndexFragment2").getView();
        // 赣南脐橙 showing in the goods list means the home data has loaded.
        Tabs.waitText(v.findViewById(R.id.recyclerview), "赣南脐橙");
        return v;
    }

    private String opened(android.app.Activity from) {
        return Tabs.next(from, CommodityDetailActivity.class).getStringExtra("goodsId");
    }

    /** Keeps only banner entry i of the seed, so the banner has one page. */
    private void oneBanner(int i) {
        JSONArray c = ShopServer.store().getJSONObject("home").getJSONArray("carousel");
        // Tests call this before home(), so the trimmed carousel is what the page loads.
        Object keep = c.get(i);
        c.clear();
        c.add(keep);
    }

    private View bannerPage(View v) {
        // The pager is looked up again on every check, since it may not exist until the home data
        // arrives.
        TestSupport.idleUntil(() -> pager(v) != null && pager(v).getChildCount() > 0);
        return pager(v).getChildAt(0);
    }

    private ViewGroup pager(View v) {
        return v.findViewById(R.id.content_main_1).findViewById(R.id.foundation_cycle_pager);
    }

    @Test
    public void homeShowsBannerMenuColumnsAndGoodsAndReloadsOnPull() throws Exception {
        View v = home();
        assertEquals("新鲜水果", Tabs.textOf(v, R.id.text1));
        assertEquals("粮油副食", Tabs.textOf(v, R.id.text4));
        // The recommended list holds nine goods on its first load.
        assertEquals(9, ((RecyclerView) v.findViewById(R.id.recyclerview)).getAdapter().getItemCount());
        Tabs.waitText(v.findViewById(R.id.content_main_2), "巨峰葡萄");
        Tabs.waitText(v.findViewById(R.id.content_main_3), "压榨花生油");
        bannerPage(v);

        // Renaming the first menu entry in the store and then pulling proves the home data is
        // refetched.
        ShopServer.store().getJSONObject("home").getJSONArray("menu").getJSONObject(0).put("name", "当季水果");
        Tabs.pull(v.findViewById(R.id.swipeLayout));
        TestSupport.idleUntil(() -> "当季水果".equals(Tabs.textOf(v, R.id.text1)));
    }

    @Test
    public void recommendedColumnAndBannerGoodsOpenTheirDetail() {
        oneBanner(1);
        View v = home();
        RecyclerView rec = v.findViewById(R.id.recyclerview);
        // findContainingItemView turns the name text into its whole row, and the tap is made on
        // that row.
        Tabs.tap(rec.findContainingItemView(Tabs.text(rec, "赣南脐橙")));
        assertEquals("2", opened(a));

        // The column's goods name and its image share a parent, and tapping that image must open
        // goods 4.
        View column = (View) Tabs.waitText(v.findViewById(R.id.content_main_3), "五常稻花香大米").getParent();
        Tabs.tap(column.findViewById(R.id.slideshowView2_image_1));
        assertEquals("4", opened(a));

        Tabs.tap(bannerPage(v));
        // With only carousel entry 1 kept, the single banner page opens goods 9.
        assertEquals("9", opened(a));
    }

    @Test
    public void bannerEntryWithLinkOnlyToasts() {
        oneBanner(2);
        // Carousel entry 2 opens no goods: the tap only shows a toast and starts no screen.
        Tabs.tap(bannerPage(home()));
        TestSupport.idleFor(300);
        assertTrue(ShadowToast.showedToast("跳转事件"));
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    /** The goods list of the shown presale tab, once first is its first goods. */
    private RecyclerView presale(PresaleActivity p, String first) {
        // Matching the first item's name tells which sort's data is shown, because switching tabs
        // replaces the adapter's data.
        TestSupport.idleUntil(() -> goods(p) != null && goods(p).getData().size() > 0
                && first.equals(((GoodsBean) goods(p).getItem(0)).name));
        return list(p);
    }

    private RecyclerView list(PresaleActivity p) {
        // The shown presale list belongs to the first fragment that is not hidden and has a view;
        // null while no fragment qualifies.
        for (Fragment f : p.getSupportFragmentManager().getFragments())
            if (!f.isHidden() && f.getView() != null) return f.getView().findViewById(R.id.recyclerview);
        return null;
    }

    private BaseQuickAdapter<?> goods(PresaleActivity p) {
        // list(p) is evaluated afresh so that a list swapped in by a tab change is picked up.
        return list(p) == null ? null : (BaseQuickAdapter<?>) list(p).getAdapter();
    }

    @Test
    public void presaleTabsPageToTheLastAndOpenGoods() {
        Tabs.tap(home().findViewById(R.id.circleimageView_image_3));
        // The recorded intent is used to build the PresaleActivity, since under Robolectric it is
        // only recorded and not launched.
        PresaleActivity p = Robolectric.buildActivity(PresaleActivity.class, Tabs.next(a, PresaleActivity.class))
                .setup().get();
        // 综合 (sort 4): price, highest first; 11 presale goods in pages of 9
        RecyclerView r = presale(p, "常山山茶油");
        assertEquals(9, goods(p).getData().size());
        // Scrolling to the end loads the next page, 9 + 2 = 11 goods; a second scroll finds
        // nothing more and shows the toast.
        r.scrollToPosition(r.getAdapter().getItemCount() - 1);
        TestSupport.idleUntil(() -> goods(p).getData().size() == 11);
        r.scrollToPosition(r.getAdapter().getItemCount() - 1);
        TestSupport.idleUntil(() -> ShadowToast.showedToast("没有更多的数据!"));
        // The count staying at 11 after the no-more toast shows no loading row is left at the end.
        assertEquals(11, r.getAdapter().getItemCount());

        // 销量 (sort 2): sales, highest first
        Tabs.tap(p.findViewById(R.id.activity_helper_sell_amount));
        RecyclerView bySales = presale(p, "新米预售·五常大米");
        // The sales tab becomes selected, and its first goods differs from the first goods of the
        // price sort.
        assertTrue(p.findViewById(R.id.activity_helper_sell_amount).isSelected());
        Tabs.tap(bySales.findContainingItemView(Tabs.text(bySales, "散养土鸡蛋")));
        assertEquals("12", opened(p));
    }

    /** A presale list whose view is rebuilt keeps its one loading page; a failed next page ends the footer. */
    @Test
    public void presaleListSurvivesARebuiltViewAndAFailedNextPage() throws Exception {
        Tabs.tap(home().findViewById(R.id.circleimageView_image_3));
        PresaleActivity p = Robolectric.buildActivity(PresaleActivity.class, Tabs.next(a, PresaleActivity.class))
                .setup().get();
        RecyclerView r = presale(p, "常山山茶油");
        Fragment f = p.getSupportFragmentManager().findFragmentById(R.id.activity_fu_nong_shi_frame);
        // Detaching and attaching rebuilds the fragment's view; the base container must then hold
        // one child, not a second loading page.
        p.getSupportFragmentManager().beginTransaction().detach(f).commitNow();
        p.getSupportFragmentManager().beginTransaction().attach(f).commitNow();
        assertEquals(1, ((ViewGroup) f.getView().findViewById(R.id.layout_base_context)).getChildCount());

        // The current port is saved so it can be restored after the failed load.
        String port = System.getProperty("http.proxyPort");
        // Binds a free port and closes it straight away, so requests sent through that port cannot
        // connect.
        try (ServerSocket gone = new ServerSocket(0)) {
            System.setProperty("http.proxyPort", "" + gone.getLocalPort());
        }
        r.scrollToPosition(r.getAdapter().getItemCount() - 1);
        TestSupport.idleUntil(() -> ShadowToast.showedToast("当前没有网络!"));
        // The page load fails with a toast.
        assertEquals(9, r.getAdapter().getItemCount()); // no "加载中..." footer left
        System.setProperty("http.proxyPort", port);
        // With the port restored, the pull reloads the first page, and a later scroll loads the
        // data up to 11 goods again.
        Tabs.pull(f.getView().findViewById(R.id.swipeLayout));
        TestSupport.idleUntil(() -> r.getAdapter().getItemCount() == 10);
        r.scrollToPosition(r.getAdapter().getItemCount() - 1);
        TestSupport.idleUntil(() -> goods(p).getData().size() == 11);
    }

    @Test
    public void backTwiceLeavesOnceHints() {
        home();
        // The first back press only shows a hint toast; the second finishes the activity.
        a.onBackPressed();
        assertTrue(ShadowToast.showedToast("再次点击退出" + a.getString(R.string.app_name)));
        assertFalse(a.isFinishing());
        a.onBackPressed();
        assertTrue(a.isFinishing());
    }
}
