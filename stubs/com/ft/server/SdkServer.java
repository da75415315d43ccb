package com.ft.server;

import com.ft.sdk.msdk.utils.ZipString;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/**
 * Stand-in for the SDK's server, which is not to be had here: serves /init, /login, /order,
 * /pay (a billing stand-in that answers unpaid unless a test's own call marked the order paid)
 * and /event on this machine, prints each request and keeps it for tests to read.
 * By hand: SdkServer PORT APPID APPKEY USESDK LANDSCAPE FLAG.
 */
public class SdkServer implements HttpHandler {
    private final HttpServer server;
    private final String appid;
    private final String appkey;
    private final int landscape;
    /** 100 makes the SDK use its own platform; tests may change it. */
    public volatile int usesdk;
    /** The order's flag: "1" pays at the SDK's own cashier; tests may change it. */
    public volatile String flag;

    private final List<Map<String, String>> received =
            Collections.synchronizedList(new ArrayList<Map<String, String>>());
    private final Map<String, String> orders = Collections.synchronizedMap(new HashMap<String, String>());
    private final Set<String> paid = Collections.synchronizedSet(new HashSet<String>());
    private int orderCount = 0;

    public SdkServer(int port, String appid, String appkey, int usesdk, int landscape, String flag)
            throws IOException {
        this.appid = appid;
        this.appkey = appkey;
        this.usesdk = usesdk;
        this.landscape = landscape;
        this.flag = flag;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this);
        server.start();
    }

    public static void main(String[] args) throws IOException {
        new SdkServer(Integer.parseInt(args[0]), args[1], args[2], Integer.parseInt(args[3]),
                Integer.parseInt(args[4]), args[5]);
        System.out.println("SDK server stand-in listening on port " + args[0]);
    }

    public void stop() {
        server.stop(0);
    }

    /** For tests: marks the game order doid paid at the cashier. */
    public void markPaid(String doid) {
        paid.add(doid);
    }

    /** The fields of each request received on path, oldest first; "path" holds the path. */
    public List<Map<String, String>> received(String path) {
        List<Map<String, String>> found = new ArrayList<Map<String, String>>();
        synchronized (received) {
            for (Map<String, String> fields : received) {
                if (path.equals(fields.get("path"))) {
                    found.add(fields);
                }
            }
        }
        return found;
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> fields = readForm(exchange.getRequestBody());
        fields.put("path", path);
        System.out.println("SDK server stand-in: " + path + " " + fields);
        received.add(fields);
        String reply;
        try {
            JSONObject answer = answer(path, fields);
            if (answer == null) {
                exchange.sendResponseHeaders(404, -1);
                exchange.close();
                return;
            }
            reply = answer.toString();
        } catch (JSONException | RuntimeException e) {
            reply = "{\"code\":400,\"message\":\"请求错误\",\"data\":{}}";
        }
        byte[] bytes = reply.getBytes("UTF-8");
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length);
        OutputStream out = exchange.getResponseBody();
        out.write(bytes);
        out.close();
    }

    private JSONObject answer(String path, Map<String, String> fields) throws JSONException {
        JSONObject data = new JSONObject();
        if (path.equals("/init")) {
            if (!appid.equals(fields.get("appid")) || !appkey.equals(fields.get("appkey"))) {
                return reply(401, "appid或appkey错误", data);
            }
            data.put("appid", appid).put("appkey", appkey).put("usesdk", usesdk)
                    .put("landscape", landscape);
        } else if (path.equals("/login")) {
            JSONObject pdata = new JSONObject(String.valueOf(fields.get("pdata")));
            if (pdata.optString("uid").isEmpty()) {
                return reply(402, "uid为空", data);
            }
            data.put("login_token", UUID.randomUUID().toString()).put("appid", fields.get("appid"))
                    .put("cchid", fields.get("cchid"))
                    .put("uinfo", new JSONObject().put("uid", pdata.getString("uid")).toString());
        } else if (path.equals("/order")) {
            if (Integer.parseInt(String.valueOf(fields.get("dmoney"))) < 1) {
                return reply(403, "金额错误", data);
            }
            String orderNo;
            synchronized (this) {
                orderNo = "M" + System.currentTimeMillis() + "-" + (++orderCount);
            }
            orders.put(orderNo, String.valueOf(fields.get("doid")));
            data.put("m_order_no", orderNo).put("cch_data", "C" + orderNo)
                    .put("cdata", ZipString.json2ZipString(new JSONObject().put("flag", flag).toString()));
        } else if (path.equals("/pay")) {
            String doid = orders.get(fields.get("m_order_no"));
            if (doid == null || !paid.contains(doid)) {
                return reply(402, "未支付", data);
            }
        } else if (!path.equals("/event")) {
            return null;
        }
        return reply(200, "ok", data);
    }

    private static JSONObject reply(int code, String message, JSONObject data) throws JSONException {
        return new JSONObject().put("code", code).put("message", message).put("data", data);
    }

    private static Map<String, String> readForm(InputStream in) throws IOException {
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        for (int n; (n = in.read(buffer)) > 0; ) {
            body.write(buffer, 0, n);
        }
        Map<String, String> fields = new HashMap<String, String>();
        for (String pair : body.toString("UTF-8").split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                fields.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"),
                        URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return fields;
    }
}
