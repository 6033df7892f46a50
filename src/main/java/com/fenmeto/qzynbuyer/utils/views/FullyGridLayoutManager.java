/*
 * A GridLayoutManager with a fixed span count and the default vertical orientation. It passes
 * everything to the superclass and adds no behaviour of its own.
 */
package com.fenmeto.qzynbuyer.utils.views;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;

/**
 * 网格布局管理器（自动测量，嵌在可滚动容器里时高度随内容）
 */
public class FullyGridLayoutManager extends GridLayoutManager {

    public FullyGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }
}
