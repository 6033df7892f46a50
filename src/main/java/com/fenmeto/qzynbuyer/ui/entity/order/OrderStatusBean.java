/*
 * Wraps a status code together with a count and a list of the package's OrderMsgBean.
 */
package com.fenmeto.qzynbuyer.ui.entity.order;

import java.util.List;

public class OrderStatusBean {
    public int status;
    public OrderDataBean data;

    public class OrderDataBean {
        public int count;
        public List<OrderMsgBean> list;
    }

}
