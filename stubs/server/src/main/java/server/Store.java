// Part of the stand-in for the app's backend (see Server.java).
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/** In-memory tables of rows, loaded from the seed resources. */
public class Store {
    private static Store current;
    private final Map<String, JsonArray> tables = new HashMap<>();
    /** uploaded files by key */
    public final Map<String, byte[]> files = new HashMap<>();

    public static Store get() {
        return current;
    }

    /** loads the seeds; "{base}" in them becomes the server's base url (http://localhost:PORT/) */
    static Store load(String baseUrl) {
        Store s = new Store();
        for (String name : new String[]{"seed-user.json", "seed-content.json"}) {
            byte[] b = resource(name);
            if (b == null) continue;
            String text = new String(b, StandardCharsets.UTF_8).replace("{base}", baseUrl);
            JsonObject seed = new JsonParser().parse(text).getAsJsonObject();
            for (Map.Entry<String, JsonElement> e : seed.entrySet()) s.table(e.getKey()).addAll(e.getValue().getAsJsonArray());
        }
        current = s;
        return s;
    }

    /** a classpath resource's bytes, or null (seed files and files/... images) */
    static byte[] resource(String name) {
        try (InputStream in = Store.class.getClassLoader().getResourceAsStream(name)) {
            if (in == null) return null;
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
            return out.toByteArray();
        } catch (IOException e) {
            return null;
        }
    }

    public JsonArray table(String name) {
        JsonArray t = tables.get(name);
        if (t == null) tables.put(name, t = new JsonArray());
        return t;
    }

    public JsonObject find(String table, String field, String value) {
        for (JsonElement e : table(table)) {
            JsonElement v = e.getAsJsonObject().get(field);
            if (v != null && !v.isJsonNull() && v.getAsString().equals(value)) return e.getAsJsonObject();
        }
        return null;
    }

    /** all rows whose field equals value */
    public JsonArray list(String table, String field, String value) {
        JsonArray out = new JsonArray();
        for (JsonElement e : table(table)) {
            JsonElement v = e.getAsJsonObject().get(field);
            if (v != null && !v.isJsonNull() && v.getAsString().equals(value)) out.add(e);
        }
        return out;
    }

    public long nextId(String table) {
        long max = 0;
        for (JsonElement e : table(table)) {
            JsonElement v = e.getAsJsonObject().get("id");
            if (v != null && v.isJsonPrimitive() && v.getAsJsonPrimitive().isNumber()) max = Math.max(max, v.getAsLong());
        }
        return max + 1;
    }

    public JsonObject insert(String table, JsonObject row) {
        row.addProperty("id", nextId(table));
        table(table).add(row);
        return row;
    }
}
