// Stands in for the app's backend (which can't be had): a small in-memory HTTP server answering the app's
// form-encoded POSTs under /api/... with the {"code","message","data"} envelope, its web pages and file uploads.
package server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Server {
    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private static final Map<String, Handler> ROUTES = new HashMap<>();
    private static Server current;
    private final HttpServer http;
    public final int port;

    private Server(HttpServer http) {
        this.http = http;
        this.port = http.getAddress().getPort();
    }

    public static void route(String path, Handler h) {
        ROUTES.put(path.trim(), h);
    }

    public static Server start(int port) throws IOException {
        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        Store.load("http://localhost:" + http.getAddress().getPort() + "/");
        AuthHandlers.register();
        UserHandlers.register();
        ShopHandlers.register();
        Pages.register();
        HomeHandlers.register();
        ColumnHandlers.register();
        MerchantHandlers.register();
        ActivityHandlers.register();
        SearchHandlers.register();
        ImHandlers.register();
        http.createContext("/", Server::serve);
        http.start();
        return current = new Server(http);
    }

    public void stop() {
        http.stop(0);
    }

    public static Server current() {
        return current;
    }

    /** http://localhost:PORT/ of the running server */
    public static String baseUrl() {
        return "http://localhost:" + current.port + "/";
    }

    public static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    /** the 1-based page pageNumber of pageSize rows */
    public static JsonArray page(JsonArray all, Req req) {
        int size = req.integer("pageSize", 10), from = (req.integer("pageNumber", 1) - 1) * size;
        JsonArray out = new JsonArray();
        for (int i = Math.max(0, from); i < Math.min(all.size(), from + size); i++) out.add(all.get(i));
        return out;
    }

    private static void serve(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath().replaceFirst("^/+", "");
            Req req = new Req(ex, path);
            if (path.startsWith("files/")) {
                byte[] f = Store.get().files.get(path.substring(6));
                if (f == null) f = Store.resource(path);
                if (f == null) send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
                else {
                    String type = URLConnection.guessContentTypeFromName(path);
                    send(ex, 200, type == null ? "application/octet-stream" : type, f);
                }
                return;
            }
            if (path.equals("upload")) {
                upload(ex, req);
                return;
            }
            JsonObject env = new JsonObject();
            Handler h = ROUTES.get(path);
            if (h == null) {
                env.addProperty("code", 404);
                env.addProperty("message", "no such path: " + path);
            } else {
                try {
                    Object data = h.handle(req);
                    if (data instanceof Html) {
                        send(ex, 200, "text/html; charset=utf-8", ((Html) data).text.getBytes(StandardCharsets.UTF_8));
                        return;
                    }
                    env.addProperty("code", 200);
                    env.addProperty("message", "success");
                    if (data != null) env.add("data", GSON.toJsonTree(data));
                } catch (ApiException e) {
                    env.addProperty("code", e.code);
                    env.addProperty("message", e.getMessage());
                }
            }
            send(ex, 200, "application/json; charset=utf-8", GSON.toJson(env).getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            e.printStackTrace();
            JsonObject env = new JsonObject();
            env.addProperty("code", 500);
            env.addProperty("message", String.valueOf(e));
            send(ex, 200, "application/json; charset=utf-8", GSON.toJson(env).getBytes(StandardCharsets.UTF_8));
        }
    }

    /** the stand-in of the file store's form upload: token, key (optional), file → {"key","hash"} */
    private static void upload(HttpExchange ex, Req req) throws IOException {
        byte[] file = req.files.get("file");
        JsonObject out = new JsonObject();
        if (file == null || req.str("token") == null) {
            out.addProperty("error", "file and token required");
            send(ex, 400, "application/json", GSON.toJson(out).getBytes(StandardCharsets.UTF_8));
            return;
        }
        String hash;
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-1").digest(file)) sb.append(String.format("%02x", b));
            hash = sb.toString();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        String key = req.str("key", hash);
        Store.get().files.put(key, file);
        out.addProperty("key", key);
        out.addProperty("hash", hash);
        send(ex, 200, "application/json", GSON.toJson(out).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    public static void main(String[] args) throws Exception {
        int port = 8080;
        if (args.length > 0) {
            port = Integer.parseInt(args[0]);
        } else {
            for (File dir = new File("").getAbsoluteFile(); dir != null; dir = dir.getParentFile()) {
                File f = new File(dir, "src/main/res/values/setting.xml");
                if (!f.exists()) continue;
                Matcher m = Pattern.compile("name=\"base_url\"[^>]*>([^<]*)<").matcher(new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8));
                if (m.find() && new URI(m.group(1).trim()).getPort() > 0) port = new URI(m.group(1).trim()).getPort();
                break;
            }
        }
        start(port);
        System.out.println("server listening on " + baseUrl());
    }
}
