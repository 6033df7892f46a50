/*
 * Loading activity whose success view is a pull-to-refresh list. createSuccessView inflates the
 * swipe layout, registers this class as the refresh listener and sets up the RecyclerView with a
 * vertical layout manager and the subclass's adapter. Pull-down gestures reach onRefresh, and the
 * adapter's load-more requests reach onLoadMore. Subclasses supply both of these and getAdapter.
 */
package com.fenmeto.qzynbuyer.utils.Base;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.fenmeto.qzynbuyer.R;
import com.fenmeto.qzynbuyer.base.recycler.BaseQuickAdapter;
import com.fenmeto.qzynbuyer.utils.adapterUtils.WrapContentLinearLayoutManager;
import com.fenmeto.qzynbuyer.utils.ioUtils.UIUtils;

/**
 * 带下拉刷新的父类
 */
public abstract class SwipyRefreshLayoutBaseActivity extends LoadBaseActivity
        implements BaseQuickAdapter.RequestLoadMoreListener, SwipeRefreshLayout.OnRefreshListener{


    /**
     * Passed to openLoadMore each time the success view is built; a change made later does not
     * reach the adapter until the next build.
     */
    protected int page_size = 9;

    protected RecyclerView recyclerView;

    protected SwipeRefreshLayout swipeRefreshLayout;
    protected BaseQuickAdapter adapter;


    @Override
    protected View createSuccessView() {
        View view = UIUtils.inflate(R.layout.layout_base_swiperefresh);

        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerview);

        swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipeLayout);
        swipeRefreshLayout.setOnRefreshListener(this);
        initRecyclerView(recyclerView);
        return view;
    }

    /**
     * 初始化recylerview
     * @param recyclerView
     */
    private void initRecyclerView(RecyclerView recyclerView) {
        recyclerView.setLayoutManager(new WrapContentLinearLayoutManager(this,LinearLayoutManager.VERTICAL,false));
        // getAdapter is called on every build, and the adapter field is replaced with the result.
        adapter = getAdapter();

        // The load-more listener and openLoadMore are set before setAdapter attaches the adapter
        // to the list.
        adapter.setOnLoadMoreListener(this);

        adapter.openLoadMore(page_size,true);

        recyclerView.setAdapter(adapter);

    }

    @Override
    public void onLoadMoreRequested() {
        onLoadMore();
    }


    public abstract void onLoadMore();

    @Override
    public abstract void onRefresh();

    /**
     * 这个方法设置页面里面的编写业务逻辑的Adapter
     * @return
     */
    protected abstract BaseQuickAdapter getAdapter();


}
