// Stand-in for the SDK's own server: every endpoint the init response lists (/v1/...), doing the
// work in memory (accounts, passwords, SMS codes written to stdout, bound phones, real-name records,
// tokens, orders, role reports, logs) and answering {code,msg,data} with the Rc4Codec-encrypted
// parts the SDK decrypts; plain pages for pay, user/gift/service/more centres and the agreement.
package com.ft.sdk.stubs.server;

import com.ft.sdk.msdk.utils.Rc4Codec;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicLong;

import javax.imageio.ImageIO;

public class SdkServer {

    /** Flags the init and order answers read; putting a key changes the next answer. */
    public final ConcurrentHashMap<String, String> settings = new ConcurrentHashMap<>();

    private static final List<String> PAGES = Arrays.asList("pay_center", "pay_referer", "user_center",
            "gifts_center", "service_center", "more_info", "user_agreement");
    private static final List<String> ROLE_TYPES = Arrays.asList("create", "enter", "up_level", "update");

    private final Map<String, String> appKeys = new ConcurrentHashMap<>();
    private final Map<String, List<Map<String, String>>> requests = new ConcurrentHashMap<>();
    private final Map<String, String> codes = new ConcurrentHashMap<>();       // phone/type -> code
    private final Map<String, String> lastSms = new ConcurrentHashMap<>();     // phone -> code
    private final List<Account> accounts = new CopyOnWriteArrayList<>();
    private final Map<String, Account> tokens = new ConcurrentHashMap<>();
    private final Map<String, Account> channelUsers = new ConcurrentHashMap<>();
    private final Map<String, Map<String, String>> orders = new ConcurrentHashMap<>();
    private final Map<String, Api> apis = new HashMap<>();
    private final SecureRandom random = new SecureRandom();
    private final AtomicLong seq = new AtomicLong(10000);
    private HttpServer http;
    private byte[] exitPng;

    static class Account {
        String uid, uname, vname, pwd, phone, realName, idCard, utype;
    }

    /** A failed call: answered as {code, msg}. */
    static class Fail extends Exception {
        final int code;

        Fail(int code, String msg) {
            super(msg);
            this.code = code;
        }

        Fail(String msg) {
            this(400, msg);
        }
    }

    interface Api {
        JSONObject call(Req r) throws Exception;
    }

    /** One signed API call: its params, this server's base URL as the caller sees it, the app key. */
    static class Req {
        final Map<String, String> p;
        final String base, key;

        Req(Map<String, String> p, String base, String key) {
            this.p = p;
            this.base = base;
            this.key = key;
        }

        String get(String k) {
            String v = p.get(k);
            return v == null ? "" : v;
        }

        String url(String name) {
            return base + name;
        }

        String enc(Object plain) {
            return Rc4Codec.encrypt(plain.toString(), key);
        }
    }

    public SdkServer() {
        appKeys.put("10001", "YOUR_APP_KEY");
        settings.put("bind_mobile", "0");
        settings.put("certificate", "0");
        settings.put("float_view", "1");
        settings.put("logout_flag", "1");
        settings.put("auto_login", "1");
        settings.put("sdk_ui", "0");
        settings.put("cdata", "1");
        settings.put("pay_flag", "1");
        settings.put("kf_desc", "客服在线时间 9:00-22:00");
        settings.put("kf_qq", "800012345");
        settings.put("kf_mobile", "400-000-1234");
        apis.put("init", this::init);
        apis.put("dev_init", r -> ok("ok", ""));
        apis.put("sdk_runlog", r -> ok("ok", ""));
        apis.put("sdk_errlog", r -> ok("ok", ""));
        apis.put("role_info", this::roleInfo);
        apis.put("login", this::login);
        apis.put("create_account", this::createAccount);
        apis.put("acount_reg", this::accountReg);
        apis.put("mobile_vcode", this::mobileVcode);
        apis.put("mobile_reg", this::mobileReg);
        apis.put("find_pwd", this::findPwd);
        apis.put("bind_mobile", this::bindMobile);
        apis.put("certificate", this::certificate);
        apis.put("channel_login", this::channelLogin);
        apis.put("order", this::order);
    }

    // ---- public API for tests and the README ----

    public static SdkServer start(int port) throws IOException {
        SdkServer s = new SdkServer();
        s.exitPng = exitImage();
        s.http = HttpServer.create(new InetSocketAddress(port), 0);
        s.http.createContext("/v1/", s::handle);
        s.http.start();
        return s;
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    public Map<String, String> settings() {
        return settings;
    }

    /** The requests received on /v1/{name}, oldest first (a copy). */
    public List<Map<String, String>> requests(String name) {
        List<Map<String, String>> list = requests.get(name);
        return list == null ? new ArrayList<>() : new ArrayList<>(list);
    }

    /** The last SMS code sent to the phone (any type), or null. */
    public String lastSmsCode(String phone) {
        return lastSms.get(phone);
    }

    public void putAppKey(String appid, String key) {
        appKeys.put(appid, key);
    }

    /** Arguments: [port (default 18765)] [appid=key ...]. Runs until the process is stopped. */
    public static void main(String[] args) throws IOException {
        SdkServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 18765);
        for (int i = 1; i < args.length; i++) {
            String[] kv = args[i].split("=", 2);
            s.putAppKey(kv[0], kv.length > 1 ? kv[1] : "");
        }
        System.out.println("SdkServer listening on http://127.0.0.1:" + s.port() + "/v1/");
    }

    // ---- dispatch ----

    private void handle(HttpExchange ex) throws IOException {
        try {
            String name = ex.getRequestURI().getRawPath().substring("/v1/".length());
            boolean post = "POST".equalsIgnoreCase(ex.getRequestMethod());
            String raw = post ? new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)
                    : ex.getRequestURI().getRawQuery();
            Map<String, String> p = parse(raw);
            System.out.println("[SdkServer] " + ex.getRequestMethod() + " /v1/" + name + " " + p);
            requests.computeIfAbsent(name, k -> new CopyOnWriteArrayList<>()).add(Collections.unmodifiableMap(p));
            String host = ex.getRequestHeaders().getFirst("Host");
            String base = "http://" + (host == null ? "127.0.0.1:" + port() : host) + "/v1/";
            if (name.equals("exit.png")) {
                send(ex, 200, "image/png", exitPng);
            } else if (name.equals("app.apk")) {
                // This body is a few bytes that start with the ZIP signature, not an installable
                // APK like the update package a live server would hand out.
                send(ex, 200, "application/vnd.android.package-archive",
                        "PK\3\4 stand-in apk".getBytes(StandardCharsets.UTF_8));
            } else if (PAGES.contains(name)) {
                send(ex, 200, "text/html; charset=utf-8", page(name, p, base).getBytes(StandardCharsets.UTF_8));
            } else if (post && apis.containsKey(name)) {
                sendJson(ex, 200, answer(apis.get(name), p, base));
            } else {
                sendJson(ex, 404, result(404, "接口不存在", ""));
            }
        } catch (Exception e) {
            e.printStackTrace();
            sendJson(ex, 500, "{\"code\":500,\"msg\":\"服务器错误\",\"data\":\"\"}");
        } finally {
            ex.close();
        }
    }

    private String answer(Api api, Map<String, String> p, String base) throws Exception {
        String key = appKeys.get(p.getOrDefault("appid", ""));
        if (key == null || !sign(p, key).equals(p.get("sign"))) {
            return result(401, "签名错误", "");
        }
        try {
            return api.call(new Req(p, base, key)).toString();
        } catch (Fail f) {
            return result(f.code, f.getMessage(), "");
        }
    }

    /** Lowercase hex MD5 of the non-empty params but sign, sorted by key, as k=v&, then the app key. */
    static String sign(Map<String, String> p, String key) throws Exception {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> e : new TreeMap<>(p).entrySet()) {
            if (!e.getKey().equals("sign") && e.getValue() != null && !e.getValue().isEmpty()) {
                sb.append(e.getKey()).append('=').append(e.getValue()).append('&');
            }
        }
        sb.append(key);
        StringBuilder hex = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(sb.toString().getBytes(StandardCharsets.UTF_8))) {
            hex.append(String.format("%02x", b & 0xff));
        }
        return hex.toString();
    }

    /** Form or query text to a map; a part that does not decode is kept as it came. */
    static Map<String, String> parse(String raw) {
        Map<String, String> p = new LinkedHashMap<>();
        if (raw == null) {
            return p;
        }
        for (String part : raw.split("&")) {
            if (part.isEmpty()) {
                continue;
            }
            int eq = part.indexOf('=');
            p.put(decode(eq < 0 ? part : part.substring(0, eq)), eq < 0 ? "" : decode(part.substring(eq + 1)));
        }
        return p;
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (Exception e) {
            return s;
        }
    }

    static String result(int code, String msg, Object data) throws Exception {
        return new JSONObject().put("code", code).put("msg", msg).put("data", data).toString();
    }

    static JSONObject ok(String msg, Object data) throws Exception {
        return new JSONObject().put("code", 200).put("msg", msg).put("data", data);
    }

    private static void sendJson(HttpExchange ex, int status, String body) throws IOException {
        send(ex, status, "application/json; charset=utf-8", body.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(body);
        }
    }

    // ---- endpoints ----

    private JSONObject init(Req r) throws Exception {
        JSONObject api = new JSONObject()
                .put("logs", urls(r, "dev_init", "role_info", "sdk_runlog", "sdk_errlog"))
                .put("user", urls(r, "login", "channel_login", "acount_reg", "mobile_reg", "create_account",
                        "mobile_vcode", "bind_mobile", "find_pwd", "certificate"))
                .put("pay", urls(r, "pay_center", "pay_referer").put("order_center", r.url("order")))
                .put("ball", urls(r, "gifts_center", "user_center", "service_center", "more_info"))
                .put("other", urls(r, "user_agreement"));
        JSONObject info = new JSONObject()
                .put("exit", new JSONObject().put("img", r.url("exit.png")).put("url", r.url("more_info")))
                .put("bind_mobile", flag("bind_mobile"))
                .put("certificate", flag("certificate"))
                .put("float_view", flag("float_view").put("logout_flag", setting("logout_flag")))
                .put("auto_login", flag("auto_login"))
                .put("kf_info", new JSONObject().put("desc", setting("kf_desc")).put("qq", setting("kf_qq"))
                        .put("mobile", setting("kf_mobile")))
                .put("sdk_ui", flag("sdk_ui"));
        if (settings.containsKey("update_flag")) {
            info.put("update", new JSONObject().put("flag", setting("update_flag")).put("apk_url", r.url("app.apk"))
                    .put("tips", settings.getOrDefault("update_tips", "发现新版本，请更新"))
                    .put("apk_ver", settings.getOrDefault("update_ver", "9.9.9")));
        }
        if (settings.containsKey("active_flag1")) {
            info.put("active", new JSONObject().put("flag1", setting("active_flag1"))
                    .put("flag2", settings.getOrDefault("active_flag2", "0"))
                    .put("url1", r.url("more_info")).put("url2", r.url("gifts_center")));
        }
        JSONObject data = new JSONObject().put("api", api).put("info", info).put("cdata", flag("cdata"));
        if (settings.containsKey("toutiao_app_id")) {
            data.put("other", new JSONObject().put("toutiao", new JSONObject()
                    .put("app_id", Integer.parseInt(setting("toutiao_app_id")))
                    .put("app_name", setting("toutiao_app_name"))));
        }
        return ok("ok", r.enc(data));
    }

    private JSONObject roleInfo(Req r) throws Exception {
        if (!ROLE_TYPES.contains(r.get("type"))) {
            throw new Fail("角色上报类型错误");
        }
        return ok("ok", "");
    }

    private JSONObject login(Req r) throws Exception {
        Account a = find(r.get("uname"));
        if (a == null || r.get("uname").isEmpty()) {
            throw new Fail("账号不存在");
        }
        if (a.pwd.isEmpty() || !a.pwd.equals(r.get("pwd"))) {
            throw new Fail("密码错误");
        }
        return loginData(r, a);
    }

    private JSONObject createAccount(Req r) throws Exception {
        String vname;
        do {
            vname = "ft" + String.format("%06d", random.nextInt(1000000));
        } while (find(vname) != null);
        String chars = "abcdefghijkmnpqrstuvwxyz23456789";
        StringBuilder pwd = new StringBuilder();
        for (int i = 6 + random.nextInt(3); i > 0; i--) {
            pwd.append(chars.charAt(random.nextInt(chars.length())));
        }
        return ok("ok", new JSONObject().put("uinfo", r.enc(new JSONObject().put("vname", vname).put("pwd", pwd.toString()))));
    }

    private JSONObject accountReg(Req r) throws Exception {
        String uname = r.get("uname");
        if (!uname.matches("[A-Za-z0-9_]{4,20}")) {
            throw new Fail("账号须为4-20位字母、数字或下划线");
        }
        checkPwd(r.get("pwd"));
        synchronized (accounts) {
            if (find(uname) != null) {
                throw new Fail("账号已存在");
            }
            return loginData(r, newAccount(uname, r.get("pwd"), null, "1"));
        }
    }

    private JSONObject mobileVcode(Req r) throws Exception {
        String phone = checkPhone(r.get("phone"));
        String type = r.get("type");
        if (type.equals("1") || type.equals("2")) {
            if (find(phone) != null) {
                throw new Fail("该手机号已注册");
            }
        } else if (type.equals("3")) {
            if (findByPhone(phone) == null) {
                throw new Fail("该手机号未注册");
            }
        } else {
            throw new Fail("验证码类型错误");
        }
        String code = String.format("%06d", random.nextInt(1000000));
        codes.put(phone + "/" + type, code);
        lastSms.put(phone, code);
        // The code goes only to stdout and lastSms here, and no text message reaches the phone;
        // tests read it back with lastSmsCode.
        System.out.println("SMS to " + phone + " (type " + type + "): " + code);
        return ok("验证码已发送", "");
    }

    private JSONObject mobileReg(Req r) throws Exception {
        String phone = checkPhone(r.get("phone"));
        checkPwd(r.get("pwd"));
        synchronized (accounts) {
            if (find(phone) != null) {
                throw new Fail("该手机号已注册");
            }
            useCode(phone, "1", r.get("code"));
            return loginData(r, newAccount(phone, r.get("pwd"), phone, "2"));
        }
    }

    private JSONObject findPwd(Req r) throws Exception {
        String phone = checkPhone(r.get("phone"));
        checkPwd(r.get("pwd"));
        Account a = findByPhone(phone);
        if (a == null) {
            throw new Fail("该手机号未注册");
        }
        useCode(phone, "3", r.get("code"));
        a.pwd = r.get("pwd");
        return loginData(r, a);
    }

    private JSONObject bindMobile(Req r) throws Exception {
        Account a = account(r);
        String phone = checkPhone(r.get("phone"));
        synchronized (accounts) {
            if (find(phone) != null) {
                throw new Fail("该手机号已注册");
            }
            useCode(phone, "2", r.get("code"));
            a.phone = phone;
        }
        return ok("绑定成功", "");
    }

    private JSONObject certificate(Req r) throws Exception {
        Account a = account(r);
        String name = r.get("name").trim();
        String idcard = r.get("idcard").trim().toUpperCase();
        if (name.length() < 2) {
            throw new Fail("请输入真实姓名");
        }
        if (!idCardValid(idcard)) {
            throw new Fail("身份证号码错误");
        }
        if (a.idCard != null) {
            throw new Fail(201, "已完成实名认证");
        }
        a.realName = name;
        a.idCard = idcard;
        return ok("认证成功", "");
    }

    private JSONObject channelLogin(Req r) throws Exception {
        String token;
        try {
            token = new JSONObject(r.get("pdata")).optString("token");
        } catch (Exception e) {
            token = "";
        }
        if (!token.startsWith("brsdk-")) {
            throw new Fail("渠道验证失败");
        }
        Account a;
        synchronized (accounts) {
            a = channelUsers.get(token);
            if (a == null) {
                a = newAccount(null, "", null, "3");
                channelUsers.put(token, a);
            }
        }
        return loginData(r, a);
    }

    private JSONObject order(Req r) throws Exception {
        Account a = account(r);
        double amount;
        try {
            amount = Double.parseDouble(r.get("order_amt"));
        } catch (NumberFormatException e) {
            amount = 0;
        }
        if (!(amount > 0)) {
            throw new Fail("订单金额错误");
        }
        String no = "FT" + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + seq.incrementAndGet();
        Map<String, String> o = new LinkedHashMap<>(r.p);
        o.put("m_order_no", no);
        o.put("uid", a.uid);
        // Orders are stored unpaid and nothing here ever marks one paid, so every purchase flow
        // ends unpaid, unlike a live billing server.
        o.put("status", "unpaid");
        orders.put(no, o);
        JSONObject cch = new JSONObject().put("m_order_no", no).put("uid", a.uid)
                .put("order_amt", r.get("order_amt")).put("cp_order_no", r.get("cp_order_no"))
                .put("product_id", r.get("product_id")).put("product_name", r.get("product_name"))
                .put("product_num", r.get("product_num")).put("role_id", r.get("role_id"))
                .put("server_id", r.get("server_id")).put("notify_url", r.url("pay_referer"));
        return ok("下单成功", new JSONObject().put("m_order_no", no).put("cch_data", cch.toString())
                .put("cdata", r.enc(new JSONObject().put("flag", setting("pay_flag")))));
    }

    // ---- account helpers ----

    private Account newAccount(String vname, String pwd, String phone, String utype) {
        Account a = new Account();
        a.uid = String.valueOf(seq.incrementAndGet());
        a.uname = "ft" + a.uid;
        a.vname = vname != null ? vname : "ch" + a.uid;
        a.pwd = pwd;
        a.phone = phone;
        a.utype = utype;
        accounts.add(a);
        return a;
    }

    /** The account whose name is the given one, or whose bound phone it is. */
    private Account find(String name) {
        for (Account a : accounts) {
            if (a.vname.equals(name) || name.equals(a.phone)) {
                return a;
            }
        }
        return null;
    }

    private Account findByPhone(String phone) {
        for (Account a : accounts) {
            if (phone.equals(a.phone)) {
                return a;
            }
        }
        return null;
    }

    private Account account(Req r) throws Fail {
        Account a = tokens.get(r.get("access_token"));
        if (a == null) {
            throw new Fail("请重新登录");
        }
        return a;
    }

    private JSONObject loginData(Req r, Account a) throws Exception {
        byte[] b = new byte[16];
        random.nextBytes(b);
        StringBuilder token = new StringBuilder();
        for (byte x : b) {
            token.append(String.format("%02x", x & 0xff));
        }
        tokens.put(token.toString(), a);
        JSONObject bind = new JSONObject();
        if (a.phone != null) {
            bind.put("mobile", a.phone.substring(0, 3) + "****" + a.phone.substring(7));
        }
        if (a.idCard != null) {
            bind.put("idcard", "1");
        }
        JSONObject uinfo = new JSONObject().put("uid", a.uid).put("uname", a.uname).put("vname", a.vname)
                .put("utype", a.utype).put("bind_info", bind.length() == 0 ? "" : bind)
                .put("nick_name", a.vname).put("pwd", a.pwd);
        return ok("登录成功", new JSONObject().put("access_token", token.toString()).put("uinfo", r.enc(uinfo)));
    }

    private static String checkPhone(String phone) throws Fail {
        if (!phone.matches("1\\d{10}")) {
            throw new Fail("手机号码格式错误");
        }
        return phone;
    }

    private static void checkPwd(String pwd) throws Fail {
        if (pwd.length() < 6 || pwd.length() > 20) {
            throw new Fail("密码须为6-20位");
        }
    }

    /** Consumes the code sent to the phone for the type; a code is good once. */
    private void useCode(String phone, String type, String code) throws Fail {
        if (code.isEmpty() || !codes.remove(phone + "/" + type, code)) {
            throw new Fail("验证码错误");
        }
    }

    /** 18 characters with the GB 11643 check digit, or 15 digits. */
    static boolean idCardValid(String id) {
        if (id.matches("\\d{15}")) {
            return true;
        }
        if (!id.matches("\\d{17}[\\dX]")) {
            return false;
        }
        int[] w = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (id.charAt(i) - '0') * w[i];
        }
        return "10X98765432".charAt(sum % 11) == id.charAt(17);
    }

    // ---- init helpers ----

    private String setting(String key) {
        return settings.getOrDefault(key, "");
    }

    private JSONObject flag(String key) throws Exception {
        return new JSONObject().put("flag", setting(key));
    }

    private static JSONObject urls(Req r, String... names) throws Exception {
        JSONObject o = new JSONObject();
        for (String n : names) {
            o.put(n, r.url(n));
        }
        return o;
    }

    private static byte[] exitImage() throws IOException {
        BufferedImage img = new BufferedImage(240, 160, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = img.createGraphics();
        g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        g.setColor(new Color(0xFF, 0x8C, 0x1A));
        g.fillRoundRect(0, 0, 240, 160, 32, 32);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    // ---- pages ----

    private String page(String name, Map<String, String> p, String base) throws Exception {
        switch (name) {
            case "pay_center":
                return html("支付中心", "<p>订单号：" + esc(p.get("m_order_no")) + "</p>"
                        + "<p>商品：" + esc(p.get("product_name")) + " × " + esc(p.get("product_amount")) + "</p>"
                        + "<p>金额：" + esc(p.get("order_amt")) + "</p>"
                        + "<p>测试服务器不收款，订单保持未支付。</p>"
                        + "<button onclick=\"window.payUtils.payClose()\">关闭</button> "
                        + "<a href=\"javascript:window.payUtils.payFail()\">支付失败</a>");
            case "user_center":
                return userCenter(p, base);
            case "pay_referer":
                return html("支付结果", "<p>订单未支付。</p>");
            case "gifts_center":
                return html("礼包中心", "<p>暂无可领取的礼包。</p>");
            case "service_center":
                return html("客服中心", "<p>" + esc(setting("kf_desc")) + "　QQ：" + esc(setting("kf_qq"))
                        + "　电话：" + esc(setting("kf_mobile")) + "</p>");
            case "more_info":
                return html("更多", "<p>更多精彩内容，敬请期待。</p>");
            default:
                return html("用户协议", "<p>使用本游戏服务即表示您同意本用户协议。</p>");
        }
    }

    /** Shows the token's account; its form sends new_pwd back here, which changes the password. */
    private String userCenter(Map<String, String> p, String base) throws Exception {
        Account a = tokens.get(p.getOrDefault("access_token", ""));
        if (a == null) {
            return html("用户中心", "<p>请先登录。</p>");
        }
        String note = "";
        String pwd = p.get("new_pwd");
        if (pwd != null) {
            if (pwd.length() < 6 || pwd.length() > 20) {
                note = "<p>密码须为6-20位</p>";
            } else {
                a.pwd = pwd;
                note = "<p>密码已修改</p><script>window.androidUtils.changePassword("
                        + JSONObject.quote(pwd) + ");</script>";
            }
        }
        return html("用户中心", "<p>账号：" + esc(a.vname) + "</p>" + note
                + "<form action=\"" + base + "user_center\" method=\"get\">"
                + "<input type=\"hidden\" name=\"access_token\" value=\"" + esc(p.get("access_token")) + "\">"
                + "<input type=\"password\" name=\"new_pwd\" placeholder=\"新密码\"> <button type=\"submit\">修改密码</button></form>"
                + "<p><button onclick=\"window.androidUtils.changeAccountBtn()\">注销账号</button></p>");
    }

    private static String html(String title, String body) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" "
                + "content=\"width=device-width\"><title>" + title + "</title></head><body><h3>" + title
                + "</h3>" + body + "</body></html>";
    }

    private static String esc(String s) {
        return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
                .replace("\"", "&quot;").replace("'", "&#39;");
    }
}
