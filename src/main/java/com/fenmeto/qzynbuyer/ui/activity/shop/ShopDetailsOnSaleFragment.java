/*
 * Shows a two-column grid of goods. newInstance stores a JSON array of goods in the arguments, and
 * onActivityCreated calls initData, which reads it back and parses it into GoodsBean objects for a
 * ShopDetailsAdapter. Of the load-more and network callbacks from the implemented interfaces, only
 * onSuccess acts, showing the server message when errorcode is nonzero.
 */
package com.fenmeto.qzynbuyer.ui.activity.shop;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.fenmeto.qzynbuyer.R;
import com.fenmeto.qzynbuyer.base.recycler.BaseQuickAdapter;
import com.fenmeto.qzynbuyer.domain.interactor.OnResponseListener;
import com.fenmeto.qzynbuyer.ui.activity.BaseFragment;
import com.fenmeto.qzynbuyer.ui.adapter.recycleradapter.ShopDetailsAdapter;
import com.fenmeto.qzynbuyer.ui.entity.GoodsBean;
import com.fenmeto.qzynbuyer.ui.entity.net.response.ResponseDataBean;
import com.fenmeto.qzynbuyer.utils.views.T;
import com.fenmeto.qzynbuyer.utils.xutils.view.annotation.ContentView;
import com.fenmeto.qzynbuyer.utils.xutils.view.annotation.ViewInject;

import java.util.List;

@ContentView(R.layout.fragment_shop_details_on_sale)
public class ShopDetailsOnSaleFragment extends BaseFragment implements BaseQuickAdapter.RequestLoadMoreListener, OnResponseListener<ResponseDataBean> {
    @ViewInject(R.id.fragemnt_shop_details_onSale_recyclerView)
    RecyclerView recyclerView;
    private ShopDetailsAdapter adapter;
    private String strGoodsBeanList;

    public static ShopDetailsOnSaleFragment newInstance(String goodslist) {
        ShopDetailsOnSaleFragment fragment = new ShopDetailsOnSaleFragment();
        Bundle bundle = new Bundle();
        // The key is type even though the value is the goods JSON, and initData must read the same
        // key.
        bundle.putString("type", goodslist);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initData();
    }

    private void initData() {
        strGoodsBeanList = getArguments().getString("type");
        // fastjson parses the text that ShopDetailsActivity built with JSON.toJSONString from its
        // goods list.
        List<GoodsBean> goodsBeanList = JSON.parseArray(strGoodsBeanList, GoodsBean.class);
        initRecycler(goodsBeanList);
    }

    public void initView() {

    }

    private void initRecycler(List<GoodsBean> goodsBeanList) {
        // An adapter is set only when the RecyclerView has none, so a repeat call keeps the
        // existing adapter and its list.
        if (recyclerView.getAdapter() == null) {
            recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));
            adapter = new ShopDetailsAdapter(getContext(), goodsBeanList);
            recyclerView.setAdapter(adapter);
        }
    }

    @Override
    public void onLoadMoreRequested() {

    }

    @Override
    public void onStarts() {

    }

    @Override
    public void onSuccess(ResponseDataBean bean, int requestCode) {
        if (bean.errorcode != 0) {
            T.showShort(getContext(), bean.msg);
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
