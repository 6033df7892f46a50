/*
 * Loads the user's collected goods into a RecyclerView inside a SwipeRefreshLayout. The list
 * request starts in onCreate, and its type-1 reply is parsed and passed to initView. A
 * pull-to-refresh repeats the same request. onStarts shows one reused loading dialog, and
 * onFinished hides it and stops the refresh spinner.
 */
package com.fenmeto.qzynbuyer.ui.activity.me;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.fenmeto.qzynbuyer.R;
import com.fenmeto.qzynbuyer.config.NetConfig;
import com.fenmeto.qzynbuyer.domain.interactor.OnResponseListener;
import com.fenmeto.qzynbuyer.ui.activity.BaseFragment;
import com.fenmeto.qzynbuyer.ui.adapter.recycleradapter.CollectGoodsAdapter;
import com.fenmeto.qzynbuyer.ui.entity.net.response.CollectGoodsBean;
import com.fenmeto.qzynbuyer.ui.entity.net.response.ResponseDataBean;
import com.fenmeto.qzynbuyer.ui.view.LoadingDialog;
import com.fenmeto.qzynbuyer.utils.views.RecycleViewDivider;
import com.fenmeto.qzynbuyer.utils.views.T;
import com.fenmeto.qzynbuyer.utils.xutils.view.annotation.ContentView;
import com.fenmeto.qzynbuyer.utils.xutils.view.annotation.ViewInject;

import java.util.List;

@ContentView(R.layout.item_base_layout)
public class CollectGoodsFragment extends BaseFragment implements OnResponseListener<ResponseDataBean>, SwipeRefreshLayout.OnRefreshListener {
    @ViewInject(R.id.item_fragment_recycleView)
    RecyclerView itemFragmentRecycleView;
    @ViewInject(R.id.swipeLayout)
    SwipeRefreshLayout swipeLayout;

    /**
     * Replaced as a whole by each successful list reply, and null until the first one arrives.
     */
    private List<CollectGoodsBean> collectGoodsBeanList;
    private CollectGoodsAdapter collectGoodsAdapter;
    private LoadingDialog mLoadingDialog;

    /**
     * Takes no arguments and sets no bundle, because the fragment loads its list itself.
     */
    public static CollectGoodsFragment newInstance() {
        CollectGoodsFragment fragment = new CollectGoodsFragment();
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initData();
        T.showShort(getContext(), "hello");
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // A swipe gesture calls onRefresh, which sends the same list request again.
        swipeLayout.setOnRefreshListener(this);
    }

    private void initData() {
        mDataInterface.gotoMeNet(null, NetConfig.GET_COLLECT_GOODS_LIST, 1, this);
    }

    /**
     * The first response builds the adapter, divider and layout manager, and later responses such
     * as a refresh hand the adapter their new list.
     */
    private void initView() {
        if (collectGoodsAdapter == null) {
            collectGoodsAdapter = new CollectGoodsAdapter(getContext(), collectGoodsBeanList, mDataInterface);
            RecycleViewDivider divider = new RecycleViewDivider(getContext(), LinearLayoutManager.VERTICAL, 10, R.color.gray_line);
            itemFragmentRecycleView.addItemDecoration(divider);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
            itemFragmentRecycleView.setLayoutManager(linearLayoutManager);
            itemFragmentRecycleView.setAdapter(collectGoodsAdapter);
        } else {
            collectGoodsAdapter.setNewData(collectGoodsBeanList);
        }
    }

    @Override
    public void onRefresh() {
        initData();
    }

    @Override
    public void onStarts() {
        // The dialog is built once and shown again for each request, so repeated refreshes do not
        // create new dialogs.
        if (mLoadingDialog == null) {
            LoadingDialog.Builder builder = new LoadingDialog.Builder(getContext());
            mLoadingDialog = builder.create();
        }
        mLoadingDialog.show();
    }

    @Override
    public void onSuccess(ResponseDataBean bean, int requestType) {
        // Only request type 1 is handled, and a non-zero errorcode shows the server message
        // instead.
        if (bean.errorcode == 0) {
            switch (requestType) {
                case 1:
                    // bean.data holds a JSON array string, parsed here into CollectGoodsBean
                    // items.
                    collectGoodsBeanList = JSON.parseArray(bean.data, CollectGoodsBean.class);
                    initView();
                    break;
            }
        } else {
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
        // The null check covers a finish before any dialog was built.
        if (mLoadingDialog != null) {
            mLoadingDialog.dismiss();
        }
        // The pull-to-refresh spinner is stopped here, in the same place the loading dialog is
        // hidden, because onSuccess never touches it.
        swipeLayout.setRefreshing(false);
    }
}
