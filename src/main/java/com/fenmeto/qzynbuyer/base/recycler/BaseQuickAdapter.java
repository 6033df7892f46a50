/*
 * RecyclerView adapter base that holds the item list and adds two synthetic rows. An empty-state
 * row replaces everything when the list is empty and an empty view is set, and a loading footer
 * follows the last item when paging is on. getItemCount, getItemViewType and onCreateViewHolder
 * all consult the same isShowEmpty and isLoadMore checks, so the footer sits at position
 * mData.size(). Binding the footer fires the load-more listener, and mLoadingMoreEnable holds off
 * repeat calls until the caller reports the page with notifyDataChangedAfterLoadMore or replaces
 * the data with setNewData.
 */
package com.fenmeto.qzynbuyer.base.recycler;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView 通用适配器（BaseRecyclerViewAdapterHelper 1.x 的用法）。
 * <p>
 * 加载更多：setOnLoadMoreListener + openLoadMore(pageSize, true) 后，数据条数不少于 pageSize 时列表末尾
 * 多出一个“加载中...”条目；它被绑定（滑到底部）时回调一次 onLoadMoreRequested，直到调用
 * notifyDataChangedAfterLoadMore 之前不再重复回调。pageSize 默认 -1，即不加载更多。
 * <p>
 * 空布局：setEmptyView 之后，数据为空时列表只显示这个 View（view type EMPTY_VIEW）。
 */
public abstract class BaseQuickAdapter<T> extends RecyclerView.Adapter<BaseViewHolder> {

    /**
     * Subclass item types must differ from these two values, or onCreateViewHolder routes those
     * rows to the footer or the empty view.
     */
    public static final int EMPTY_VIEW = 0x00000555;
    public static final int LOADING_VIEW = 0x00000222;

    protected Context mContext;
    protected int mLayoutResId;
    protected List<T> mData;

    /**
     * -1 means no page size was given; isLoadMore then stays false whatever else is set.
     */
    private int pageSize = -1;
    /** 是否还有下一页 */
    private boolean mNextLoadEnable = false;
    /** 已回调 onLoadMoreRequested，等待 notifyDataChangedAfterLoadMore */
    private boolean mLoadingMoreEnable = false;
    private RequestLoadMoreListener mRequestLoadMoreListener;
    private OnRecyclerViewItemClickListener onRecyclerViewItemClickListener;
    private View mEmptyView;

    /**
     * @param data 保留调用者的 List；为 null 时新建一个空 List
     */
    public BaseQuickAdapter(Context context, int layoutResId, List<T> data) {
        this.mContext = context;
        this.mLayoutResId = layoutResId;
        // The caller's list is kept as the backing list, so later changes to it show in the
        // adapter after the next notify.
        this.mData = data == null ? new ArrayList<T>() : data;
    }

    /**
     * Fills a normal data row; onBindViewHolder calls it only for rows that are neither the footer
     * nor the empty view.
     */
    protected abstract void convert(BaseViewHolder helper, T item);

    public List<T> getData() {
        return mData;
    }

    public T getItem(int position) {
        return mData.get(position);
    }

    public void setNewData(List<T> data) {
        // Replacing the data reopens paging when a listener exists and clears the pending flag, so
        // the first bind of the footer on the new list can request the next page again.
        this.mData = data == null ? new ArrayList<T>() : data;
        if (mRequestLoadMoreListener != null) {
            mNextLoadEnable = true;
        }
        mLoadingMoreEnable = false;
        notifyDataSetChanged();
    }

    public void add(T item) {
        mData.add(item);
        notifyDataSetChanged();
    }

    public void add(int position, T item) {
        mData.add(position, item);
        notifyDataSetChanged();
    }

    /**
     * 删除一条并自己刷新列表
     */
    public void remove(int position) {
        mData.remove(position);
        notifyDataSetChanged();
    }

    public void addData(List<T> data) {
        if (data != null) {
            mData.addAll(data);
        }
        notifyDataSetChanged();
    }

    /**
     * 清空数据并刷新
     */
    public void clearAddData() {
        mData.clear();
        notifyDataSetChanged();
    }

    public int getPageSize() {
        return pageSize;
    }

    /**
     * Both values matter: enable says whether a next page exists, and pageSize is the least item
     * count before the footer appears.
     */
    public void openLoadMore(int pageSize, boolean enable) {
        this.pageSize = pageSize;
        this.mNextLoadEnable = enable;
    }

    public void setOnLoadMoreListener(RequestLoadMoreListener requestLoadMoreListener) {
        this.mRequestLoadMoreListener = requestLoadMoreListener;
    }

    /**
     * 加载更多结束：追加数据
     *
     * @param isNextLoad 是否还有下一页
     */
    public void notifyDataChangedAfterLoadMore(List<T> data, boolean isNextLoad) {
        if (data != null) {
            mData.addAll(data);
        }
        notifyDataChangedAfterLoadMore(isNextLoad);
    }

    /**
     * Clearing mLoadingMoreEnable is what lets the footer fire again; passing false removes the
     * footer from the count, because isLoadMore then fails.
     */
    public void notifyDataChangedAfterLoadMore(boolean isNextLoad) {
        mNextLoadEnable = isNextLoad;
        mLoadingMoreEnable = false;
        notifyDataSetChanged();
    }

    public void setEmptyView(View emptyView) {
        this.mEmptyView = emptyView;
        notifyDataSetChanged();
    }

    public void setOnRecyclerViewItemClickListener(OnRecyclerViewItemClickListener onRecyclerViewItemClickListener) {
        this.onRecyclerViewItemClickListener = onRecyclerViewItemClickListener;
    }

    private boolean isLoadMore() {
        // Example: pageSize 10, listener set, next load enabled. Ten items give true and a footer
        // at position 10; seven items give false, so a short page shows no footer.
        return mNextLoadEnable && pageSize != -1 && mRequestLoadMoreListener != null && mData.size() >= pageSize;
    }

    private boolean isShowEmpty() {
        return mData.size() == 0 && mEmptyView != null;
    }

    @Override
    public int getItemCount() {
        // The empty state wins over the footer: with no data and an empty view, exactly one row is
        // shown.
        if (isShowEmpty()) {
            return 1;
        }
        return mData.size() + (isLoadMore() ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        if (isShowEmpty()) {
            return EMPTY_VIEW;
        }
        // This position is only the footer, because a position equal to the data size exists only
        // when isLoadMore added the extra row.
        if (position == mData.size()) {
            return LOADING_VIEW;
        }
        return getDefItemViewType(position);
    }

    protected int getDefItemViewType(int position) {
        // The platform default is 0 for every position, so single-layout adapters use one view
        // type.
        return super.getItemViewType(position);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case LOADING_VIEW:
                return new BaseViewHolder(createLoadingView(parent));
            case EMPTY_VIEW:
                // A View can have only one parent, so the empty view is detached from any earlier
                // container before a new holder wraps it.
                if (mEmptyView.getParent() instanceof ViewGroup) {
                    ((ViewGroup) mEmptyView.getParent()).removeView(mEmptyView);
                }
                return new BaseViewHolder(mEmptyView);
            default:
                return onCreateDefViewHolder(parent, viewType);
        }
    }

    protected BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        return createBaseViewHolder(parent, mLayoutResId);
    }

    protected BaseViewHolder createBaseViewHolder(ViewGroup parent, int layoutResId) {
        return new BaseViewHolder(LayoutInflater.from(parent.getContext()).inflate(layoutResId, parent, false));
    }

    @Override
    public void onBindViewHolder(final BaseViewHolder holder, int position) {
        switch (holder.getItemViewType()) {
            case LOADING_VIEW:
                // Footer binds trigger the page request instead of convert.
                addLoadMore();
                break;
            case EMPTY_VIEW:
                break;
            default:
                if (onRecyclerViewItemClickListener != null) {
                    // The position is read at click time with getLayoutPosition, so it matches the
                    // row's current place rather than the place it was bound at.
                    holder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Checked again because the listener field can be set to null after
                            // this bind.
                            if (onRecyclerViewItemClickListener != null) {
                                onRecyclerViewItemClickListener.onItemClick(v, holder.getLayoutPosition());
                            }
                        }
                    });
                }
                convert(holder, mData.get(position));
                break;
        }
    }

    /**
     * 底部“加载中...”条目被绑定时请求下一页，只请求一次
     */
    private void addLoadMore() {
        // Example: with the footer shown, the first bind sets the flag and calls the listener.
        // Scrolling the footer off and back binds it again, but the flag blocks a second call
        // until notifyDataChangedAfterLoadMore or setNewData clears it.
        if (isLoadMore() && !mLoadingMoreEnable) {
            mLoadingMoreEnable = true;
            mRequestLoadMoreListener.onLoadMoreRequested();
        }
    }

    private View createLoadingView(ViewGroup parent) {
        TextView textView = new TextView(parent.getContext());
        textView.setText("加载中...");
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        textView.setTextColor(0xFF888888);
        textView.setGravity(Gravity.CENTER);
        // Converts 10 dp to pixels, e.g. 20 px at density 2.
        int padding = (int) (10 * parent.getResources().getDisplayMetrics().density);
        textView.setPadding(padding, padding, padding, padding);
        textView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return textView;
    }

    /**
     * 网格布局时，“加载中...”和空布局占满一行
     */
    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        // The lookup is installed only if a grid manager is already set when the adapter attaches,
        // so setLayoutManager must come before setAdapter. With 3 columns, for example, the footer
        // and the empty view take 3 spans and each item takes 1.
        if (manager instanceof GridLayoutManager) {
            final GridLayoutManager gridManager = (GridLayoutManager) manager;
            gridManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    int type = getItemViewType(position);
                    return (type == LOADING_VIEW || type == EMPTY_VIEW) ? gridManager.getSpanCount() : 1;
                }
            });
        }
    }

    public interface RequestLoadMoreListener {
        void onLoadMoreRequested();
    }

    public interface OnRecyclerViewItemClickListener {
        void onItemClick(View view, int position);
    }
}
