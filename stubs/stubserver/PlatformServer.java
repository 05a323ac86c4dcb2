/*
 * 合作平台服务器的替代品（stub）：渠道框架（com.obmebex.sdkall）的平台服务器在本机的小型实现，
 * 按 AllMainRequest 与 QYManager 的调用写成，供测试和启动器使用；应用经 res 字符串 platform_host 找到它。
 * POST 表单进、JSON 出：
 *   /checkToken  args={"uid":..,"session":..} -> code 15，data.args = {userId, timestamp, sign=MD5(userId+timestamp+KEY)}；
 *                uid 或 session 缺失 -> code 16 与说明，没有 data
 *   /createOrder money、productName、roleId、roleName、callBackStr -> 保存订单，code 0，data.orderId；money 不是正整数 -> code 17
 */
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class PlatformServer {
    /** 服务器签名密钥 */
    public static final String KEY = "platform-dev-key";

    private final HttpServer server;
    /** 订单号 -> 订单（orderId、money、productName、roleId、roleName、callBackStr） */
    private final Map<String, Map<String, String>> orders = new LinkedHashMap<String, Map<String, String>>();
    private int nextOrder = 1;

    private PlatformServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public static PlatformServer start(int port) {
        try {
            return new PlatformServer(port);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public void stop() {
        server.stop(0);
    }

    /** 已保存订单的副本 */
    public synchronized Map<String, Map<String, String>> getOrders() {
        return new LinkedHashMap<String, Map<String, String>>(orders);
    }

    private void handle(HttpExchange ex) throws IOException {
        JSONObject out;
        try {
            out = answer(ex.getRequestURI().getPath(), form(ex.getRequestBody()));
        } catch (Exception e) {
            out = reply(-1, String.valueOf(e), new JSONObject());
        }
        byte[] body = out.toString().getBytes("UTF-8");
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(200, body.length);
        OutputStream os = ex.getResponseBody();
        os.write(body);
        os.close();
    }

    private synchronized JSONObject answer(String path, Map<String, String> p) throws Exception {
        if ("/checkToken".equals(path)) {
            JSONObject args = new JSONObject(p.containsKey("args") ? p.get("args") : "{}");
            String uid = args.optString("uid"), session = args.optString("session");
            if (uid.isEmpty() || session.isEmpty()) {
                return reply(16, "uid或session为空", null);
            }
            String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
            JSONObject a = new JSONObject().put("userId", uid).put("timestamp", timestamp).put("sign", md5(uid + timestamp + KEY));
            return reply(15, "ok", new JSONObject().put("args", a));
        }
        if ("/createOrder".equals(path)) {
            int money;
            try {
                // Here p is a plain HashMap, so a missing money gives null. Integer.parseInt
                // rejects null with NumberFormatException, the same as any non-number, so money
                // ends as 0 and the reply is code 17.
                money = Integer.parseInt(p.get("money"));
            } catch (NumberFormatException e) {
                money = 0;
            }
            if (money <= 0) {
                return reply(17, "金额无效", new JSONObject());
            }
            String id = String.format("QY%d%04d", System.currentTimeMillis(), nextOrder++);
            Map<String, String> order = new LinkedHashMap<String, String>();
            order.put("orderId", id);
            order.put("money", String.valueOf(money));
            for (String k : new String[]{"productName", "roleId", "roleName", "callBackStr"}) {
                order.put(k, p.get(k));
            }
            orders.put(id, order);
            return reply(0, "ok", new JSONObject().put("orderId", id));
        }
        return reply(404, "no such path: " + path, new JSONObject());
    }

    private static JSONObject reply(int code, String message, JSONObject data) {
        try {
            // org.json's put removes the key when the value is null, which is how the code-16
            // reply goes out with no data field.
            return new JSONObject().put("code", code).put("message", message).put("data", data);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static String md5(String s) throws Exception {
        StringBuilder hex = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes("UTF-8"))) {
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }

    private static Map<String, String> form(InputStream in) throws IOException {
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        byte[] b = new byte[1024];
        for (int n; (n = in.read(b)) > 0; ) {
            buf.write(b, 0, n);
        }
        Map<String, String> p = new HashMap<String, String>();
        for (String pair : buf.toString("UTF-8").split("&")) {
            int i = pair.indexOf('=');
            if (i > 0) {
                p.put(URLDecoder.decode(pair.substring(0, i), "UTF-8"), URLDecoder.decode(pair.substring(i + 1), "UTF-8"));
            }
        }
        return p;
    }
}
