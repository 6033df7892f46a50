/*
 * Holds one collected goods entry whose id, price and sales are ints.
 */
package com.fenmeto.qzynbuyer.ui.entity.net.response;

public class CollectGoodsBean {

    public int goodsid;
    public String image;
    public int price;
    public String name;
    public int sales;
}
