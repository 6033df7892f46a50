/*
 * Builds fixed sample data in memory: lists of life-cycle entries and evaluations, and one order
 * with three line items. Nothing is fetched or kept; each call creates fresh objects, so callers
 * may change what they get.
 */
package com.fenmeto.qzynbuyer.ui.entity;

import com.fenmeto.qzynbuyer.ui.entity.net.response.OrderMsgBean;
import com.fenmeto.qzynbuyer.ui.entity.net.response.OrderMsgBean.OrderBean;

import java.util.ArrayList;
import java.util.List;

public class Datas {
    public static List<LifeCyclesBean> getLifeCycles() {
        List<LifeCyclesBean> bean = new ArrayList<>();
        // Makes 16 entries with the same content and null urls; only name and time vary. 10 * i is
        // computed before the string joining, so i = 3 gives a name and a time that both end in
        // "30".
        for (int i = 0; i < 16; i++) {
            LifeCyclesBean lifeCyclesBean = new LifeCyclesBean();
            lifeCyclesBean.content = "双子叶植物如大豆、棉花以及各种瓜类的无胚乳种子，在萌发时，胚根首先伸入土中形成主根，接着下胚轴伸长，将子叶和胚芽推出土面，这种幼苗的子叶是出土的。";
            lifeCyclesBean.name = "名字" + 10 * i;
            lifeCyclesBean.time = "20120506" + i * 10;
            lifeCyclesBean.urls = null;
            bean.add(lifeCyclesBean);
        }
        return bean;
    }

    public static List<EvaluateBean> getEvaluateList() {
        List<EvaluateBean> bean = new ArrayList<>();
        // Each of the 16 evaluations gets the same field values, so the list differs only in
        // length.
        for (int i = 0; i < 16; i++) {
            EvaluateBean evaluateBean = new EvaluateBean();
            evaluateBean.customName = "派大星";
            evaluateBean.time = "2016/05/27 09:30";
            evaluateBean.content = "发货速度快，枣好吃，而且很甜，核很小，不错值得购买不错值得购买，下次还会再来发货速度快，枣好吃，而且很甜，核很小";
            evaluateBean.type = "500g";
            bean.add(evaluateBean);
        }
        return bean;
    }

    public static OrderMsgBean getOrder(int stateOrder) {
        OrderMsgBean orderMsgBean = new OrderMsgBean();
        orderMsgBean.orderid = 111;
        orderMsgBean.pingjiaid = 111;
        // Only the state comes from the caller; the ids and the other header values are fixed, so
        // one sample order can be shown in any state.
        orderMsgBean.stateOrder = stateOrder;
        orderMsgBean.wuliuxinx = 111;
        orderMsgBean.user = "绿野农庄优质农户";
        List<OrderBean> beens = new ArrayList<>();
        // Each of the three loops runs once (i starts at 0 and must stay below 1), so the order
        // holds three items in this sequence.
        for (int i = 0; i < 1; i++) {
            OrderBean orderBean = new OrderBean();
            orderBean.size = 2;
            orderBean.price = 300;
            orderBean.commodityName = "豆腐干";
            orderBean.standard = 22;
            orderBean.yunfei = 4;
            beens.add(orderBean);
        }

        for (int i = 0; i < 1; i++) {
            OrderBean orderBean = new OrderBean();
            orderBean.size = 5;
            orderBean.price = 20;
            orderBean.commodityName = "超级辣条";
            orderBean.standard = 112;
            orderBean.yunfei = 7;
            beens.add(orderBean);
        }
        for (int i = 0; i < 1; i++) {
            OrderBean orderBean = new OrderBean();
            orderBean.size = 5;
            orderBean.price = 20;
            orderBean.commodityName = "狗粮辣条套餐狗粮辣条套餐狗粮辣条套餐狗粮辣条套餐狗粮辣条套餐狗粮辣条套餐狗粮辣条套餐狗粮辣条套餐";
            orderBean.standard = 112;
            orderBean.yunfei = 7;
            beens.add(orderBean);
        }
        orderMsgBean.orders = beens;
        return orderMsgBean;

    }
}
