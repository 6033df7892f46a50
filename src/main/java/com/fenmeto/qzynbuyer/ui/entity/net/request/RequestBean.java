/*
 * Collects many optional request parameters, all held as Strings even when they look numeric, such
 * as num. Each field has a lowercase getter and no setter, so callers fill the bean by assigning
 * the public fields. Any field left unset stays null.
 */
package com.fenmeto.qzynbuyer.ui.entity.net.request;

public class RequestBean {

    public String carts;
    public String itemid;
    public String sellerid;
    public String areaid;
    public String addressid;
    public String token;
    public String id;
    public String orderid;
    public String type;
    public String value;
    public String phone;
    public String new_phone;
    public String code;
    public String ordered;	//slit(,)拼接
    public String content;
    public String image;//拼接的图片URL，们以逗号分开
    /**
     * num is a String, so a quantity of 3 is stored as "3", not as an int.
     */
    public String num;
    public String skuid;
    public String server;
    public String express;
    public String quality;

    /**
     * Each getter name is get plus the exact field name, so new_phone is read through
     * getnew_phone.
     */
    public String getcarts() {
        return carts;
    }

    public String getitemid() {
        return itemid;
    }

    public String getsellerid() {
        return sellerid;
    }

    public String getareaid() {
        return areaid;
    }

    public String getaddressid() {
        return addressid;
    }

    public String gettoken() {
        return token;
    }

    public String getid() {
        return id;
    }

    public String getorderid() {
        return orderid;
    }

    public String gettype() {
        return type;
    }

    public String getvalue() {
        return value;
    }

    public String getphone() {
        return phone;
    }

    public String getnew_phone() {
        return new_phone;
    }

    public String getcode() {
        return code;
    }

    public String getordered() {
        return ordered;
    }

    public String getcontent() {
        return content;
    }

    public String getimage() {
        return image;
    }

    public String getnum() {
        return num;
    }

    public String getskuid() {
        return skuid;
    }

    public String getserver() {
        return server;
    }

    public String getexpress() {
        return express;
    }

    public String getquality() {
        return quality;
    }
}
