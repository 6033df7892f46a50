/*
 * ViewHolder that looks up child views by id once and caches them in a SparseArray. Its chainable
 * setters for text and images go through that cache, and network images are loaded with Glide.
 */
package com.fenmeto.qzynbuyer.base.recycler;

import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

/**
 * RecyclerView 通用 ViewHolder：按 id 缓存子 View，提供常用的赋值方法
 */
public class BaseViewHolder extends RecyclerView.ViewHolder {

    private final SparseArray<View> views;

    public BaseViewHolder(View view) {
        super(view);
        this.views = new SparseArray<>();
    }

    /**
     * 根据 id 取子 View（缓存后复用）
     */
    @SuppressWarnings("unchecked")
    public <V extends View> V getView(int viewId) {
        View view = views.get(viewId);
        if (view == null) {
            view = itemView.findViewById(viewId);
            views.put(viewId, view);
        }
        // The cast is unchecked: asking for the wrong view type fails with ClassCastException
        // where the caller assigns the result.
        return (V) view;
    }

    public ImageView getImageView(int viewId) {
        return getView(viewId);
    }

    public View getConvertView() {
        return itemView;
    }

    /**
     * Each setter returns the holder so several fields of one row can be set in a single chained
     * statement inside convert.
     */
    public BaseViewHolder setText(int viewId, CharSequence value) {
        TextView view = getView(viewId);
        view.setText(value);
        return this;
    }

    public BaseViewHolder setImageResource(int viewId, int imageResId) {
        ImageView view = getView(viewId);
        view.setImageResource(imageResId);
        return this;
    }

    /**
     * 用 Glide 加载网络图片
     */
    public BaseViewHolder setImageUrl(int viewId, String url) {
        ImageView view = getView(viewId);
        Glide.with(itemView.getContext()).load(url).into(view);
        return this;
    }

    /**
     * 用 Glide 加载网络图片，加载中和失败时显示 placeholder
     */
    public BaseViewHolder setImageUrl(int viewId, String url, int placeholder) {
        ImageView view = getView(viewId);
        // The same drawable covers both the loading state and the failed state.
        Glide.with(itemView.getContext()).load(url).placeholder(placeholder).error(placeholder).into(view);
        return this;
    }
}
