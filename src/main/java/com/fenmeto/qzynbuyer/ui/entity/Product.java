/*
 * Write-only holder for one row of a wanted item. It has setters but no getters, so its values
 * leave the object only through Java serialization or reflection.
 */
package com.fenmeto.qzynbuyer.ui.entity;

import java.io.Serializable;

/**
 * 求购的一行商品(名称、数量、价格、类型、类别),随 Products 一起经 Intent 传到下一步,所以要 Serializable
 */
public class Product implements Serializable {
    private String name;//名称
    private String num;//数量
    private String price;//价格
    private String type;//类型
    private String category;//类别

    /**
     * The no-arg constructor lets callers build the row field by field with the setters.
     */
    public Product() {
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setCategory(String category) {
        this.category = category;
    }
}
