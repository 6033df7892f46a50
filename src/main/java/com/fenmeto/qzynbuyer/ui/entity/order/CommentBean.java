/*
 * Holds an order's comment data: the order id, contact fields, per-goods entries each with an
 * is_comment flag, and a Star block of four int fields.
 */
package com.fenmeto.qzynbuyer.ui.entity.order;

import java.util.List;

public class CommentBean {
    public String orderid;
    public List<CommentGoods> goods;
    public String address;
    public Star star;
    public String phone;
    public String name;

    /**
     * The inner classes are non-static, so each instance needs an enclosing CommentBean.
     */
    public class CommentGoods{
        public String goodsid;
        public String itemid;
        public String image;
        public String sku;
        public String name;
        public int is_comment;
    }

    public class Star{
        public int is_star;
        public int quality;
        public int express;
        public int server;
    }
}
