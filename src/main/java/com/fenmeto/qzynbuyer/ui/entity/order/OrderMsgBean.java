/*
 * Models one order as a MultiItemEntity, with its money fields held as Strings and its items as
 * GoodsBean.
 */
package com.fenmeto.qzynbuyer.ui.entity.order;

import com.fenmeto.qzynbuyer.base.recycler.entity.MultiItemEntity;

import java.util.List;

public class OrderMsgBean extends MultiItemEntity {
    public String id;
    public String pay;
    public String discount;
    public String fee;
    public String sellername;
    public String postfee;
    public String expressname;
    public String expresscode;
    public String expresscom;//快递公司
    public String phone;
    public int status;//待发货
    public List<GoodsBean> goods;

    /**
     * Sums price × goodsnum per item as doubles. For example, 12.5 × 2 plus 3.0 × 1 gives 28.0,
     * and an empty goods list gives 0.0.
     */
    public double getzjg() {
        double total = 0;
        for (GoodsBean goodsBean : goods)
            total += goodsBean.price * goodsBean.goodsnum;
        return total;
    }

}
