package com.fenmeto.qzynbuyer.ui.view.RecyclerView;

import android.content.Context;

/**
 * RecyclerView 分割线
 */
public class RecycleViewDivider extends com.fenmeto.qzynbuyer.utils.views.RecycleViewDivider {

    /**
     * @param orientation   LinearLayoutManager.VERTICAL 或 HORIZONTAL
     * @param dividerHeight 分割线粗细（px）
     * @param dividerColor  分割线颜色的 R.color id
     */
    public RecycleViewDivider(Context context, int orientation, int dividerHeight, int dividerColor) {
        super(context, orientation, dividerHeight, dividerColor);
    }
}
