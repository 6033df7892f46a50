// The project's stand-in for the real shop server: login, registration, SMS codes and the buyer's profile.
package shopserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.Base64;
import java.util.Map;

import static shopserver.ShopServer.*;

/**
 * /buyer/login/(isbuyer|getcode|reg|findBack), /buyer/user/(info|set_info|bind_phone)。
 */
class AccountApi {

    static void register(Map<String, Route> r) {
        r.put("/buyer/login", AccountApi::login);
        r.put("/buyer/login/isbuyer", q -> {
            if (byPhone(q.need("phone")) == null) throw new ApiException(1002, "未注册");
            return "";
        });
        r.put("/buyer/login/getcode", q -> {
            q.session.code = code4(); // 1000..9999,只发短信(这里记进 store 的 sms),不回给 app
            store().put("sms", q.session.code);
            return "";
        });
        r.put("/buyer/login/reg", AccountApi::reg);
        r.put("/buyer/login/findBack", q -> {
            String phone = q.need("phone");
            checkCode(q, q.need("code"));
            JSONObject b = byPhone(phone);
            if (b == null) throw new ApiException(1002, "未注册");
            b.put("password", password(q.s("password")));
            q.session.code = null;
            return "";
        });
        r.put("/buyer/user/info", q -> info(q.buyer()));
        r.put("/buyer/user/set_info", AccountApi::setInfo);
        r.put("/buyer/user/bind_phone", q -> {
            JSONObject b = q.buyer();
            String phone = q.need("new_phone");
            if (!phone.matches("1\\d{10}")) throw new ApiException(1, "手机号格式错误");
            checkCode(q, q.need("code"));
            JSONObject other = byPhone(phone);
            if (other != null && other != b) throw new ApiException(1004, "手机号已注册");
            b.put("phone", phone);
            q.session.code = null;
            return "";
        });
    }

    /** 手机号+密码,或 from=qq/weixin/weibo + user=第三方 id。 */
    private static Object login(Req q) {
        String from = q.s("from");
        String user = q.need("user");
        JSONObject b;
        if (from.isEmpty() || from.equals("phone")) {
            b = byPhone(user);
            if (b == null) throw new ApiException(1002, "未注册");
            if (!b.getString("password").equals(q.s("password"))) throw new ApiException(1001, "密码错误");
        } else {
            b = bySocial(from, user);
            if (b == null) throw new ApiException(1006, "账号未绑定");
        }
        b.put("token", token());
        q.session.userid = b.getString("userid");
        return obj("token", b.getString("token"), "userid", b.getString("userid"));
    }

    /** 注册:验证码是本会话最近发出的;第三方注册(from/fromuser)把账号绑到这个手机号。 */
    private static Object reg(Req q) {
        String phone = q.need("user");
        if (!phone.matches("1\\d{10}")) throw new ApiException(1, "手机号格式错误");
        checkCode(q, q.need("code"));
        String pwd = password(q.s("password"));
        String from = q.s("from");
        boolean social = !from.isEmpty() && !from.equals("phone");
        if (social && !from.matches("qq|weixin|weibo")) throw new ApiException(1, "参数错误from");
        String fromuser = social ? q.need("fromuser") : "";
        if (social && bySocial(from, fromuser) != null) throw new ApiException(1004, "账号已绑定");
        JSONObject b = byPhone(phone);
        if (b != null && !(social && pwd.equals(b.getString("password")))) throw new ApiException(1004, "手机号已注册");
        if (b == null) {
            b = obj("userid", String.valueOf(nextId()), "phone", phone, "password", pwd,
                    "nickname", q.s("nickname").isEmpty() ? "用户" + phone.substring(7) : q.s("nickname"),
                    "headpic", q.s("headpic").isEmpty() ? HOST + "/img/head_default.png" : q.s("headpic"),
                    "sex", "1", "home_province", "", "home_city", "", "social", new JSONObject(), "token", "");
            for (String k : new String[]{"addresses", "fav_goods", "fav_sellers", "cart", "orders", "messages"})
                b.put(k, new JSONArray());
            arr("buyers").add(b);
        }
        if (social) b.getJSONObject("social").put(from, fromuser);
        q.session.code = null;
        return "";
    }

    /** 个人资料 DataBean(sex "0" 女 / "1" 男;家乡是地区 id 字符串和名字)。 */
    static JSONObject info(JSONObject b) {
        JSONObject social = b.getJSONObject("social");
        return obj("userid", b.getString("userid"), "phone", b.getString("phone"), "nickname", b.getString("nickname"),
                "headpic", b.getString("headpic"), "sex", b.getString("sex"),
                "home_province", b.getString("home_province"), "home_city", b.getString("home_city"),
                "home_province_name", areaName(b.getString("home_province")), "home_city_name", areaName(b.getString("home_city")),
                "is_weixin", social.containsKey("weixin") ? 1 : 0, "is_qq", social.containsKey("qq") ? 1 : 0,
                "is_weibo", social.containsKey("weibo") ? 1 : 0);
    }

    /** type + value:headpic(Base64 图片)、sex、nickname、password({new_password,password})、home({home_province,home_city})。 */
    private static Object setInfo(Req q) {
        JSONObject b = q.buyer();
        String type = q.need("type");
        String value = q.s("value");
        switch (type) {
            case "headpic": {
                String name = "head" + nextId();
                byte[] img = null;
                try {
                    img = Base64.getMimeDecoder().decode(value.replaceFirst("^data:[^,]*,", ""));
                } catch (IllegalArgumentException ignored) {
                }
                if (img != null && img.length > 0) {
                    boolean jpeg = (img[0] & 0xff) == 0xff;
                    name += jpeg ? ".jpg" : ".png";
                    UPLOADS.put(name, img);
                    b.put("headpic", HOST + "/img/up/" + name);
                } else {
                    b.put("headpic", HOST + "/img/" + name + ".png");
                }
                return b.getString("headpic");
            }
            case "sex":
                if (!value.matches("[01]")) throw new ApiException(1, "参数错误sex");
                b.put("sex", value);
                return "";
            case "nickname":
                if (value.isEmpty() || value.length() > 20) throw new ApiException(1, "昵称长度不符");
                b.put("nickname", value);
                return "";
            case "password": {
                JSONObject v = json(value);
                if (!b.getString("password").equals(v.getString("password")))
                    throw new ApiException(1001, "原密码错误");
                b.put("password", password(v.getString("new_password")));
                return "";
            }
            case "home": {
                JSONObject v = json(value);
                JSONObject p = find(arr("area"), "id", v.getString("home_province"));
                JSONObject c = find(arr("area"), "id", v.getString("home_city"));
                if (p == null || c == null || p.getIntValue("pid") != 0 || !c.getString("pid").equals(p.getString("id")))
                    throw new ApiException(1, "地区错误");
                b.put("home_province", p.getString("id"));
                b.put("home_city", c.getString("id"));
                return "";
            }
            default:
                throw new ApiException(1, "参数错误type");
        }
    }

    private static JSONObject json(String value) {
        try {
            JSONObject o = JSON.parseObject(value);
            if (o != null) return o;
        } catch (RuntimeException ignored) {
        }
        throw new ApiException(1, "参数错误value");
    }

    private static String password(String p) {
        if (p == null || p.trim().isEmpty()) throw new ApiException(1, "密码不能为空");
        return p.trim();
    }

    /** 对比本会话最近发出的验证码。 */
    private static void checkCode(Req q, String code) {
        if (q.session.code == null || !q.session.code.equals(code)) throw new ApiException(1003, "验证码错误");
    }

    static JSONObject byPhone(String phone) {
        return find(arr("buyers"), "phone", phone);
    }

    private static JSONObject bySocial(String from, String id) {
        for (JSONObject b : each(arr("buyers")))
            if (id.equals(b.getJSONObject("social").getString(from))) return b;
        return null;
    }
}
