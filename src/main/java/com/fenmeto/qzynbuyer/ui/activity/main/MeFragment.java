/*
 * Shows the signed-in user's profile page and its shortcuts. On creation it wires pull-to-refresh
 * and the title-bar settings button, then requests user info; each pull sends the same request
 * again. Replies arrive through the OnResponseListener methods: on error code 0 the data string
 * becomes a DataBean and the avatar and nickname are drawn from it, otherwise the server message
 * is toasted. Stopping the refresh spinner lives in onFinished, not onSuccess. Taps on the order,
 * collection and address entries open other screens with a mode number chosen per entry.
 */
package com.fenmeto.qzynbuyer.ui.activity.main;

import android.graphics.Paint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.fenmeto.qzynbuyer.APP;
import com.fenmeto.qzynbuyer.R;
import com.fenmeto.qzynbuyer.config.NetConfig;
import com.fenmeto.qzynbuyer.domain.Listening.OnClickEventListening;
import com.fenmeto.qzynbuyer.domain.interactor.OnResponseListener;
import com.fenmeto.qzynbuyer.ui.activity.BaseFragment;
import com.fenmeto.qzynbuyer.ui.activity.me.AcceptGoodsAddressActivity;
import com.fenmeto.qzynbuyer.ui.activity.me.MyCollectActivity;
import com.fenmeto.qzynbuyer.ui.activity.me.order.OrderManageActivity;
import com.fenmeto.qzynbuyer.ui.activity.me.setting.BaseDataActivity;
import com.fenmeto.qzynbuyer.ui.entity.DataBean;
import com.fenmeto.qzynbuyer.ui.entity.net.response.ResponseDataBean;
import com.fenmeto.qzynbuyer.ui.view.CircleImageView;
import com.fenmeto.qzynbuyer.ui.view.LoadingDialog;
import com.fenmeto.qzynbuyer.ui.view.TitleBar;
import com.fenmeto.qzynbuyer.utils.views.GlideRoundTransform;
import com.fenmeto.qzynbuyer.utils.views.T;
import com.fenmeto.qzynbuyer.utils.xutils.view.annotation.ContentView;
import com.fenmeto.qzynbuyer.utils.xutils.view.annotation.Event;
import com.fenmeto.qzynbuyer.utils.xutils.view.annotation.ViewInject;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.AutoRelativeLayout;

@ContentView(R.layout.fragment_me)
public class MeFragment extends BaseFragment implements OnResponseListener<ResponseDataBean>,
                            SwipeRefreshLayout.OnRefreshListener {
    @ViewInject(R.id.fragment_me_titleBar)
    TitleBar fragmentMeTitleBar;
    @ViewInject(R.id.fragment_me_avater)
    CircleImageView fragmentMeAvater;
    @ViewInject(R.id.fragment_me_userName)
    TextView fragmentMeUserName;
    @ViewInject(R.id.fragment_me_share)
    TextView fragmentMeShare;
    @ViewInject(R.id.fragment_me_share_ll)
    AutoLinearLayout fragmentMeShareLl;
    @ViewInject(R.id.fragment_me_unPay_ll)
    AutoLinearLayout fragmentMeUnPayLl;
    @ViewInject(R.id.fragment_me_unPay_num)
    TextView fragmentMeUnPayNum;
    @ViewInject(R.id.fragment_me_unSend_ll)
    AutoLinearLayout fragmentMeUnSendLl;
    @ViewInject(R.id.fragment_me_unSend_num)
    TextView fragmentMeUnSendNum;
    @ViewInject(R.id.fragment_me_sended_ll)
    AutoLinearLayout fragmentMeSendedLl;
    @ViewInject(R.id.fragment_me_sended_num)
    TextView fragmentMeSendedNum;
    @ViewInject(R.id.fragment_me_unEvaluate_ll)
    AutoLinearLayout fragmentMeUnEvaluateLl;
    @ViewInject(R.id.fragment_me_unEvaluate_num)
    TextView fragmentMeUnEvaluateNum;
    @ViewInject(R.id.fragment_me_shouhou_ll)
    AutoLinearLayout fragmentMeShouhouLl;
    @ViewInject(R.id.fragment_me_shouhou_num)
    TextView fragmentMeShouhouNum;
    @ViewInject(R.id.fragment_me_total_order_rl)
    AutoRelativeLayout fragmentMeTotalOrderRl;
    @ViewInject(R.id.fragment_me_collect_shop)
    TextView fragmentMeCollectShops;
    @ViewInject(R.id.fragment_me_collect_goods)
    TextView fragmentMeCollectGoods;
    @ViewInject(R.id.fragment_me_address_manage_rl)
    AutoRelativeLayout fragmentMeAddressManageRl;
    @ViewInject(R.id.fragment_me_helper_register_rl)
    AutoRelativeLayout fragmentMeHelperRegisterRl;
    @ViewInject(R.id.fragment_me_help_and_response_rl)
    AutoRelativeLayout fragmentMeHelpAndResponseRl;
    @ViewInject(R.id.fragment_me_aboutr_rl)
    AutoRelativeLayout fragmentMeAboutrRl;
    @ViewInject(R.id.fragment_me_swipeRefreshLayoutr)
    SwipeRefreshLayout fragment_me_swipeRefreshLayoutr;

    /**
     * Last parsed user info; null until the first reply with error code 0, so showView is only
     * called right after it is set.
     */
    private DataBean dataBean ;
    private LoadingDialog mLoadingDialog;

    public static MeFragment newInstance(){
        return new MeFragment();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Listeners are set up first, then the first user-info request is sent; both use the views
        // injected for this layout.
        initView();
        initData();
    }

    private void initView(){
        // This fragment is the refresh listener, so a pull calls onRefresh, which repeats
        // initData.
        fragment_me_swipeRefreshLayoutr.setOnRefreshListener(this);
        fragmentMeTitleBar.setBackImage(R.drawable.setting);
        // setFlags replaces all paint flags with UNDERLINE_TEXT_FLAG alone, so any other flags
        // already on the share text's paint are dropped.
        fragmentMeShare.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        // The title bar's back slot works as a settings button: it shows the setting drawable set
        // above, and a tap opens BaseDataActivity with mode 1 after the base listener's own
        // handling runs.
        fragmentMeTitleBar.setBackOnClick(new OnClickEventListening() {
            @Override
            public void singleClick(View v) {
                super.singleClick(v);
                BaseDataActivity.startActivity(MeFragment.this.getContext(), 1);
            }
        });
    }

    private void showView(){
        // The avatar loads from the parsed head picture URL with 10 passed to the rounding
        // transform. img_nor shows until it arrives, and both source and resized images are cached
        // on disk.
        Glide.with(getContext()).load(dataBean.getHeadpic())
                .transform(new GlideRoundTransform(getContext(),10))
                .placeholder(R.drawable.img_nor)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(fragmentMeAvater);
        fragmentMeUserName.setText(dataBean.getNickname());
    }

    private void initData(){
        // Sends no request body and uses request code 1. The reply comes back to onSuccess and
        // onFinished of this fragment.
        mDataInterface.gotoMeNet(null, NetConfig.GET_USER_INFO,1,this);
    }

    /**
     * Runs for each view id listed in the annotation; the switch picks the target screen by id,
     * and an id with no matching case does nothing.
     */
    @Event({2131493330, 2131493331, 2131493332, 2131493335, 2131493338, 2131493341, 2131493344, 2131493347,
            2131493350, 2131493353, 2131493355, 2131493357})
    private void onClickView(View view){
        switch (view.getId()) {
            case R.id.fragment_me_collect_shop:
                //进入店铺收藏
                MyCollectActivity.startActivity(getContext(),0);
                break;
            case R.id.fragment_me_collect_goods:
                //商品收藏
                MyCollectActivity.startActivity(getContext(),1);
                break;
            // The total-orders row and the unpaid row both open order management at 0; the unsent,
            // sent and unevaluated rows use 1, 2 and 3.
            case R.id.fragment_me_total_order_rl:
                //进入订单管理
                OrderManageActivity.startActivity(getContext(), 0);
                break;
            case R.id.fragment_me_unPay_ll:
                //进入订单管理
                OrderManageActivity.startActivity(getContext(), 0);
                break;
            case R.id.fragment_me_unSend_ll:
                //进入订单管理
                OrderManageActivity.startActivity(getContext(), 1);
                break;
            case R.id.fragment_me_sended_ll:
                //进入订单管理
                OrderManageActivity.startActivity(getContext(), 2);
                break;
            case R.id.fragment_me_unEvaluate_ll:
                //进入订单管理
                OrderManageActivity.startActivity(getContext(), 3);
                break;
            case R.id.fragment_me_address_manage_rl:
                //收货地址
                AcceptGoodsAddressActivity.startActivity(getContext(), APP.userid);
                break;
        }
    }

    @Override
    public void onStarts() {

    }

    @Override
    public void onSuccess(ResponseDataBean bean, int requestCode) {
        // Error code 0 is the only success case; any other code keeps the previous dataBean and
        // shows the server message briefly.
        if(bean.errorcode == 0){
            // The payload is a JSON string in bean.data and must be parsed before showView reads
            // it.
            dataBean = JSON.parseObject(bean.data,DataBean.class);
            showView();
        }else{
            T.showShort(getContext(),bean.msg);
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
        // Ends the spinner a pull started. Because this is not in onSuccess, a reply with a
        // non-zero error code also clears it.
        fragment_me_swipeRefreshLayoutr.setRefreshing(false);
    }


    @Override
    public void onRefresh() {
        // Repeats the first-load request; a successful reply overwrites dataBean and redraws the
        // avatar and name.
        initData();
    }
}
