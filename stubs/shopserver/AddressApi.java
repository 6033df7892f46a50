// The project's stand-in for the real shop server: the buyer's delivery addresses.
package shopserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.Map;

import static shopserver.ShopServer.*;

/**
 * /buyer/address/(index|add|update|delete|set_default), /buyer/cart/addressDetail。
 * 地址存 {addressid, name, phone, province, city, area(地区 id), street, isdefault};同一时间只有一个默认地址。
 */
class AddressApi {

    static void register(Map<String, Route> r) {
        r.put("/buyer/address/index", q -> {
            JSONArray out = new JSONArray();
            for (JSONObject a : each(q.buyer().getJSONArray("addresses"))) out.add(view(a));
            return out;
        });
        r.put("/buyer/address/add", q -> {
            JSONObject b = q.buyer();
            JSONObject a = new JSONObject(true);
            a.put("addressid", nextId());
            fill(q, a);
            b.getJSONArray("addresses").add(a);
            setDefault(b, a, q.i("isdefault", 0) == 1);
            return view(a);
        });
        r.put("/buyer/address/update", q -> {
            JSONObject b = q.buyer();
            JSONObject a = address(b, q);
            fill(q, a);
            setDefault(b, a, q.i("isdefault", a.getIntValue("isdefault")) == 1);
            return view(a);
        });
        r.put("/buyer/address/delete", q -> {
            JSONObject b = q.buyer();
            b.getJSONArray("addresses").remove(address(b, q));
            return "";
        });
        r.put("/buyer/address/set_default", q -> {
            JSONObject b = q.buyer();
            setDefault(b, address(b, q), true);
            return "";
        });
        r.put("/buyer/cart/addressDetail", q -> view(address(q.buyer(), q)));
    }

    private static JSONObject address(JSONObject b, Req q) {
        return must(b.getJSONArray("addresses"), "addressid", q.need("addressid"), "地址");
    }

    /** 表单:name, phone, street 不能为空;province → city → area 必须是上下级。 */
    private static void fill(Req q, JSONObject a) {
        String name = q.need("name"), phone = q.need("phone"), street = q.need("street");
        int p = q.i("province", 0), c = q.i("city", 0), d = q.i("area", 0);
        if (!child(0, p) || !child(p, c) || !child(c, d)) throw new ApiException(1, "地区错误");
        a.put("name", name);
        a.put("phone", phone);
        a.put("province", p);
        a.put("city", c);
        a.put("area", d);
        a.put("street", street);
    }

    private static boolean child(int pid, int id) {
        JSONObject o = find(arr("area"), "id", id);
        return o != null && o.getIntValue("pid") == pid;
    }

    /**
     * 设 a 为默认(其余取消)或取消 a 的默认。不会自动指定别的默认地址:app 在新增、修改、删除后
     * 只改动那一行,列表里的默认标记要和这里一致(删掉默认地址后就没有默认地址)。
     */
    private static void setDefault(JSONObject b, JSONObject a, boolean makeDefault) {
        if (makeDefault) for (JSONObject x : each(b.getJSONArray("addresses"))) x.put("isdefault", x == a ? 1 : 0);
        else a.put("isdefault", 0);
    }

    /** {addressid:int, name, phone, province, provinceid, city, cityid, area, areaid, street, isdefault:int}(省市区是名字)。 */
    static JSONObject view(JSONObject a) {
        JSONObject e = new JSONObject(true);
        e.put("addressid", a.getIntValue("addressid"));
        e.put("name", a.getString("name"));
        e.put("phone", a.getString("phone"));
        for (String k : new String[]{"province", "city", "area"}) {
            e.put(k, areaName(a.get(k)));
            e.put(k + "id", a.getIntValue(k));
        }
        e.put("street", a.getString("street"));
        e.put("isdefault", a.getIntValue("isdefault"));
        return e;
    }
}
