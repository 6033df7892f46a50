/*
 * Holds a list of finished orders. The inner OrderMsgBean shadows the package's OrderMsgBean, and
 * its goods lists use the package's GoodsBean.
 */
package com.fenmeto.qzynbuyer.ui.entity.order;

import java.util.List;

public class OrderFinishedBean {
    public List<OrderMsgBean> list;

    public class OrderMsgBean {
        public String id;
        public double postfee;
        public String expresscom;
        public String phone;
        public String expressname;
        public int status;
        public String buyername;
        public String expresscode;
        public double pay;
        public double discount;
        public double fee;
        public List<GoodsBean> goods;
    }
}
