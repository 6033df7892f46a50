/*
 * A LinearLayoutManager that runs the normal child layout but catches IndexOutOfBoundsException.
 * It prints the stack trace and lets that layout pass end early, so the exception does not reach
 * RecyclerView.
 */
package com.fenmeto.qzynbuyer.utils.adapterUtils;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

/**
 * LinearLayoutManager：数据和列表短暂不一致时吞掉 IndexOutOfBoundsException，不让应用崩溃
 */
public class WrapContentLinearLayoutManager extends LinearLayoutManager {

    public WrapContentLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
        }
    }
}
