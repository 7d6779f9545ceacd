/*
 * Stand-in for the app's backend server, which cannot be had here: a small local replacement on the JDK's
 * com.sun.net.httpserver with Gson and in-memory state. It answers /api/<APIURL name> in the app's envelope
 * {isOK, ErrorCode, ErrorMsg, RstData, RstMsg}, checks the "Bear" token where the app sends one (HTTP 403 for an
 * unknown or expired token), and serves the web pages under /page/. Start: main(port), or start(0) in-process.
 */
package localbackend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class BackendServer {

    /** One endpoint: what it returns becomes RstData; an ApiException becomes isOK=false. */
    public interface Endpoint {
        Object handle(Call call) throws ApiException;
    }

    public static class ApiException extends Exception {
        final int code;

        public ApiException(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    /** RstData together with an RstMsg. */
    public static class Reply {
        final Object data;
        final String msg;

        public Reply(Object data, String msg) {
            this.data = data;
            this.msg = msg;
        }
    }

    /** A signed-in resident. */
    public static class Account {
        public final JsonObject info = new JsonObject();
        public String password;
        public String sysToken;
        public String token;

        public String mobile() {
            return info.get("Mobile").getAsString();
        }
    }

    public static class Call {
        public final Map<String, String> query = new HashMap<>();
        public String body;
        public Account account;

        public String param(String name) throws ApiException {
            String value = query.get(name);
            if (value == null) {
                throw new ApiException(400, "缺少参数" + name);
            }
            return value;
        }

        public JsonObject json() throws ApiException {
            try {
                return JsonParser.parseString(body).getAsJsonObject();
            } catch (RuntimeException e) {
                throw new ApiException(400, "请求数据格式错误");
            }
        }
    }

    public static final Gson GSON = new GsonBuilder().disableHtmlEscaping().serializeNulls().create();

    private final HttpServer server;
    private final Map<String, Endpoint> endpoints = new ConcurrentHashMap<>();
    private final Map<String, Boolean> needsToken = new ConcurrentHashMap<>();
    private final Map<String, String> pages = new ConcurrentHashMap<>();
    private final Map<String, byte[]> images = new ConcurrentHashMap<>();
    public final Map<String, Account> accountsByMobile = new ConcurrentHashMap<>();
    private final Map<String, Account> accountsByToken = new ConcurrentHashMap<>();
    public final RoomEndpoints rooms = new RoomEndpoints();

    private BackendServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.setExecutor(java.util.concurrent.Executors.newCachedThreadPool());
        server.createContext("/api/", this::serveApi);
        server.createContext("/page/", this::servePage);
        server.createContext("/nrtc/rooms", rooms);
        pages.put("privacy.html", "<html><head><title>隐私政策</title></head><body><h3>隐私政策</h3>"
                + "<p>我们仅为提供健康服务收集与使用您的个人信息。</p></body></html>");
        pages.put("privacy_child.html", "<html><head><title>儿童个人信息保护规则</title></head><body>"
                + "<h3>儿童个人信息保护规则</h3><p>儿童的个人信息须经监护人同意后方可收集。</p></body></html>");
        // blank placeholder art
        images.put("start.png", java.util.Base64.getDecoder().decode(
                "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8/x8AAwMCAO+ip1sAAAAASUVORK5CYII="));
        AccountEndpoints.register(this);
        FamilyEndpoints.register(this);
        ArticleEndpoints.register(this);
        SignEndpoints.register(this);
        AppointmentEndpoints.register(this);
        ChatEndpoints.register(this);
        HealthDataEndpoints.register(this);
        MeEndpoints.register(this);
    }

    public static BackendServer start(int port) throws IOException {
        BackendServer backend = new BackendServer(port);
        backend.server.start();
        return backend;
    }

    public static void main(String[] args) throws IOException {
        BackendServer backend = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("backend replacement at " + backend.getBaseUrl());
    }

    public String getBaseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /** An endpoint the app calls without a token. */
    public void open(String name, Endpoint endpoint) {
        endpoints.put(name, endpoint);
        needsToken.put(name, false);
    }

    /** An endpoint that needs the "Bear" token of a signed-in account. */
    public void authed(String name, Endpoint endpoint) {
        endpoints.put(name, endpoint);
        needsToken.put(name, true);
    }

    /** Serves a web page at /page/<name>. */
    public void page(String name, String html) {
        pages.put(name, html);
    }

    /** Issues a fresh session token for the account; the old one stops working. */
    public String issueToken(Account account) {
        if (account.token != null) {
            accountsByToken.remove(account.token);
        }
        account.token = java.util.UUID.randomUUID().toString();
        accountsByToken.put(account.token, account);
        return account.token;
    }

    /** Ends every session, as the server does when tokens expire: the next authed call answers 403. */
    public void expireTokens() {
        accountsByToken.clear();
    }

    private void serveApi(HttpExchange exchange) throws IOException {
        String name = exchange.getRequestURI().getPath().substring("/api/".length());
        Endpoint endpoint = endpoints.get(name);
        if (endpoint == null) {
            send(exchange, 404, "text/plain", "no such endpoint: " + name);
            return;
        }
        Call call = new Call();
        String rawQuery = exchange.getRequestURI().getRawQuery();
        if (rawQuery != null) {
            for (String pair : rawQuery.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    call.query.put(decode(pair.substring(0, eq)), decode(pair.substring(eq + 1)));
                }
            }
        }
        call.body = read(exchange.getRequestBody());
        String token = exchange.getRequestHeaders().getFirst("Bear");
        if (token != null) {
            call.account = accountsByToken.get(token);
        }
        if (needsToken.get(name) && call.account == null) {
            send(exchange, 403, "text/plain", "token expired");
            return;
        }
        JsonObject envelope = new JsonObject();
        try {
            Object result = endpoint.handle(call);
            Object data = result instanceof Reply ? ((Reply) result).data : result;
            envelope.addProperty("isOK", true);
            envelope.addProperty("ErrorCode", 0);
            envelope.addProperty("ErrorMsg", "");
            envelope.add("RstData", data instanceof JsonElement ? (JsonElement) data : GSON.toJsonTree(data));
            envelope.addProperty("RstMsg", result instanceof Reply ? ((Reply) result).msg : "");
        } catch (ApiException e) {
            envelope.addProperty("isOK", false);
            envelope.addProperty("ErrorCode", e.code);
            envelope.addProperty("ErrorMsg", e.getMessage());
            envelope.addProperty("RstData", "");
            envelope.addProperty("RstMsg", "");
        }
        send(exchange, 200, "application/json;charset=utf-8", GSON.toJson(envelope));
    }

    private void servePage(HttpExchange exchange) throws IOException {
        String name = exchange.getRequestURI().getPath().substring("/page/".length());
        String page = pages.get(name);
        if (images.containsKey(name)) {
            exchange.getResponseHeaders().set("Content-Type", "image/png");
            exchange.sendResponseHeaders(200, images.get(name).length);
            exchange.getResponseBody().write(images.get(name));
            exchange.close();
        } else if (page == null) {
            send(exchange, 404, "text/plain", "no such page");
        } else {
            send(exchange, 200, "text/html;charset=utf-8", page);
        }
    }

    private static void send(HttpExchange exchange, int status, String type, String text) throws IOException {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, bytes.length);
        OutputStream out = exchange.getResponseBody();
        out.write(bytes);
        out.close();
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) {
            bytes.write(buffer, 0, n);
        }
        return bytes.toString("UTF-8");
    }

    private static String decode(String text) {
        try {
            return URLDecoder.decode(text, "UTF-8");
        } catch (java.io.UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
