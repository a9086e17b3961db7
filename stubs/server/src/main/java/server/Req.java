// Part of the stand-in for the app's backend (see Server.java).
package server;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/** One request: its form/query parameters, headers and multipart files. */
public class Req {
    public final HttpExchange ex;
    public final String path;
    public final Map<String, String> params = new HashMap<>();
    /** multipart uploads: field name → bytes */
    public final Map<String, byte[]> files = new HashMap<>();

    Req(HttpExchange ex, String path) throws IOException {
        this.ex = ex;
        this.path = path;
        parseForm(ex.getRequestURI().getRawQuery());
        byte[] body = readAll(ex.getRequestBody());
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("multipart/form-data")) {
            parseMultipart(body, type.substring(type.indexOf("boundary=") + 9).split(";")[0].replace("\"", "").trim());
        } else if (body.length > 0) {
            parseForm(new String(body, StandardCharsets.UTF_8));
        }
    }

    public String str(String name) {
        return params.get(name);
    }

    public String str(String name, String def) {
        String v = params.get(name);
        return v == null ? def : v;
    }

    public int integer(String name, int def) {
        String v = params.get(name);
        try {
            return v == null || v.isEmpty() ? def : (int) Double.parseDouble(v);
        } catch (NumberFormatException e) {
            return def;
        }
    }

    public double dbl(String name, double def) {
        String v = params.get(name);
        try {
            return v == null || v.isEmpty() ? def : Double.parseDouble(v);
        } catch (NumberFormatException e) {
            return def;
        }
    }

    public String header(String name) {
        return ex.getRequestHeaders().getFirst(name);
    }

    public String sessionId() {
        String id = str("sessionId");
        for (String h : new String[]{"sessionId", "user_token", "token", "Authorization"}) {
            if (id == null || id.isEmpty()) id = header(h);
        }
        return id == null || id.isEmpty() ? null : id;
    }

    /** the session's user row, or 5000101 (no session id) / 5000102 (unknown one) */
    public JsonObject user() throws ApiException {
        String id = sessionId();
        if (id == null) throw new ApiException(5000101, "请先登录");
        JsonObject s = Store.get().find("sessions", "sessionId", id);
        JsonObject u = s == null ? null : Store.get().find("users", "id", s.get("userId").getAsString());
        if (u == null) throw new ApiException(5000102, "登录已过期，请重新登录");
        return u;
    }

    public JsonObject userOrNull() {
        try {
            return user();
        } catch (ApiException e) {
            return null;
        }
    }

    private void parseForm(String s) throws UnsupportedEncodingException {
        if (s == null || s.isEmpty()) return;
        for (String pair : s.split("&")) {
            int i = pair.indexOf('=');
            if (i < 0) params.put(URLDecoder.decode(pair, "UTF-8"), "");
            else params.put(URLDecoder.decode(pair.substring(0, i), "UTF-8"), URLDecoder.decode(pair.substring(i + 1), "UTF-8"));
        }
    }

    private void parseMultipart(byte[] body, String boundary) {
        byte[] sep = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, sep, 0);
        while (pos >= 0) {
            int start = pos + sep.length + 2;
            int next = indexOf(body, sep, start);
            if (next < 0 || start >= body.length) break;
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
            int dataStart = headEnd + 4, dataEnd = next - 2;
            String name = attr(head, "name");
            byte[] data = new byte[Math.max(0, dataEnd - dataStart)];
            System.arraycopy(body, dataStart, data, 0, data.length);
            if (name != null) {
                if (attr(head, "filename") != null) files.put(name, data);
                else params.put(name, new String(data, StandardCharsets.UTF_8));
            }
            pos = next;
        }
    }

    private static String attr(String head, String key) {
        int i = head.indexOf(" " + key + "=\"");
        if (i < 0) i = head.indexOf(";" + key + "=\"");
        if (i < 0) return null;
        int s = i + key.length() + 3;
        return head.substring(s, head.indexOf('"', s));
    }

    private static int indexOf(byte[] a, byte[] b, int from) {
        outer:
        for (int i = Math.max(0, from); i <= a.length - b.length; i++) {
            for (int j = 0; j < b.length; j++) if (a[i + j] != b[j]) continue outer;
            return i;
        }
        return -1;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }
}
