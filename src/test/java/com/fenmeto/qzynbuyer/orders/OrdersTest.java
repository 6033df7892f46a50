/*
 * Robolectric tests of the buyer's order screens against ShopServer. They cover the order list
 * with its status tabs and counts, the actions on each row, order details, the finished list with
 * rating, refund and return requests, and direct checks on adapters and Parcel. setUp starts the
 * server, logs in and builds a plain host activity; the screens are then started through their own
 * start methods and built from the intents recorded on the host. open keeps the
 * OrderManageActivity controller so a test can pause and resume it. order reads and changes the
 * server store before or after the UI acts. The tall screen qualifier gives each list room to lay
 * out all of its seeded rows, which the getChildCount waits depend on. click, text and confirm are
 * static so that AddressesTest can reuse them.
 */
package com.fenmeto.qzynbuyer.orders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Parcel;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.fenmeto.qzynbuyer.R;
import com.fenmeto.qzynbuyer.TestSupport;
import com.fenmeto.qzynbuyer.domain.interactor.OnClickEvent;
import com.fenmeto.qzynbuyer.net.DataInterface;
import com.fenmeto.qzynbuyer.ui.activity.me.order.OrderCheckWuliuActivity;
import com.fenmeto.qzynbuyer.ui.activity.me.order.OrderDetailsActivity;
import com.fenmeto.qzynbuyer.ui.activity.me.order.OrderFinishFragment;
import com.fenmeto.qzynbuyer.ui.activity.me.order.OrderManageActivity;
import com.fenmeto.qzynbuyer.ui.activity.me.order.OrderResponseBuyerActivity;
import com.fenmeto.qzynbuyer.ui.activity.me.order.OrderResponseListActivity;
import com.fenmeto.qzynbuyer.ui.activity.me.order.OrderSupposeReturnGoodsOrMoneyActivity;
import com.fenmeto.qzynbuyer.ui.adapter.order.OrderMultipleItemUnFinishAdapter;
import com.fenmeto.qzynbuyer.ui.adapter.recycleradapter.OrderResponseListAdapter;
import com.fenmeto.qzynbuyer.ui.entity.order.CommentBean;
import com.fenmeto.qzynbuyer.ui.entity.order.GoodsBean;
import com.fenmeto.qzynbuyer.ui.entity.order.OrderDetailsBean;
import com.fenmeto.qzynbuyer.ui.entity.order.OrderMsgBean;
import com.fenmeto.qzynbuyer.ui.view.RatingBarByNet;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;

import shopserver.ShopServer;

/** Orders against the stand-in server (seed: unpaid 1002 then 1001, awaiting shipment 1003, shipped 1004, finished 1007). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1200dp")
public class OrdersTest {

    @Before
    public void setUp() {
        TestSupport.startServer();
        TestSupport.login();
        // Its shadow records every intent the start methods fire, and next and open read those
        // intents back.
        host = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** Starts the screens as the app's own activities do. */
    Activity host;

    /**
     * performClick returns true only when a click listener ran, so the assertion fails on a view
     * with no listener attached.
     */
    static void click(View v) {
        OnClickEvent.lasttime = -100000; // 防连点的时间戳不挡测试里的点击
        assertTrue(v.performClick());
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Searches the whole window through the decor view, so ids inside included layouts and
     * fragments are found as well.
     */
    static String text(Activity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    /**
     * Clicks the right-hand button of the most recently shown dialog, so it must come straight
     * after the click that opens that dialog.
     */
    static void confirm() {
        click(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_tips_right_textt));
    }

    /**
     * Returns the stored JSON object itself. A put() on it therefore changes what the server
     * serves afterwards, which tests use to set up states before opening a screen. An id missing
     * from the seed fails the test here with an AssertionError naming that id.
     */
    static JSONObject order(String id) {
        for (Object o : ShopServer.store().getJSONArray("buyers").getJSONObject(0).getJSONArray("orders"))
            if (id.equals(((JSONObject) o).getString("id"))) return (JSONObject) o;
        throw new AssertionError(id);
    }

    /**
     * Each call consumes one recorded intent from from, checks that it targets the expected class,
     * and builds and sets up that activity.
     */
    static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    ActivityController<OrderManageActivity> controller;

    /** Opens the orders as the Me tab's order rows do: their status goes in the "type" extra. */
    RecyclerView open(int status, int rows) {
        // The status picks the sub-tab the list opens on: 0 opens the unpaid orders, 1 those
        // awaiting shipment and 2 the shipped ones. For example, open(2, 1) shows only order 1004.
        OrderManageActivity.startActivity(host, status);
        Intent intent = shadowOf(host).getNextStartedActivity();
        controller = Robolectric.buildActivity(OrderManageActivity.class, intent).setup();
        final RecyclerView list = controller.get().findViewById(R.id.item_fragment_recycleView);
        TestSupport.idleUntil(() -> list.getChildCount() == rows);
        return list;
    }

    @Test
    public void opensOnTheSubTabTheMeTabPassesWithCountsAndRows() {
        RecyclerView list = open(2, 1);
        Activity a = controller.get();
        assertTrue(a.findViewById(R.id.fragment_order_manage_doing_sended).isSelected());
        assertFalse(a.findViewById(R.id.fragment_order_manage_doing_un_pay).isSelected());
        int[] counts = {R.id.fragment_order_manage_doing_un_pay_amount, R.id.fragment_order_manage_doing_un_send_amount,
                R.id.fragment_order_manage_doing_sended_amount, R.id.fragment_order_manage_doing_un_response_amount,
                R.id.fragment_order_manage_doing_shouhou_amount};
        String[] expected = {"2", "1", "1", "1", "1"};
        // The five counts run in tab order, unpaid to after-sale; the 2 reflects unpaid orders
        // 1002 and 1001.
        for (int i = 0; i < 5; i++) assertEquals(expected[i], text(a, counts[i]));
        View row = list.getChildAt(0);
        // Each order row holds its own nested goods list, which fills after the row does, so its
        // goods are awaited separately.
        TestSupport.idleUntil(() -> ((ViewGroup) row.findViewById(R.id.item_fragment_recycleView)).getChildCount() == 1);
        assertEquals("查看物流", text(row, R.id.item_fragment_action1));
        assertEquals("确认收货", text(row, R.id.item_fragment_action2));
        assertTrue(text(row, R.id.item_order_list_sku).startsWith("规格："));

        // Switching to the unpaid tab reloads the same RecyclerView with 1002 and 1001; both offer
        // cancel as their first action.
        click(a.findViewById(R.id.ll_fragment_order_manage_doing_unpay));
        TestSupport.idleUntil(() -> list.getChildCount() == 2);
        assertEquals("取消订单", text(list.getChildAt(1), R.id.item_fragment_action1));
    }

    @Test
    public void cancelOnTheSecondRowCancelsTheSecondOrderAndLowersTheUnpaidCount() {
        order("1003").put("status", 0); // 三行:1003、1002、1001(新的在前),最后绑定的不是第二行
        RecyclerView list = open(0, 3);
        assertEquals("3", text(controller.get(), R.id.fragment_order_manage_doing_un_pay_amount));
        // Tapping row 1 must cancel 1002 and no other order. The checks on 1001 and 1003 show that
        // the click used its own row's order rather than the last order bound.
        click(list.getChildAt(1).findViewById(R.id.item_fragment_action1));
        confirm();
        TestSupport.idleUntil(() -> list.getChildCount() == 2);
        assertEquals(-1, order("1002").getIntValue("status"));
        assertEquals(0, order("1001").getIntValue("status"));
        assertEquals(0, order("1003").getIntValue("status"));
        assertEquals("2", text(controller.get(), R.id.fragment_order_manage_doing_un_pay_amount));
        assertEquals("取消订单成功！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void remindAndConfirmReceiptActOnTheTappedOrder() {
        RecyclerView list = open(1, 1);
        // For an order awaiting shipment, the first action asks the seller to ship; after the
        // dialog is confirmed the server sets remind on 1003.
        click(list.getChildAt(0).findViewById(R.id.item_fragment_action1));
        confirm();
        TestSupport.idleUntil(() -> order("1003").getIntValue("remind") == 1);
        TestSupport.idleUntil(() -> "提醒成功！".equals(ShadowToast.getTextOfLatestToast()));

        // The shipped tab shows 1004. Its second action confirms receipt, which moves the order to
        // status 3.
        click(controller.get().findViewById(R.id.ll_fragment_order_manage_doing_sended));
        TestSupport.idleUntil(() -> "确认收货".equals(text(list.getChildAt(0), R.id.item_fragment_action2)));
        click(list.getChildAt(0).findViewById(R.id.item_fragment_action2));
        confirm();
        TestSupport.idleUntil(() -> order("1004").getIntValue("status") == 3);
        TestSupport.idleUntil(() -> "确认收货成功！".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void logisticsHandsTheTrackingUrlOfTheShippedOrderToTheWebView() {
        RecyclerView list = open(2, 1);
        click(list.getChildAt(0).findViewById(R.id.item_fragment_action1));
        OrderCheckWuliuActivity w = next(controller.get(), OrderCheckWuliuActivity.class);
        WebView web = w.findViewById(R.id.activity_order_check_wuliu_webView);
        // The logistics screen loads a tracking page whose URL carries the carrier type and the
        // shipped order's tracking number.
        assertEquals("http://m.kuaidi100.com/index_all.html?type=shunfeng&postid=SF1234567890",
                shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void goodsTapOpensDetailsAndCancelThereRemovesTheRow() {
        RecyclerView list = open(0, 2);
        // Row 0 is 1002, the newest unpaid order; its nested goods list holds two goods.
        final ViewGroup goods = list.getChildAt(0).findViewById(R.id.item_fragment_recycleView);
        TestSupport.idleUntil(() -> goods.getChildCount() == 2);
        click(goods.getChildAt(0));
        OrderDetailsActivity d = next(controller.get(), OrderDetailsActivity.class);
        TestSupport.idleUntil(() -> text(d, R.id.activity_orderNo).equals("订单编号：202406010002"));
        assertEquals("支付方式： 未支付", text(d, R.id.activity_order_details_payType));
        assertEquals("¥ 214.00", text(d, R.id.layout_pricebar_totalPrice));
        TestSupport.idleUntil(() -> ((ViewGroup) d.findViewById(R.id.activity_order_details_recyclerView)).getChildCount() == 2);
        // For an unpaid order the details page offers payment and hides the confirm-receipt
        // button.
        assertEquals(View.VISIBLE, d.findViewById(R.id.activity_order_details_pay).getVisibility());
        assertEquals(View.GONE, d.findViewById(R.id.activity_order_details_confirm_accept).getVisibility());

        click(d.findViewById(R.id.activity_order_details_cancel_order));
        confirm();
        TestSupport.idleUntil(d::isFinishing);
        assertEquals(-1, order("1002").getIntValue("status"));
        // Pausing and resuming the list activity makes it reload: the cancelled order drops out
        // and the unpaid count falls to 1.
        controller.pause().resume();
        TestSupport.idleUntil(() -> list.getChildCount() == 1);
        assertEquals("1", text(controller.get(), R.id.fragment_order_manage_doing_un_pay_amount));
    }

    /**
     * Switches to the finished tab and waits until the OrderFinishFragment is attached and its
     * view exists, because the fragment is created on demand.
     */
    static RecyclerView finishedList(FragmentActivity a) {
        click(a.findViewById(R.id.fragment_order_manage_finished));
        TestSupport.idleUntil(() -> finished(a) != null && finished(a).getView() != null);
        return finished(a).getView().findViewById(R.id.item_fragment_recycleView);
    }

    /**
     * Finds the fragment by type; returns null while no OrderFinishFragment has been added.
     */
    static Fragment finished(FragmentActivity a) {
        for (Fragment f : a.getSupportFragmentManager().getFragments()) if (f instanceof OrderFinishFragment) return f;
        return null;
    }

    @Test
    public void finishedOrderOpensRatingAndSubmitsTheThreeStars() {
        // The unpaid tab is opened only to get the activity; the finished tab then shows 1007
        // alone.
        open(0, 2);
        RecyclerView list = finishedList(controller.get());
        TestSupport.idleUntil(() -> list.getChildCount() == 1);
        assertEquals("老王已评价", text(list.getChildAt(0), R.id.layout_order_state_action));
        click(list.getChildAt(0).findViewById(R.id.item_fragment_order_finished_check_evaluate));
        OrderResponseListActivity r = next(controller.get(), OrderResponseListActivity.class);
        RecyclerView goods = r.findViewById(R.id.activity_order_resposne_list_recyclerView);
        TestSupport.idleUntil(() -> goods.getChildCount() == 2);
        assertEquals("老王", text(r, R.id.activity_order_resposne_list_buyerName));
        int[] bars = {R.id.activity_order_response_list_ratingBar_servicee,
                R.id.activity_order_response_list_ratingBar_expresss, R.id.activity_order_response_list_ratingBar_qualityy};
        // Each RatingBarByNet child is one star, and clicking child n gives n+1 stars. i=0 clicks
        // child 4 for service (5), i=1 child 3 for express (4) and i=2 child 2 for quality (3),
        // which are the values checked below.
        for (int i = 0; i < 3; i++) click(((RatingBarByNet) r.findViewById(bars[i])).getChildAt(4 - i));
        click(r.findViewById(R.id.activity_order_response_tijiao));
        TestSupport.idleUntil(() -> order("1007").getJSONObject("star").getIntValue("is_star") == 1);
        JSONObject star = order("1007").getJSONObject("star");
        assertEquals(5, star.getIntValue("server"));
        assertEquals(4, star.getIntValue("express"));
        assertEquals(3, star.getIntValue("quality"));
    }

    @Test
    public void withTheNetworkDownTabsStayUsableAndTheFinishedListStopsSpinningThenRefreshesWithNewOrders() {
        String port = System.getProperty("http.proxyPort");
        System.setProperty("http.proxyPort", "1"); // 连不上
        // With the proxy unreachable, open waits for zero rows. The tabs must still switch and the
        // finished list must stop its refresh spinner.
        open(0, 0);
        click(controller.get().findViewById(R.id.ll_fragment_order_manage_doing_sended));
        assertTrue(controller.get().findViewById(R.id.fragment_order_manage_doing_sended).isSelected());
        RecyclerView done = finishedList(controller.get());
        OrderFinishFragment f = (OrderFinishFragment) finished(controller.get());
        SwipeRefreshLayout swipe = f.getView().findViewById(R.id.swipeLayout);
        TestSupport.idleUntil(() -> !swipe.isRefreshing());

        System.setProperty("http.proxyPort", port);
        // onRefresh is called directly, the same as a pull to refresh. With the port restored, the
        // finished list loads 1007.
        f.onRefresh();
        TestSupport.idleUntil(() -> done.getAdapter() != null && done.getAdapter().getItemCount() == 1);
        // Setting status 8 on 1004 makes it appear in the finished list, so the second refresh
        // must show two items.
        order("1004").put("status", 8);
        f.onRefresh(); // 下拉刷新
        TestSupport.idleUntil(() -> done.getAdapter().getItemCount() == 2);
    }

    @Test
    public void emptyFinishedListShowsTheEmptyView() {
        // With 1007 set to status -1 there is no finished order, and the list's single child must
        // be the empty-data view.
        order("1007").put("status", -1);
        open(0, 2);
        RecyclerView list = finishedList(controller.get());
        TestSupport.idleUntil(() -> list.getChildCount() == 1);
        assertNotNull(list.getChildAt(0).findViewById(R.id.layout_no_data_text));
    }

    @Test
    public void refundAndReturnSendTheTypedReasonAndMoveTheOrderToAfterSale() {
        OrderSupposeReturnGoodsOrMoneyActivity.startActivity(host, "1003",
                OrderSupposeReturnGoodsOrMoneyActivity.TYPE_RETURN_MONEY);
        OrderSupposeReturnGoodsOrMoneyActivity a = next(host, OrderSupposeReturnGoodsOrMoneyActivity.class);
        // Submitting without a reason is refused with a toast. The idle and the status check then
        // show that 1003 stayed at status 1 on the server.
        click(a.findViewById(R.id.activity_suppose_return_tijiao));
        assertEquals("请填写退款理由!", ShadowToast.getTextOfLatestToast());
        TestSupport.idleFor(300);
        assertEquals(1, order("1003").getIntValue("status"));
        ((EditText) a.findViewById(R.id.activity_suppose_return_reason)).setText("不想要了");
        click(a.findViewById(R.id.activity_suppose_return_tijiao));
        // With a reason typed in, the refund request moves 1003 to after-sale status 4 and stores
        // the text in the refund's content.
        TestSupport.idleUntil(() -> order("1003").getIntValue("status") == 4);
        assertEquals("不想要了", order("1003").getJSONObject("refund").getString("content"));
        assertEquals("", order("1003").getJSONObject("refund").getString("image")); // 没有选图片

        OrderSupposeReturnGoodsOrMoneyActivity.startActivity(host, "1004",
                OrderSupposeReturnGoodsOrMoneyActivity.TYPE_RETURN_GOOD);
        OrderSupposeReturnGoodsOrMoneyActivity b = next(host, OrderSupposeReturnGoodsOrMoneyActivity.class);
        // The return-goods type changes the reason label to 退货理由; its request stores the reason
        // for 1004 in the same refund object.
        assertEquals("退货理由", text(b, R.id.activity_suppose_return_liyou));
        ((EditText) b.findViewById(R.id.activity_suppose_return_reason)).setText("发错货了");
        click(b.findViewById(R.id.activity_suppose_return_tijiao));
        TestSupport.idleUntil(() -> order("1004").getIntValue("status") == 4);
        assertEquals("发错货了", order("1004").getJSONObject("refund").getString("content"));
    }

    /**
     * A RecyclerView that is not attached to a window gets no layout pass by itself. This fixed
     * 480 by 1600 pixel pass makes it create child views, and it must run again after the data
     * changes.
     */
    static void layout(RecyclerView rv) {
        rv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 480, 1600);
    }

    RecyclerView list(RecyclerView.Adapter<?> adapter) {
        RecyclerView rv = new RecyclerView(host);
        rv.setLayoutManager(new LinearLayoutManager(host));
        rv.setAdapter(adapter);
        layout(rv);
        return rv;
    }

    @Test
    public void rowsBindForFinishedOrdersAndARecycledCommentRowCanCommentAgain() {
        // A single empty OrderMsgBean must still bind into one row for the finished adapter.
        OrderMultipleItemUnFinishAdapter finished = new OrderMultipleItemUnFinishAdapter(host, 2, new DataInterface(), null);
        RecyclerView orders = list(finished);
        finished.add(new OrderMsgBean());
        layout(orders);
        assertEquals(1, orders.getChildCount());

        CommentBean comment = new CommentBean();
        CommentBean.CommentGoods done = comment.new CommentGoods();
        done.is_comment = 1;
        // The goods row is first bound with a commented item, is_comment 1, and is then rebound to
        // an uncommented one. The action must read 评价 and be enabled again, so binding must reset
        // whatever the commented state changed.
        OrderResponseListAdapter goods = new OrderResponseListAdapter(host, new ArrayList<>(Arrays.asList(done)), "1007");
        RecyclerView rows = list(goods);
        goods.setNewData(new ArrayList<>(Arrays.asList(comment.new CommentGoods()))); // 同一行换成未评价的商品
        layout(rows);
        TextView action = rows.getChildAt(0).findViewById(R.id.item_order_list_response_list_action);
        assertEquals("评价", action.getText().toString());
        assertTrue(action.isEnabled());
    }

    @Test
    public void anOrderWithGoodsGoesThroughAParcel() {
        OrderDetailsBean order = new OrderDetailsBean();
        GoodsBean apple = new GoodsBean();
        apple.name = "烟台红富士苹果";
        order.goods = Arrays.asList(apple);
        // The bean is written into a Parcel, rewound with setDataPosition(0) and read back with
        // its own class loader. The goods list must survive the round trip.
        Parcel parcel = Parcel.obtain();
        parcel.writeParcelable(order, 0);
        parcel.setDataPosition(0);
        OrderDetailsBean back = parcel.readParcelable(OrderDetailsBean.class.getClassLoader());
        assertEquals("烟台红富士苹果", back.goods.get(0).name);
    }

    @Test
    public void commentDetailsShowTheCommentItsImagesAndTheGoods() {
        OrderResponseBuyerActivity.startActivity(host, "1007", "8", "1");
        OrderResponseBuyerActivity a = next(host, OrderResponseBuyerActivity.class);
        // The comment details load asynchronously, so the test waits for the comment text before
        // checking the label, the goods spec and the two comment images.
        TestSupport.idleUntil(() -> text(a, R.id.activity_order_response_evaluate).equals("苹果很脆很甜,包装也好。"));
        assertEquals("老王已评价商品", text(a, R.id.layout_order_state_action));
        assertTrue(text(a, R.id.item_order_list_response_list_goods_sku).startsWith("规格： "));
        RecyclerView images = a.findViewById(R.id.activity_order_response_buyer_image_recyclerView);
        TestSupport.idleUntil(() -> images.getChildCount() == 2);
    }
}
