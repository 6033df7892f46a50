/*
 * Divider preset that only fixes the orientation, passing vertical to the utils divider it
 * extends, so list screens need just a Context.
 */
package com.fenmeto.qzynbuyer.base.recycler;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

/**
 * 列表默认分割线：竖直列表，1px 灰线
 */
public class RecycleViewDivider extends com.fenmeto.qzynbuyer.utils.views.RecycleViewDivider {

    public RecycleViewDivider(Context context) {
        super(context, LinearLayoutManager.VERTICAL);
    }
}
