/*
 * Holds one cart line (ids, image, unit price, quantity, line total, and check and edit flags) and
 * can build a fixed one-line list.
 */
package com.fenmeto.qzynbuyer.ui.entity.net.response;

import java.util.ArrayList;
import java.util.List;

public class ShopCartDetailsBean {

    /**
     * skuid : 1
     * goodsid : 10002
     * price : 1
     * name : 商品
     * num : 1
     * totalprice : 1
     */

    public String cartid;
    public String skuid;
    public String goodsid;
    public String image;
    public double price;
    public String name;
    public int num;
    public double totalprice;
    public int sellerid;
    public boolean isEditing;
    public boolean ischeck;

    /**
     * Sets only num to 100, price to 1000 and name; totalprice stays 0.0, so
     * ShopCartBean.getTotalPrice counts this line as 0.
     */
    public static List<ShopCartDetailsBean> getShopCartDetails() {
        List<ShopCartDetailsBean> list = new ArrayList<>();
        ShopCartDetailsBean shopCartDetailsBean = new ShopCartDetailsBean();
        shopCartDetailsBean.num = 100;
        shopCartDetailsBean.price = 1000;
        shopCartDetailsBean.name = "象牙";
        list.add(shopCartDetailsBean);
        return list;
    }
}
