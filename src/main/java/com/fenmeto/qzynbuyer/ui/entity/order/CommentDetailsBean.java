/*
 * Holds one comment's text and reply, its images and the commented goods, each as a non-static
 * inner class.
 */
package com.fenmeto.qzynbuyer.ui.entity.order;

import java.util.List;

public class CommentDetailsBean {
    public Comment comment;
    public List<ImageBean> image;
    public GoodsBean goods;

    public class Comment{
        public String reply;
        public String text;
        public String commentid;
        public String comment_time;
    }

    public class ImageBean{
        public String id;
        public String img;
        public String update_time;
        public String orderid;
        public String goodsid;
        public String commentid;
    }

    /**
     * This inner GoodsBean shadows the package's GoodsBean, so the goods field above uses this
     * class, in which goodsnum is a String.
     */
    public class GoodsBean{
        public String sku;
        public String name;
        public String image;
        public String buyername;
        public String goodsnum;
    }
}
