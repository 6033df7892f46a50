/*
 * Shows a vertical list from CommodityEvaluateAdapter, built in mode 0, in the fragment's
 * RecyclerView once the host activity is created. It also attaches a scroll listener. When the
 * move flag is set and scrolling stops, the listener nudges the item at mIndex up to the top of
 * the list.
 */
package com.fenmeto.qzynbuyer.ui.activity.commodity.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.fenmeto.qzynbuyer.R;
import com.fenmeto.qzynbuyer.ui.activity.BaseFragment;
import com.fenmeto.qzynbuyer.ui.adapter.recycleradapter.CommodityEvaluateAdapter;
import com.fenmeto.qzynbuyer.utils.xutils.view.annotation.ContentView;
import com.fenmeto.qzynbuyer.utils.xutils.view.annotation.ViewInject;

@ContentView(R.layout.fragment_commodity_evaluate)
public class CommodityEvaluateFragment extends BaseFragment {

    CommodityEvaluateAdapter mAdapter;
    @ViewInject(R.id.fragment_commodity_evaluate_rv)
    RecyclerView recyclerview;

    private LinearLayoutManager manager;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // This runs after super so that the view hierarchy, including recyclerview, exists before
        // initData configures it.
        initData();
    }

    /**
     * 是否可以移动
     */
    private boolean move = false;
    /**
     * 移动的下标
     */
    private int mIndex = 0;

    public static CommodityEvaluateFragment newInstance() {
        CommodityEvaluateFragment fragment = new CommodityEvaluateFragment();
        return fragment;
    }

    private void initData() {

        mAdapter = new CommodityEvaluateAdapter(getContext(), 0);
        // The manager is kept in a field because the scroll listener reads its first visible
        // position.
        manager = new LinearLayoutManager(getContext());
        recyclerview.setLayoutManager(manager);
        recyclerview.setAdapter(mAdapter);
        recyclerview.addOnScrollListener(new RecyclerViewListener());
    }

    /**
     * RecyclerView 移动到当前位置
     *
     */
    class RecyclerViewListener extends RecyclerView.OnScrollListener {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            // The listener acts once per request. move is cleared before the correction so the
            // idle state after smoothScrollBy does not trigger another pass. Example: mIndex 9
            // with first visible item 6 gives child 3, and the list scrolls by that child's top
            // offset.
            if (move && newState == RecyclerView.SCROLL_STATE_IDLE) {
                move = false;
                // 获取要置顶的项在当前屏幕的位置，mIndex是记录的要置顶项在RecyclerView中的位置
                int n = mIndex - manager.findFirstVisibleItemPosition();
                if (0 <= n && n < recyclerview.getChildCount()) {
                    // 获取要置顶的项顶部离RecyclerView顶部的距离
                    int top = recyclerview.getChildAt(n).getTop();
                    // 最后的移动
                    recyclerview.smoothScrollBy(0, top);
                }
            }
        }
    }
}
