/*
 * Plain public-field holder for one order message, with detail entries reused from
 * MsgDataBean.AdditionBean.
 */
package com.fenmeto.qzynbuyer.ui.entity;

import java.util.List;

public class OrderMsgBean {
    public String msg;//订单消息内容
    public int orderid;//订单ID
    public int type;//消息类型:1=物流售后,2=确认收货,3=退款审核,4=退货物流,5=退货审核,6=售后失败
    public long created_at;
    public List<MsgDataBean.AdditionBean> addition;
}
