/*
 * Holds a shop's details: the favorite flag, name, headpic, phone, text, score, images and goods.
 */
package com.fenmeto.qzynbuyer.ui.entity.net.response;

import com.fenmeto.qzynbuyer.ui.entity.GoodsBean;

import java.util.List;

public class ShopDetailsBean {
    public int is_favorite;//是否收藏过，1收藏过，0没有收藏过
    public String shopname;
    public String headpic;//店标
    public String phone;
    public String contents;
    public float score;
    public List<ImageBean> images;
    /**
     * Elements are com.fenmeto.qzynbuyer.ui.entity.GoodsBean, not the request or order
     * GoodsBean.
     */
    public List<GoodsBean> goods;

    /**
     * ImageBean is a non-static inner class, so each instance is tied to an enclosing
     * ShopDetailsBean. Its toString gives src with a trailing comma, so src "a.jpg" becomes
     * "a.jpg,".
     */
    public class ImageBean {
        public String src;
        public String id;
        @Override
        public String toString() {
            return src + ",";
        }
    }
}
