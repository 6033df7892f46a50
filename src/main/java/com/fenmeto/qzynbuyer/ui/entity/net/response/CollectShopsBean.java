/*
 * Public-field record of a favourited shop: seller id, shop name and logo.
 */
package com.fenmeto.qzynbuyer.ui.entity.net.response;

/**
 * 收藏的店铺（/buyer/favorite/seller_list 的一项）
 */
public class CollectShopsBean {

    public String sellerid;
    public String shopname;
    public String headpic;//店标
}
