/*
 * 账号服务器的替代品（stub）：SDK（com.welnoTec.gamesdk）的账号服务器在本机的小型实现，
 * 按 UserManager 与 LoginActivity 的调用写成，供测试和启动器使用。
 * 路径见 src/main/assets/pgamesdk_conf.properties（/sdk/<接口名>），签名密钥须与其中 app_key 一致。
 * 保存账号、发出的短信、游戏上报；校验每个请求的 sign；短信不会真的发送，测试用 lastSms(phone) 读取。
 */
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.TreeMap;

public class AccountServer {
    /** 签名密钥，与 pgamesdk_conf.properties 的 app_key 相同 */
    public static final String APP_KEY = "pgamesdk-dev-key";
    /** 退出广告图：120x60 纯橙色 PNG */
    private static final String ADV_PNG = "iVBORw0KGgoAAAANSUhEUgAAAHgAAAA8CAIAAAAiz+n/AAAAaklEQVR42u3QQQ0AAAgEoMtiUOOawxbOBxsJyHRxIApEi0a0aNEWRItGtGjRFkSLRrRo0YgWjWjRohEtGtGiRSNaNKJFi0a0aESLFo1o0YgWLRrRohEtWjSiRSNatGhEi0a0aNGIFo3oXxakT9s30aVNVAAAAABJRU5ErkJggg==";

    private final HttpServer server;
    private final String base;
    private final Random random = new Random();
    /** 账号，按小写用户名保存：username、password（明文）、accesstoken、logintime、bind_phone、serverid、roleid、rolename、rank…… */
    private final Map<String, Map<String, String>> accounts = new LinkedHashMap<String, Map<String, String>>();
    private final Map<String, String> codes = new HashMap<String, String>();   // 手机号 -> 待验证的验证码
    private final Map<String, String> sms = new HashMap<String, String>();     // 手机号 -> 最后一条短信内容
    private final Set<String> verified = new HashSet<String>();                // 验证码已通过、可用于注册的手机号
    private final Map<String, List<Map<String, String>>> records = new HashMap<String, List<Map<String, String>>>();
    /** 运行时配置（客服、协议地址等），getSdkRuntimeConf 原样下发 */
    public final Map<String, String> conf = new LinkedHashMap<String, String>();
    private String advLink;
    private int nextId = 10000;

    private AccountServer(int port) throws IOException {
        base = "http://127.0.0.1:" + port;
        conf.put("session_id", Long.toHexString(random.nextLong()));
        conf.put("logger", "0");
        conf.put("heartbeat_frequency", "60");
        conf.put("agreement_site", base + "/agreement");
        conf.put("service_qq", "800012345");
        conf.put("service_email", "service@example.com");
        conf.put("official_site", base + "/site");
        conf.put("service_tel", "400-000-0000");
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
    }

    public static AccountServer start(int port) {
        try {
            AccountServer s = new AccountServer(port);
            s.server.start();
            return s;
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    public void stop() {
        server.stop(0);
    }

    /** 发到该手机号的最后一条短信：验证码，或找回密码时的新密码 */
    public synchronized String lastSms(String phone) {
        return sms.get(phone);
    }

    /** 账号的副本，没有则为 null */
    public synchronized Map<String, String> account(String username) {
        Map<String, String> a = accounts.get(username.toLowerCase());
        return a == null ? null : new HashMap<String, String>(a);
    }

    /** 保存的记录：heartbeatReporting、networkerror、share_record（各为请求参数），deposits（测试可加入 username、game、paycode、gold、money、time） */
    public synchronized List<Map<String, String>> records(String kind) {
        List<Map<String, String>> list = records.get(kind);
        if (list == null) {
            records.put(kind, list = new ArrayList<Map<String, String>>());
        }
        return list;
    }

    /** 退出广告：link 为 null 时不下发图片，否则下发本服务器的 /adv.png 和该链接 */
    public synchronized void setAdv(String link) {
        advLink = link;
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        byte[] out;
        if (path.equals("/adv.png")) {
            out = Base64.getDecoder().decode(ADV_PNG);
            ex.getResponseHeaders().set("Content-Type", "image/png");
        } else {
            String answer;
            try {
                answer = answer(path.substring(path.lastIndexOf('/') + 1), form(ex.getRequestBody()));
            } catch (Exception e) {
                answer = result(1000, "服务器异常：" + e, null);
            }
            out = answer.getBytes("UTF-8");
            ex.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
        }
        ex.sendResponseHeaders(200, out.length);
        OutputStream os = ex.getResponseBody();
        os.write(out);
        os.close();
    }

    private synchronized String answer(String action, Map<String, String> p) throws Exception {
        if (!sign(p).equals(p.get("sign"))) {
            return result(1001, "签名错误", null);
        }
        String name = p.get("username").toLowerCase();
        Map<String, String> a = accounts.get(name);
        String phone = p.get("phoneNum");
        switch (action) {
            case "getSdkRuntimeConf": {
                JSONObject data = new JSONObject(conf);
                data.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
                if (advLink != null) {
                    data.put("push_adv", new JSONArray().put(new JSONObject().put("image", base + "/adv.png").put("android_link", advLink)));
                }
                return result(0, "", data);
            }
            case "register_quick": {
                do {
                    name = "yk" + (100000 + random.nextInt(900000));
                } while (accounts.containsKey(name));
                a = create(name, token(), p);
                JSONObject data = session(a);
                data.put("password", a.get("password"));
                return result(2, "注册成功，请牢记账号和密码", data);
            }
            case "register":
                if (name.isEmpty() || p.get("password").isEmpty()) {
                    return result(1005, "用户名或密码为空", null);
                }
                if (a != null) {
                    return result(1006, "用户名已存在", null);
                }
                a = create(p.get("username"), p.get("password"), p);
                if (verified.remove(name)) {
                    a.put("bind_phone", name);
                }
                return result(2, "注册成功", session(a));
            case "login":
                if (a == null) {
                    return result(1002, "用户不存在", null);
                }
                if (!md5(a.get("password")).equals(p.get("password"))) {
                    return result(1003, "密码错误", null);
                }
                return result(1, "登录成功", session(a));
            case "login_auto":
                if (a == null || !a.get("accesstoken").equals(p.get("accesstoken"))) {
                    return result(1004, "登录已失效，请输入密码登录", null);
                }
                return result(5, "登录成功", session(a));
            case "openid": {
                String openid = p.containsKey("openuid") ? p.get("openuid") : p.get("openid");
                for (Map<String, String> o : accounts.values()) {
                    if (openid.equals(o.get("openuid"))) {
                        a = o;
                    }
                }
                if (a == null) {
                    a = create("op" + (nextId + 1), token(), p);
                    a.put("openuid", openid);
                    a.put("isOauth", "true");
                }
                return result(15, "登录成功", session(a));
            }
            case "get_sms_code":
                if (!phone.matches("1\\d{10}")) {
                    return result(22, "手机号码非法", null);
                }
                String code = String.valueOf(100000 + random.nextInt(900000));
                codes.put(phone, code);
                sms.put(phone, code);
                return result(20, "验证码已发送", null);
            case "val_sms_code":
                if (!p.get("veriCode").equals(codes.get(phone))) {
                    return result(23, "验证码错误", null);
                }
                codes.remove(phone);
                if (a == null) {
                    verified.add(phone);
                    return result(21, "验证成功", null);
                }
                a.put("bind_phone", phone);
                return result(21, "绑定成功", null);
            case "forget_password":
                if (a == null || !a.get("bind_phone").equals(p.get("callnumber"))) {
                    return result(1007, "用户名与绑定的手机号不符", null);
                }
                a.put("password", token());
                sms.put(p.get("callnumber"), a.get("password"));
                return result(7008, "新密码已发送到您的手机", null);
            case "bindingCheck":
                if (a != null && !passwordOk(a, p.get("password"))) {
                    return result(1003, "密码错误", null);
                }
                return result(0, "可以绑定", null);
            case "binding_account": {
                Map<String, String> old = accounts.get(p.get("oldusername").toLowerCase());
                if (old == null) {
                    return result(1002, "用户不存在", null);
                }
                if (a == null) {
                    // 新用户名：原帐号改用新的用户名和密码
                    accounts.remove(p.get("oldusername").toLowerCase());
                    old.put("username", p.get("username"));
                    old.put("password", p.get("password"));
                    accounts.put(name, a = old);
                } else if (passwordOk(a, p.get("password"))) {
                    old.put("bind_username", a.get("username"));
                } else {
                    return result(1003, "密码错误", null);
                }
                if (p.containsKey("email")) {
                    a.put("email", p.get("email"));
                }
                return result(0x0d, "绑定成功", session(a));
            }
            case "deposits": {
                JSONArray data = new JSONArray();
                for (Map<String, String> r : records("deposits")) {
                    if (name.equalsIgnoreCase(r.get("username"))) {
                        data.put(new JSONObject(r));
                    }
                }
                return result(0, "", data);
            }
            case "networkerror":
                records(action).add(p);
                return result(0, "", null);
        }
        if (a == null) {
            return result(1002, "用户不存在", null);
        }
        switch (action) {
            case "change_password":
                if (!passwordOk(a, p.get("password"))) {
                    return result(1003, "原密码错误", null);
                }
                a.put("password", p.get("newpassword"));
                return result(0, "密码已修改", null);
            case "ignore_change":
                a.put("ignore_change", "1");
                return result(0, "", null);
            case "setServer":
            case "setRole":
                if (!a.get("logintime").equals(p.get("logintime"))) {
                    return result(1004, "登录已失效", null);
                }
                if (action.equals("setServer")) {
                    a.put("serverid", p.get("serverid"));
                } else {
                    a.put("roleid", p.get("roleid"));
                    a.put("rolename", p.get("rolename"));
                }
                return result(0, "", null);
            case "rank":
                a.put("rank", p.get("rank"));
                return result(0, "", null);
            case "heartbeatReporting":
            case "share_record":
                records(action).add(p);
                return result(0, "", null);
        }
        return result(1000, "未知接口：" + action, null);
    }

    private Map<String, String> create(String username, String password, Map<String, String> p) {
        Map<String, String> a = new LinkedHashMap<String, String>();
        a.put("userid", String.valueOf(++nextId));
        a.put("username", username);
        a.put("password", password);
        a.put("bind_phone", "0");
        a.put("isOauth", "false");
        a.put("account_status", "1");
        a.put("game", p.get("game"));
        a.put("channel", p.get("channel"));
        accounts.put(username.toLowerCase(), a);
        return a;
    }

    /** 登录成功：换新的 accesstoken 和 logintime，返回不含密码的帐号数据 */
    private JSONObject session(Map<String, String> a) throws Exception {
        a.put("accesstoken", md5(a.get("username") + random.nextLong()));
        a.put("logintime", String.valueOf(System.currentTimeMillis() / 1000));
        JSONObject data = new JSONObject(a);
        data.remove("password");
        data.put("isOauth", Boolean.parseBoolean(a.get("isOauth")));
        return data;
    }

    /** 6 位字母数字，用作生成的密码 */
    private String token() {
        return Integer.toString(60466176 + random.nextInt(1000000000), 36);
    }

    /** 明文或其 MD5 均可 */
    private static boolean passwordOk(Map<String, String> a, String given) {
        return a.get("password").equals(given) || md5(a.get("password")).equals(given);
    }

    private static String result(int code, String message, Object data) {
        try {
            JSONObject json = new JSONObject().put("code", code).put("message", message);
            return (data == null ? json : json.put("data", data)).toString();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /** 与 util.Signature 相同：除 sign 外按键名排序拼成 k=v&k=v，接上 APP_KEY，取 MD5 */
    private static String sign(Map<String, String> p) {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> e : new TreeMap<String, String>(p).entrySet()) {
            if (!e.getKey().equals("sign")) {
                sb.append(sb.length() > 0 ? "&" : "").append(e.getKey()).append('=').append(e.getValue());
            }
        }
        return md5(sb + APP_KEY);
    }

    private static String md5(String s) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes("UTF-8"))) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /** 解析表单；缺少的参数记为空串 */
    private static Map<String, String> form(InputStream in) throws IOException {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        byte[] buf = new byte[1024];
        for (int n; (n = in.read(buf)) != -1; ) {
            bos.write(buf, 0, n);
        }
        // Only get is overridden, so an absent field reads as "" instead of HashMap's null.
        // containsKey, iteration and the TreeMap copy in sign still see just the fields actually
        // sent, so the openid case can use containsKey to tell a missing openuid from an empty
        // one.
        Map<String, String> p = new HashMap<String, String>() {
            @Override
            public String get(Object key) {
                String v = super.get(key);
                return v == null ? "" : v;
            }
        };
        for (String pair : bos.toString("UTF-8").split("&")) {
            int i = pair.indexOf('=');
            // i > 0 drops pairs with no '=' or with an empty name. That includes the single empty
            // piece that split gives for an empty body, which leaves the map empty.
            if (i > 0) {
                p.put(URLDecoder.decode(pair.substring(0, i), "UTF-8"), URLDecoder.decode(pair.substring(i + 1), "UTF-8"));
            }
        }
        return p;
    }
}
