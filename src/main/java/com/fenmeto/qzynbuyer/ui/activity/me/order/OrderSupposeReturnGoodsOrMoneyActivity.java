/*
 * Lets the buyer ask for a refund or a goods return on one order by writing a reason. The
 * launching intent supplies the order id and a type, TYPE_RETURN_MONEY or TYPE_RETURN_GOOD.
 * initView turns the type into the word used in the title, the reason label and the empty-reason
 * toast. The submit button checks the reason and sends it with the order id through
 * mDataInterface, and onSuccess only reports a server error message.
 */
package com.fenmeto.qzynbuyer.ui.activity.me.order;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenmeto.qzynbuyer.R;
import com.fenmeto.qzynbuyer.config.NetConfig;
import com.fenmeto.qzynbuyer.domain.interactor.OnResponseListener;
import com.fenmeto.qzynbuyer.ui.activity.BaseActivity;
import com.fenmeto.qzynbuyer.ui.entity.net.request.RequestBean;
import com.fenmeto.qzynbuyer.ui.entity.net.response.ResponseDataBean;
import com.fenmeto.qzynbuyer.ui.view.TitleBar;
import com.fenmeto.qzynbuyer.utils.views.T;
import com.fenmeto.qzynbuyer.utils.xutils.view.annotation.ContentView;
import com.fenmeto.qzynbuyer.utils.xutils.view.annotation.Event;
import com.fenmeto.qzynbuyer.utils.xutils.view.annotation.ViewInject;

/**
 * 申请退货或者退款
 */
@ContentView(R.layout.activity_order_suppose_return_goods_or_money)
public class OrderSupposeReturnGoodsOrMoneyActivity extends BaseActivity implements OnResponseListener<ResponseDataBean> {

    @ViewInject(R.id.activity_suppose_return_titleBar)
    TitleBar activitySupposeReturnTitleBar;
    @ViewInject(R.id.activity_suppose_return_liyou)
    TextView liyou;
    @ViewInject(R.id.activity_suppose_return_reason)
    EditText activitySupposeReturnReason;//理由
    @ViewInject(R.id.activity_suppose_return_img1)
    ImageView activitySupposeReturnImg1;
    @ViewInject(R.id.activity_suppose_return_img2)
    ImageView activitySupposeReturnImg2;
    @ViewInject(R.id.activity_suppose_return_img3)
    ImageView activitySupposeReturnImg3;
    @ViewInject(R.id.activity_suppose_return_img4)
    ImageView activitySupposeReturnImg4;
    @ViewInject(R.id.activity_suppose_return_img5)
    ImageView activitySupposeReturnImg5;
    @ViewInject(R.id.activity_suppose_return_img6)
    ImageView activitySupposeReturnImg6;
    @ViewInject(R.id.activity_suppose_return_tijiao)
    TextView tv_tijiao;

    private String orderId;

    /**
     * Values expected in the type extra: 1 means refund and 2 means return of goods.
     */
    public final static int TYPE_RETURN_MONEY = 1;
    public final static int TYPE_RETURN_GOOD = 2;
    private int type;
    /**
     * Word for the chosen type, reused in the title, label and toast; it stays null when the type
     * is neither constant.
     */
    private String strType;


    /**
     * Launches the screen; the int argument becomes the type extra and should be TYPE_RETURN_MONEY
     * or TYPE_RETURN_GOOD, or initView shows a type error.
     */
    public static final void startActivity(Context context, String orderId, int type_return_money) {
        Intent intent = new Intent(context, OrderSupposeReturnGoodsOrMoneyActivity.class);
        intent.putExtra("orderId", orderId);
        intent.putExtra("type", type_return_money);
        context.startActivity(intent);
    }


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        initData();
    }

    private void initView() {
        // A missing type extra reads as -1, which matches neither constant and falls through to
        // the type error toast.
        type = getIntent().getIntExtra("type", -1);
        orderId = getIntent().getStringExtra("orderId");
        if (type == TYPE_RETURN_MONEY) {
            strType = "退款";
        } else if (type == TYPE_RETURN_GOOD) {
            strType = "退货";
        } else {
            T.showShort(context, "typeError!");
        }
        // With an unknown type, strType is still null here, so concatenation shows the text null
        // in the title and label.
        activitySupposeReturnTitleBar.setTitle("申请" + strType);
        liyou.setText(strType + "理由");
    }

    private void initData() {

    }

    @Event(value = {R.id.activity_suppose_return_tijiao})
    private void onClickView(View view) {
        switch (view.getId()) {
            case R.id.activity_suppose_return_tijiao:
                // Trimming first means a reason of only spaces counts as empty and is refused.
                String reason = activitySupposeReturnReason.getText().toString().trim();
                if (TextUtils.isEmpty(reason)) {
                    T.showShort(context, "请填写" + strType + "理由!");
                    return;
                }else {
                    RequestBean requestBean = new RequestBean();
                    requestBean.ordered=orderId;
                    requestBean.content=reason;
                    requestBean.image="";
                    // A refund or a return goes out with request code 1.
                    if (type == TYPE_RETURN_MONEY) {
                        //退款
                        mDataInterface.gotoMeNet(requestBean, NetConfig.ORDER_REFOUND_MONEY, 1, this);
                    } else if (type == TYPE_RETURN_GOOD) {
                        //退货
                        mDataInterface.gotoMeNet(requestBean, NetConfig.ORDER_REFOUND_MONEY, 1, this);
                    } else {
                        // A type that is neither constant sends nothing, even when the reason is
                        // filled in.
                        T.showShort(context, "typeError!");
                    }
                }
                break;
        }
    }



    @Override
    public void onStarts() {

    }

    @Override
    public void onSuccess(ResponseDataBean bean, int requestCode) {
        // Only a non-zero errorcode gives feedback; a success leaves the screen as it is, with the
        // reason still in the field.
        if (bean.errorcode != 0) {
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

    }
}
