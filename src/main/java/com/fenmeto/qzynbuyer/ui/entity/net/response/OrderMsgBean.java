/*
 * Models one seller's order as a MultiItemEntity holding a list of order lines; getzjg totals
 * those lines using int arithmetic.
 */
package com.fenmeto.qzynbuyer.ui.entity.net.response;

import com.fenmeto.qzynbuyer.base.recycler.entity.MultiItemEntity;

import java.util.List;

public class OrderMsgBean extends MultiItemEntity {
    public List<OrderBean> orders;
    public String user;//商家名称
    public int stateOrder;//待发货
    public int wuliuxinx;
    public int pingjiaid;
    public int orderid;

    /**
     * Sums price × size over the lines. For example, prices 200 and 150 with sizes 2 and 1 give
     * 550. An empty orders list gives 0, and a null list throws NullPointerException.
     */
    public int getzjg() {
        int total = 0;
        for (OrderBean orderBean : orders)
            total += orderBean.price*orderBean.size;
        return total;
    }
    public static class OrderBean {
        /**
         * imageUrl : "http:/image.baidu.com/ss?saduis"
         * price : 200
         * commodityName : "商品1"
         * size : 【x1】
         * standard : 【标准】
         * yunfei : 运费25.0￥
         */

        public String imageUrl;
        public int price;
        public String commodityName;
        public int size;
        public int standard;
        public int yunfei;
    }
}
