// The project's stand-in for the real shop server: the buyer's cart.
package shopserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

import static shopserver.ShopServer.*;

/**
 * /buyer/cart/(add|index|update|delete)。购物车行存 {cartid, skuid, num},其余从商品算出。
 */
class CartApi {

    static void register(Map<String, Route> r) {
        r.put("/buyer/cart/add", CartApi::add);
        r.put("/buyer/cart/index", q -> list(q.buyer()));
        r.put("/buyer/cart/update", CartApi::update);
        r.put("/buyer/cart/delete", q -> {
            List<String> ids = Arrays.asList(q.need("carts").split("\\s*,\\s*"));
            if (!q.buyer().getJSONArray("cart").removeIf(l -> ids.contains(((JSONObject) l).getString("cartid"))))
                throw new ApiException(1, "购物车不存在");
            return "";
        });
    }

    /** skuid + num:同一规格已在购物车则数量相加;不超过库存。 */
    private static Object add(Req q) {
        JSONObject b = q.buyer();
        String skuid = q.need("skuid");
        int num = q.i("num", 1);
        if (num < 1) throw new ApiException(1, "数量错误");
        JSONObject g = goodsOfSku(skuid);
        if (!listed(g)) throw new ApiException(1, "商品已下架");
        JSONObject line = find(b.getJSONArray("cart"), "skuid", skuid);
        int total = num + (line == null ? 0 : line.getIntValue("num"));
        if (total > sku(g, skuid).getIntValue("store")) throw new ApiException(1, "库存不足");
        if (line == null) {
            line = obj("cartid", nextId(), "skuid", Integer.parseInt(skuid));
            b.getJSONArray("cart").add(line);
        }
        line.put("num", total);
        return view(line, g);
    }

    /** skuid + type(1 = 加一, 2 = 减一);不低于 1,不超过库存。 */
    private static Object update(Req q) {
        JSONObject line = find(q.buyer().getJSONArray("cart"), "skuid", q.need("skuid"));
        if (line == null) throw new ApiException(1, "购物车不存在");
        JSONObject g = goodsOfSku(line.get("skuid"));
        int type = q.i("type", 0), num = line.getIntValue("num") + (type == 1 ? 1 : type == 2 ? -1 : 0);
        if (num < 1) throw new ApiException(1, "数量不能小于1");
        if (num > sku(g, line.get("skuid")).getIntValue("store")) throw new ApiException(1, "库存不足");
        line.put("num", num);
        return view(line, g);
    }

    /** 按店铺分组:[{sellerid, shopname, list:[行]}],店铺按在购物车里第一次出现的顺序。 */
    private static JSONArray list(JSONObject b) {
        JSONArray shops = new JSONArray();
        for (JSONObject line : each(b.getJSONArray("cart"))) {
            JSONObject g = goodsOfSku(line.get("skuid"));
            JSONObject shop = find(shops, "sellerid", g.get("sellerid"));
            if (shop == null) {
                shop = obj("sellerid", g.getIntValue("sellerid"), "shopname", seller(g.get("sellerid")).getString("shopname"), "list", new JSONArray());
                shops.add(shop);
            }
            shop.getJSONArray("list").add(view(line, g));
        }
        return shops;
    }

    /** ShopCartDetailsBean:{cartid,skuid,goodsid,image,price,name,num,totalprice = price × num,sellerid,sku}。 */
    private static JSONObject view(JSONObject line, JSONObject g) {
        JSONObject k = sku(g, line.get("skuid"));
        double price = k.getDoubleValue("price");
        int num = line.getIntValue("num");
        return obj("cartid", line.getString("cartid"), "skuid", line.getString("skuid"), "goodsid", g.getString("goodsid"),
                "image", img(g), "price", price, "name", g.getString("name"), "num", num, "totalprice", money(price * num),
                "sellerid", g.getIntValue("sellerid"), "sku", k.getString("sku"));
    }
}
