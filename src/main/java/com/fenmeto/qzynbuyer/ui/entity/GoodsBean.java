/*
 * Public-field product record. price and sales stay 0 when they are not filled.
 */
package com.fenmeto.qzynbuyer.ui.entity;

/**
 * 商品列表中的一件商品（首页推荐、预售列表、店铺在售）
 */
public class GoodsBean {
    public String goodsid;
    public String name;
    public String image;
    //产地
    public String hometown;
    public double price;
    //销量
    public int sales;
}
