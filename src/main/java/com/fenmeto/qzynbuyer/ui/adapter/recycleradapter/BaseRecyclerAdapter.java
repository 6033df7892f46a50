/*
 * Holds an in-memory item list for subclasses that bind RecyclerView rows. Items are added one at
 * a time, either appended or inserted at a position, and each insert notifies the view about just
 * that one row.
 */
package com.fenmeto.qzynbuyer.ui.adapter.recycleradapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 可逐条添加数据的 RecyclerView 适配器父类；条目数等于添加过的条数
 */
public abstract class BaseRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    protected Context mContext;
    private final List<Object> mItems = new ArrayList<>();

    public BaseRecyclerAdapter(Context context) {
        this.mContext = context;
    }

    /**
     * 在末尾添加一条
     */
    public void addItem(Object data) {
        // The current count is used as the index, so the new item lands after the last one.
        addItem(data, getItemCount());
    }

    /**
     * 在 position 处插入一条并刷新
     */
    public void addItem(Object data, int position) {
        mItems.add(position, data);
        notifyItemInserted(position);
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }
}
