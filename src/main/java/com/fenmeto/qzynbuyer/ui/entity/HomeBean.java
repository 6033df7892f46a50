/*
 * Holds the home screen payload as four lists: carousel banners, menu entries, content columns and
 * recommended products. Each nested type is a plain getter and setter holder. Column nests its own
 * list of ColumnData items, which gives a two-level structure. Recommended items reuse the shared
 * GoodsBean rather than a home-specific type. Every list stays null until set, so check before
 * iterating.
 */
package com.fenmeto.qzynbuyer.ui.entity;

import java.util.List;

/**
 * 首页数据：轮播、菜单、栏目、推荐商品
 */
public class HomeBean {
    /**
     * Banners keep the order of the list as set, and nothing here sorts them or removes
     * duplicates.
     */
    private List<Carousel> carousel;
    /**
     * Menu entries carry only an image and a name, with no id or target field.
     */
    private List<Menu> menu;
    private List<Column> column;
    /**
     * Reuses the top-level GoodsBean, so each recommended item comes with its price, sales and
     * hometown fields.
     */
    private List<GoodsBean> recommend;

    public List<Carousel> getCarousel() {
        return carousel;
    }

    public void setCarousel(List<Carousel> carousel) {
        this.carousel = carousel;
    }

    public List<Menu> getMenu() {
        return menu;
    }

    public void setMenu(List<Menu> menu) {
        this.menu = menu;
    }

    public List<Column> getColumn() {
        return column;
    }

    public void setColumn(List<Column> column) {
        this.column = column;
    }

    public List<GoodsBean> getRecommend() {
        return recommend;
    }

    public void setRecommend(List<GoodsBean> recommend) {
        this.recommend = recommend;
    }

    /**
     * 轮播：图片、商品id、链接
     */
    public static class Carousel {
        private String image;
        /**
         * Both goodsid and url are kept, and this class does not choose between them.
         */
        private String goodsid;
        private String url;

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public String getGoodsid() {
            return goodsid;
        }

        public void setGoodsid(String goodsid) {
            this.goodsid = goodsid;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }

    /**
     * 主菜单：图标和名称
     */
    public static class Menu {
        private String image;
        private String name;

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }

    /**
     * 栏目：栏目图片和栏目里的商品
     */
    public static class Column {
        private String image;
        /**
         * The items belonging to this column. The list is null until set and does not depend on
         * the image.
         */
        private List<ColumnData> columnData;

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public List<ColumnData> getColumnData() {
            return columnData;
        }

        public void setColumnData(List<ColumnData> columnData) {
            this.columnData = columnData;
        }
    }

    /**
     * 栏目里的一件商品
     */
    public static class ColumnData {
        private String image;
        private String name;
        /**
         * goodsid is a string here, as it is in GoodsBean.
         */
        private String goodsid;

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getGoodsid() {
            return goodsid;
        }

        public void setGoodsid(String goodsid) {
            this.goodsid = goodsid;
        }
    }
}
