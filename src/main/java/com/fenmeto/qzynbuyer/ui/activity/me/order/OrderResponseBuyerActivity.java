/*
 * Shows one buyer's comment on one item of an order: the goods image, name and spec, the comment
 * text and any attached pictures. The order id and item id come from the launching intent. Each
 * time the screen resumes, initData reads them again and, if both are present, asks the server for
 * the comment details with request code 1. The reply arrives in onSuccess, which parses the JSON
 * data into CommentDetailsBean and hands it to showView to fill the views. onStarts and onFinished
 * open and close a shared loading dialog around every request.
 */
package com.fenmeto.qzynbuyer.ui.activity.me.order;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.fenmeto.qzynbuyer.R;
import com.fenmeto.qzynbuyer.config.NetConfig;
import com.fenmeto.qzynbuyer.domain.Listening.OnClickEventListening;
import com.fenmeto.qzynbuyer.domain.interactor.OnResponseListener;
import com.fenmeto.qzynbuyer.net.DataInterface;
import com.fenmeto.qzynbuyer.ui.activity.BaseActivity;
import com.fenmeto.qzynbuyer.ui.activity.shop.ImageLoadAndShowAdapter;
import com.fenmeto.qzynbuyer.ui.entity.net.request.RequestBean;
import com.fenmeto.qzynbuyer.ui.entity.net.response.ResponseDataBean;
import com.fenmeto.qzynbuyer.ui.entity.order.CommentDetailsBean;
import com.fenmeto.qzynbuyer.ui.view.LoadingDialog;
import com.fenmeto.qzynbuyer.ui.view.TitleBar;
import com.fenmeto.qzynbuyer.utils.views.GlideRoundTransform;
import com.fenmeto.qzynbuyer.utils.views.T;
import com.fenmeto.qzynbuyer.utils.xutils.view.annotation.ContentView;
import com.fenmeto.qzynbuyer.utils.xutils.view.annotation.Event;
import com.fenmeto.qzynbuyer.utils.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.List;

/**
 * 查看或回复买家评论
 */
@ContentView(R.layout.activity_order_response_buyer)
public class OrderResponseBuyerActivity extends BaseActivity implements OnResponseListener<ResponseDataBean> {
    @ViewInject(R.id.activity_order_response_buyer_image_recyclerView)
    RecyclerView recyclerViewImage;
    @ViewInject(R.id.activity_order_response_titleBar)
    TitleBar titleBar;
    @ViewInject(R.id.layout_order_state_state)
    TextView layoutOrderStateState;
    @ViewInject(R.id.layout_order_state_action)
    TextView layoutOrderStateAction;
    @ViewInject(R.id.activity_order_response_evaluate)
    TextView activityOrderResponseEvaluate;
    @ViewInject(R.id.activity_order_response_fabiaopingjia)
    TextView activity_order_response_fabiaopingjia;
    @ViewInject(R.id.activity_order_response_response_who)
    TextView textViewWho;
    @ViewInject(R.id.activity_order_response_response_buyer)
    EditText editText;
    @ViewInject(R.id.item_order_list_response_list_image)
    ImageView iv_goodsImage;

    @ViewInject(R.id.item_order_list_response_list_goods_name)
    TextView tv_goodsName;
    @ViewInject(R.id.item_order_list_response_list_goods_sku)
    TextView tv_goodsSku;

    private ImageLoadAndShowAdapter imageLoadAndShowAdapter;
    private LoadingDialog loadingDialog;
    /**
     * All three ids come from the intent extras named in startActivity and are read again on each
     * onResume.
     */
    private String orderId;
    private String itemId;
    private String goodsId;


    /**
     * Launches the screen; the extra keys orderId, itemId and goodsId must match the ones initData
     * reads.
     */
    public static final void startActivity(Context context, String orderId, String itemId, String goodsId) {
        Intent intent = new Intent(context, OrderResponseBuyerActivity.class);
        intent.putExtra("orderId", orderId);
        intent.putExtra("itemId", itemId);
        intent.putExtra("goodsId", goodsId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initView();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Loading here rather than in onCreate refetches the comment details each time the screen
        // returns to the foreground, not only once on creation.
        initData();
    }

    private void initView() {
        titleBar.setBackOnClick(new OnClickEventListening() {
            @Override
            public void singleClick(View v) {
                super.singleClick(v);
                finish();
            }
        });
        // The order state line is not used on this screen, so it is hidden and only the action
        // line shows text.
        layoutOrderStateState.setVisibility(View.GONE);

    }

    private void initData() {
        orderId = getIntent().getStringExtra("orderId");
        itemId = getIntent().getStringExtra("itemId");
        goodsId = getIntent().getStringExtra("goodsId");
        // An empty or missing orderId or itemId only shows a toast; no request is sent and the
        // views keep their layout defaults.
        if (TextUtils.isEmpty(orderId)) {
            T.showShort(context, "orderId  is  null");
        } else if (TextUtils.isEmpty(itemId)) {
            T.showShort(context, "itemId  is  null");
        } else {
            RequestBean requestBean = new RequestBean();
            requestBean.orderid = orderId;
            requestBean.itemid = itemId;
            // Request code 1 marks this as the details load, which onSuccess uses to route the
            // reply to showView.
            mDataInterface.gotoMeNet(requestBean, NetConfig.GET_COMMENT_DETAILS, 1, this);
        }
    }

    private void showView(CommentDetailsBean bean) {
        if (bean != null) {
            // Fields of bean.goods and bean.comment are read without checks, so a non-null bean
            // must carry both.
            layoutOrderStateAction.setText(bean.goods.buyername + "已评价商品");
            // Loads the goods picture with corners rounded by GlideRoundTransform (radius argument
            // 10), shows a placeholder while loading, and turns on all disk caching.
            Glide.with(context)
                    .load(bean.goods.image)
                    .transform(new GlideRoundTransform(context, 10))
                    .placeholder(R.drawable.img_nor)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(iv_goodsImage);
            // Prefixing with an empty string makes a null name display as the text null instead of
            // passing null to setText.
            tv_goodsName.setText("" + bean.goods.name);
            tv_goodsSku.setText("规格： " + bean.goods.sku);
            activityOrderResponseEvaluate.setText("" + bean.comment.text);

            // Pictures are bound only when the list has entries; with none, the recycler keeps
            // whatever adapter it had, if any.
            if (bean.image != null && bean.image.size() != 0) {
                List<String> urls = new ArrayList<>();
                for (CommentDetailsBean.ImageBean imageBean : bean.image) {
                    urls.add(imageBean.img);
                }
                // A new horizontal adapter over just the picture URLs is built on every load,
                // replacing the previous one.
                imageLoadAndShowAdapter = new ImageLoadAndShowAdapter(context, urls);
                recyclerViewImage.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
                recyclerViewImage.setAdapter(imageLoadAndShowAdapter);
            }
        }

    }

    @Event(value = {
            R.id.activity_order_response_fabiaopingjia,
    })
    private void onClickView(View veiw) {
            int id = veiw.getId();
            switch (id){
                case    R.id.activity_order_response_fabiaopingjia:
                    break;

            }
    }




    @Override
    public void onStarts() {
        // The current dialog is passed in and the returned one is kept, so later calls and
        // onFinished work on the same field. Cancelling the dialog calls DataInterface.cancel.
        loadingDialog = LoadingDialog.addLoadingDialog(context, loadingDialog, new LoadingDialog.OnCancelListener() {
            @Override
            public void cancel() {
                DataInterface.cancel("");
            }
        });
    }

    /**
     * An errorcode of 0 means success. Code 1 logs and shows the details. Code 2 shows a toast and closes
     * the screen. Any other errorcode shows the server message.
     */
    @Override
    public void onSuccess(ResponseDataBean bean, int requestCode) {
        if (bean.errorcode == 0) {
            if (requestCode == 1) {
                // Logs the raw JSON before parsing, at error level under the tag request.
                Log.e("request", bean.data);
                showView(JSON.parseObject(bean.data, CommentDetailsBean.class));
            } else if (requestCode == 2) {
                T.showShort(context, "回复成功");
                finish();
            }
        } else {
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
        // The null check covers a finish before any request has started.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }
}
