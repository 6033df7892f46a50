package com.fenmeto.qzynbuyer.screens;

import static com.fenmeto.qzynbuyer.screens.AskToBuyTest.host;
import static com.fenmeto.qzynbuyer.screens.AskToBuyTest.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.fenmeto.qzynbuyer.R;
import com.fenmeto.qzynbuyer.TestSupport;
import com.fenmeto.qzynbuyer.base.recycler.BaseQuickAdapter;
import com.fenmeto.qzynbuyer.domain.interactor.OnClickEvent;
import com.fenmeto.qzynbuyer.ui.activity.commodity.CommodityDetailActivity;
import com.fenmeto.qzynbuyer.ui.activity.login.LoginActivity;
import com.fenmeto.qzynbuyer.ui.activity.main.MainActivity;
import com.fenmeto.qzynbuyer.ui.activity.message.MessageSystemActivity;
import com.fenmeto.qzynbuyer.ui.activity.screens.SearchActivity;
import com.fenmeto.qzynbuyer.ui.entity.GoodsBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Search and the message centre, opened from the home tab. */
@RunWith(RobolectricTestRunner.class)
public class SearchMessageTest {

    @Before
    public void setUp() {
        TestSupport.startServer();
    }

    /** Launches the app and taps a control of the home tab; returns the screen it opens. */
    private static <T extends android.app.Activity> T fromHome(int id, Class<T> type) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Waits until the control is in the view tree before tapping it, because findViewById
        // gives null until then and the click would throw.
        TestSupport.idleUntil(() -> main.findViewById(id) != null);
        main.findViewById(id).performClick();
        // getNextStartedActivity removes the intent the tap recorded from Robolectric's queue, so
        // a later call sees only newer starts.
        return open(shadowOf(main).getNextStartedActivity(), type);
    }

    /**
     * Types the keyword and taps the search button. The answer comes later on the main looper, so
     * callers must idle before reading the returned adapter's data.
     */
    private static BaseQuickAdapter<?> search(SearchActivity s, String keyword) {
        ((EditText) s.findViewById(R.id.activity_search_input)).setText(keyword);
        s.findViewById(R.id.activity_search_btn).performClick();
        RecyclerView rv = s.findViewById(R.id.activity_search_recyclerView);
        return (BaseQuickAdapter<?>) rv.getAdapter();
    }

    @Test
    public void searchShowsMatchingGoodsAndOpensOne() {
        SearchActivity s = fromHome(R.id.search_et_input, SearchActivity.class);
        BaseQuickAdapter<?> adapter = search(s, "五常");
        // The seeded store must hold exactly two goods whose names contain the keyword. Each one
        // is checked for it, and the empty-state view must stay hidden.
        TestSupport.idleUntil(() -> adapter.getData().size() == 2);
        for (Object g : adapter.getData()) assertTrue(((GoodsBean) g).name.contains("五常"));
        assertEquals(View.GONE, s.findViewById(R.id.activity_search_empty).getVisibility());

        RecyclerView rv = s.findViewById(R.id.activity_search_recyclerView);
        // Rows exist only after the looper has run a layout pass.
        TestSupport.idleUntil(() -> rv.getChildCount() > 0);
        // Clears the app's global double-tap guard so this click is not dropped as too close to
        // the search tap.
        OnClickEvent.lasttime = 0;
        rv.getChildAt(0).performClick();
        Intent detail = shadowOf(s).getNextStartedActivity();
        // The detail screen is keyed by the first row's goodsid, passed as a string extra named
        // goodsId.
        assertEquals(String.valueOf(((GoodsBean) adapter.getData().get(0)).goodsid), detail.getStringExtra("goodsId"));
        open(detail, CommodityDetailActivity.class);
    }

    @Test
    public void searchWithoutMatchShowsEmptyState() {
        android.app.Activity host = host();
        // Started directly, so no MainActivity is built for this test.
        SearchActivity.startActivity(host);
        SearchActivity s = open(shadowOf(host).getNextStartedActivity(), SearchActivity.class);
        BaseQuickAdapter<?> adapter = search(s, "榴莲");
        TextView empty = s.findViewById(R.id.activity_search_empty);
        // No goods match this keyword, so the test waits for the empty-state view to turn visible
        // and then checks that the adapter holds nothing.
        TestSupport.idleUntil(() -> empty.getVisibility() == View.VISIBLE);
        assertEquals(0, adapter.getData().size());
    }

    @Test
    public void messagesAreListedByTab() {
        // The message list needs a buyer session. login returns once APP.token is set.
        TestSupport.login();
        MessageSystemActivity m = fromHome(R.id.title_right_image, MessageSystemActivity.class);
        RecyclerView rv = m.findViewById(R.id.activity_message_system_recyclerView);
        // system messages, newest first
        TestSupport.idleUntil(() -> rv.getChildCount() == 2);
        assertEquals("夏季水果预售开始啦,快去预售专区看看。",
                ((TextView) rv.getChildAt(0).findViewById(R.id.msg_qzyn_context3)).getText().toString());

        m.findViewById(R.id.activity_message_system_tab_order).performClick();
        assertTrue(m.findViewById(R.id.activity_message_system_tab_order).isSelected());
        // The system tab also showed two rows, so the count alone would not prove the order list
        // has arrived. The wait also requires text in the order row's content view.
        TestSupport.idleUntil(() -> rv.getChildCount() == 2
                && ((TextView) rv.getChildAt(0).findViewById(R.id.item_order_msg_content)).getText().length() > 0);
        assertEquals("您的订单已由顺丰速运发出。",
                ((TextView) rv.getChildAt(0).findViewById(R.id.item_order_msg_content)).getText().toString());
        // Each order message row holds its own nested RecyclerView of goods, which is laid out
        // separately and so needs its own wait.
        RecyclerView goods = rv.getChildAt(0).findViewById(R.id.recyclerview);
        TestSupport.idleUntil(() -> goods.getChildCount() > 0);
        assertTrue(((TextView) goods.getChildAt(0).findViewById(R.id.item_order_list_text)).getText().length() > 0);

        m.findViewById(R.id.activity_message_system_tab_after).performClick();
        TestSupport.idleUntil(() -> rv.getChildCount() == 1);
        assertEquals("退款申请审核中。",
                ((TextView) rv.getChildAt(0).findViewById(R.id.item_order_msg_content)).getText().toString());
    }

    @Test
    public void messagesWithoutSessionOpenLogin() {
        android.app.Activity host = host();
        // startServer cleared APP.token and APP.userid, so there is no session here. The screen is
        // expected to start LoginActivity by itself.
        MessageSystemActivity.startActivity(host, null);
        MessageSystemActivity m = open(shadowOf(host).getNextStartedActivity(), MessageSystemActivity.class);
        TestSupport.idleUntil(() -> shadowOf(m).peekNextStartedActivity() != null);
        open(shadowOf(m).getNextStartedActivity(), LoginActivity.class);
    }
}
