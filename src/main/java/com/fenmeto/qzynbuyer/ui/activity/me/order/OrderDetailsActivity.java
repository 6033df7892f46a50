/*
 * Shows one order's details and, based on the status code it was launched with, which action
 * buttons appear. initData reads "orderId" and "type" from the intent and posts a details request
 * tagged 1. Its reply reaches onSuccess, which parses it into orderDetailsBean and only then calls
 * initView, so any view code that reads orderDetailsBean must wait for that reply. Cancelling goes
 * through a confirm dialog that posts a request tagged 2. On success it copies the launch
 * "orderPosition" into OrderUnFinishFragment.orderCancel and closes. The tag passed to gotoMeNet
 * is what onSuccess branches on, and onStarts shares one lazily created loading dialog across
 * requests.
 */
package com.fenmeto.qzynbuyer.ui.activity.me.order;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.fenmeto.qzynbuyer.APP;
import com.fenmeto.qzynbuyer.R;
import com.fenmeto.qzynbuyer.base.recycler.BaseQuickAdapter;
import com.fenmeto.qzynbuyer.config.NetConfig;
import com.fenmeto.qzynbuyer.domain.Listening.OnClickEventListening;
import com.fenmeto.qzynbuyer.domain.interactor.OnResponseListener;
import com.fenmeto.qzynbuyer.ui.activity.BaseActivity;
import com.fenmeto.qzynbuyer.ui.adapter.order.OrderListDetailsAdapter;
import com.fenmeto.qzynbuyer.ui.entity.net.request.RequestBean;
import com.fenmeto.qzynbuyer.ui.entity.net.response.ResponseDataBean;
import com.fenmeto.qzynbuyer.ui.entity.order.OrderDetailsBean;
import com.fenmeto.qzynbuyer.ui.view.LoadingDialog;
import com.fenmeto.qzynbuyer.ui.view.TipsDialog;
import com.fenmeto.qzynbuyer.ui.view.TitleBar;
import com.fenmeto.qzynbuyer.utils.Utils;
import com.fenmeto.qzynbuyer.utils.views.RecycleViewDivider;
import com.fenmeto.qzynbuyer.utils.views.T;
import com.fenmeto.qzynbuyer.utils.xutils.view.annotation.ContentView;
import com.fenmeto.qzynbuyer.utils.xutils.view.annotation.Event;
import com.fenmeto.qzynbuyer.utils.xutils.view.annotation.ViewInject;
import com.zhy.autolayout.AutoLinearLayout;

@ContentView(R.layout.activity_order_details)
public class OrderDetailsActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener,
        BaseQuickAdapter.RequestLoadMoreListener, OnResponseListener<ResponseDataBean>, LoadingDialog
                .OnCancelListener {

    /**
     * Stays null until the first successful tag-1 reply. initView and initRecycler dereference it,
     * so they are reached only from onSuccess.
     */
    private OrderDetailsBean orderDetailsBean;
    @ViewInject(R.id.activity_order_details_lianximaijia)
    TextView activityOrderDetailsLianximaijia;
    @ViewInject(R.id.activity_order_details_wuliu)
    TextView activityOrderDetailsWuliu;
    @ViewInject(R.id.activity_order_details_currentState)
    TextView activityOrderDetailsCurrentState;
    @ViewInject(R.id.activity_order_details_payType)
    TextView activityOrderDetailsPayType;
    @ViewInject(R.id.activity_order_details_payTime)
    TextView activityOrderDetailsPayTime;
    @ViewInject(R.id.activity_order_details_createTime)
    TextView activityOrderDetailsCreateTime;
    @ViewInject(R.id.activity_order_details_recyclerView)
    private RecyclerView mRecyclerview;
    /**
     * Created on the first onStarts and reused for every later request. This activity is
     * registered as its cancel listener.
     */
    private LoadingDialog mLoadingDialong;
    private Context context;
    private OrderUnFinishFragment manageDoingFragment;
    @ViewInject(R.id.activity_order_details_pay)
    TextView activityOrderDetailsPay;
    @ViewInject(R.id.activity_orderNo)
    TextView activityOrderNo;
    @ViewInject(R.id.activity_order_details_cancel_order)
    TextView activityOrderDetailsCancelOrder;
    @ViewInject(R.id.activity_order_details_evaluate_goods)
    TextView activityOrderDetailsEvaluateGoods;

    @ViewInject(R.id.activity_order_details_suppose_return_goods)
    TextView activityOrderDetailsSupposeReturnGoods;
    @ViewInject(R.id.activity_order_details_suppose_return_money)
    TextView activityOrderDetailsSupposeReturnMoney;
    @ViewInject(R.id.activity_order_details_suppose_last_acccept)
    TextView activityOrderDetailsSupposeLastAcccept;
    @ViewInject(R.id.activity_order_details_confirm_accept)
    TextView activityOrderDetailsConfirmAccept;
    @ViewInject(R.id.activity_order_details_titleBar)
    TitleBar activity_order_details_titleBar;

    @ViewInject(R.id.layout_order_state_action)
    TextView leftText;
    @ViewInject(R.id.layout_order_state_state)
    TextView layoutOrderStateState;
    @ViewInject(R.id.layout_pricebar_yunfei)
    TextView layoutPricebarYunfei;
    @ViewInject(R.id.layout_pricebar_totalPrice)
    TextView layoutPricebarTotalPrice;
    @ViewInject(R.id.activity_order_details_chakanwuliu)
    private TextView tv_chakanWuliu;
    @ViewInject(R.id.activity_order_details_swipeRefreshLayout)
    SwipeRefreshLayout activity_order_details_swipeRefreshLayout;

    /**
     * Launches without a list position, so a successful cancel later writes -1 into
     * OrderUnFinishFragment.orderCancel.
     */
    public static final void startActivity(Context context, String orderId, int type_order_status) {
        Intent intent = new Intent(context, OrderDetailsActivity.class);
        intent.putExtra("orderId", orderId);
        intent.putExtra("type", type_order_status);
        context.startActivity(intent);
    }

    /**
     * Passes the caller's row index as "orderPosition". onSuccess copies it into the static
     * OrderUnFinishFragment.orderCancel after a successful cancel.
     */
    public static final void startActivity(Context context, String orderId, int type_order_status, int position) {
        Intent intent = new Intent(context, OrderDetailsActivity.class);
        intent.putExtra("orderId", orderId);
        intent.putExtra("type", type_order_status);
        intent.putExtra("orderPosition", position);
        context.startActivity(intent);
    }


    @ViewInject(R.id.item_order_pingjia_linearLayout)
    AutoLinearLayout itemOrderPingjiaLinearLayout;
    @ViewInject(R.id.item_order_pingjia_ll)
    AutoLinearLayout itemOrderPingjiaLl;
    @ViewInject(R.id.layout_evaluate_bar_evaluate)
    TextView layoutEvaluateBarEvaluate;
    @ViewInject(R.id.layout_evaluate_bar_evaluate_response)
    TextView layoutEvaluateBarEvaluateResponse;

    @ViewInject(R.id.item_order_pingjia_chakanxiangxipingjia)
    TextView itemOrderPingjiaChakanxiangxipingjia;
    @ViewInject(R.id.item_fragment_un_response_response)
    TextView itemFragmentUnResponseResponse;
    @ViewInject(R.id.layout_evaluate_bar_ratingBar)
    RatingBar layoutEvaluateBarRatingBar;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initData();
    }

    /**
     * Replaced by the "type" extra in initData. If it stays -1, it matches no branch in initView's
     * status chain, so no button visibility is changed.
     */
    private int type_order_status = -1;
    /**
     * Overwritten in initData by getStringExtra, which gives null when the extra is absent. That
     * value is then sent as both the details id and the cancel orderid.
     */
    private String orderId = "";

    private void initData() {
        this.context = this;
        activity_order_details_swipeRefreshLayout.setOnRefreshListener(this);
        // The evaluation section starts hidden. Only status 5 in initView makes the outer layout
        // visible again.
        itemOrderPingjiaLinearLayout.setVisibility(View.GONE);
        itemOrderPingjiaLl.setVisibility(View.GONE);
        leftText.setTextColor(getResources().getColor(R.color.red));
        layoutOrderStateState.setVisibility(View.GONE);
        // Underlines the contact-seller and view-logistics labels so they read as links.
        activityOrderDetailsLianximaijia.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        activityOrderDetailsChakanwuliu.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        activity_order_details_titleBar.setBackOnClick(new OnClickEventListening() {
            @Override
            public void singleClick(View v) {
                super.singleClick(v);
                finish();
            }
        });


        // getIntExtra falls back to -1 when the launcher passed no "type".
        type_order_status = getIntent().getIntExtra("type", -1);
        orderId = getIntent().getStringExtra("orderId");
        // The details request carries the order id in its id field plus the session token. Tag 1
        // makes onSuccess parse the reply as OrderDetailsBean.
        RequestBean requestBean = new RequestBean();
        requestBean.id = orderId;
        requestBean.token = APP.getToken();
        mDataInterface.gotoMeNet(requestBean, "http://shop.example/buyer/order/details", 1, this);

    }

    @ViewInject(R.id.activity_order_details_chakanwuliu)
    TextView activityOrderDetailsChakanwuliu;

    /**
     * Fills the price bar, order number, payment type, timestamps and tracking code from
     * orderDetailsBean, then picks buttons by type_order_status. It runs only after a successful
     * details reply.
     */
    private void initView() {
        initRecycler();
        layoutPricebarYunfei.setText("¥ " + orderDetailsBean.postfee);
        layoutPricebarTotalPrice.setText("¥ " + orderDetailsBean.pay);
        activityOrderNo.setText("订单编号：" + orderDetailsBean.orderno);
        // paytype 1 and 2 each map to a payment-method label. Any other value, including 0, shows
        // the unpaid label.
        if (orderDetailsBean.paytype == 1) {
            activityOrderDetailsPayType.setText("支付方式： 微信支付");
        } else if (orderDetailsBean.paytype == 2) {
            activityOrderDetailsPayType.setText("支付方式： 支付宝支付");
        } else {
            activityOrderDetailsPayType.setText("支付方式： 未支付");
        }
        String createTime = "";
        String payTime = "";
        // A zero timestamp is treated as unset, so the label ends with an empty string instead of
        // a formatted zero time. For example, an unpaid order with paytime 0 shows the pay-time
        // label with nothing after it.
        if (orderDetailsBean.create_time != 0) {
            createTime = Utils.getDateToStringHaveTime(orderDetailsBean.create_time, 1);
        }
        activityOrderDetailsCreateTime.setText("订单创建时间： " + createTime);
        if (orderDetailsBean.paytime != 0) {
            payTime = Utils.getDateToStringHaveTime(orderDetailsBean.paytime, 1);
        }
        activityOrderDetailsPayTime.setText("订单支付时间： " + payTime);
        activityOrderDetailsWuliu.setText(orderDetailsBean.expresscode);
        // Status 0 shows pay and cancel; 1 shows the return-money button; 2 shows confirm-accept,
        // return-goods and the last-accept button; 3 shows return-goods and evaluate; 4 adds
        // nothing; 5 shows the evaluation section. Any other code leaves each button as the layout
        // set it.
        if (type_order_status == 0) {
            activityOrderDetailsPay.setVisibility(View.VISIBLE);
            activityOrderDetailsCancelOrder.setVisibility(View.VISIBLE);
        } else if (type_order_status == 1) {
            activityOrderDetailsSupposeReturnMoney.setVisibility(View.VISIBLE);
        } else if (type_order_status == 2) {
            activityOrderDetailsConfirmAccept.setVisibility(View.VISIBLE);
            activityOrderDetailsSupposeReturnGoods.setVisibility(View.VISIBLE);
            activityOrderDetailsSupposeLastAcccept.setVisibility(View.VISIBLE);
        } else if (type_order_status == 3) {
            activityOrderDetailsSupposeReturnGoods.setVisibility(View.VISIBLE);
            activityOrderDetailsEvaluateGoods.setVisibility(View.VISIBLE);
        } else if (type_order_status == 4) {
            // 此状态无需额外显示
        } else if (type_order_status == 5) {
            itemOrderPingjiaLinearLayout.setVisibility(View.VISIBLE);
            layoutEvaluateBarEvaluateResponse.setVisibility(View.VISIBLE);
            itemOrderPingjiaChakanxiangxipingjia.setVisibility(View.VISIBLE);
            itemOrderPingjiaChakanxiangxipingjia.setOnClickListener(new OnClickEventListening() {
                @Override
                public void singleClick(View v) {
                    super.singleClick(v);
                }
            });
        }
    }

    private void initRecycler() {
        // The adapter is built over orderDetailsBean.goods, the item list from the details reply.
        OrderListDetailsAdapter adapter = new OrderListDetailsAdapter(context, orderDetailsBean.goods);
        mRecyclerview.setLayoutManager(new LinearLayoutManager(context));
        RecycleViewDivider divider = new RecycleViewDivider(context, LinearLayoutManager.VERTICAL);
        mRecyclerview.addItemDecoration(divider);
        mRecyclerview.setAdapter(adapter);
    }

    private void unpay() {
    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void cancel() {

    }

    @Override
    public void onLoadMoreRequested() {

    }

    @Override
    public void onStarts() {
        // The dialog is built on the first request only, with this activity as its cancel
        // listener. Later requests call show on the same instance.
        if (mLoadingDialong == null) {
            LoadingDialog.Builder builder = new LoadingDialog.Builder(context);
            builder.setCancelListener(this);
            mLoadingDialong = builder.create();
        }
        mLoadingDialong.show();
    }

    @Override
    public void onSuccess(ResponseDataBean bean, int type) {
        // errorcode 0 means the request worked. Any other code shows the server's msg as a toast
        // and skips both branches.
        if (bean.errorcode == 0) {
            if (1 == type) {
                // Parsing must happen before initView, since initView reads every field of
                // orderDetailsBean.
                orderDetailsBean = JSON.parseObject(bean.data, OrderDetailsBean.class);
                initView();
            } else if (2 == type) {
                T.showShort(context, "取消订单成功");
                // getIntExtra gives -1 when the activity was opened through the three-argument
                // startActivity.
                OrderUnFinishFragment.orderCancel = getIntent().getIntExtra("orderPosition", -1);
                finish();
            }
        } else {
            T.showShort(context, bean.msg);
        }
        // Reached for both success and error codes, so the spinner always stops once a reply is
        // handled.
        activity_order_details_swipeRefreshLayout.setRefreshing(false);
        if (mLoadingDialong != null) {
        }
        mLoadingDialong.dismiss();
    }

    @Override
    public void onFailed(Throwable throwable) {
    }

    @Override
    public void onCancelled() {
    }

    @Override
    public void onFinished() {
        if (mLoadingDialong != null) {
        }
        mLoadingDialong.dismiss();
        activity_order_details_swipeRefreshLayout.setRefreshing(false);
    }

    @Event(value = {R.id.activity_order_details_cancel_order, R.id.activity_order_details_pay, R.id
            .activity_order_details_evaluate_goods, R.id.activity_order_details_suppose_return_goods, R.id
            .activity_order_details_suppose_return_money, R.id.activity_order_details_suppose_last_acccept, R.id
            .activity_order_details_confirm_accept, R.id.activity_order_details_chakanwuliu})
    private void onClickView(View veiw) {
        switch (veiw.getId()) {
            case R.id.activity_order_details_cancel_order:
                // Declared final so both anonymous click listeners can dismiss the same dialog.
                final TipsDialog dialog = new TipsDialog(context);
                dialog.setTextMessage("是否取消订单");
                dialog.setLeftTextMessage("否");
                dialog.setRightTextMessage("是");
                dialog.setLeftTextClickListener(new TipsDialog.OnLeftTextClickListener() {
                    @Override
                    public void leftClick() {
                        dialog.dismiss();
                    }
                });
                dialog.setRightTextClickListener(new TipsDialog.OnRightTextClickListener() {
                    @Override
                    public void rightClick() {
                        // The cancel request puts the order id in orderid, not id as the details
                        // request does. Tag 2 routes its reply to the cancel branch of onSuccess.
                        RequestBean requestBean = new RequestBean();
                        requestBean.orderid = orderId;
                        mDataInterface.gotoMeNet(requestBean, NetConfig.CANCEL_ORDER, 2, OrderDetailsActivity.this);
                        // The dialog closes as soon as the request is posted. The outcome arrives
                        // later in onSuccess, which toasts and finishes on success.
                        dialog.dismiss();
                    }
                });
                dialog.show();
                break;
            default:
                break;
        }
    }
}
