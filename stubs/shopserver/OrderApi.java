// The project's stand-in for the real shop server: the buyer's orders, ratings, refunds and comments.
package shopserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import static shopserver.ShopServer.*;

/**
 * /buyer/order/(index|finished|details|cancel|remind|receive|comment_list|evaluate|refund|comment_details)。
 * 状态:0 待付款、1 待发货、2 待收货、3 待评价、4 售后、8 已完成、-1 已取消(不再列出)。
 * 订单存 {id, orderno, sellerid, status, create_time, paytime(毫秒), paytype, discount, expresscom/expressname/expresscode,
 * addr:{name,phone,address}, items:[{itemid, goodsid, skuid, num, price, postfee, comment?}], star?, refund?}。
 */
class OrderApi {

    static void register(Map<String, Route> r) {
        r.put("/buyer/order/index", q -> {
            JSONArray out = new JSONArray();
            for (int st = 0; st <= 4; st++) {
                JSONArray list = new JSONArray();
                for (JSONObject o : byStatus(q.buyer(), st)) list.add(brief(o));
                out.add(obj("status", st, "data", obj("count", list.size(), "list", list)));
            }
            return out;
        });
        r.put("/buyer/order/finished", q -> {
            JSONObject b = q.buyer();
            JSONArray list = new JSONArray();
            for (JSONObject o : byStatus(b, 8)) list.add(brief(o).fluentPut("buyername", b.getString("nickname")));
            return obj("list", list);
        });
        r.put("/buyer/order/details", q -> details(q.buyer(), order(q, q.s("id").isEmpty() ? "orderid" : "id")));
        r.put("/buyer/order/cancel", q -> move(order(q, "orderid"), -1, 0));
        r.put("/buyer/order/remind", q -> {
            JSONObject o = order(q, "orderid");
            move(o, 1, 1); // 只有待发货的订单能催
            o.put("remind", o.getIntValue("remind") + 1);
            return "";
        });
        r.put("/buyer/order/receive", q -> move(order(q, "orderid"), 3, 2));
        r.put("/buyer/order/comment_list", q -> commentList(order(q, "orderid")));
        r.put("/buyer/order/evaluate", q -> {
            JSONObject o = order(q, "orderid");
            JSONObject star = obj("is_star", 1);
            for (String k : new String[]{"server", "express", "quality"}) {
                int v = q.i(k, 0);
                if (v < 1 || v > 5) throw new ApiException(1, "请评分");
                star.put(k, v);
            }
            move(o, 8, 3, 8); // 待评价的订单评分后完成;已完成的可以改评分
            o.put("star", star);
            return "";
        });
        r.put("/buyer/order/refund", OrderApi::refund);
        r.put("/buyer/order/comment_details", q -> commentDetails(q.buyer(), order(q, "orderid"), q.need("itemid")));
    }

    /** 当前买家的订单,id 取自参数 key。 */
    private static JSONObject order(Req q, String key) {
        return must(q.buyer().getJSONArray("orders"), "id", q.need(key), "订单");
    }

    /** 某状态的订单,新的在前。 */
    private static List<JSONObject> byStatus(JSONObject b, int st) {
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject o : each(b.getJSONArray("orders"))) if (o.getIntValue("status") == st) list.add(o);
        list.sort(Comparator.comparingLong((JSONObject o) -> o.getLongValue("create_time")).reversed());
        return list;
    }

    /** 状态是 from 之一的订单改为 to,否则报错。 */
    private static Object move(JSONObject o, int to, int... from) {
        for (int f : from) {
            if (o.getIntValue("status") == f) {
                o.put("status", to);
                return "";
            }
        }
        throw new ApiException(1, "订单状态不符");
    }

    /** 商品行 {goodsid,itemid,name,image,sku,price,goodsnum,itemfee = price × goodsnum,postfee}。 */
    private static JSONArray goods(JSONObject o) {
        JSONArray out = new JSONArray();
        for (JSONObject it : each(o.getJSONArray("items"))) {
            JSONObject g = ShopServer.goods(it.get("goodsid"));
            double price = it.getDoubleValue("price");
            out.add(obj("goodsid", g.getString("goodsid"), "itemid", it.getString("itemid"), "name", g.getString("name"),
                    "image", img(g), "sku", sku(g, it.get("skuid")).getString("sku"), "price", price,
                    "goodsnum", it.getIntValue("num"), "itemfee", money(price * it.getIntValue("num")), "postfee", it.getDoubleValue("postfee")));
        }
        return out;
    }

    /** 列表里的订单(order.OrderMsgBean);phone 是卖家电话,pay = fee + postfee − discount。 */
    private static JSONObject brief(JSONObject o) {
        JSONObject s = seller(o.get("sellerid"));
        double fee = 0, post = 0;
        for (JSONObject it : each(o.getJSONArray("items"))) {
            fee += it.getDoubleValue("price") * it.getIntValue("num");
            post += it.getDoubleValue("postfee");
        }
        return obj("id", o.getString("id"), "orderno", o.getString("orderno"), "sellerid", o.getString("sellerid"),
                "sellername", s.getString("shopname"), "status", o.getIntValue("status"), "expresscom", str(o, "expresscom"),
                "expressname", str(o, "expressname"), "expresscode", str(o, "expresscode"), "phone", s.getString("phone"),
                "fee", money(fee), "postfee", money(post), "discount", o.getDoubleValue("discount"),
                "pay", money(fee + post - o.getDoubleValue("discount")), "create_time", o.getLongValue("create_time"), "goods", goods(o));
    }

    private static String str(JSONObject o, String k) {
        return o.getString(k) == null ? "" : o.getString(k);
    }

    /** OrderDetailsBean:金额是字符串(discount 是数),address/phone/name 是收货人。 */
    private static JSONObject details(JSONObject b, JSONObject o) {
        JSONObject l = brief(o), addr = o.getJSONObject("addr");
        return obj("id", l.get("id"), "baseid", l.get("orderno"), "orderno", l.get("orderno"), "buyerid", b.getString("userid"),
                "sellerid", l.get("sellerid"), "sellername", l.get("sellername"), "countfee", fmt(l.getDoubleValue("fee")),
                "postfee", fmt(l.getDoubleValue("postfee")), "pay", fmt(l.getDoubleValue("pay")), "discount", l.get("discount"),
                "status", l.get("status"), "expresscom", l.get("expresscom"), "expressname", l.get("expressname"),
                "expresscode", l.get("expresscode"), "create_time", o.getLongValue("create_time"), "paytype", o.getIntValue("paytype"),
                "paytime", o.getLongValue("paytime"), "address", addr.getString("address"), "phone", addr.getString("phone"),
                "name", addr.getString("name"), "goods", l.get("goods"));
    }

    /** CommentBean:收货人、店铺评分 star、商品 [{goodsid,itemid,image,sku,name,is_comment}]。 */
    private static JSONObject commentList(JSONObject o) {
        JSONObject addr = o.getJSONObject("addr"), star = o.getJSONObject("star");
        JSONObject s = obj("is_star", 0, "server", 0, "express", 0, "quality", 0);
        if (star != null) s.putAll(star);
        JSONArray goods = new JSONArray(), items = o.getJSONArray("items"), lines = goods(o);
        for (int i = 0; i < items.size(); i++) {
            JSONObject l = lines.getJSONObject(i);
            goods.add(obj("goodsid", l.get("goodsid"), "itemid", l.get("itemid"), "image", l.get("image"), "sku", l.get("sku"),
                    "name", l.get("name"), "is_comment", items.getJSONObject(i).containsKey("comment") ? 1 : 0));
        }
        return obj("orderid", o.getString("id"), "name", addr.getString("name"), "phone", addr.getString("phone"),
                "address", addr.getString("address"), "star", s, "goods", goods);
    }

    /** 退款/退货:ordered(或 orderid)、content 原因、image;待发货/待收货/待评价的订单转入售后(4),并发一条售后消息。 */
    private static Object refund(Req q) {
        JSONObject o = order(q, q.s("ordered").isEmpty() ? "orderid" : "ordered");
        String content = q.need("content");
        int from = o.getIntValue("status");
        move(o, 4, 1, 2, 3);
        long now = System.currentTimeMillis();
        o.put("refund", obj("content", content, "image", q.s("image"), "from", from, "time", now));
        q.buyer().getJSONArray("messages").add(obj("messageid", nextId(), "kind", "after", "orderid", o.getIntValue("id"),
                "type", 3, "content", "退款申请已提交,等待卖家审核", "created_at", now));
        return "";
    }

    /** CommentDetailsBean:{comment:{text,reply,commentid,comment_time}, image:[{id,img}], goods:{sku,name,image,buyername,goodsnum}}。 */
    private static JSONObject commentDetails(JSONObject b, JSONObject o, String itemid) {
        JSONObject it = must(o.getJSONArray("items"), "itemid", itemid, "商品");
        JSONObject c = it.getJSONObject("comment");
        if (c == null) throw new ApiException(1, "暂无评价");
        JSONObject g = ShopServer.goods(it.get("goodsid"));
        JSONArray image = new JSONArray(), imgs = c.getJSONArray("images");
        for (int i = 0; imgs != null && i < imgs.size(); i++)
            image.add(obj("id", String.valueOf(i + 1), "img", imgs.getString(i), "commentid", c.getString("commentid")));
        return obj("comment", obj("commentid", c.getString("commentid"), "text", c.getString("text"), "reply", str(c, "reply"),
                        "comment_time", c.getString("time")),
                "image", image,
                "goods", obj("sku", sku(g, it.get("skuid")).getString("sku"), "name", g.getString("name"), "image", img(g),
                        "buyername", b.getString("nickname"), "goodsnum", it.getString("num")));
    }
}
