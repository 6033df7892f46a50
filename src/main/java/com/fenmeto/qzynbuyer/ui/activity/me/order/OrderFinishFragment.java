/*
 * Shows the finished-order list in a RecyclerView with pull-to-refresh. Each load, first from
 * onActivityCreated and then on every pull, turns the spinner on and posts a tag-1 request with a
 * null body. onSuccess parses the reply into orderFinishedBean and hands its list to the adapter.
 * The adapter is built on the first reply with a full-size empty view, and later replies swap its
 * data through setNewData. Both onSuccess and onFinished clear the spinner.
 */
package com.fenmeto.qzynbuyer.ui.activity.me.order;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.DrawerLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.fenmeto.qzynbuyer.R;
import com.fenmeto.qzynbuyer.config.NetConfig;
import com.fenmeto.qzynbuyer.domain.interactor.OnResponseListener;
import com.fenmeto.qzynbuyer.ui.activity.BaseFragment;
import com.fenmeto.qzynbuyer.ui.adapter.recycleradapter.OrderFinishedAdapter;
import com.fenmeto.qzynbuyer.ui.entity.net.response.ResponseDataBean;
import com.fenmeto.qzynbuyer.ui.entity.order.OrderFinishedBean;
import com.fenmeto.qzynbuyer.utils.views.T;
import com.fenmeto.qzynbuyer.utils.xutils.view.annotation.ContentView;
import com.fenmeto.qzynbuyer.utils.xutils.view.annotation.ViewInject;

@ContentView(R.layout.item_base_layout)
public class OrderFinishFragment extends BaseFragment implements OnResponseListener<ResponseDataBean>, SwipeRefreshLayout.OnRefreshListener
{

    @ViewInject(R.id.item_fragment_recycleView)
    RecyclerView itemFragmentRecycleView;
    @ViewInject(R.id.swipeLayout)
    SwipeRefreshLayout swipeLayout;

    private OrderFinishedBean orderFinishedBean;
    private OrderFinishedAdapter orderFinishedAdapter;



    /**
     * Takes no arguments. Every instance fetches the same finished-order list.
     */
    public static OrderFinishFragment newInstance() {
        OrderFinishFragment fragment = new OrderFinishFragment();
        return fragment;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        swipeLayout.setOnRefreshListener(this);
        // The first load follows the same path as a pull-to-refresh.
        initData();
    }

    private void initData() {
        // Shows the spinner by hand for loads the user did not start by pulling, such as the first
        // one.
        swipeLayout.setRefreshing(true);
        // No request body is sent. Tag 1 is the only type onSuccess acts on.
        mDataInterface.gotoMeNet(null, NetConfig.GET_ORDER_LIST_FINISHED, 1, this);
    }

    private void initRecyclerView() {
        // The first reply creates the adapter, layout manager and empty view. Later replies only
        // replace the data, so the layout manager and empty view are set up once.
        if (orderFinishedAdapter == null) {
            orderFinishedAdapter = new OrderFinishedAdapter(getContext(), orderFinishedBean.list);
            itemFragmentRecycleView.setLayoutManager(new LinearLayoutManager(getContext()));
            itemFragmentRecycleView.setAdapter(orderFinishedAdapter);
            // The view is inflated with a null parent, so the next line gives it explicit
            // MATCH_PARENT size before it becomes the adapter's empty view.
            View view = ((LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate (R.layout.layout_no_data, null);
            view.setLayoutParams(new DrawerLayout.LayoutParams(DrawerLayout.LayoutParams.MATCH_PARENT, DrawerLayout.LayoutParams.MATCH_PARENT));
            orderFinishedAdapter.setEmptyView(view);
        } else {
            orderFinishedAdapter.setNewData(orderFinishedBean.list);
        }
    }

    @Override
    public void onRefresh() {
        initData();
    }

    @Override
    public void onStarts() {

    }

    @Override
    public void onSuccess(ResponseDataBean bean, int type) {
        // errorcode 0 means success. Other codes show the server's msg as a toast and leave the
        // current list unchanged.
        if (bean.errorcode == 0) {
            if (type == 1) {
                orderFinishedBean = JSON.parseObject(bean.data, OrderFinishedBean.class);
                initRecyclerView();
            }
        } else {
            T.showShort(getContext(), bean.msg);
        }
        // Stops the spinner once a reply has been handled, whether it succeeded or not.
        if (swipeLayout.isRefreshing())
            swipeLayout.setRefreshing(false);
    }

    @Override
    public void onFailed(Throwable throwable) {
    }

    @Override
    public void onCancelled() {
    }

    @Override
    public void onFinished() {
        // Clears the spinner again when the request finishes, covering outcomes that never reach
        // onSuccess.
        swipeLayout.setRefreshing(false);
    }

}
