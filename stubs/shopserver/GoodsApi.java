// The project's stand-in for the real shop server: goods detail, growth log, shop page and favourites.
package shopserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.Map;

import static shopserver.ShopServer.*;

/**
 * /buyer/goods/(goods_detail|showlog|shopIndex), /buyer/favorite/(add_goods|del_goods|goods_list|add_seller|del_seller|seller_list)。
 */
class GoodsApi {

    static void register(Map<String, Route> r) {
        r.put("/buyer/goods/goods_detail", q -> detail(goods(q.need("goodsid"))));
        r.put("/buyer/goods/showlog", q -> {
            JSONArray log = goods(q.need("goodsid")).getJSONArray("log");
            return log == null ? new JSONArray() : log;
        });
        r.put("/buyer/goods/shopIndex", q -> shop(seller(q.need("sellerid")), q.buyerOrNull()));
        r.put("/buyer/favorite/add_goods", q -> fav(q, "fav_goods", goods(id(q, "goodsid")).get("goodsid"), true));
        r.put("/buyer/favorite/del_goods", q -> fav(q, "fav_goods", goods(id(q, "goodsid")).get("goodsid"), false));
        r.put("/buyer/favorite/add_seller", q -> fav(q, "fav_sellers", seller(id(q, "sellerid")).get("sellerid"), true));
        r.put("/buyer/favorite/del_seller", q -> fav(q, "fav_sellers", seller(id(q, "sellerid")).get("sellerid"), false));
        r.put("/buyer/favorite/goods_list", q -> {
            JSONArray out = new JSONArray();
            for (Object id : q.buyer().getJSONArray("fav_goods")) {
                JSONObject g = goods(id);
                // CollectGoodsBean: price 和 sales 是 int
                out.add(obj("goodsid", g.getIntValue("goodsid"), "image", img(g), "price", (int) price(g),
                        "name", g.getString("name"), "sales", g.getIntValue("sales")));
            }
            return out;
        });
        r.put("/buyer/favorite/seller_list", q -> {
            JSONArray out = new JSONArray();
            for (Object id : q.buyer().getJSONArray("fav_sellers")) {
                JSONObject s = seller(id);
                out.add(obj("sellerid", s.getString("sellerid"), "shopname", s.getString("shopname"),
                        "headpic", s.getString("headpic"), "score", s.getDoubleValue("score"), "contents", s.getString("contents")));
            }
            return out;
        });
    }

    /** 收藏接口的 id 参数(app 发 id;也接受 goodsid / sellerid)。 */
    private static String id(Req q, String alt) {
        return q.s("id").isEmpty() ? q.need(alt) : q.s("id");
    }

    /** 收藏/取消收藏,新的在前;已是目标状态也算成功。 */
    private static Object fav(Req q, String list, Object id, boolean add) {
        JSONArray a = q.buyer().getJSONArray(list);
        a.removeIf(x -> String.valueOf(x).equals(String.valueOf(id)));
        if (add) a.add(0, id);
        return "";
    }

    /** CommdityDetailBean.DataBean:数字都是字符串(score 除外);evaluate 是这个商品在订单里的评价。 */
    private static JSONObject detail(JSONObject g) {
        JSONObject s = seller(g.get("sellerid"));
        JSONArray sku = new JSONArray(), image = new JSONArray(), imgs = g.getJSONArray("images");
        for (JSONObject k : each(g.getJSONArray("sku")))
            sku.add(obj("id", k.getString("id"), "sku", k.getString("sku"), "price", fmt(k.getDoubleValue("price")), "store", k.getString("store")));
        for (int i = 0; i < imgs.size(); i++) image.add(obj("id", String.valueOf(i + 1), "src", imgs.getString(i)));
        return obj("goods", obj("goodsid", g.getString("goodsid"), "sellerid", g.getString("sellerid"), "name", g.getString("name"),
                        "hometown", g.getString("hometown"), "content", g.getString("content"), "postfee", fmt(g.getDoubleValue("postfee"))),
                "seller", obj("shopname", s.getString("shopname"), "contents", s.getString("contents"), "score", s.getDoubleValue("score")),
                "sku", sku, "image", image, "evaluate", reviews(g));
    }

    /** [{customName,time,content,type}],来自所有买家订单里这个商品的评价。 */
    private static JSONArray reviews(JSONObject g) {
        JSONArray out = new JSONArray();
        for (JSONObject b : each(arr("buyers")))
            for (JSONObject o : each(b.getJSONArray("orders")))
                for (JSONObject it : each(o.getJSONArray("items"))) {
                    JSONObject c = it.getJSONObject("comment");
                    if (c != null && it.getString("goodsid").equals(g.getString("goodsid")))
                        out.add(obj("customName", b.getString("nickname"), "time", c.getString("time"),
                                "content", c.getString("text"), "type", sku(g, it.get("skuid")).getString("sku")));
                }
        return out;
    }

    /** ShopDetailsBean:在售和预售商品都在 goods 里。 */
    private static JSONObject shop(JSONObject s, JSONObject buyer) {
        String id = s.getString("sellerid");
        boolean fav = buyer != null && buyer.getJSONArray("fav_sellers").stream().anyMatch(x -> String.valueOf(x).equals(id));
        JSONArray images = new JSONArray(), goods = new JSONArray(), pics = s.getJSONArray("images");
        for (int i = 0; i < pics.size(); i++) images.add(obj("src", pics.getString(i), "id", String.valueOf(i + 1)));
        for (JSONObject g : each(arr("goods")))
            if (listed(g) && g.getString("sellerid").equals(id)) goods.add(brief(g));
        return obj("sellerid", id, "is_favorite", fav ? 1 : 0, "shopname", s.getString("shopname"), "headpic", s.getString("headpic"),
                "phone", s.getString("phone"), "contents", s.getString("contents"), "score", s.getDoubleValue("score"),
                "images", images, "goods", goods);
    }
}
