/*
 * Shows a goods log as two lists fed by CommodityLogAdapter: a vertical main list in mode 0 and a
 * horizontal index strip in mode 1. Tapping an index entry scrolls the main list so the item at
 * the same position reaches the top. smoothMoveToPosition does this together with a scroll
 * listener, and the two share the move flag and mIndex. On creation the fragment also sends a
 * request with the goods id from its arguments. A lazily built loading dialog shows while the
 * request runs and is dismissed when it finishes.
 */
package com.fenmeto.qzynbuyer.ui.activity.commodity.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;

import com.fenmeto.qzynbuyer.APP;
import com.fenmeto.qzynbuyer.R;
import com.fenmeto.qzynbuyer.base.recycler.BaseQuickAdapter;
import com.fenmeto.qzynbuyer.domain.interactor.OnResponseListener;
import com.fenmeto.qzynbuyer.net.DataInterface;
import com.fenmeto.qzynbuyer.ui.activity.BaseFragment;
import com.fenmeto.qzynbuyer.ui.adapter.recycleradapter.CommodityLogAdapter;
import com.fenmeto.qzynbuyer.ui.entity.net.request.GoodsBean;
import com.fenmeto.qzynbuyer.ui.entity.net.response.ResponseDataBean;
import com.fenmeto.qzynbuyer.ui.view.LoadingDialog;
import com.fenmeto.qzynbuyer.utils.views.T;
import com.fenmeto.qzynbuyer.utils.xutils.view.annotation.ContentView;
import com.fenmeto.qzynbuyer.utils.xutils.view.annotation.ViewInject;

@ContentView(R.layout.fragment_commodity_log)
public class CommodityLogFragment extends BaseFragment implements OnResponseListener<ResponseDataBean>, LoadingDialog.OnCancelListener {

    CommodityLogAdapter mAdapter;
    CommodityLogAdapter mIndexAdapter;
    @ViewInject(R.id.fragment_commodity_log)
    RecyclerView recyclerview;
    @ViewInject(R.id.fragment_commodity_log2)
    RecyclerView indexRecyclerview;

    private LinearLayoutManager manager;

    private LoadingDialog mLoadingDialong;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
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

    /**
     * The id is stored under the key "type" and read back in initData as the goods id, so
     * instances must come from this factory for getArguments to hold it.
     */
    public static CommodityLogFragment newInstance(String id) {
        CommodityLogFragment fragment = new CommodityLogFragment();
        Bundle bundle = new Bundle();
        bundle.putString("type", id);
        fragment.setArguments(bundle);
        return fragment;
    }

    private void initData() {

        mAdapter = new CommodityLogAdapter(getContext(), 0);
        manager = new LinearLayoutManager(getContext());
        recyclerview.setLayoutManager(manager);
        recyclerview.setAdapter(mAdapter);
        recyclerview.addOnScrollListener(new RecyclerViewListener());


        mIndexAdapter = new CommodityLogAdapter(getContext(), 1);
        LinearLayoutManager indexManager = new LinearLayoutManager(getContext());
        indexManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        indexRecyclerview.setLayoutManager(indexManager);
        indexRecyclerview.setAdapter(mIndexAdapter);
        mIndexAdapter.setOnRecyclerViewItemClickListener(new BaseQuickAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The clicked index position is used directly as the main list position.
                T.showShort(getContext(), "位置" + position);
                smoothMoveToPosition(position);
            }
        });
        GoodsBean goodsBean = new GoodsBean();
        goodsBean.setToken(APP.token);
        goodsBean.setGoodsid(getArguments().getString("type"));
        // This fragment is the response listener, so onStarts and onFinished show and dismiss the
        // dialog around the request sent with code 0.
        mDataInterface.gotonet(goodsBean, "http://shop.example/buyer/goods/showlog", 0, this);
    }

    /**
     * RecyclerView 移动到当前位置，
     *
     * @param n 指定项
     */
    private boolean smoothMoveToPosition(int n) {
        // Resetting move first discards any pending correction from an earlier tap.
        move = false;
        mIndex = n;
        int firstItem = manager.findFirstVisibleItemPosition();
        int lastItem = manager.findLastVisibleItemPosition();
        // When the target is at or above the first visible item, smoothScrollToPosition scrolls
        // upward and stops with the target at the top, so no follow-up is needed.
        if (n <= firstItem) {
            recyclerview.smoothScrollToPosition(n);
        } else if (n <= lastItem) {
            // For a visible target, the child index is n minus the first visible position, and
            // scrolling by that child's top offset lifts it to the top. Example: first 3, last 7,
            // n 5 uses child 2.
            int top = recyclerview.getChildAt(n - firstItem).getTop();
            recyclerview.smoothScrollBy(0, top);
        } else {
            // When the target is below the visible range, the smooth scroll stops once the item
            // comes into view, usually at the bottom. move is set so the listener applies a second
            // scroll once scrolling goes idle.
            recyclerview.smoothScrollToPosition(n);
            move = true;
        }
        // Returns true only in the case that needs the listener's follow-up.
        return move;
    }

    /**
     * RecyclerView 移动到当前位置
     *
     */
    class RecyclerViewListener extends RecyclerView.OnScrollListener {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            if (move && newState == RecyclerView.SCROLL_STATE_IDLE) {
                move = false;
                // 获取要置顶的项在当前屏幕的位置，mIndex是记录的要置顶项在RecyclerView中的位置
                int n = mIndex - manager.findFirstVisibleItemPosition();
                // The bounds check skips the correction when the target is not among the attached
                // children, since getChildAt would then not refer to it.
                if (0 <= n && n < recyclerview.getChildCount()) {
                    // 获取要置顶的项顶部离RecyclerView顶部的距离
                    int top = recyclerview.getChildAt(n).getTop();
                    // 最后的移动
                    recyclerview.smoothScrollBy(0, top);
                }
            }
        }
    }

    @Override
    public void onStarts() {
        Log.d("hhh", "start");
        // The dialog is built once and reused. Registering this fragment as its cancel listener
        // routes a user cancel to cancel() below.
        if (mLoadingDialong == null) {
            LoadingDialog.Builder builder = new LoadingDialog.Builder(getActivity());
            builder.setCancelListener(this);
            mLoadingDialong = builder.create();
        }
        mLoadingDialong.show();
    }

    @Override
    public void onSuccess(ResponseDataBean t, int code) {
        Log.d("hhh", t.data);
    }

    @Override
    public void onFailed(Throwable throwable) {

    }

    @Override
    public void onCancelled() {

    }

    @Override
    public void onFinished() {
        mLoadingDialong.dismiss();
    }

    @Override
    public void cancel() {
        // Called when the loading dialog is cancelled; stops the request made through the
        // inherited data interface.
        mDataInterface.cancel();
    }
}
