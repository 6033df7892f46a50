/*
 * Adapter that picks a layout per row from each item's getItemType. Subclasses register
 * type-to-layout pairs with addItmeType. getDefItemViewType reports the item's type, and
 * onCreateDefViewHolder inflates the layout registered for that type.
 */
package com.fenmeto.qzynbuyer.base.recycler;

import android.content.Context;
import android.util.SparseIntArray;
import android.view.ViewGroup;

import com.fenmeto.qzynbuyer.base.recycler.entity.MultiItemEntity;

import java.util.List;

/**
 * 多布局适配器：每种 itemType 用 addItmeType 注册一个布局
 */
public abstract class BaseMultiItemQuickAdapter<T extends MultiItemEntity> extends BaseQuickAdapter<T> {

    private SparseIntArray layouts;

    public BaseMultiItemQuickAdapter(Context context, List<T> data) {
        // Layout id 0 goes to the parent because layouts come from the registry;
        // onCreateDefViewHolder is overridden here, so the parent's single layout id is not used.
        super(context, 0, data);
    }

    @Override
    protected int getDefItemViewType(int position) {
        return mData.get(position).getItemType();
    }

    @Override
    protected BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        return createBaseViewHolder(parent, getLayoutId(viewType));
    }

    private int getLayoutId(int viewType) {
        // SparseIntArray.get returns 0 for an absent key. An unregistered type, e.g. an item of
        // type 2 when only type 1 was added, therefore ends in the exception.
        int layoutResId = layouts == null ? 0 : layouts.get(viewType);
        if (layoutResId == 0) {
            throw new IllegalStateException("no layout registered for item type " + viewType);
        }
        return layoutResId;
    }

    /**
     * 注册一种条目类型的布局
     */
    protected void addItmeType(int type, int layoutResId) {
        if (layouts == null) {
            layouts = new SparseIntArray();
        }
        layouts.put(type, layoutResId);
    }
}
