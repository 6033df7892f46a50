/*
 * Shows the favourite-shops list. Once the activity is created, it sets up a vertical list with
 * dividers and requests the shop list with the current token, and pull-to-refresh repeats the same
 * request. The response callbacks drive the UI: onStarts shows a loading dialog, onSuccess parses
 * the data into CollectShopsBean rows and sets a fresh CollectShopsAdapter, and onFinished hides
 * the dialog and the refresh spinner.
 */
package com.fenmeto.qzynbuyer.ui.activity.me;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.fenmeto.qzynbuyer.APP;
import com.fenmeto.qzynbuyer.R;
import com.fenmeto.qzynbuyer.config.NetConfig;
import com.fenmeto.qzynbuyer.domain.interactor.OnResponseListener;
import com.fenmeto.qzynbuyer.ui.activity.BaseFragment;
import com.fenmeto.qzynbuyer.ui.adapter.recycleradapter.CollectShopsAdapter;
import com.fenmeto.qzynbuyer.ui.entity.net.request.RequestBean;
import com.fenmeto.qzynbuyer.ui.entity.net.response.CollectShopsBean;
import com.fenmeto.qzynbuyer.ui.entity.net.response.ResponseDataBean;
import com.fenmeto.qzynbuyer.ui.view.LoadingDialog;
import com.fenmeto.qzynbuyer.utils.views.RecycleViewDivider;
import com.fenmeto.qzynbuyer.utils.views.T;
import com.fenmeto.qzynbuyer.utils.xutils.view.annotation.ContentView;
import com.fenmeto.qzynbuyer.utils.xutils.view.annotation.ViewInject;

import java.util.List;

/**
 * 收藏的店铺列表，下拉刷新
 */
@ContentView(R.layout.item_base_layout)
public class CollectShopsFragment extends BaseFragment implements OnResponseListener<ResponseDataBean>, SwipeRefreshLayout.OnRefreshListener {
    @ViewInject(R.id.item_fragment_recycleView)
    RecyclerView itemFragmentRecycleView;
    @ViewInject(R.id.swipeLayout)
    SwipeRefreshLayout swipeLayout;

    private LoadingDialog mLoadingDialog;

    public static CollectShopsFragment newInstance() {
        return new CollectShopsFragment();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // Views are used only after super.onActivityCreated, when the fields injected in
        // onCreateView are already set.
        super.onActivityCreated(savedInstanceState);
        itemFragmentRecycleView.addItemDecoration(new RecycleViewDivider(getContext(), LinearLayoutManager.VERTICAL, 10, R.color.gray_line));
        itemFragmentRecycleView.setLayoutManager(new LinearLayoutManager(getContext()));
        swipeLayout.setOnRefreshListener(this);
        initData();
    }

    private void initData() {
        RequestBean requestBean = new RequestBean();
        requestBean.token = APP.token;
        // Request code 1 is the only one sent; onSuccess does not check it.
        mDataInterface.gotoMeNet(requestBean, NetConfig.GET_COLLECT_SHOP_LIST, 1, this);
    }

    @Override
    public void onRefresh() {
        // A refresh repeats the whole request instead of adding to the list, since onSuccess
        // replaces the adapter.
        initData();
    }

    @Override
    public void onStarts() {
        if (mLoadingDialog == null) {
            // Built once, on the first request, and reused for later ones.
            mLoadingDialog = new LoadingDialog.Builder(getContext()).create();
        }
        mLoadingDialog.show();
    }

    @Override
    public void onSuccess(ResponseDataBean bean, int requestType) {
        if (bean.errorcode == 0) {
            List<CollectShopsBean> list = JSON.parseArray(bean.data, CollectShopsBean.class);
            // A new adapter each time drops the old rows entirely; mDataInterface is handed to it
            // for use by the rows.
            itemFragmentRecycleView.setAdapter(new CollectShopsAdapter(getContext(), list, mDataInterface));
        } else {
            // A non-zero errorcode keeps the current list and shows the server's message.
            T.showShort(getContext(), bean.msg);
        }
    }

    @Override
    public void onFailed(Throwable error) {

    }

    @Override
    public void onCancelled() {

    }

    @Override
    public void onFinished() {
        // Null-checked because the dialog exists only after onStarts has run once.
        if (mLoadingDialog != null) {
            mLoadingDialog.dismiss();
        }
        // Stopping the spinner here covers every outcome that reaches onFinished, not just a
        // successful parse.
        swipeLayout.setRefreshing(false);
    }
}
