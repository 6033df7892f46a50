/*
 * Add-to-cart parameters. The constructor copies the current APP.token when the object is created,
 * so a later change to APP.token does not reach an existing instance.
 */
package com.fenmeto.qzynbuyer.ui.entity.net.request;

import com.fenmeto.qzynbuyer.APP;

/**
 * 加入购物车的参数：规格id、数量，以及当前登录的 token
 */
public class SkuBean {
    int skuid;
    int num;
    String token;

    public SkuBean(int skuid, int num) {
        this.skuid = skuid;
        this.num = num;
        this.token = APP.token;
    }

    public int getskuid() {
        return skuid;
    }

    public int getnum() {
        return num;
    }

    public String gettoken() {
        return token;
    }
}
