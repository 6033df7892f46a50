/*
 * Wraps one ShopCartDetailsBean with a checked flag and a position number.
 */
package com.fenmeto.qzynbuyer.ui.entity;

import com.fenmeto.qzynbuyer.ui.entity.net.response.ShopCartDetailsBean;

public class CartBean {
    public ShopCartDetailsBean shopCartDetailsBean;
    public boolean shopIsChecked;
    public int shopPosition;
}
