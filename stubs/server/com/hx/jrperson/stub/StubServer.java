/*
 * Stand-in for the app's back end, which is not available here: a small working server on port 81
 * of this machine (stubs/hosts points the app's host names here). It serves each path the app
 * calls, whatever the host, keeps its state in memory and reads fixed catalogue data from
 * data.json beside it. Each part of the app registers its paths in a *Routes class.
 */
package com.hx.jrperson.stub;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class StubServer {

    public static final int PORT = 81;
    public static final Gson GSON = new Gson();
    private static final Map<String, Handler> ROUTES = new ConcurrentHashMap<>();
    private static HttpServer server;
    private static java.nio.channels.FileLock lock;
    private static JsonObject data;

    /** Users by id; each user is a map of its fields (id, phone, password, token, ...). */
    public static final Map<String, Map<String, Object>> USERS = new ConcurrentHashMap<>();
    /** Login tokens to user ids. */
    public static final Map<String, String> TOKENS = new ConcurrentHashMap<>();

    public interface Handler {
        /** Returns the reply: a String is sent as it is, anything else as JSON. */
        Object handle(Req req) throws Exception;
    }

    /** One request: its path, headers and parameters (query, form and JSON body merged). */
    public static class Req {
        public final String method;
        public final String path;
        public final String body;
        public final Map<String, String> params = new HashMap<>();
        private final HttpExchange exchange;

        Req(HttpExchange exchange, String body) {
            this.exchange = exchange;
            this.method = exchange.getRequestMethod();
            this.path = exchange.getRequestURI().getPath();
            this.body = body;
            parse(exchange.getRequestURI().getRawQuery());
            String type = exchange.getRequestHeaders().getFirst("Content-Type");
            if (body.startsWith("{")) {
                for (Map.Entry<String, JsonElement> e : JsonParser.parseString(body).getAsJsonObject().entrySet()) {
                    params.put(e.getKey(), e.getValue().isJsonPrimitive() ? e.getValue().getAsString() : e.getValue().toString());
                }
            } else if (type == null || type.contains("form")) {
                parse(body);
            }
        }

        private void parse(String query) {
            if (query == null || query.isEmpty()) return;
            for (String pair : query.split("&")) {
                int eq = pair.indexOf('=');
                try {
                    String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
                    params.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                } catch (IOException ignored) {
                }
            }
        }

        public String header(String name) {
            return exchange.getRequestHeaders().getFirst(name);
        }

        public String param(String name) {
            return params.get(name);
        }

        public String param(String name, String orElse) {
            String v = params.get(name);
            return v == null || v.isEmpty() ? orElse : v;
        }

        /** The user that the request's token (header x-auth-token) or userId belongs to, or null. */
        public Map<String, Object> user() {
            String token = header("x-auth-token");
            String id = token == null ? null : TOKENS.get(token);
            if (id == null) id = params.get("userId");
            return id == null ? null : USERS.get(id);
        }
    }

    public static void route(String path, Handler handler) {
        ROUTES.put(path, handler);
    }

    /** The reply of a success: code 200 with the data. */
    public static Map<String, Object> ok(Object data) {
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("code", 200);
        reply.put("message", "成功");
        reply.put("data", data);
        reply.put("time", System.currentTimeMillis());
        return reply;
    }

    public static Map<String, Object> fail(int code, String message) {
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("code", code);
        reply.put("message", message);
        return reply;
    }

    /** A map from key/value pairs, for replies. */
    public static Map<String, Object> map(Object... keyValues) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < keyValues.length; i += 2) m.put((String) keyValues[i], keyValues[i + 1]);
        return m;
    }

    /** A list of rows in the {rows: [...], total: n} shape the app's list entities read. */
    public static Map<String, Object> rows(Object list) {
        JsonElement tree = GSON.toJsonTree(list);
        return map("rows", tree, "total", tree.isJsonArray() ? tree.getAsJsonArray().size() : 0);
    }

    /** Fixed catalogue data from data.json. */
    public static JsonElement data(String key) {
        return data.get(key);
    }

    /** Clears the in-memory state (users, tokens and each part's own) and reloads data.json. */
    public static synchronized void reset() throws IOException {
        loadData();
        USERS.clear();
        TOKENS.clear();
        ROUTES.clear();
        register();
    }

    private static void register() {
        StartRoutes.register();
        HomeRoutes.register();
        LoginRoutes.register();
        BonusRoutes.register();
        OrderRoutes.register();
        VipRoutes.register();
        BargainRoutes.register();
    }

    private static void loadData() throws IOException {
        File file = new File(System.getProperty("stub.data", "stubs/server/data.json"));
        data = JsonParser.parseString(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8)).getAsJsonObject();
    }

    public static synchronized void start() throws IOException {
        if (server != null) return;
        // One stand-in per machine at a time: a second test run waits here until the first one ends.
        if (lock == null) {
            lock = new java.io.RandomAccessFile(System.getProperty("java.io.tmpdir") + "/jrperson-stub-81.lock", "rw").getChannel().lock();
        }
        loadData();
        register();
        for (int attempt = 0; server == null; attempt++) {
            try {
                server = HttpServer.create(new InetSocketAddress("127.0.0.1", PORT), 0);
            } catch (java.net.BindException e) {
                if (attempt == 600) throw e;
                try {
                    Thread.sleep(200);
                } catch (InterruptedException interrupted) {
                    throw e;
                }
            }
        }
        server.createContext("/", StubServer::serve);
        server.setExecutor(java.util.concurrent.Executors.newCachedThreadPool());
        server.start();
    }

    private static void serve(HttpExchange exchange) throws IOException {
        byte[] out;
        int status = 200;
        try {
            Req req = new Req(exchange, read(exchange.getRequestBody()));
            Handler handler = ROUTES.get(req.path);
            Object reply = handler == null ? null : handler.handle(req);
            if (handler == null) {
                status = 404;
                out = GSON.toJson(fail(404, "no such path: " + req.path)).getBytes(StandardCharsets.UTF_8);
            } else if (reply instanceof byte[]) {
                out = (byte[]) reply;
            } else {
                out = (reply instanceof String ? (String) reply : GSON.toJson(reply)).getBytes(StandardCharsets.UTF_8);
            }
        } catch (Exception e) {
            status = 500;
            out = GSON.toJson(fail(500, String.valueOf(e))).getBytes(StandardCharsets.UTF_8);
        }
        exchange.getResponseHeaders().set("Content-Type", "application/json;charset=utf-8");
        // No kept-alive connections: a client would otherwise reuse one that the server has closed as idle.
        exchange.getResponseHeaders().set("Connection", "close");
        exchange.sendResponseHeaders(status, out.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(out);
        }
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        byte[] b = new byte[4096];
        for (int n; (n = in.read(b)) > 0; ) buf.write(b, 0, n);
        return new String(buf.toByteArray(), StandardCharsets.UTF_8);
    }

    public static void main(String[] args) throws IOException {
        start();
        System.out.println("stub server on port " + PORT);
    }
}
