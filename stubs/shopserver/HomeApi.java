// The project's stand-in for the real shop server: home page, categories, labels, regions, goods list, messages.
package shopserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import static shopserver.ShopServer.*;

/**
 * /buyer/index/(home|label|goods_list), /home/public/(category|area), /buyer/message/index。
 */
class HomeApi {

    /** goods_list 每页条数(app 的 page_size 是 9,不随请求发送)。 */
    static final int PAGE_SIZE = 9;

    static void register(Map<String, Route> r) {
        r.put("/buyer/index/home", q -> home());
        r.put("/home/public/category", q -> category(q.i("categoryid", 0)));
        r.put("/buyer/index/label", q -> {
            int pid = q.i("pid", 0);
            JSONArray out = new JSONArray();
            for (JSONObject l : each(arr("labels")))
                if (l.getIntValue("pid") == pid) out.add(entry(l));
            return out;
        });
        r.put("/home/public/area", q -> {
            String id = q.s("areaid").isEmpty() ? "0" : q.s("areaid");
            JSONArray out = new JSONArray();
            for (JSONObject a : each(arr("area")))
                if (a.getString("pid").equals(id)) out.add(entry(a));
            if (out.isEmpty()) {
                // 没有下级(区县):返回它自己,列表永不为空
                out.add(entry(must(arr("area"), "id", id, "地区")));
            }
            return out;
        });
        r.put("/buyer/index/goods_list", HomeApi::goodsList);
        r.put("/buyer/message/index", q -> messages(q.buyer()));
    }

    /** {id:int, name, image}(地区没有 image) */
    private static JSONObject entry(JSONObject o) {
        JSONObject e = obj("id", o.getIntValue("id"), "name", o.getString("name"));
        if (o.containsKey("image")) e.put("image", o.getString("image"));
        return e;
    }

    /** 分类的下级;标签 id 则给出带这个标签的商品所在的分类。 */
    private static JSONArray category(int id) {
        JSONArray out = new JSONArray();
        for (JSONObject c : each(arr("categories")))
            if (c.getIntValue("pid") == id) out.add(entry(c));
        if (out.isEmpty() && find(arr("labels"), "id", id) != null) {
            List<Integer> seen = new ArrayList<>();
            for (JSONObject g : each(arr("goods"))) {
                int cat = g.getIntValue("categoryid");
                if (listed(g) && g.getJSONArray("labels").contains(id) && !seen.contains(cat)) {
                    seen.add(cat);
                    out.add(entry(must(arr("categories"), "id", cat, "分类")));
                }
            }
        }
        return out;
    }

    /** 首页 HomeBean:carousel [{image,goodsid,url}]、menu [{image,name}]、column [{image,columnData:[{image,name,goodsid}]}]、recommend。 */
    private static JSONObject home() {
        JSONObject h = store().getJSONObject("home");
        JSONArray carousel = new JSONArray(), columns = new JSONArray(), rec = new JSONArray();
        for (JSONObject c : each(h.getJSONArray("carousel")))
            carousel.add(obj("image", c.getString("image"), "goodsid", c.getIntValue("goodsid"), "url", c.getString("url") == null ? "" : c.getString("url")));
        for (JSONObject c : each(h.getJSONArray("column"))) {
            JSONArray data = new JSONArray();
            for (JSONObject g : listedGoods(c.getJSONArray("goods")))
                data.add(obj("image", img(g), "name", g.getString("name"), "goodsid", g.getIntValue("goodsid")));
            columns.add(obj("image", c.getString("image"), "columnData", data));
        }
        for (JSONObject g : listedGoods(h.getJSONArray("recommend"))) rec.add(brief(g));
        return obj("carousel", carousel, "menu", h.getJSONArray("menu"), "column", columns, "recommend", rec);
    }

    /** 这些 id 中上架的商品。 */
    private static List<JSONObject> listedGoods(JSONArray ids) {
        List<JSONObject> out = new ArrayList<>();
        for (Object id : ids) {
            JSONObject g = find(arr("goods"), "goodsid", id);
            if (g != null && listed(g)) out.add(g);
        }
        return out;
    }

    /**
     * 商品列表:status(0 = 在售和预售)、categoryid(分类或其上级)、labelid、sellerid、keyword 过滤;
     * sort 1 上架时间、2 销量、3 店铺评分、4 价格、5 转售数(按销量),order 1 降序其余升序;page 从 1 起,每页 9 条。
     */
    private static JSONArray goodsList(Req q) {
        int status = q.i("status", 0), cat = q.i("categoryid", 0), label = q.i("labelid", 0);
        int sellerid = q.i("sellerid", 0), sort = q.i("sort", 0), page = Math.max(1, q.i("page", 1));
        String kw = q.s("keyword");
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject g : each(arr("goods"))) {
            if (status == 0 ? !listed(g) : g.getIntValue("status") != status) continue;
            if (cat != 0 && g.getIntValue("categoryid") != cat && parentOf(g.getIntValue("categoryid")) != cat) continue;
            if (label != 0 && !g.getJSONArray("labels").contains(label)) continue;
            if (sellerid != 0 && g.getIntValue("sellerid") != sellerid) continue;
            if (!kw.isEmpty() && !(g.getString("name") + g.getString("hometown") + g.getString("content")).contains(kw))
                continue;
            list.add(g);
        }
        Comparator<JSONObject> by;
        switch (sort) {
            case 1: by = Comparator.comparingLong(g -> g.getLongValue("created")); break;
            case 2: case 5: by = Comparator.comparingInt(g -> g.getIntValue("sales")); break;
            case 3: by = Comparator.comparingDouble(g -> seller(g.get("sellerid")).getDoubleValue("score")); break;
            case 4: by = Comparator.comparingDouble(ShopServer::price); break;
            default: by = Comparator.comparingInt(g -> g.getIntValue("goodsid"));
        }
        if (sort != 0 && q.i("order", 1) == 1) by = by.reversed();
        list.sort(by.thenComparingInt(g -> g.getIntValue("goodsid")));
        JSONArray out = new JSONArray();
        int size = q.i("pagesize", PAGE_SIZE);
        for (int i = (page - 1) * size; i < Math.min(list.size(), page * size); i++) out.add(brief(list.get(i)));
        return out;
    }

    private static int parentOf(int categoryid) {
        JSONObject c = find(arr("categories"), "id", categoryid);
        return c == null ? -1 : c.getIntValue("pid");
    }

    /**
     * 消息中心:{system:[MsgDataBean], order:[OrderMsgBean], after:[OrderMsgBean]},新的在前;
     * 订单/售后消息的 addition 是该订单的商品 [{name,image}]。
     */
    private static JSONObject messages(JSONObject b) {
        JSONArray system = new JSONArray(), order = new JSONArray(), after = new JSONArray();
        List<JSONObject> all = new ArrayList<>();
        for (JSONObject m : each(b.getJSONArray("messages"))) all.add(m);
        all.sort(Comparator.comparingLong((JSONObject m) -> m.getLongValue("created_at")).reversed());
        for (JSONObject m : all) {
            if ("system".equals(m.getString("kind"))) {
                system.add(obj("messageid", m.getString("messageid"), "content", m.getString("content"), "image", m.getString("image"),
                        "url", m.getString("url") == null ? "" : m.getString("url"), "content_type", 0,
                        "status", m.getIntValue("status"), "created_at", m.getLongValue("created_at")));
                continue;
            }
            JSONArray add = new JSONArray();
            JSONObject ord = find(b.getJSONArray("orders"), "id", m.get("orderid"));
            for (int i = 0; ord != null && i < ord.getJSONArray("items").size(); i++) {
                JSONObject g = goods(ord.getJSONArray("items").getJSONObject(i).get("goodsid"));
                add.add(obj("name", g.getString("name"), "image", img(g)));
            }
            ("order".equals(m.getString("kind")) ? order : after).add(obj("msg", m.getString("content"),
                    "orderid", m.getIntValue("orderid"), "type", m.getIntValue("type"), "created_at", m.getLongValue("created_at"), "addition", add));
        }
        return obj("system", system, "order", order, "after", after);
    }
}
