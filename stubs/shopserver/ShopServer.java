// The project's stand-in for the real shop server: an in-process HTTP server (JDK com.sun.net.httpserver +
// fastjson) that answers every URL the app calls from an in-memory store seeded by seed.json.
package shopserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

/**
 * 核心:启动、会话、参数、信封 {"errorcode","msg","data"}、按路径分发、占位图片。
 * 各区域的接口在 AccountApi / HomeApi / GoodsApi / CartApi / AddressApi / OrderApi 里注册。
 */
public class ShopServer {

    /** 接口错误:code 非 0,msg 会被 app 弹出,所以要短。 */
    public static class ApiException extends RuntimeException {
        final int code;

        public ApiException(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    /** 一个接口:拿请求,返回 data(不能为 null)。 */
    interface Route {
        Object handle(Req r);
    }

    /** 会话:绑定的买家 id 和最近一次发出的验证码。 */
    static class Session {
        final String id;
        String userid;
        String code;

        Session(String id) {
            this.id = id;
        }
    }

    /** 一次请求:合并后的参数和会话。 */
    static class Req {
        final Map<String, String> params;
        final Session session;

        Req(Map<String, String> params, Session session) {
            this.params = params;
            this.session = session;
        }

        String s(String k) {
            String v = params.get(k);
            return v == null ? "" : v.trim();
        }

        String need(String k) {
            String v = s(k);
            if (v.isEmpty()) throw new ApiException(1, "缺少参数" + k);
            return v;
        }

        int i(String k, int def) {
            String v = s(k);
            try {
                return v.isEmpty() ? def : (int) Double.parseDouble(v);
            } catch (NumberFormatException e) {
                throw new ApiException(1, "参数错误" + k);
            }
        }

        /** 当前买家:有效的 token 参数,或已登录的会话;否则 1000。 */
        JSONObject buyer() {
            String token = s("token");
            if (!token.isEmpty()) {
                for (JSONObject b : each(arr("buyers")))
                    if (token.equals(b.getString("token"))) return b;
            }
            if (session.userid != null) {
                JSONObject b = find(arr("buyers"), "userid", session.userid);
                if (b != null) return b;
            }
            throw new ApiException(1000, "请先登录");
        }

        /** 当前买家,没登录则为 null(不报错)。 */
        JSONObject buyerOrNull() {
            try {
                return buyer();
            } catch (ApiException e) {
                return null;
            }
        }
    }

    static final String HOST = "http://shop.example";
    static final String COOKIE = "SHOPSESSION";
    private static final Object LOCK = new Object();
    private static final SecureRandom RANDOM = new SecureRandom();
    private static final Map<String, Route> ROUTES = new HashMap<>();
    private static final Map<String, Session> SESSIONS = new ConcurrentHashMap<>();
    /** 上传的头像:文件名 -> 字节 */
    static final Map<String, byte[]> UPLOADS = new ConcurrentHashMap<>();
    private static final Map<Integer, byte[]> PNGS = new ConcurrentHashMap<>();
    private static volatile JSONObject store;
    private static HttpServer server;

    static {
        AccountApi.register(ROUTES);
        HomeApi.register(ROUTES);
        GoodsApi.register(ROUTES);
        CartApi.register(ROUTES);
        AddressApi.register(ROUTES);
        OrderApi.register(ROUTES);
    }

    /** 启动一次(127.0.0.1 的空闲端口),返回端口;再调用直接返回同一端口。 */
    public static synchronized int start() {
        if (server == null) {
            try {
                reset();
                HttpServer s = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
                s.createContext("/", ShopServer::handle);
                s.setExecutor(Executors.newFixedThreadPool(4, r -> {
                    Thread t = new Thread(r, "shopserver");
                    t.setDaemon(true);
                    return t;
                }));
                // 从守护线程里 start,HTTP-Dispatcher 线程随之成为守护线程,不挡 JVM 退出
                Thread t = new Thread(s::start);
                t.setDaemon(true);
                t.start();
                t.join();
                server = s;
            } catch (IOException | InterruptedException e) {
                throw new IllegalStateException("shopserver cannot start", e);
            }
        }
        return server.getAddress().getPort();
    }

    /** 从种子重新装载数据,忘掉所有会话、验证码和上传的图片。 */
    public static void reset() {
        synchronized (LOCK) {
            store = JSON.parseObject(new String(readSeed(), StandardCharsets.UTF_8));
            SESSIONS.clear();
            UPLOADS.clear();
        }
    }

    /** 内存中的数据(测试检查服务端状态用)。 */
    public static JSONObject store() {
        if (store == null) reset();
        return store;
    }

    private static byte[] readSeed() {
        try (InputStream in = ShopServer.class.getResourceAsStream("/shopserver/seed.json")) {
            if (in != null) return readAll(in);
        } catch (IOException ignored) {
        }
        try {
            return Files.readAllBytes(new File("stubs/shopserver/seed.json").toPath());
        } catch (IOException e) {
            throw new IllegalStateException("shopserver: seed.json not found", e);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    // ---------------------------------------------------------------- HTTP

    private static void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            Session session = session(ex);
            if (path.startsWith("/img/") || path.matches("(?i).*\\.(png|jpe?g)$")) {
                image(ex, path);
                return;
            }
            if (path.length() > 1 && path.endsWith("/")) path = path.substring(0, path.length() - 1);
            Route route = ROUTES.get(path);
            int code = 0;
            String msg = "成功";
            Object data;
            try {
                if (route == null) throw new ApiException(404, "接口不存在");
                Req req = new Req(params(ex), session);
                synchronized (LOCK) {
                    data = route.handle(req);
                }
            } catch (ApiException e) {
                code = e.code;
                msg = e.getMessage();
                data = "";
            } catch (RuntimeException e) {
                e.printStackTrace();
                code = 500;
                msg = "服务器错误";
                data = "";
            }
            byte[] body = JSON.toJSONString(obj("errorcode", code, "msg", msg, "data", data == null ? "" : data),
                    SerializerFeature.DisableCircularReferenceDetect).getBytes(StandardCharsets.UTF_8);
            send(ex, code == 404 || code == 500 ? code : 200, "application/json; charset=utf-8", body);
        } finally {
            ex.close();
        }
    }

    /** 取 Cookie 里的会话;没有或已失效则新建并 Set-Cookie。 */
    private static Session session(HttpExchange ex) {
        String cookies = String.join(";", ex.getRequestHeaders().getOrDefault("Cookie", java.util.Collections.emptyList()));
        for (String c : cookies.split(";")) {
            String[] kv = c.trim().split("=", 2);
            if (kv.length == 2 && kv[0].equals(COOKIE)) {
                Session s = SESSIONS.get(kv[1]);
                if (s != null) return s;
            }
        }
        Session s = new Session(Long.toHexString(RANDOM.nextLong()) + Long.toHexString(RANDOM.nextLong()));
        SESSIONS.put(s.id, s);
        ex.getResponseHeaders().add("Set-Cookie", COOKIE + "=" + s.id + "; Path=/");
        return s;
    }

    /** GET 的查询串和 POST 的表单合并(表单的非空值优先)。 */
    private static Map<String, String> params(HttpExchange ex) throws IOException {
        Map<String, String> p = new HashMap<>();
        parseForm(ex.getRequestURI().getRawQuery(), p);
        byte[] body = readAll(ex.getRequestBody());
        if (body.length > 0) parseForm(new String(body, StandardCharsets.UTF_8), p);
        return p;
    }

    private static void parseForm(String s, Map<String, String> p) throws IOException {
        if (s == null || s.isEmpty()) return;
        for (String pair : s.split("&")) {
            if (pair.isEmpty()) continue;
            String[] kv = pair.split("=", 2);
            String k = URLDecoder.decode(kv[0], "UTF-8");
            String v = kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "";
            if (!v.isEmpty() || !p.containsKey(k)) p.put(k, v);
        }
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    /** 上传过的头像原样返回,其余任何图片路径返回一张单色小 PNG。 */
    private static void image(HttpExchange ex, String path) throws IOException {
        String name = path.substring(path.lastIndexOf('/') + 1);
        byte[] up = path.startsWith("/img/up/") ? UPLOADS.get(name) : null;
        if (up != null) {
            boolean jpeg = up.length > 1 && (up[0] & 0xff) == 0xff && (up[1] & 0xff) == 0xd8;
            send(ex, 200, jpeg ? "image/jpeg" : "image/png", up);
            return;
        }
        int[] colours = {0x8bc34a, 0xff9800, 0xf44336, 0x03a9f4, 0x9c27b0, 0xffc107};
        int rgb = colours[Math.abs(name.hashCode() % colours.length)];
        send(ex, 200, "image/png", PNGS.computeIfAbsent(rgb, ShopServer::png));
    }

    /** 16x16 单色 PNG。 */
    private static byte[] png(int rgb) {
        int w = 16;
        byte[] raw = new byte[w * (1 + w * 3)];
        for (int y = 0, o = 0; y < w; y++) {
            raw[o++] = 0;
            for (int x = 0; x < w; x++) {
                raw[o++] = (byte) (rgb >> 16);
                raw[o++] = (byte) (rgb >> 8);
                raw[o++] = (byte) rgb;
            }
        }
        Deflater d = new Deflater();
        d.setInput(raw);
        d.finish();
        byte[] z = new byte[raw.length + 64];
        int zl = d.deflate(z);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', 13, 10, 26, 10}, 0, 8);
        chunk(out, "IHDR", ByteBuffer.allocate(13).putInt(w).putInt(w).put(new byte[]{8, 2, 0, 0, 0}).array());
        chunk(out, "IDAT", java.util.Arrays.copyOf(z, zl));
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) {
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        out.write(ByteBuffer.allocate(4).putInt(data.length).array(), 0, 4);
        out.write(t, 0, 4);
        out.write(data, 0, data.length);
        out.write(ByteBuffer.allocate(4).putInt((int) crc.getValue()).array(), 0, 4);
    }

    // ---------------------------------------------------------------- store helpers

    static JSONArray arr(String key) {
        return store().getJSONArray(key);
    }

    @SuppressWarnings("unchecked")
    static Iterable<JSONObject> each(JSONArray a) {
        return (Iterable<JSONObject>) (Iterable<?>) a;
    }

    /** 数组里 key 的值(按字符串比较)等于 id 的那一项,没有则 null。 */
    static JSONObject find(JSONArray a, String key, Object id) {
        if (a == null || id == null) return null;
        String s = String.valueOf(id);
        for (JSONObject o : each(a))
            if (s.equals(o.getString(key))) return o;
        return null;
    }

    static JSONObject must(JSONArray a, String key, Object id, String what) {
        JSONObject o = find(a, key, id);
        if (o == null) throw new ApiException(1, what + "不存在");
        return o;
    }

    static JSONObject goods(Object id) {
        return must(arr("goods"), "goodsid", id, "商品");
    }

    static JSONObject seller(Object id) {
        return must(arr("sellers"), "sellerid", id, "店铺");
    }

    /** 规格所在的商品。 */
    static JSONObject goodsOfSku(Object skuid) {
        for (JSONObject g : each(arr("goods")))
            if (find(g.getJSONArray("sku"), "id", skuid) != null) return g;
        throw new ApiException(1, "规格不存在");
    }

    static JSONObject sku(JSONObject goods, Object skuid) {
        return must(goods.getJSONArray("sku"), "id", skuid, "规格");
    }

    /** 新的整数 id(种子里的 nextid 往上数)。 */
    static int nextId() {
        int id = store().getIntValue("nextid");
        store().put("nextid", id + 1);
        return id;
    }

    static double money(double v) {
        return Math.round(v * 100) / 100.0;
    }

    static String areaName(Object id) {
        JSONObject a = find(arr("area"), "id", id);
        return a == null ? "" : a.getString("name");
    }

    /** 按 key, value, key, value… 建一个(有序的)JSONObject。 */
    static JSONObject obj(Object... kv) {
        JSONObject o = new JSONObject(true);
        for (int i = 0; i < kv.length; i += 2) o.put((String) kv[i], kv[i + 1]);
        return o;
    }

    static String img(JSONObject g) {
        return g.getJSONArray("images").getString(0);
    }

    /** 商品列表里的一项(首页推荐、商品列表、店铺商品)。 */
    static JSONObject brief(JSONObject g) {
        return obj("goodsid", g.getIntValue("goodsid"), "name", g.getString("name"), "image", img(g),
                "hometown", g.getString("hometown"), "price", price(g), "sales", g.getIntValue("sales"),
                "status", g.getIntValue("status"), "sellerid", g.getIntValue("sellerid"));
    }

    /** 商品的价格:第一个规格的价格。 */
    static double price(JSONObject g) {
        return g.getJSONArray("sku").getJSONObject(0).getDoubleValue("price");
    }

    /** 上架中(在售 1 或预售 2)。 */
    static boolean listed(JSONObject g) {
        int st = g.getIntValue("status");
        return st == 1 || st == 2;
    }

    static String fmt(double v) {
        return String.format(java.util.Locale.ROOT, "%.2f", v);
    }

    static String code4() {
        return String.valueOf(1000 + RANDOM.nextInt(9000));
    }

    static String token() {
        return "t" + Long.toHexString(RANDOM.nextLong() & Long.MAX_VALUE);
    }
}
