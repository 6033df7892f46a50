package com.fenmeto.qzynbuyer.ui.entity.order;

import java.io.Serializable;

/**
 * Item type of the goods lists in OrderDetailsBean, OrderMsgBean and OrderFinishedBean.
 * Serializable, so OrderDetailsBean can write its goods list to a Parcel.
 */
public class GoodsBean implements Serializable {
    /**
     * goodsid : 3
     * name : 汽油1919cc
     * sku : 颜色区分:粉色，大小尺寸:12
     * price : 4000元
     * goodsnum : 1
     * itemfee : 4000
     * postfee : 000
     */

    public String goodsid;
    public String name;
    public String image;
    public String sku;
    public double price;
    public int goodsnum;
    public double itemfee;
    public double postfee;
}
