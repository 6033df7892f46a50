/*
 * Mirrors the JSON of a product-detail response so a parser can fill it through setters. DataBean
 * bundles the goods record, the seller, the list of SKUs and the list of carousel images. The
 * nested types hold only values and have no behaviour or checks, so any field may be null when the
 * response omits it. Prices, stock, shipping fee and ids are all kept as strings, so callers must
 * parse them before doing arithmetic.
 */
package com.fenmeto.qzynbuyer.ui.entity;

import java.util.List;

/**
 * 商品详情 /buyer/goods/goods_detail/ 返回的 data，由 fastjson 解析到 DataBean
 */
public class CommdityDetailBean {

    /**
     * Top-level payload. The outer class has no fields and only serves as a namespace for it.
     */
    public static class DataBean {
        /**
         * goods and seller are single objects while sku and image are lists. An absent list stays
         * null rather than empty, so check it before iterating.
         */
        private GoodsBean goods;
        private SellerBean seller;
        private List<SkuBean> sku;//规格，可增删
        private List<ImageBean> image;//轮播图片

        public GoodsBean getGoods() {
            return goods;
        }

        public void setGoods(GoodsBean goods) {
            this.goods = goods;
        }

        public SellerBean getSeller() {
            return seller;
        }

        public void setSeller(SellerBean seller) {
            this.seller = seller;
        }

        public List<SkuBean> getSku() {
            return sku;
        }

        public void setSku(List<SkuBean> sku) {
            this.sku = sku;
        }

        public List<ImageBean> getImage() {
            return image;
        }

        public void setImage(List<ImageBean> image) {
            this.image = image;
        }

        /**
         * Core product record: ids, name, place of origin, description text and shipping fee, all
         * held as strings.
         */
        public static class GoodsBean {
            private String goodsid;
            private String sellerid;
            private String name;
            private String hometown;
            private String content;
            private String postfee;//运费

            public String getGoodsid() {
                return goodsid;
            }

            public void setGoodsid(String goodsid) {
                this.goodsid = goodsid;
            }

            public String getSellerid() {
                return sellerid;
            }

            public void setSellerid(String sellerid) {
                this.sellerid = sellerid;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getHometown() {
                return hometown;
            }

            public void setHometown(String hometown) {
                this.hometown = hometown;
            }

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public String getPostfee() {
                return postfee;
            }

            public void setPostfee(String postfee) {
                this.postfee = postfee;
            }
        }

        /**
         * Shop summary shown with the product. score is the only numeric field and stays 0 when it
         * is not set.
         */
        public static class SellerBean {
            private String shopname;
            private String contents;//店铺简介
            private float score;

            public String getShopname() {
                return shopname;
            }

            public void setShopname(String shopname) {
                this.shopname = shopname;
            }

            public String getContents() {
                return contents;
            }

            public void setContents(String contents) {
                this.contents = contents;
            }

            public float getScore() {
                return score;
            }

            public void setScore(float score) {
                this.score = score;
            }
        }

        /**
         * One purchasable variant. price and store (stock) are strings, so parse them before
         * comparing or adding.
         */
        public static class SkuBean {
            private String id;
            private String sku;//规格名称
            /**
             * Kept as text exactly as received, with no rounding or formatting applied here.
             */
            private String price;
            private String store;//库存

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getSku() {
                return sku;
            }

            public void setSku(String sku) {
                this.sku = sku;
            }

            public String getPrice() {
                return price;
            }

            public void setPrice(String price) {
                this.price = price;
            }

            public String getStore() {
                return store;
            }

            public void setStore(String store) {
                this.store = store;
            }
        }

        /**
         * One carousel image: src holds the image address and id identifies the image record.
         */
        public static class ImageBean {
            private String id;
            private String src;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getSrc() {
                return src;
            }

            public void setSrc(String src) {
                this.src = src;
            }
        }
    }
}
