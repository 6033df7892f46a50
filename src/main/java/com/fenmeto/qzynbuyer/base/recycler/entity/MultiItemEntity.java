/*
 * Base for items in a multi-layout list; itemType starts at 0, so an entity never given a type
 * needs a layout registered for type 0.
 */
package com.fenmeto.qzynbuyer.base.recycler.entity;

/**
 * 多布局条目的实体父类：itemType 决定 BaseMultiItemQuickAdapter 使用哪个布局
 */
public abstract class MultiItemEntity {
    protected int itemType;

    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }
}
