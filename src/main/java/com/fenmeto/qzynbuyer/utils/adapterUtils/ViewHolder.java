/*
 * Helps a ListView reuse rows. Each holder inflates the row layout once, stores itself as the row
 * view's tag, and caches child views by id in a SparseArray, so findViewById runs once per id per
 * row. get reuses the holder found on a recycled convertView, or makes a new one when there is
 * none.
 */
package com.fenmeto.qzynbuyer.utils.adapterUtils;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * ListView 通用 ViewHolder：按 id 缓存子 View
 */
public class ViewHolder {

    private final SparseArray<View> mViews;
    private final View mConvertView;
    /**
     * Row position from the most recent bind, updated on every reuse.
     */
    private int mPosition;

    private ViewHolder(Context context, ViewGroup parent, int layoutId, int position) {
        this.mPosition = position;
        this.mViews = new SparseArray<>();
        // The parent supplies layout params, but the view is not attached; the ListView adds the
        // returned row itself.
        mConvertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
        mConvertView.setTag(this);
    }

    /**
     * 复用 convertView 上的 ViewHolder，没有则新建
     */
    public static ViewHolder get(Context context, View convertView, ViewGroup parent, int layoutId, int position) {
        // A convertView whose tag is not a ViewHolder is not reused. layoutId is not compared, so
        // a reused row keeps the layout it was first inflated with.
        if (convertView == null || !(convertView.getTag() instanceof ViewHolder)) {
            return new ViewHolder(context, parent, layoutId, position);
        }
        ViewHolder holder = (ViewHolder) convertView.getTag();
        holder.mPosition = position;
        return holder;
    }

    @SuppressWarnings("unchecked")
    public <V extends View> V getView(int viewId) {
        View view = mViews.get(viewId);
        if (view == null) {
            view = mConvertView.findViewById(viewId);
            // A missing id stores null, which reads as a miss, so that id is looked up again on
            // the next call.
            mViews.put(viewId, view);
        }
        // Unchecked cast. A wrong view type fails with ClassCastException where the caller assigns
        // the result.
        return (V) view;
    }

    public View getConvertView() {
        return mConvertView;
    }

    /**
     * Returns this so several setText calls can be chained.
     */
    public ViewHolder setText(int viewId, CharSequence text) {
        TextView view = getView(viewId);
        view.setText(text);
        return this;
    }
}
