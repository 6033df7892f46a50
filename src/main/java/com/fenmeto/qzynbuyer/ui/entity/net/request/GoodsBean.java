/*
 * Holds token, id and goods id strings in package-private fields, so code outside this package
 * reads them through the lowercase getters and writes them through the camelCase setters.
 */
package com.fenmeto.qzynbuyer.ui.entity.net.request;

public class GoodsBean {
    String token;
    String id;
    String goodsid;

    public String gettoken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getid() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getgoodsid() {
        return goodsid;
    }

    public void setGoodsid(String goodsid) {
        this.goodsid = goodsid;
    }
}
