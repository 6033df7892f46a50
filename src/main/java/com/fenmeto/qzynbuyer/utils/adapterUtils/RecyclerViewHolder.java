/*
 * A plain RecyclerView.ViewHolder that only wraps the item view and adds no fields of its own.
 */
package com.fenmeto.qzynbuyer.utils.adapterUtils;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * RecyclerView 的 ViewHolder
 */
public class RecyclerViewHolder extends RecyclerView.ViewHolder {

    public RecyclerViewHolder(View itemView) {
        super(itemView);
    }
}
