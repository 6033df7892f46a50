/*
 * Lists the goods of one order with their comments and lets the buyer give the order star ratings
 * for service, delivery and quality. On creation, initData sends the order id with request code 1.
 * onSuccess parses the reply into CommentBean, and showView fills in the buyer name, the stars and
 * the goods list. Pressing submit reads the three rating bars and posts them with request code 2;
 * a successful reply disables the bars. onStarts and onFinished show and hide a loading dialog
 * around each request.
 */
package com.fenmeto.qzynbuyer.ui.activity.me.order;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.fenmeto.qzynbuyer.R;
import com.fenmeto.qzynbuyer.config.NetConfig;
import com.fenmeto.qzynbuyer.domain.Listening.OnClickEventListening;
import com.fenmeto.qzynbuyer.domain.interactor.OnResponseListener;
import com.fenmeto.qzynbuyer.ui.activity.BaseActivity;
import com.fenmeto.qzynbuyer.ui.adapter.recycleradapter.OrderResponseListAdapter;
import com.fenmeto.qzynbuyer.ui.entity.net.request.RequestBean;
import com.fenmeto.qzynbuyer.ui.entity.net.response.ResponseDataBean;
import com.fenmeto.qzynbuyer.ui.entity.order.CommentBean;
import com.fenmeto.qzynbuyer.ui.view.LoadingDialog;
import com.fenmeto.qzynbuyer.ui.view.RatingBarByNet;
import com.fenmeto.qzynbuyer.ui.view.TitleBar;
import com.fenmeto.qzynbuyer.utils.views.T;
import com.fenmeto.qzynbuyer.utils.xutils.view.annotation.ContentView;
import com.fenmeto.qzynbuyer.utils.xutils.view.annotation.Event;
import com.fenmeto.qzynbuyer.utils.xutils.view.annotation.ViewInject;

import java.util.List;

/**
 * 订单商品评论
 */
@ContentView(R.layout.activity_order_response_list)
public class OrderResponseListActivity extends BaseActivity implements OnResponseListener<ResponseDataBean> {
    @ViewInject(R.id.activity_order_resposne_list_titleBar)
    TitleBar activityOrderResposneListTitleBar;
    @ViewInject(R.id.activity_order_resposne_list_buyerName)
    TextView tv_buyerName;
    @ViewInject(R.id.activity_order_response_list_ratingBar_servicee)
    RatingBarByNet ratingBarService;
    @ViewInject(R.id.activity_order_response_list_ratingBar_expresss)
    RatingBarByNet ratingBarExpress;
    @ViewInject(R.id.activity_order_response_list_ratingBar_qualityy)
    RatingBarByNet ratingBarQuality;
    @ViewInject(R.id.activity_order_response_tijiao)
    TextView tv_submit;
    @ViewInject(R.id.activity_order_resposne_list_recyclerView)
    RecyclerView activityOrderResposneListRecyclerView;

    private OrderResponseListAdapter adapter;
    private LoadingDialog loadingDialog;
    private String orderId;

    /**
     * Last values read from the rating bars on submit; kept as floats and cast to int only when
     * put in the request.
     */
    private float rating_server;
    private float rating_express;
    private float rating_quality;

    /**
     * The order id travels under the extra key type, which is the key initData reads back.
     */
    public static final void startActivity(Context context, String ortderId) {
        Intent intent = new Intent(context, OrderResponseListActivity.class);
        intent.putExtra("type", ortderId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initView();
        initData();
    }

    private void initView() {
        activityOrderResposneListTitleBar.setBackOnClick(new OnClickEventListening() {
            @Override
            public void singleClick(View v) {
                super.singleClick(v);
                finish();
            }
        });
    }

    private void initData() {
        orderId = getIntent().getStringExtra("type");
        RequestBean bean = new RequestBean();
        bean.orderid = orderId;
        // Request code 1 tells onSuccess to treat the reply as the comment list.
        mDataInterface.gotoMeNet(bean, NetConfig.GET_ORDER_COMMENT_LIST, 1, this);
    }

    private void showView(CommentBean commentBean) {
        tv_buyerName.setText(commentBean.name);
        // An is_star value of 1 means stars already exist for the order, so they are shown and the
        // bars are locked with setmClickable(false). Any other value leaves the bars at their
        // defaults and clickable for a new rating.
        if (commentBean.star.is_star == 1) {
            ratingBarService.setRating(commentBean.star.server);
            ratingBarService.setmClickable(false);
            ratingBarExpress.setRating(commentBean.star.express);
            ratingBarExpress.setmClickable(false);
            ratingBarQuality.setRating(commentBean.star.quality);
            ratingBarQuality.setmClickable(false);
        }
        List<CommentBean.CommentGoods> commentBeanList = commentBean.goods;
        // The adapter is created only on the first call; a later showView does not pass the new
        // goods list to it.
        if (adapter == null) {
            adapter = new OrderResponseListAdapter(context, commentBeanList, orderId);
            activityOrderResposneListRecyclerView.setLayoutManager(new LinearLayoutManager(context));
            activityOrderResposneListRecyclerView.setAdapter(adapter);
        }
    }


    @Event(value = {R.id.activity_order_response_tijiao})
    private void onClickView(View veiw) {
        switch (veiw.getId()) {
            case R.id.activity_order_response_tijiao:
                RequestBean requestBean = new RequestBean();
                requestBean.orderid = orderId;
                rating_server = ratingBarService.getRating();
                rating_express = ratingBarExpress.getRating();
                rating_quality = ratingBarQuality.getRating();
                // The cast drops the fraction, so a rating of 3.5 is sent as "3" and 0.9 as "0".
                requestBean.server = String.valueOf((int) rating_server);
                requestBean.express = String.valueOf((int) rating_express);
                requestBean.quality = String.valueOf((int) rating_quality);
                // Request code 2 routes the reply to the success toast and the bar lock in
                // onSuccess.
                mDataInterface.gotoMeNet(requestBean, NetConfig.EVALUATE_STAR, 2, this);

                break;

        }
    }


    @Override
    public void onStarts() {
        // The cancel callback is empty, so dismissing the dialog does not stop the request.
        loadingDialog = LoadingDialog.addLoadingDialog(context, loadingDialog, new LoadingDialog.OnCancelListener() {
            @Override
            public void cancel() {
            }
        });
    }

    @Override
    public void onSuccess(ResponseDataBean bean, int requestCode) {
        if (bean.errorcode == 0) {
            if (requestCode == 1) {
                CommentBean commentBean = JSON.parseObject(bean.data, CommentBean.class);
                showView(commentBean);
            } else if (requestCode == 2) {
                T.showShort(context, "评价成功！");
                // After a successful rating the bars are disabled so the same order is not rated
                // again from this screen.
                ratingBarService.setEnabled(false);
                ratingBarExpress.setEnabled(false);
                ratingBarQuality.setEnabled(false);
            }
        } else {
            // Any non-zero errorcode, for either request, only shows the server message.
            T.showShort(context, bean.msg);
        }
    }

    @Override
    public void onFailed(Throwable throwable) {
    }

    @Override
    public void onCancelled() {
    }

    @Override
    public void onFinished() {
        // Dismisses the dialog created in onStarts, so onStarts must run before this for every
        // request.
        loadingDialog.dismiss();
    }
}
