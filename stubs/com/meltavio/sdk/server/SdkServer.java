// Stand-in for the SDK server (the game operator's login and order server), which can't be had
// here. It answers the two calls of ChannelCommonApi on 127.0.0.1:
//   checkUser: errCode 1 with the user's appid, a new token, its userid and the age set by the
//              caller, when uid and session are not empty;
//   payOrder:  errCode 1 with a new changeId when the request's sign is the MD5 of the other
//              fields sorted by key as "k=v&..." plus "&" and the app key.
// Anything else is answered with errCode 0.
package com.meltavio.sdk.server;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

public class SdkServer {

    private final int port;
    private final String appKey;
    private final Map<String, String> userIds = new ConcurrentHashMap<>();
    private final AtomicInteger orders = new AtomicInteger();
    private volatile int age = 20;
    /** The form fields of the last request, for a test to read. */
    public volatile Map<String, String> lastRequest;
    private HttpServer server;

    public SdkServer(int port, String appKey) {
        this.port = port;
        this.appKey = appKey;
    }

    /** The age that checkUser answers from now on. */
    public void setAge(int age) {
        this.age = age;
    }

    public SdkServer start() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
        return this;
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        Map<String, String> form = new HashMap<>();
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        lastRequest = new HashMap<>(form);
        String path = exchange.getRequestURI().getPath();
        Map<String, Object> data = null;
        if (path.endsWith("/checkUser") && !form.getOrDefault("uid", "").isEmpty()
                && !form.getOrDefault("session", "").isEmpty()) {
            data = new LinkedHashMap<>();
            data.put("appid", form.get("appid"));
            data.put("token", UUID.randomUUID().toString());
            data.put("userid", userIds.computeIfAbsent(form.get("uid"), uid -> String.valueOf(10001 + userIds.size())));
            data.put("age", age);
        } else if (path.endsWith("/payOrder") && signed(form)) {
            data = new LinkedHashMap<>();
            data.put("changeId", String.format("%d%04d", System.currentTimeMillis(), orders.incrementAndGet()));
        }
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("errCode", data == null ? 0 : 1);
        answer.put("data", data);
        byte[] json = new Gson().toJson(answer).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().add("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, json.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(json);
        }
    }

    private boolean signed(Map<String, String> form) {
        String sign = form.remove("sign");
        StringBuilder text = new StringBuilder();
        for (Map.Entry<String, String> field : new TreeMap<>(form).entrySet()) {
            text.append(field.getKey()).append('=').append(field.getValue()).append('&');
        }
        text.append(appKey);
        return md5(text.toString()).equals(sign);
    }

    private static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
