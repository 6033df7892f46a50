/*
 * Fragment form of the pull-to-refresh base. createSuccessView inflates the swipe layout once,
 * keeps it in a private rootView and detaches it from any earlier parent before returning it. It
 * then registers the refresh listener and sets up the list with a divider, a vertical layout
 * manager and the subclass's adapter. onRefresh is not implemented here, so concrete subclasses
 * must provide it along with onLoadMore and getAdapter.
 */
package com.fenmeto.qzynbuyer.utils.Base;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.fenmeto.qzynbuyer.R;
import com.fenmeto.qzynbuyer.base.recycler.BaseQuickAdapter;
import com.fenmeto.qzynbuyer.base.recycler.RecycleViewDivider;
import com.fenmeto.qzynbuyer.utils.adapterUtils.WrapContentLinearLayoutManager;
import com.fenmeto.qzynbuyer.utils.ioUtils.UIUtils;

/**
 * 带下拉刷新的父类
 */
public abstract class SwipyRefreshLayoutBaseFragment extends LoadBaseFragment
        implements BaseQuickAdapter.RequestLoadMoreListener, SwipeRefreshLayout.OnRefreshListener{


    protected int page_size = 9;

    protected RecyclerView recyclerView;

    protected SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Hides LoadBaseFragment's protected rootView, so inside this class the name means the list
     * layout, not the fragment root.
     */
    private View rootView;
    protected BaseQuickAdapter adapter;


    @Override
    protected View createSuccessView() {
        if (rootView == null){
            rootView = UIUtils.inflate(R.layout.layout_base_swiperefresh);
        }
        // The cached layout may still be attached from an earlier build, and a view with a parent
        // cannot be added again.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if(parent != null){
            parent.removeView(rootView);
        }

        recyclerView = (RecyclerView) rootView.findViewById(R.id.recyclerview);

        swipeRefreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.swipeLayout);
        // Listener and adapter are set again on every build, even when the layout is reused.
        swipeRefreshLayout.setOnRefreshListener(this);
        initRecyclerView(recyclerView);
        return rootView;
    }

    /**
     * 初始化recylerview
     * @param recyclerView
     */
    private void initRecyclerView(RecyclerView recyclerView) {
        // Decoration and layout manager are set on the RecyclerView before the adapter. The reused
        // layout keeps the divider it was given the first time.
        RecycleViewDivider divider = new RecycleViewDivider(getContext());
        // A divider object is created on each call but only attached when the list has none.
        if (recyclerView.getItemDecorationCount() == 0) {
            recyclerView.addItemDecoration(divider);
        }
        recyclerView.setLayoutManager(new WrapContentLinearLayoutManager(getContext(),LinearLayoutManager.VERTICAL,false));
        // Each build asks for a new adapter and replaces the field with it.
        adapter = getAdapter();

        adapter.setOnLoadMoreListener(this);

        adapter.openLoadMore(page_size,true);

        recyclerView.setAdapter(adapter);

    }

    @Override
    public void onLoadMoreRequested() {
        onLoadMore();
    }


    public abstract void onLoadMore();

    /**
     * 这个方法设置页面里面的编写业务逻辑的Adapter
     * @return
     */
    protected abstract BaseQuickAdapter getAdapter();


}
