/*
 * Holds nested callback interfaces through which list-row clicks and long presses reach a
 * listener, carrying either the clicked view or the row's RecyclerViewHolder together with the row
 * position.
 */
package com.fenmeto.qzynbuyer.domain.Listening;

import android.view.View;

import com.fenmeto.qzynbuyer.utils.adapterUtils.RecyclerViewHolder;

/**
 * RecyclerView监听器
 */
public class RecyclerViewLitener  {

    /**
     * item点击事件
     */
    public interface OnItemClickLitener {
        void onItemClick(View view, int position);
    }
    //单元点击事件
    public interface OnItemClick2Litener {
        void onItemClick(RecyclerViewHolder holder, int pisition);
    }

    //单元长摁事件
    public interface OnItemLongClickLitener {
        void onItemLongClick(View view, int position);
    }

}
