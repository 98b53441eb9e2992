/*
 * Stand-in for the app's backend: one process answering every host the app calls, over http (as a
 * proxy on port 18080, also origin-form) and https (port 443), on the address in stub.ip or else
 * http.proxyHost (127.0.0.1 by default). It serves index.php?tp=..., the ads api.php, the uploads
 * (upload.php, upic_ttkk.php), the video-parse SDK's .../parseVideo, m3u8 playlists with tiny .ts
 * segments, placeholder PNGs and uploaded files. Catalogue data comes from stub-data.json; what
 * users create (accounts, SMS codes, favourites, comments, likes, topics, uploads, feedback,
 * withdrawals, reports) is kept in memory.
 */
package com.gu8.stub;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsExchange;
import com.sun.net.httpserver.HttpsServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.TimeZone;
import java.util.TreeMap;
import java.util.concurrent.Executors;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import javax.imageio.ImageIO;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class StubServer {
    static final String IMG = "http://api.example/img/", VID = "http://api.videoapp.example/video/",
            PAGE = "http://api.videoapp.example/page/", FILES = "http://api.example/uploads/";
    static final int GRID = 6, LIST = 10, SCHEDULE = 4, SEGMENTS = 3;
    static final Gson G = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    static final TimeZone TZ = TimeZone.getTimeZone("GMT+8:00");
    static final Random RND = new Random();

    static HttpServer http;
    static HttpsServer https;
    static JsonObject data;
    static List<JsonObject> videos;
    // user state
    static final List<JsonObject> accounts = new ArrayList<>(), favourites = new ArrayList<>(),
            videoComments = new ArrayList<>(), starComments = new ArrayList<>(), topics = new ArrayList<>(),
            topicComments = new ArrayList<>(), uploads = new ArrayList<>(), feedback = new ArrayList<>(),
            withdrawals = new ArrayList<>(), invites = new ArrayList<>(), reports = new ArrayList<>();
    static final Map<String, String[]> sms = new HashMap<>();      // phone -> {op, code} until used
    static final Map<String, String> sent = new HashMap<>();       // phone -> last code sent
    static final Map<String, Integer> searches = new HashMap<>();  // words -> count
    static final Map<String, byte[]> files = new HashMap<>(), images = new HashMap<>();
    static int seq = 100;

    public static synchronized void start() throws Exception {
        if (http != null) return;
        reset();
        String ip = System.getProperty("stub.ip", System.getProperty("http.proxyHost", "127.0.0.1"));   // where the app's proxy and hosts file point
        http = HttpServer.create(new InetSocketAddress(ip, Integer.getInteger("stub.httpPort", 18080)), 50);
        http.createContext("/", StubServer::exchange);
        http.setExecutor(Executors.newCachedThreadPool(r -> { Thread t = new Thread(r, "stub"); t.setDaemon(true); return t; }));
        http.start();
        String ks = System.getProperty("stub.keystore", "target/stub.jks");
        if (Files.exists(Paths.get(ks))) {
            KeyStore store = KeyStore.getInstance("JKS");
            try (InputStream in = new FileInputStream(ks)) { store.load(in, "changeit".toCharArray()); }
            KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            kmf.init(store, "changeit".toCharArray());
            SSLContext ssl = SSLContext.getInstance("TLS");
            ssl.init(kmf.getKeyManagers(), null, null);
            https = HttpsServer.create(new InetSocketAddress(ip, Integer.getInteger("stub.httpsPort", 443)), 50);
            https.setHttpsConfigurator(new HttpsConfigurator(ssl));
            https.createContext("/", StubServer::exchange);
            https.setExecutor(http.getExecutor());
            https.start();
        } else {
            System.out.println("[stub] no keystore at " + ks + ": https is off");
        }
        System.out.println("[stub] listening on http " + http.getAddress() + (https != null ? ", https " + https.getAddress() : ""));
    }

    public static void main(String[] args) throws Exception {
        start();
        Thread.currentThread().join();
    }

    /** Reloads stub-data.json and drops everything users created, then seeds the data file's accounts, comments and topics. */
    public static synchronized void reset() throws Exception {
        String path = System.getProperty("stub.data");
        InputStream in = path != null ? new FileInputStream(path) : StubServer.class.getClassLoader().getResourceAsStream("stub-data.json");
        if (in == null) in = new FileInputStream("stubs/server/stub-data.json");
        try (InputStreamReader r = new InputStreamReader(in, StandardCharsets.UTF_8)) { data = JsonParser.parseReader(r).getAsJsonObject(); }
        videos = list(data.getAsJsonArray("videos"));
        for (List<JsonObject> l : Arrays.asList(accounts, favourites, videoComments, starComments, topics, topicComments,
                uploads, feedback, withdrawals, invites, reports)) l.clear();
        sms.clear(); sent.clear(); searches.clear(); files.clear();
        seq = 100;
        for (JsonObject a : list(data.getAsJsonArray("accounts"))) accounts.add(a.deepCopy());
        for (JsonObject a : accounts) if (!a.has("avatar")) a.addProperty("avatar", IMG + "avatar_" + s(a, "uid") + ".png");
        seed(videoComments, "comments", "video");
        seed(starComments, "starComments", "star");
        for (JsonObject t : list(data.getAsJsonArray("topics"))) { t = t.deepCopy(); t.add("followers", new JsonArray()); t.add("likers", new JsonArray()); topics.add(t); }
    }

    static void seed(List<JsonObject> to, String key, String target) {
        for (JsonObject c : list(data.getAsJsonArray(key)))
            to.add(o("id", "" + (++seq), target, s(c, target), "uid", s(c, "uid"), "content", s(c, "content"),
                    "likes", c.get("likes").getAsInt(), "ctime", s(c, "ctime"), "likers", new JsonArray()));
    }

    // ---- state accessors for tests ----
    public static synchronized String lastSmsCode(String phone) { return sent.get(phone); }
    public static JsonObject data() { return data; }
    public static List<JsonObject> accounts() { return accounts; }
    public static synchronized JsonObject accountByPhone(String phone) { return find(accounts, a -> s(a, "phone").equals(phone)); }
    public static List<JsonObject> favourites() { return favourites; }
    public static List<JsonObject> videoComments() { return videoComments; }
    public static List<JsonObject> starComments() { return starComments; }
    public static List<JsonObject> topics() { return topics; }
    public static List<JsonObject> topicComments() { return topicComments; }
    public static List<JsonObject> uploads() { return uploads; }
    public static List<JsonObject> feedback() { return feedback; }
    public static List<JsonObject> withdrawals() { return withdrawals; }
    public static List<JsonObject> invites() { return invites; }
    public static List<JsonObject> reports() { return reports; }
    public static synchronized double balance(String uid) { return earned(uid) - withdrawn(uid); }

    // ---- transport ----
    static void exchange(HttpExchange ex) {
        try {
            URI u = ex.getRequestURI();
            String scheme = ex instanceof HttpsExchange ? "https://" : "http://";
            System.out.println("[stub] " + ex.getRequestMethod() + " " + (u.getScheme() != null ? u : scheme + ex.getRequestHeaders().getFirst("Host") + u));
            byte[] body = ex.getRequestBody().readAllBytes();
            String path = u.getPath(), type = ex.getRequestHeaders().getFirst("Content-Type");
            Map<String, String> q = query(u.getRawQuery());
            Map<String, String> form = type != null && type.startsWith("application/x-www-form-urlencoded")
                    ? query(new String(body, StandardCharsets.UTF_8)) : new HashMap<>();
            if (path.endsWith("/parseVideo")) {
                json(ex, parse(path, form, ex));
            } else if (path.endsWith("index.php") || path.endsWith("api.php")) {
                JsonObject r;
                synchronized (StubServer.class) { r = signed(q) ? api(path.endsWith("api.php") ? "ad" : q.getOrDefault("tp", ""), q, form) : fail("签名错误"); }
                json(ex, r);
            } else if (path.endsWith("upload.php") || path.endsWith("upic_ttkk.php")) {
                JsonObject r;
                synchronized (StubServer.class) { r = signed(q) ? upload(q, body, type) : fail("签名错误"); }
                json(ex, r);
            } else if (path.startsWith("/img/") && path.endsWith(".png")) {
                send(ex, 200, "image/png", png(path.substring(5)));
            } else if (path.startsWith("/video/")) {
                media(ex, path.substring(7));
            } else if (file(path) != null) {
                send(ex, 200, path.endsWith(".png") ? "image/png" : "image/jpeg", file(path));
            } else {
                send(ex, 404, "text/plain", "not found".getBytes());
            }
        } catch (Exception e) {
            e.printStackTrace();
            try { send(ex, 500, "text/plain", String.valueOf(e).getBytes()); } catch (Exception ignored) { }
        } finally {
            ex.close();
        }
    }

    static synchronized byte[] file(String path) { return files.get(path); }

    static void json(HttpExchange ex, JsonObject r) throws Exception {
        send(ex, 200, "application/json; charset=utf-8", G.toJson(r).getBytes(StandardCharsets.UTF_8));
    }

    static void send(HttpExchange ex, int code, String type, byte[] b) throws Exception {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, b.length == 0 ? -1 : b.length);
        ex.getResponseBody().write(b);
    }

    static Map<String, String> query(String raw) throws Exception {
        Map<String, String> m = new LinkedHashMap<>();
        if (raw == null || raw.isEmpty()) return m;
        for (String p : raw.split("&")) {
            int i = p.indexOf('=');
            if (i < 0) continue;
            m.put(URLDecoder.decode(p.substring(0, i), "UTF-8"), URLDecoder.decode(p.substring(i + 1), "UTF-8"));
        }
        return m;
    }

    /** Request sign: every query parameter but tp and sign, keys sorted, key=value joined by &, MD5 in lower-case hex. */
    static boolean signed(Map<String, String> q) throws Exception {
        if (!Boolean.parseBoolean(System.getProperty("stub.checkSign", "true"))) return true;
        TreeMap<String, String> m = new TreeMap<>(q);
        m.remove("tp");
        String sign = m.remove("sign");
        String expect = md5(m.entrySet().stream().map(e -> e.getKey() + "=" + e.getValue()).collect(Collectors.joining("&")));
        if (expect.equalsIgnoreCase(sign)) return true;
        System.out.println("[stub] sign mismatch: got " + sign + ", expected " + expect);
        return false;
    }

    static String md5(String s) throws Exception {
        StringBuilder b = new StringBuilder();
        for (byte x : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))) b.append(String.format("%02x", x));
        return b.toString();
    }

    // ---- JSON helpers ----
    static JsonObject o(Object... kv) {
        JsonObject r = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) r.add((String) kv[i], kv[i + 1] instanceof JsonElement ? (JsonElement) kv[i + 1] : G.toJsonTree(kv[i + 1]));
        return r;
    }

    static JsonObject ok(String msg, Object data) { return o("status", "1", "msg", msg, "data", data); }
    static JsonObject ok(Object data) { return ok("success", data); }
    static JsonObject fail(String msg) { return o("status", "0", "msg", msg, "data", null); }
    static JsonObject fail(String msg, Object data) { return o("status", "0", "msg", msg, "data", data); }

    static String s(JsonObject o, String k) { JsonElement e = o == null ? null : o.get(k); return e == null || e.isJsonNull() ? "" : e.getAsString(); }
    static List<JsonObject> list(JsonArray a) { List<JsonObject> l = new ArrayList<>(); if (a != null) for (JsonElement e : a) l.add(e.getAsJsonObject()); return l; }
    static <T> T find(List<T> l, Predicate<T> p) { for (T t : l) if (p.test(t)) return t; return null; }
    static int num(String s, int def) { try { return Integer.parseInt(s.trim()); } catch (Exception e) { return def; } }
    static boolean empty(String s) { return s == null || s.trim().isEmpty(); }
    static String now() { SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm"); f.setTimeZone(TZ); return f.format(new Date()); }
    static String enc(String s) { try { return URLEncoder.encode(s, "UTF-8"); } catch (Exception e) { return s; } }
    static String dec(String s) { try { return URLDecoder.decode(s, "UTF-8"); } catch (Exception e) { return s; } }
    static boolean toggle(JsonArray a, String uid) { JsonElement e = G.toJsonTree(uid); if (a.remove(e)) return false; a.add(e); return true; }

    /** Page n (from 1) of l; an empty later page is null (the app's "no more"), an empty first page is an empty list. */
    static <T> List<T> page(List<T> l, Map<String, String> q, int size) {
        int p = Math.max(1, num(q.getOrDefault("page", "1"), 1)), from = (p - 1) * size;
        if (from >= l.size()) return p == 1 ? new ArrayList<>() : null;
        return new ArrayList<>(l.subList(from, Math.min(l.size(), from + size)));
    }

    // ---- catalogue ----
    static JsonObject video(String key) { return key == null ? null : find(videos, v -> s(v, "id").equals(key) || s(v, "vid").equals(key)); }
    static String pic(JsonObject v) { return IMG + "v" + s(v, "id") + ".png"; }
    static int eps(JsonObject v) { return v.get("eps").getAsInt(); }
    static boolean done(JsonObject v) { return !v.has("total") || v.get("total").getAsInt() == eps(v); }
    static List<JsonObject> ofType(String type) { return videos.stream().filter(v -> s(v, "type").equals(type)).collect(Collectors.toList()); }

    /** The one list-row shape every list endpoint uses (the union of the fields the lists read). */
    static JsonObject item(JsonObject v) {
        return o("id", s(v, "id"), "video_id", s(v, "vid"), "name", s(v, "name"), "videoName", s(v, "name"), "pic_h", pic(v),
                "score", s(v, "score"), "updateTip", "" + eps(v), "url", PAGE + s(v, "id") + ".html", "actor", s(v, "actor"),
                "readcount", s(v, "reads"), "v_type", s(v, "type"), "total_num", v.has("total") ? s(v, "total") : "" + eps(v), "des", s(v, "des"));
    }

    static List<JsonObject> items(List<JsonObject> l) { return l == null ? null : l.stream().map(StubServer::item).collect(Collectors.toList()); }

    static List<JsonObject> episodes(JsonObject v) {
        List<JsonObject> l = new ArrayList<>();
        String type = s(v, "type"), origin = type.equals("1") ? "0" : s(v, "origin");
        for (int n = 1; n <= eps(v); n++) {
            String id = s(v, "id") + String.format("%02d", n);
            l.add(o("id", id, "o_id", id, "video_num", "" + n, "origin", origin, "pic_h", pic(v),
                    "url_name", s(v, "name") + " " + (type.equals("1") ? "正片" : type.equals("2") ? "第" + n + "期" : "第" + n + "集"),
                    "url", origin.equals("1") ? VID + id + "/index.m3u8" : PAGE + id + ".html"));
        }
        return l;
    }

    /** Episode id = video id + two-digit number, e.g. 100103 is episode 3 of 1001. */
    static JsonObject episodeVideo(String id) {
        if (id == null || id.length() < 3) return null;
        JsonObject v = video(id.substring(0, id.length() - 2));
        int n = num(id.substring(id.length() - 2), 0);
        return v != null && s(v, "id").equals(id.substring(0, id.length() - 2)) && n >= 1 && n <= eps(v) ? v : null;
    }

    static JsonObject info(JsonObject v, String uid) {
        JsonObject pan = v.getAsJsonObject("pan");
        boolean fav = find(favourites, f -> s(f, "uid").equals(uid) && s(f, "f_type").equals("1") && s(f, "vid").equals(s(v, "id"))) != null;
        JsonObject r = item(v);
        for (Map.Entry<String, JsonElement> e : o("video_length", s(v, "len"), "collect", fav ? 1 : 0, "broadcast", s(v, "broadcast"),
                "downloadable", v.has("nodownload") ? "1" : "0", "panIsShow", pan != null ? "1" : "0", "panUrl", s(pan, "url"),
                "panPwd", s(pan, "pwd"), "adsDstatus", data.get("preRoll").getAsBoolean() ? "1" : "0",
                "adsVideoUrl", VID + "ad/index.m3u8", "guideLink", "http://ads.example/landing/preroll").entrySet()) r.add(e.getKey(), e.getValue());
        if (s(v, "type").equals("1")) r.addProperty("url", PAGE + s(v, "id") + "01.html");
        return r;
    }

    static JsonObject detail(JsonObject v, String type, String uid) {
        if (v == null || !s(v, "type").equals(type)) return fail("视频不存在");
        return ok(o("video_info", Arrays.asList(info(v, uid)), "videoNum_list", episodes(v), "source_dstatus", "1"));
    }

    static List<JsonObject> categories(String type) { return list(data.getAsJsonArray(type.equals("1") ? "movieCategories" : "tvCategories")); }

    static List<JsonObject> years(String type) {
        return ofType(type).stream().map(v -> s(v, "year")).distinct().sorted(Comparator.reverseOrder()).map(y -> o("year", y)).collect(Collectors.toList());
    }

    /** Filters type 0/1 videos by category/year/completion and sorts by type: 1 hottest, 2 newest, 3 best rated. */
    static List<JsonObject> filter(String vtype, String cat, String year, String completed, String sort) {
        Comparator<JsonObject> c = sort.equals("2") ? Comparator.comparing((JsonObject v) -> s(v, "year")).thenComparing(v -> s(v, "id"))
                : sort.equals("3") ? Comparator.comparingDouble(v -> v.get("score").getAsDouble())
                : Comparator.comparingLong(v -> v.get("reads").getAsLong());
        return ofType(vtype).stream()
                .filter(v -> empty(cat) || cat.equals("0") || s(v, "cat").equals(cat))
                .filter(v -> empty(year) || year.equals("0") || s(v, "year").equals(year))
                .filter(v -> empty(completed) || completed.equals("0") || (completed.equals("2") == done(v)))
                .sorted(c.reversed()).collect(Collectors.toList());
    }

    static JsonObject star(String id) { return find(list(data.getAsJsonArray("stars")), x -> s(x, "id").equals(id)); }
    static JsonObject special(String id) { return find(list(data.getAsJsonArray("specials")), x -> s(x, "id").equals(id)); }
    static List<JsonObject> specialVideos(JsonObject sp) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonElement e : sp.getAsJsonArray("videos")) l.add(video(e.getAsString()));
        return l;
    }

    // ---- users ----
    static JsonObject user(String uid) { return empty(uid) ? null : find(accounts, a -> s(a, "uid").equals(uid)); }
    static JsonObject userInfo(JsonObject a) {
        return o("uid", s(a, "uid"), "memberLevel", "0", "phone", s(a, "phone"), "username", s(a, "username"),
                "avatar", s(a, "avatar"), "avater", s(a, "avatar"));
    }

    static boolean code(String phone, String op, String code) {
        String[] c = sms.get(phone);
        if (c == null || !c[0].equals(op) || !c[1].equals(code)) return false;
        sms.remove(phone);
        return true;
    }

    static JsonObject newAccount(String phone, String pwd, String name, String avatar, String inviter) {
        String uid = "" + (10001 + accounts.size());
        while (user(uid) != null) uid = "" + (num(uid, 0) + 1);
        JsonObject a = o("uid", uid, "phone", phone, "pwd", pwd, "username", empty(name) ? "韩剧迷" + phone.substring(7) : name,
                "avatar", empty(avatar) ? IMG + "avatar_" + uid + ".png" : avatar, "area", "中国", "reg_time", now(), "unionids", new JsonArray());
        accounts.add(a);
        if (!empty(inviter)) invites.add(o("uid", inviter, "invitee", uid, "price", data.getAsJsonObject("profit").get("inviteReward").getAsDouble(), "reg_time", now()));
        return a;
    }

    static double earned(String uid) { return invites.stream().filter(i -> s(i, "uid").equals(uid)).mapToDouble(i -> i.get("price").getAsDouble()).sum(); }
    static double withdrawn(String uid) { return withdrawals.stream().filter(w -> s(w, "uid").equals(uid)).mapToDouble(w -> w.get("cash").getAsDouble()).sum(); }

    static JsonObject comment(JsonObject c, String uid) {
        JsonObject a = user(s(c, "uid"));
        JsonArray likers = c.getAsJsonArray("likers");
        return o("id", s(c, "id"), "username", a == null ? "游客" : s(a, "username"), "avater", a == null ? "" : s(a, "avatar"),
                "area", a == null ? "中国" : s(a, "area"), "ctime", s(c, "ctime"), "content", enc(s(c, "content")), "from_uid", s(c, "uid"),
                "like_num", "" + (c.get("likes").getAsInt() + likers.size()), "is_liked", likers.contains(G.toJsonTree(uid)) ? 1 : 0);
    }

    /** Comments on one target, by likes (then newest), or newest first for orderRule=1 (the detail's "按时间"). */
    static List<JsonObject> comments(List<JsonObject> all, String key, String target, Map<String, String> q) {
        Comparator<JsonObject> c = Comparator.comparing((JsonObject x) -> s(x, "ctime")).thenComparing(x -> num(s(x, "id"), 0));
        if (!"1".equals(q.get("orderRule"))) c = Comparator.comparingInt((JsonObject x) -> x.get("likes").getAsInt() + x.getAsJsonArray("likers").size()).thenComparing(c);
        return all.stream().filter(x -> s(x, key).equals(target)).sorted(c.reversed()).map(x -> comment(x, q.get("uid"))).collect(Collectors.toList());
    }

    static JsonObject addComment(List<JsonObject> to, String key, String target, String uid, String content) {
        JsonObject c = o("id", "" + (++seq), key, target, "uid", uid, "content", content.trim(), "likes", 0, "ctime", now(), "likers", new JsonArray());
        to.add(c);
        return c;
    }

    static JsonObject like(List<JsonObject> in, Map<String, String> q) {
        if (user(q.get("uid")) == null) return fail("请先登录");
        JsonObject c = find(in, x -> s(x, "id").equals(q.get("comments_id")));
        if (c == null) return fail("评论不存在");
        return toggle(c.getAsJsonArray("likers"), q.get("uid")) ? ok("点赞成功", null) : ok("取消点赞成功", null);
    }

    // ---- index.php / api.php ----
    static JsonObject api(String tp, Map<String, String> q, Map<String, String> form) {
        String uid = q.getOrDefault("uid", "");
        JsonObject me = user(uid), v;
        switch (tp) {
            case "ad": {
                if (!"ad".equals(q.get("ac")) || !"adment".equals(q.get("op"))) return fail("参数错误");
                JsonArray ads = data.getAsJsonObject("ads").getAsJsonArray(q.getOrDefault("position", ""));
                return ok(ads == null ? new JsonArray() : ads);
            }
            case "api/get_versionNum": {
                JsonObject ver = data.getAsJsonObject("version");
                if (ver == null) return fail("暂无版本信息");
                String have = q.getOrDefault("ver", "");
                String type = newer(s(ver, "min"), have) ? "2" : newer(s(ver, "latest"), have) ? "1" : "0";
                return ok(o("is_invite", s(ver, "is_invite"), "is_realease", s(ver, "pass"), "update_type", type,
                        "update_info", s(ver, "update_info"), "update_url", s(ver, "update_url"), "version", s(ver, "latest")));
            }
            case "api/index": {
                String pos = q.getOrDefault("pos", "");
                List<JsonObject> specials = list(data.getAsJsonArray("specials"));
                if (pos.equals("1")) {
                    List<JsonObject> banners = new ArrayList<>();
                    for (JsonObject b : list(data.getAsJsonArray("banners"))) {
                        JsonObject bv = video(s(b, "video")), sp = special(s(b, "special"));
                        if (bv != null) banners.add(o("type", "2", "link", "", "name", s(bv, "name"), "url", PAGE + s(bv, "id") + ".html", "id", s(bv, "id"),
                                "video_id", s(bv, "vid"), "picture", pic(bv), "updateTip", "" + eps(bv)));
                        else if (sp != null) banners.add(o("type", "1", "link", s(sp, "id"), "name", s(sp, "name"), "url", "", "id", s(sp, "id"),
                                "video_id", "", "picture", IMG + "special" + s(sp, "id") + ".png", "updateTip", s(sp, "info")));
                        else banners.add(o("type", s(b, "type"), "link", s(b, "link"), "name", s(b, "name"), "url", "", "id", "", "video_id", "",
                                "picture", s(b, "picture"), "updateTip", ""));
                    }
                    return ok(o("banner_list", banners));
                }
                if (pos.equals("2")) return ok(o("img_list", data.getAsJsonArray("shortcuts"), "special_list", new JsonArray()));
                if (pos.equals("3")) return ok(o("special_list", specials.stream().filter(x -> x.has("theme"))
                        .map(x -> o("id", s(x, "id"), "img", IMG + "special" + s(x, "id") + ".png", "name", s(x, "name"))).collect(Collectors.toList())));
                JsonObject sections = new JsonObject();
                for (JsonObject sp : specials) {
                    if (!sp.has("home")) continue;
                    JsonArray a = new JsonArray();
                    for (JsonObject sv : specialVideos(sp)) { JsonObject it = item(sv); it.addProperty("sType", s(sp, "name")); a.add(it); }
                    a.get(0).getAsJsonObject().addProperty("id", s(sp, "id"));   // the card header's id is the section's "more" list
                    sections.add(s(sp, "home"), a);
                }
                return ok(o("special_list", sections));
            }
            case "api/special_list": {
                JsonObject sp = special(q.get("id"));
                if (sp == null) return fail("专题不存在");
                List<JsonObject> l = items(specialVideos(sp));
                for (JsonObject it : l) { it.addProperty("recommend_info", s(sp, "info")); it.addProperty("dstatus", "1"); it.addProperty("ctime", ""); }
                return ok(o("special_name", s(sp, "name"), "special_img", IMG + "special" + s(sp, "id") + ".png", "special_detail", l));
            }
            case "api/hot_search": {
                List<String> words = new ArrayList<>();
                for (JsonElement e : data.getAsJsonArray("hotWords")) words.add(e.getAsString());
                words.sort(Comparator.comparingInt((String w) -> -searches.getOrDefault(w, 0)));
                List<JsonObject> l = new ArrayList<>();
                for (int i = 0; i < words.size(); i++) l.add(o("id", "" + (i + 1), "words", words.get(i)));
                return o("status", "1", "msg", "success", "hot", words.get(0), "data", l);
            }
            case "api/search_result": {
                String w = q.getOrDefault("words", "").trim().toLowerCase();
                if (w.isEmpty()) return fail("请输入搜索关键字");
                if (q.getOrDefault("page", "1").equals("1")) searches.merge(q.get("words").trim(), 1, Integer::sum);
                List<JsonObject> hits = videos.stream().filter(x -> (s(x, "name") + " " + s(x, "actor") + " " + catName(x)).toLowerCase().contains(w))
                        .sorted(Comparator.comparingLong((JsonObject x) -> -x.get("reads").getAsLong())).collect(Collectors.toList());
                if (hits.isEmpty()) return fail("暂无搜索结果");
                List<JsonObject> l = page(hits, q, GRID);
                return ok(items(l == null ? new ArrayList<>() : l));
            }
            case "api/category_detail": {   // TV: filter chips, ClassifyDetail first load, and filtered pages (cat_inner=1)
                String cat = q.getOrDefault("category", "0");
                List<JsonObject> l = filter("0", cat, q.get("year"), q.get("isCompleted"), q.getOrDefault("type", "1"));
                return ok(o("category", categories("0"), "year", years("0"), "category_detail", items(q.containsKey("page") ? page(l, q, GRID) : l),
                        "searchInfo", o("year", q.getOrDefault("year", "0"), "type", q.getOrDefault("type", "1"), "category", cat, "isCompleted", q.getOrDefault("isCompleted", "0"))));
            }
            case "api/movie_list": {
                List<JsonObject> l = q.containsKey("searchInfo") ? new ArrayList<>()
                        : page(filter("1", q.get("cat_id"), q.get("year"), null, q.getOrDefault("type", "1")), q, GRID);
                return ok(o("category", categories("1"), "year", years("1"), "category_detail", items(l)));
            }
            case "api/zy_list":
                return ok(items(page(filter("2", null, null, null, "2"), q, GRID)));
            case "api/video_detail":
                return detail(video(q.get("video_id")), "0", uid);
            case "api/movie_detail":
                return detail(video(q.get("video_id")), "1", uid);
            case "api/zyVideo_detail":
                return detail(video(q.get("video_id")), "2", uid);
            case "api/star_lineup": {
                v = video(q.get("video_id"));
                List<JsonObject> cast = new ArrayList<>();
                if (v != null) for (JsonElement e : v.getAsJsonArray("stars")) {
                    JsonObject st = star(e.getAsString());
                    cast.add(o("id", s(st, "id"), "name", s(st, "name"), "thumb_img", IMG + "star" + s(st, "id") + ".png"));
                }
                return v == null ? fail("视频不存在", cast) : ok(cast);
            }
            case "api/star_detail": {
                String name = dec(q.getOrDefault("name", ""));
                JsonObject st = star(q.get("starId"));
                if (st == null) st = find(list(data.getAsJsonArray("stars")), x -> s(x, "name").equals(name));
                if (st == null) return fail("明星不存在");
                String id = s(st, "id");
                List<JsonObject> l = items(videos.stream().filter(x -> x.getAsJsonArray("stars").contains(G.toJsonTree(id))).collect(Collectors.toList()));
                return ok(o("star_detail", o("id", id, "avater", IMG + "star" + id + ".png", "name", s(st, "name"), "english_name", s(st, "english_name"),
                        "birth", s(st, "birth"), "constellation", s(st, "constellation"), "intro", s(st, "intro")), "starVideo_list", l));
            }
            case "api/starComments_list": {
                if (star(q.get("starId")) == null) return fail("明星不存在");
                List<JsonObject> l = page(comments(starComments, "star", q.get("starId"), q), q, LIST);
                return ok(l == null ? null : o("comments_list", l));
            }
            case "api/star_comments": {
                if (me == null) return fail("请先登录");
                if (star(q.get("starId")) == null) return fail("明星不存在");
                String content = dec(q.getOrDefault("content", ""));
                if (empty(content)) return fail("评论内容不能为空");
                return ok("评论成功", o("comments_id", s(addComment(starComments, "star", q.get("starId"), uid, content), "id")));
            }
            case "api/like_starComments":
                return like(starComments, q);
            case "api/videoComments_list": {
                v = video(q.get("video_id"));
                if (v == null) return fail("视频不存在");
                List<JsonObject> l = comments(videoComments, "video", s(v, "id"), q);
                for (JsonObject c : l) { c.addProperty("video_id", s(v, "id")); c.addProperty("comments_total", "" + l.size()); }
                return ok(o("comments_list", l));
            }
            case "api/video_comments": {
                v = video(q.get("video_id"));
                if (me == null) return fail("请先登录");
                if (v == null) return fail("视频不存在");
                if (empty(q.get("content"))) return fail("评论内容不能为空");
                return ok("评论成功", o("comments_id", s(addComment(videoComments, "video", s(v, "id"), uid, q.get("content")), "id")));
            }
            case "api/like_videoComments":
                return like(videoComments, q);
            case "api/video_danmu": {
                String rid = q.getOrDefault("resource_id", "");
                v = episodeVideo(rid);
                if (v == null) v = video(rid);
                if (v == null) return fail("资源不存在");
                JsonArray d = data.getAsJsonObject("danmu").getAsJsonArray(s(v, "id"));
                return ok(d == null ? new JsonArray() : d);
            }
            case "api/video_unplay":
                if (empty(q.get("video_id")) && empty(q.get("id"))) return fail("参数错误");
                reports.add(o("video_id", q.get("video_id"), "id", q.get("id"), "content", q.get("content"), "ctime", now()));
                return ok("感谢反馈，我们会尽快修复", null);
            case "api/my_favorite": {
                if (me == null) return fail("请先登录");
                String ft = q.getOrDefault("f_type", "1"), what = ft.equals("2") ? "订阅" : "收藏";
                if ("addFavorite".equals(q.get("ac"))) {
                    v = video(q.get("vid"));
                    if (v == null) return fail("视频不存在");
                    String vid = s(v, "id");
                    if (favourites.removeIf(f -> s(f, "uid").equals(uid) && s(f, "f_type").equals(ft) && s(f, "vid").equals(vid))) return ok("取消" + what + "成功", null);
                    favourites.add(0, o("uid", uid, "f_type", ft, "vid", vid, "ctime", now()));
                    return ok(what + "成功", null);
                }
                if ("unfavorite".equals(q.get("ac"))) {
                    List<String> ids = Arrays.asList(q.getOrDefault("f_id", "").split(","));
                    return favourites.removeIf(f -> s(f, "uid").equals(uid) && s(f, "f_type").equals(ft) && ids.contains(s(f, "vid")))
                            ? ok("success", null) : fail("没有可取消的" + what);
                }
                List<JsonObject> mine = favourites.stream().filter(f -> s(f, "uid").equals(uid) && s(f, "f_type").equals(ft))
                        .map(f -> video(s(f, "vid"))).collect(Collectors.toList());
                if (mine.isEmpty()) return fail("暂无" + what);
                return ok(items(page(mine, q, GRID)));
            }
            case "api/video_schedule": {
                if (!q.containsKey("getWeek")) {
                    Calendar c = Calendar.getInstance(TZ);
                    c.add(Calendar.DAY_OF_MONTH, -((c.get(Calendar.DAY_OF_WEEK) + 5) % 7));   // back to Monday
                    List<String> riqi = new ArrayList<>(), week = new ArrayList<>();
                    for (int i = 0; i < 7; i++, c.add(Calendar.DAY_OF_MONTH, 1)) {
                        riqi.add(String.format("%02d月%d日", c.get(Calendar.MONTH) + 1, c.get(Calendar.DAY_OF_MONTH)));
                        week.add("周" + "一二三四五六日".charAt(i));
                    }
                    return ok(o("riqi", riqi, "week", week));
                }
                int day = num(q.get("getWeek"), 0);
                if (day < 1 || day > 7) return fail("参数错误");
                List<JsonObject> l = ofType("0").stream().filter(x -> x.getAsJsonArray("week").contains(G.toJsonTree(day)))
                        .sorted(Comparator.comparingDouble((JsonObject x) -> -x.get("score").getAsDouble())).collect(Collectors.toList());
                return ok(items(page(l, q, SCHEDULE)));
            }
            case "api/share":
                return ok(data.getAsJsonObject("share"));
            case "api/qq_group":
                return ok(data.getAsJsonObject("qq"));
            case "api/check_code":   // the privilege code is a licence check: no code is ever accepted
                return fail(empty(q.get("code")) ? "请输入特权码" : "特权码不正确", o("memberLevel", "0"));
            case "api/send_sms": {
                String phone = q.getOrDefault("phone", "").trim(), op = q.getOrDefault("op", "");
                if (!phone.matches("1\\d{10}")) return o("status", "0", "msg", "请输入正确的手机号");
                boolean known = accountByPhone(phone) != null;
                if (op.equals("reg") && known) return o("status", "0", "msg", "该手机号已注册");
                if (op.equals("findpwd") && !known) return o("status", "0", "msg", "该手机号未注册");
                if (!Arrays.asList("reg", "findpwd", "bindphone").contains(op)) return o("status", "0", "msg", "参数错误");
                // The verification code is only printed to standard output and kept in sent for
                // lastSmsCode; no text message goes to the phone, unlike a real SMS service, so a
                // test must read the code back through lastSmsCode or the console.
                String code = String.format("%06d", RND.nextInt(1000000));
                sms.put(phone, new String[]{op, code});
                sent.put(phone, code);
                System.out.println("[stub] SMS to " + phone + " (" + op + "): " + code);
                return o("status", "1", "msg", "验证码已发送");
            }
            case "api/login": {
                String op = q.getOrDefault("op", "");
                if (op.equals("phone_login")) {
                    JsonObject a = accountByPhone(q.getOrDefault("phone", "").trim());
                    if (a == null) return fail("该手机号未注册");
                    if (empty(s(a, "pwd")) || !s(a, "pwd").equals(q.get("pwd"))) return fail("密码错误");
                    return ok("登录成功", userInfo(a));
                }
                String union = q.getOrDefault("unionid", "");
                if (!op.matches("(qq|wx|wb)_login") || empty(union)) return fail("参数错误");
                JsonObject a = find(accounts, x -> x.has("unionids") && x.getAsJsonArray("unionids").contains(G.toJsonTree(op + ":" + union)));
                return a != null ? ok("登录成功", userInfo(a)) : o("status", "2", "msg", "请先绑定手机号", "data", null);
            }
            case "api/reg": {
                String op = q.getOrDefault("op", ""), phone = q.getOrDefault("phone", "").trim(), pwd = q.getOrDefault("pwd", "");
                String inviter = q.getOrDefault("invite_id", "").trim();
                JsonObject a = accountByPhone(phone);
                if (op.equals("phone_reg")) {
                    if (a != null) return fail("该手机号已注册");
                    if (pwd.length() < 6) return fail("密码至少6位");
                    if (!inviter.isEmpty() && user(inviter) == null) return fail("邀请码不存在");
                    if (!code(phone, "reg", q.get("code"))) return fail("验证码错误");
                    return ok("注册成功", userInfo(newAccount(phone, pwd, null, null, inviter)));
                }
                if (op.equals("findpwd")) {
                    if (a == null) return fail("该手机号未注册");
                    if (pwd.length() < 6) return fail("密码至少6位");
                    if (!code(phone, "findpwd", q.get("code"))) return fail("验证码错误");
                    a.addProperty("pwd", pwd);
                    return ok("密码修改成功", userInfo(a));
                }
                if (op.equals("bindphone")) {   // a refusal also hands back a logged-out user in data
                    JsonObject out = o("uid", "0", "username", "0", "phone", "0", "avatar", "", "avater", "");
                    String kind = q.getOrDefault("reg_type", "").equals("3") ? "qq_login" : q.getOrDefault("reg_type", "").equals("4") ? "wx_login" : "wb_login";
                    if (empty(q.get("unionid"))) return fail("参数错误", out);
                    if (!inviter.isEmpty() && user(inviter) == null) return fail("邀请码不存在", out);
                    if (!code(phone, "bindphone", q.get("code"))) return fail("验证码错误", out);
                    if (a == null) a = newAccount(phone, "", q.get("nickname"), q.get("icon"), inviter);
                    if (!a.has("unionids")) a.add("unionids", new JsonArray());
                    a.getAsJsonArray("unionids").add(kind + ":" + q.get("unionid"));
                    return ok("绑定成功", userInfo(a));
                }
                return fail("参数错误");
            }
            case "api/modify_userinfo": {
                if (me == null) return fail("请先登录");
                String name = q.getOrDefault("username", "").trim();
                if (!"modify_username".equals(q.get("op")) || name.isEmpty() || name.length() > 16) return fail("昵称不能为空且不超过16个字");
                me.addProperty("username", name);
                return ok("修改成功", userInfo(me));
            }
            case "api/user_feedback": {
                if (empty(q.get("content"))) return fail("反馈内容不能为空");
                int id = feedback.size() + 1;
                feedback.add(o("feedback_id", id, "uid", uid, "content", q.get("content").trim(), "user_number", q.getOrDefault("user_number", ""), "ctime", now()));
                return ok("感谢您的反馈", o("feedback_id", id));
            }
            case "api/my_profit": {
                if (me == null) return fail("请先登录");
                JsonObject profit = data.getAsJsonObject("profit");
                switch (q.getOrDefault("op", "")) {
                    case "sumTotal":
                        return ok(o("sumTotal", "1".equals(q.get("isWithdraw")) ? withdrawn(uid) : balance(uid), "ruleImg", s(profit, "ruleImg"),
                                "userStatus", me.has("forbid") ? "2" : "1", "msg", s(me, "forbid")));
                    case "recommendUserList":
                        return ok(invites.stream().filter(i -> s(i, "uid").equals(uid)).map(i -> {
                            JsonObject a = user(s(i, "invitee"));
                            return o("avater", s(a, "avatar"), "phone", s(a, "phone"), "reg_time", s(i, "reg_time"), "price", String.format("%.2f", i.get("price").getAsDouble()));
                        }).collect(Collectors.toList()));
                    case "addWithdrawInfo": {
                        double cash;
                        try { cash = Double.parseDouble(q.getOrDefault("cash", "")); } catch (Exception e) { return fail("提现金额不正确"); }
                        if (me.has("forbid")) return fail(s(me, "forbid"));
                        if (empty(q.get("account"))) return fail("请输入提现账号");
                        if (!Arrays.asList("1", "2").contains(q.get("withdraw_way"))) return fail("请选择提现方式");
                        if (cash < profit.get("minWithdraw").getAsDouble()) return fail("满" + s(profit, "minWithdraw") + "元才可以提现");
                        if (cash > balance(uid) + 1e-9) return fail("余额不足");
                        withdrawals.add(o("uid", uid, "cash", cash, "account", q.get("account"), "withdraw_way", q.get("withdraw_way"), "ctime", now(), "dstatus", "审核中"));
                        return ok("提现申请已提交", null);
                    }
                    case "withdrawRecord":
                        return ok(withdrawals.stream().filter(w -> s(w, "uid").equals(uid))
                                .map(w -> o("cash", String.format("%.2f", w.get("cash").getAsDouble()), "ctime", s(w, "ctime"), "dstatus", s(w, "dstatus"))).collect(Collectors.toList()));
                    default:
                        return fail("参数错误");
                }
            }
            // ---- topics (community) ----
            case "api/up_topics": {
                String title = form.getOrDefault("title", ""), content = form.getOrDefault("content", "");
                if (empty(uid)) return fail("请先登录");
                if (empty(title) || empty(content)) return fail("标题和内容不能为空");
                JsonObject t = o("id", "" + (topics.size() + 1), "uid", uid, "title", title, "content", content, "ctime", now(), "followers", new JsonArray(), "likers", new JsonArray());
                topics.add(t);
                return ok("发布成功", o("topics_id", s(t, "id")));
            }
            case "api/concern_topics":
            case "api/like_topics": {
                JsonObject t = find(topics, x -> s(x, "id").equals(q.get("id")));
                if (empty(uid)) return fail("请先登录");
                if (t == null) return fail("话题不存在");
                boolean follow = tp.equals("api/concern_topics");
                return toggle(t.getAsJsonArray(follow ? "followers" : "likers"), uid) ? ok(follow ? "关注成功" : "点赞成功", null) : ok(follow ? "取消关注成功" : "取消点赞成功", null);
            }
            case "api/topics_comment": {
                String from = q.getOrDefault("from_uid", ""), tid = q.getOrDefault("topics_id", "");
                if (empty(from)) return fail("请先登录", o("comments_id", ""));
                if (find(topics, x -> s(x, "id").equals(tid)) == null) return fail("话题不存在", o("comments_id", ""));
                if (empty(q.get("content"))) return fail("评论内容不能为空", o("comments_id", ""));
                JsonObject c = o("id", "" + (++seq), "topics_id", tid, "from_uid", from, "content", q.get("content").trim(), "ctime", now());
                topicComments.add(c);
                return ok("评论成功", o("comments_id", s(c, "id")));
            }
            case "api/comment_list": {
                String tid = q.getOrDefault("topics_id", "");
                List<JsonObject> l = new ArrayList<>();
                for (JsonObject c : topicComments) if (s(c, "topics_id").equals(tid)) {
                    JsonObject a = user(s(c, "from_uid"));
                    l.add(0, o("id", s(c, "id"), "topics_id", tid, "from_uid", s(c, "from_uid"), "username", a == null ? "游客" + s(c, "from_uid") : s(a, "username"),
                            "avater", a == null ? "" : s(a, "avatar"), "area", a == null ? "中国" : s(a, "area"), "ip", "", "content", s(c, "content"), "ctime", s(c, "ctime"), "count", "0"));
                }
                JsonObject d = o("c_count", "" + l.size(), "comments_list", l);
                return find(topics, x -> s(x, "id").equals(tid)) == null ? fail("话题不存在", d) : ok(d);
            }
            default:
                return fail("未知接口 " + tp);
        }
    }

    static String catName(JsonObject v) {
        JsonObject c = find(categories(s(v, "type")), x -> s(x, "cat_id").equals(s(v, "cat")));
        return c == null ? "" : s(c, "name");
    }

    /** True when version a is above version b, compared number by number ("1.10" > "1.9"). */
    static boolean newer(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length ? num(x[i], 0) : 0, r = i < y.length ? num(y[i], 0) : 0;
            if (p != r) return p > r;
        }
        return false;
    }

    // ---- uploads: multipart part "user_profile" ----
    static JsonObject upload(Map<String, String> q, byte[] body, String type) {
        int boundaryAt = type == null ? -1 : type.indexOf("boundary=");
        if (boundaryAt < 0) return fail("上传失败", o("url", ""));
        String boundary = "--" + type.substring(boundaryAt + 9).replace("\"", "").split(";")[0].trim();
        String all = new String(body, StandardCharsets.ISO_8859_1);   // byte-for-byte
        for (String part : all.split(java.util.regex.Pattern.quote(boundary))) {
            int headEnd = part.indexOf("\r\n\r\n");
            if (headEnd < 0 || !part.substring(0, headEnd).contains("name=\"user_profile\"")) continue;
            String head = part.substring(0, headEnd);
            int fileNameAt = head.indexOf("filename=\"");
            String name = fileNameAt < 0 ? "file" : new String(head.substring(fileNameAt + 10, head.indexOf('"', fileNameAt + 10)).getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
            byte[] bytes = part.substring(headEnd + 4, part.length() - 2).getBytes(StandardCharsets.ISO_8859_1);
            if (bytes.length == 0) return fail("上传失败", o("url", ""));
            String ext = name.contains(".") ? name.substring(name.lastIndexOf('.')).toLowerCase() : ".jpg";
            String path = "/uploads/" + (uploads.size() + 1) + ext, url = FILES + path.substring(9);
            files.put(path, bytes);
            uploads.add(o("url", url, "name", name, "size", bytes.length, "uid", q.getOrDefault("uid", ""), "op", q.getOrDefault("op", ""), "ctime", now()));
            JsonObject me = user(q.get("uid"));
            if ("user_profile".equals(q.get("op")) && me != null) me.addProperty("avatar", url);
            return ok("上传成功", o("url", url));
        }
        return fail("上传失败", o("url", ""));
    }

    // ---- media ----
    /** /video/<episode id or "ad">/index.m3u8 and /video/<id>/<n>.ts */
    static void media(HttpExchange ex, String rest) throws Exception {
        String[] p = rest.split("/");
        boolean known = p.length == 2 && (p[0].equals("ad") || episodeVideo(p[0]) != null);
        if (known && p[1].equals("index.m3u8")) {
            // The playlist always lists SEGMENTS (3) segments and claims 10 seconds for each,
            // about 30 seconds in all, but each segment is only 752 bytes (188 × 4), so the
            // durations are nominal and nothing like the length of a real episode.
            StringBuilder b = new StringBuilder("#EXTM3U\n#EXT-X-VERSION:3\n#EXT-X-TARGETDURATION:10\n#EXT-X-MEDIA-SEQUENCE:0\n");
            for (String seg : segments(p[0])) b.append("#EXTINF:10.0,\n").append(seg.substring(seg.lastIndexOf('/') + 1)).append('\n');   // relative, as HLS servers write them
            send(ex, 200, "application/vnd.apple.mpegurl", b.append("#EXT-X-ENDLIST\n").toString().getBytes());
        } else if (known && p[1].matches("\\d+\\.ts") && num(p[1].replace(".ts", ""), 99) < SEGMENTS) {
            // Unlike segments from a real HLS server, these hold no audio or video: each packet
            // starts with the 0x47 sync byte and uses the null-packet PID, so a player gets a
            // well-formed transport stream with no frames to show.
            byte[] ts = new byte[188 * 4];   // four MPEG-TS null packets
            for (int i = 0; i < ts.length; i += 188) { Arrays.fill(ts, i, i + 188, (byte) 0xFF); ts[i] = 0x47; ts[i + 1] = 0x1F; ts[i + 2] = (byte) 0xFF; ts[i + 3] = 0x10; }
            send(ex, 200, "video/mp2t", ts);
        } else {
            send(ex, 404, "text/plain", "no such video".getBytes());
        }
    }

    static List<String> segments(String id) {
        List<String> l = new ArrayList<>();
        for (int i = 0; i < SEGMENTS; i++) l.add(VID + id + "/" + i + ".ts");
        return l;
    }

    static synchronized byte[] png(String name) throws Exception {
        byte[] b = images.get(name);
        if (b == null) {
            // Every /img/ request gets this generated 64×36 checkerboard instead of a real
            // picture. Its colour comes from the name's hash, and the 0x404040 floor keeps it from
            // being too dark. The result is cached in images, so the same name always gives the
            // same bytes, and reset does not clear it.
            BufferedImage img = new BufferedImage(64, 36, BufferedImage.TYPE_INT_RGB);
            int c = 0x404040 | (name.hashCode() & 0x7F7F7F);
            for (int x = 0; x < 64; x++) for (int y = 0; y < 36; y++) img.setRGB(x, y, (x / 8 + y / 8) % 2 == 0 ? c : c + 0x181818);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(img, "png", out);
            images.put(name, b = out.toByteArray());
        }
        return b;
    }

    // ---- video-parse SDK: POST <base>/<channel>/parseVideo, form url + quality ----
    static JsonObject parse(String path, Map<String, String> form, HttpExchange ex) throws Exception {
        String url = form.getOrDefault("url", ""), quality = form.getOrDefault("quality", "");
        String channel = path.substring(0, path.length() - "/parseVideo".length());
        channel = channel.substring(channel.lastIndexOf('/') + 1);
        Map<String, String> h = new HashMap<>();
        for (String k : new String[]{"clientType", "clientVersion", "sdkVersion", "t", "signature"}) h.put(k, ex.getRequestHeaders().getFirst(k));
        if (!("sdk_android_" + channel).equals(h.get("clientType")))
            return o("code", 1001, "msg", "clientType 与接口不符", "data", null);
        String sig = md5("url=" + url + "quality=" + quality + "clientType=" + h.get("clientType") + "clientVersion=" + h.get("clientVersion")
                + "sdkVersion=" + h.get("sdkVersion") + "t=" + h.get("t") + "clientSecret=" + s(data.getAsJsonObject("parse"), "secret"));
        if (!sig.equalsIgnoreCase(h.get("signature"))) return o("code", 1004, "msg", "签名错误", "data", null);
        if (!Arrays.asList("super", "high", "low").contains(quality)) return o("code", 1002, "msg", "不支持的清晰度: " + quality, "data", null);
        String id = url.startsWith(PAGE) && url.endsWith(".html") ? url.substring(PAGE.length(), url.length() - 5) : "";
        if (episodeVideo(id) == null) return o("code", 1003, "msg", "无法解析该地址: " + url, "data", null);
        return o("code", 0, "msg", "success", "data", o("m3u8", o("url", VID + id + "/index.m3u8", "parserType", "DIRECT", "header", ""), "episodeList", new JsonArray()));
    }
}
