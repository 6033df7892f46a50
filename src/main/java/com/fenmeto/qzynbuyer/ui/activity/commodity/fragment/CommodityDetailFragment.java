/*
 * Shows one goods item's details: once the host activity exists it posts the goods id and
 * APP.token to the detail endpoint, and onSuccess parses the reply into bean, builds the image
 * carousel and fills the text views. One callback object serves all requests, told apart by the
 * requestType codes, so favourite replies just flip the heart icon's selected state. onStarts and
 * onFinished show and hide one lazily built loading dialog around each request, and cancelling
 * that dialog cancels the request. The type and cart buttons open a spec picker popup whose chosen
 * position is copied into the price, stock and type fields when it closes.
 */
package com.fenmeto.qzynbuyer.ui.activity.commodity.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.fenmeto.qzynbuyer.APP;
import com.fenmeto.qzynbuyer.R;
import com.fenmeto.qzynbuyer.domain.interactor.OnResponseListener;
import com.fenmeto.qzynbuyer.net.DataInterface;
import com.fenmeto.qzynbuyer.ui.activity.BaseFragment;
import com.fenmeto.qzynbuyer.ui.activity.shop.ShopDetailsActivity;
import com.fenmeto.qzynbuyer.ui.entity.CommdityDetailBean;
import com.fenmeto.qzynbuyer.ui.entity.net.request.GoodsBean;
import com.fenmeto.qzynbuyer.ui.entity.net.response.ResponseDataBean;
import com.fenmeto.qzynbuyer.ui.view.LoadingDialog;
import com.fenmeto.qzynbuyer.ui.view.LoopView.ADInfo;
import com.fenmeto.qzynbuyer.ui.view.LoopView.ADInfoMsgBean;
import com.fenmeto.qzynbuyer.ui.view.LoopView.CycleViewPagerFragment;
import com.fenmeto.qzynbuyer.ui.view.RatingBarByNet;
import com.fenmeto.qzynbuyer.ui.view.widget.popupwindow.SelectCommdityMsgWidget;
import com.fenmeto.qzynbuyer.utils.ioUtils.UIUtils;
import com.fenmeto.qzynbuyer.utils.mananger.FragmentManangers;
import com.fenmeto.qzynbuyer.utils.views.T;
import com.fenmeto.qzynbuyer.utils.xutils.view.annotation.ContentView;
import com.fenmeto.qzynbuyer.utils.xutils.view.annotation.Event;

import java.util.ArrayList;
import java.util.List;

@ContentView(R.layout.fragment_commodity_detail)
public class CommodityDetailFragment extends BaseFragment implements OnResponseListener<ResponseDataBean>, LoadingDialog.OnCancelListener, SwipeRefreshLayout.OnRefreshListener {
    /**
     * Built on the first open and reused for later opens.
     */
    private SelectCommdityMsgWidget msgWidget = null;
    TextView tv_shop_introduce;
    private String id;
    /**
     * Request codes sent with gotonet and returned as requestType in onSuccess, so they must stay
     * distinct.
     */
    private final static int getCommodityDetail = 0;
    private final static int addToFavor = 1;
    private final static int removeFromFavor = 2;
    private final static int addToShopCart = 3;
    private LoadingDialog mLoadingDialong;
    /**
     * Starts as an empty object so click handlers that run before the reply can query it without a
     * null check; each detail reply replaces it.
     */
    private CommdityDetailBean.DataBean bean = new CommdityDetailBean.DataBean();

    /**
     * The id is stored under the "type" key, which getData and both favourite requests read back,
     * so that key must stay the same in all three places.
     */
    public static CommodityDetailFragment newInstance(String id) {
        CommodityDetailFragment fragment = new CommodityDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putString("type", id);

        fragment.setArguments(bundle);

        return fragment;
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Fetched here, not in onCreate, because the results are written through
        // getActivity().findViewById, which needs the activity's views.
        getData();
    }

    //get the detail msg of the commodity from server
    private void getData() {
        GoodsBean goodsBean = new GoodsBean();
        goodsBean.setGoodsid(getArguments().getString("type"));
        goodsBean.setToken(APP.token);
        // The reply comes back to onSuccess tagged getCommodityDetail, with onStarts and
        // onFinished around it.
        mDataInterface.gotonet(goodsBean, "http://shop.example/buyer/goods/goods_detail/", getCommodityDetail, this);
    }

    //init the view details
    private void initData() {
        //detail for goods
        if (bean != null) {
            // Goods, seller and sku sections are each guarded separately, so a reply missing one
            // part leaves only that part's views unchanged; the sku views show the first entry
            // until the picker picks another.
            if (bean.getGoods() != null) {
                ((TextView) getActivity().findViewById(R.id.fragment_commodiity_detail_homwtown)).setText(bean.getGoods().getHometown());
                ((TextView) getActivity().findViewById(R.id.fragment_commodity_detail_content)).setText((bean.getGoods().getContent()));
                ((TextView) getActivity().findViewById(R.id.fragment_commodity_detail_fare_tv)).setText("¥ " + bean.getGoods().getPostfee());
                ((TextView) getActivity().findViewById(R.id.fragment_commodity_detail_tv30)).setText((bean.getGoods().getName()));
            }
            //detail for seller
            if (bean.getSeller() != null) {
                ((TextView) getActivity().findViewById(R.id.fragment_commodity_detail_shop_introduce_text)).setText((bean.getSeller().getContents()));
                ((TextView) getActivity().findViewById(R.id.fragment_commodity_detail_shop_name)).setText((bean.getSeller().getShopname()));
                ((RatingBarByNet) getActivity().findViewById(R.id.commdity_details_shop_ratingBar)).setRating((int) bean.getSeller().getScore());
                ((TextView) getActivity().findViewById(R.id.fragment_commodity_detail_shop_rate_text)).setText(bean.getSeller().getScore() + "");
            }
            //sku of goods
            if (bean.getSku() != null && bean.getSku().size() != 0) {
                ((TextView) getActivity().findViewById(R.id.fragment_commodity_detail_price)).setText((bean.getSku().get(0).getPrice()));
                ((TextView) getActivity().findViewById(R.id.fragment_commodity_detail_kucun)).setText((bean.getSku().get(0).getStore()));
                ((TextView) getActivity().findViewById(R.id.fragment_commodity_detail_type_tv)).setText(bean.getSku().get(0).getSku());
            }
        }
    }

    //初始化轮播控件
    private void initViewPager() {
        // Rebuilt on every detail reply, including refreshes, and placed into the msg_context
        // container.
        ADInfoMsgBean msg = new ADInfoMsgBean(BeanToList(bean));
        CycleViewPagerFragment cycleViewPager = CycleViewPagerFragment.newInstance(msg);
        FragmentManangers.switchContent(getChildFragmentManager(), null, cycleViewPager, R.id.msg_context);
    }

    /**
     * Images with an empty src are skipped; for example, sources a, "" and b give two entries.
     */
    private List<ADInfo> BeanToList(CommdityDetailBean.DataBean bean) {
        List<ADInfo> infos = new ArrayList<>();
        // The null check sits in the loop condition, so a missing image list yields an empty
        // carousel list.
        for (int i = 0; bean.getImage() != null && i < bean.getImage().size(); i++) {
            String src = bean.getImage().get(i).getSrc();
            if (!TextUtils.isEmpty(src)) {
                ADInfo info = new ADInfo();
                info.setUrl(src);
                info.setId(bean.getImage().get(i).getId());
                infos.add(info);
            }
        }
        return infos;
    }

    //弹出选择view
    public void popSelectTypeView() {
        // Without goods data the picker does not open, which covers taps made before the detail
        // reply arrives.
        if (bean.getGoods() == null) {
            return;
        }
        // Creates the widget only once, so later opens reuse the same popup and its now_position.
        if (msgWidget == null) {
            msgWidget = new SelectCommdityMsgWidget(getContext(), bean);
            msgWidget.selectCommdityMsgWidget = msgWidget;
        }
        //弹出popupwindow
        backgroundAlpha(0.5f);
        // Set again on every open. On dismiss it restores full opacity and copies the sku at the
        // picker's now_position into the price, stock and type fields.
        msgWidget.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1.0f);
                if (bean.getSku() != null && bean.getSku().size() != 0) {
                    ((TextView) getActivity().findViewById(R.id.fragment_commodity_detail_price)).setText("¥ " + bean.getSku().get(msgWidget.now_position).getPrice());
                    ((TextView) getActivity().findViewById(R.id.fragment_commodity_detail_kucun)).setText(bean.getSku().get(msgWidget.now_position).getStore());
                    ((TextView) getActivity().findViewById(R.id.fragment_commodity_detail_type_tv)).setText(bean.getSku().get(msgWidget.now_position).getSku());
                }
            }
        });
        msgWidget.showAtLocation(UIUtils.inflate(R.layout.fragment_commodity_msg), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    @Event(value = {R.id.fragment_commodiity_detail_type, R.id.fragment_commodity_detail_shop_visit,
            R.id.fragment_commodiity_detail_love, R.id.fragment_commodiity_detail_add_to_shopping_car})
    private void onClick(View v) {
        switch (v.getId()) {
            //点击打开选择规格栏
            case R.id.fragment_commodiity_detail_type:
                popSelectTypeView();
                break;
            //点击将跳入商店的详情页
            case R.id.fragment_commodity_detail_shop_visit:
                if (bean.getGoods() != null && bean.getSeller() != null) {
                    ShopDetailsActivity.startActivity(getContext(), bean.getGoods().getSellerid(), bean.getSeller().getShopname());
                }
                break;
            //点击加入或取消收藏
            case R.id.fragment_commodiity_detail_love:
                // The heart's selected state picks the endpoint. The state itself is changed only
                // in onSuccess when the server returns errorcode 0, so a failed call leaves the
                // icon as it was.
                if (!((ImageView) getActivity().findViewById(R.id.fragment_commodiity_detail_love)).isSelected()) {
                    GoodsBean goodsBean = new GoodsBean();
                    goodsBean.setToken(APP.token);
                    goodsBean.setId(getArguments().getString("type"));
                    mDataInterface.gotonet(goodsBean, "http://shop.example/buyer/favorite/add_goods", addToFavor, this);
                } else {
                    GoodsBean goodsBean = new GoodsBean();
                    goodsBean.setToken(APP.token);
                    goodsBean.setId(getArguments().getString("type"));
                    mDataInterface.gotonet(goodsBean, "http://shop.example/buyer/favorite/del_goods", removeFromFavor, this);
                }
                break;
            //点击弹出选择规格栏
            case R.id.fragment_commodiity_detail_add_to_shopping_car:
                popSelectTypeView();
                break;
        }
    }

    //弹出及关闭时调整背景透明度
    public void backgroundAlpha(float bgAlpha) {
        // Changing the host window's alpha dims the whole screen; the popup passes 0.5 on open and
        // its dismiss listener passes 1.0.
        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        getActivity().getWindow().setAttributes(lp);
    }

    @Override
    public void onStarts() {
        // The dialog is built once, with this fragment as its cancel listener, and then shown
        // again for each request.
        if (mLoadingDialong == null) {
            LoadingDialog.Builder builder = new LoadingDialog.Builder(getActivity());
            builder.setCancelListener(this);
            mLoadingDialong = builder.create();
        }
        mLoadingDialong.show();
    }

    @Override
    public void onSuccess(ResponseDataBean response, int requestType) {
        // Any non-zero errorcode shows the server's msg and changes nothing else.
        if (response.errorcode == 0) {
            if (requestType == getCommodityDetail) {
                // bean is replaced before initViewPager and initData so both read the new reply.
                bean = JSON.parseObject(response.data, CommdityDetailBean.DataBean.class);
                initViewPager();
                initData();
            } else if (requestType == addToFavor) {
                ((ImageView) getActivity().findViewById(R.id.fragment_commodiity_detail_love)).setSelected(true);
            } else if (requestType == removeFromFavor) {
                ((ImageView) getActivity().findViewById(R.id.fragment_commodiity_detail_love)).setSelected(false);
            }
        } else {
            T.showShort(getActivity(), response.msg);
        }
    }

    @Override
    public void onFailed(Throwable throwable) {
        // Every network failure shows the same fixed text, and the favourite icon keeps its state.
        T.showShort(getActivity(), "失败");
    }

    @Override
    public void onCancelled() {

    }

    @Override
    public void onFinished() {
        // Guards the case where onStarts never built the dialog.
        if (mLoadingDialong != null) {
            mLoadingDialong.dismiss();
        }
    }

    @Override
    public void cancel() {
        // Runs when the loading dialog is cancelled and stops the request in progress.
        mDataInterface.cancel();
    }

    @Override
    public void onRefresh() {
        // A pull-to-refresh repeats the detail request, which rebuilds the carousel and the fields
        // in onSuccess.
        getData();
    }
}
