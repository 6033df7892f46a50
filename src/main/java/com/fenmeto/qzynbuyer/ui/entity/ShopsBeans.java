/*
 * Holds an int id and an all-checked flag in public fields; the no-arg constructor leaves them at
 * 0 and false.
 */
package com.fenmeto.qzynbuyer.ui.entity;

public class ShopsBeans {
    public int selledId;
    public boolean isAllChecked;

    public ShopsBeans() {
    }

    public ShopsBeans(int selledId, boolean isAllChecked) {
        this.selledId = selledId;
        this.isAllChecked = isAllChecked;
    }
}
