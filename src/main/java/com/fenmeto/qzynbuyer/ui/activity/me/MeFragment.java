/*
 * Shows the user's profile page: an avatar and nickname fetched from the server, plus rows that
 * open the order, collection, address and settings screens. onActivityCreated sets up
 * pull-to-refresh and the title bar, then requests the user info with this fragment as the
 * response listener. A pull-down repeats the same request. onSuccess parses the reply into
 * dataBean before calling showView, so showView only reads data that has already been parsed, and
 * onFinished stops the refresh spinner. Taps on the rows reach an annotated click handler, which
 * opens the matching screen with a tab index.
 */
package com.fenmeto.qzynbuyer.ui.activity.me;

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
public class MeFragment extends BaseFragment implements OnResponseListener<ResponseDataBean>, SwipeRefreshLayout.OnRefreshListener {
    @ViewInject(R.id.fragment_me_titleBar)
    TitleBar fragmentMeTitleBar;
    @ViewInject(R.id.fragment_me_avater)
    CircleImageView fragmentMeAvater;
    @ViewInject(R.id.fragment_me_userName)
    TextView fragmentMeUserName;
    @ViewInject(R.id.fragment_me_total_order_rl)
    AutoRelativeLayout fragmentMeTotalOrderRl;
    @ViewInject(R.id.fragment_me_unPay_ll)
    AutoLinearLayout fragmentMeUnPayLl;
    @ViewInject(R.id.fragment_me_unSend_ll)
    AutoLinearLayout fragmentMeUnSendLl;
    @ViewInject(R.id.fragment_me_sended_ll)
    AutoLinearLayout fragmentMeSendedLl;
    @ViewInject(R.id.fragment_me_unEvaluate_ll)
    AutoLinearLayout fragmentMeUnEvaluateLl;
    @ViewInject(R.id.fragment_me_shouhou_ll)
    AutoLinearLayout fragmentMeShouhouLl;
    @ViewInject(R.id.fragment_me_unPay_num)
    TextView fragmentMeUnPayNum;
    @ViewInject(R.id.fragment_me_unSend_num)
    TextView fragmentMeUnSendNum;
    @ViewInject(R.id.fragment_me_sended_num)
    TextView fragmentMeSendedNum;
    @ViewInject(R.id.fragment_me_unEvaluate_num)
    TextView fragmentMeUnEvaluateNum;
    @ViewInject(R.id.fragment_me_shouhou_num)
    TextView fragmentMeShouhouNum;
    @ViewInject(R.id.fragment_me_aboutr_rl)
    AutoRelativeLayout fragmentMeAboutrRl;
    @ViewInject(R.id.fragment_me_collect_shop)
    TextView fragmentMeCollectShops;
    @ViewInject(R.id.fragment_me_collect_goods)
    TextView fragmentMeCollectGoods;
    @ViewInject(R.id.fragment_me_share_ll)
    AutoLinearLayout fragmentMeShareLl;
    @ViewInject(R.id.fragment_me_address_manage_rl)
    AutoRelativeLayout fragmentMeAddressManageRl;
    @ViewInject(R.id.fragment_me_helper_register_rl)
    AutoRelativeLayout fragmentMeHelperRegisterRl;
    @ViewInject(R.id.fragment_me_help_and_response_rl)
    AutoRelativeLayout fragmentMeHelpAndResponseRl;
    @ViewInject(R.id.fragment_me_share)
    TextView fragmentMeShare;
    @ViewInject(R.id.fragment_me_swipeRefreshLayoutr)
    SwipeRefreshLayout fragment_me_swipeRefreshLayoutr;
    /**
     * Holds the last user info that parsed successfully. It stays null until the first request
     * with errorcode 0 comes back.
     */
    private DataBean dataBean;
    private LoadingDialog mLoadingDialog;

    public static MeFragment newInstance() {
        return new MeFragment();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initView();
        initData();
    }

    private void initView() {
        // With this listener set, a pull-down calls onRefresh, which repeats the user-info
        // request. onFinished later hides the spinner.
        fragment_me_swipeRefreshLayoutr.setOnRefreshListener(this);
        // The title bar's back slot becomes a settings entry: its image is swapped here, and the
        // click handler below opens BaseDataActivity with the argument 1.
        fragmentMeTitleBar.setBackImage(R.drawable.setting);
        // Sets the paint's flag set to the underline flag alone, so the share text is drawn
        // underlined.
        fragmentMeShare.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        fragmentMeTitleBar.setBackOnClick(new OnClickEventListening() {
            @Override
            public void singleClick(View v) {
                super.singleClick(v);
                BaseDataActivity.startActivity(getContext(), 1);
            }
        });
    }

    /**
     * Must only run once onSuccess has filled dataBean. The avatar loads from headpic, rounded by
     * GlideRoundTransform with the argument 10, shows img_nor while loading, and caches on disk
     * under the ALL strategy.
     */
    private void showView() {
        Glide.with(getContext())
                .load(dataBean.getHeadpic())
                .transform(new GlideRoundTransform(getContext(), 10))
                .placeholder(R.drawable.img_nor)
                .diskCacheStrategy(DiskCacheStrategy.ALL).into(fragmentMeAvater);
        fragmentMeUserName.setText(dataBean.getNickname());
    }

    /**
     * Sends the user-info request with no parameters and request code 1. Its result arrives
     * through this fragment's OnResponseListener callbacks.
     */
    private void initData() {
        mDataInterface.gotoMeNet(null, NetConfig.GET_USER_INFO, 1, this);
    }

    @Override
    public void onStarts() {
    }


    /**
     * requestCode is not checked, because every request sent here uses 1.
     */
    @Override
    public void onSuccess(ResponseDataBean result, int requestCode) {
        // Only an errorcode of 0 counts as success. For any other code, the server's msg is shown
        // as a short toast, and the previous dataBean and views stay as they are.
        if (result.errorcode == 0) {
            // The data string is parsed as JSON into a DataBean, replacing the earlier one before
            // it is displayed.
            dataBean = JSON.parseObject(result.data, DataBean.class);
            showView();
        } else {
            T.showShort(getContext(), result.msg);
        }
    }

    @Override
    public void onFailed(Throwable throwable) {

    }

    @Override
    public void onCancelled() {

    }

    /**
     * The only place in the file that clears the pull-to-refresh spinner.
     */
    @Override
    public void onFinished() {
        fragment_me_swipeRefreshLayoutr.setRefreshing(false);
    }

    /**
     * Reloads the profile through the same request that runs at startup.
     */
    @Override
    public void onRefresh() {
        initData();
    }

    /**
     * The targets are given as raw resource ids. Only the ids named in the switch cases below do
     * anything; any other registered view is ignored.
     */
    @Event({2131493330, 2131493331, 2131493332, 2131493335, 2131493338, 2131493341, 2131493344, 2131493347, 2131493350,
            2131493353, 2131493355, 2131493357})
    private void onClickView(View view) {
        switch (view.getId()) {
            // Index 0 opens the shops tab and index 1 the goods tab, matching the order of
            // MyCollectActivity's fragment list.
            case R.id.fragment_me_collect_shop:
                MyCollectActivity.startActivity(getContext(), 0);
                break;
            case R.id.fragment_me_collect_goods:
                MyCollectActivity.startActivity(getContext(), 1);
                break;
            // The whole-orders row and the unpaid row both open OrderManageActivity at tab 0. The
            // next three rows use 1, 2 and 3.
            case R.id.fragment_me_total_order_rl:
                OrderManageActivity.startActivity(getContext(), 0);
                break;
            case R.id.fragment_me_unPay_ll:
                OrderManageActivity.startActivity(getContext(), 0);
                break;
            case R.id.fragment_me_unSend_ll:
                OrderManageActivity.startActivity(getContext(), 1);
                break;
            case R.id.fragment_me_sended_ll:
                OrderManageActivity.startActivity(getContext(), 2);
                break;
            case R.id.fragment_me_unEvaluate_ll:
                OrderManageActivity.startActivity(getContext(), 3);
                break;
            case R.id.fragment_me_address_manage_rl:
                // Passes the shared APP.userid to the address screen.
                AcceptGoodsAddressActivity.startActivity(getContext(), APP.userid);
                break;
        }
    }
}
