// Part of the stand-in for the app's backend (see Server.java).
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * Helpers of the content tables (seed-content.json): classifies, stores, experts, columns, columnDetails, comments
 * {userId, detailsId, parentId (0 or the comment replied to), content, evaluateTotal, createTime}, favors, accusations,
 * activities, banners, indexItems, hotWords, liveCategories, lives, liveRecords, liveViewers, liveBlacks,
 * follows {userId, anchorId}, gifts, quizConfig, quizTopics, quizGames, skillBags.
 */
public class Content {

    static List<JsonObject> rows(String table) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : Store.get().table(table)) out.add(e.getAsJsonObject());
        return out;
    }

    static List<JsonObject> rows(String table, String field, String value) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : Store.get().list(table, field, value)) out.add(e.getAsJsonObject());
        return out;
    }

    static JsonArray array(List<JsonObject> list) {
        JsonArray a = new JsonArray();
        for (JsonObject o : list) a.add(o);
        return a;
    }

    /** the row of table with this id, or 5000100 with message */
    static JsonObject get(String table, String id, String message) throws ApiException {
        JsonObject r = Store.get().find(table, "id", id == null ? "" : id);
        if (r == null) throw new ApiException(5000100, message);
        return r;
    }

    static String s(JsonObject row, String field) {
        return UserHandlers.str(row, field);
    }

    static double d(JsonObject row, String field) {
        String v = s(row, field);
        return v.isEmpty() ? 0 : Double.parseDouble(v);
    }

    static int i(JsonObject row, String field) {
        return (int) d(row, field);
    }

    static void inc(JsonObject row, String field, double by) {
        double v = d(row, field) + by;
        if (v == Math.rint(v)) row.addProperty(field, (long) v);
        else row.addProperty(field, Double.parseDouble(UserHandlers.fmt(v)));
    }

    static String uid(JsonObject user) {
        return user == null ? "" : UserHandlers.uid(user);
    }

    static JsonObject user(String id) {
        return Store.get().find("users", "id", id);
    }

    static Comparator<JsonObject> by(String field) {
        return Comparator.comparingDouble(r -> d(r, field));
    }

    static Comparator<JsonObject> byText(String field) {
        return Comparator.comparing(r -> s(r, field));
    }

    /** collections rows of u of type 1 column / 2 merchant on target */
    static JsonObject collection(JsonObject u, int type, String targetId) {
        for (JsonObject c : rows("collections", "targetId", targetId)) {
            if (i(c, "type") == type && s(c, "userId").equals(uid(u))) return c;
        }
        return null;
    }

    static int collectTotal(int type, String targetId) {
        int n = 0;
        for (JsonObject c : rows("collections", "targetId", targetId)) if (i(c, "type") == type) n++;
        return n;
    }

    static List<JsonObject> details(String columnId) {
        return rows("columnDetails", "columnId", columnId);
    }

    /** top-level comments on the column details accepted by the filter, newest first */
    static List<JsonObject> comments(List<JsonObject> details) {
        List<String> ids = new ArrayList<>();
        for (JsonObject d : details) ids.add(s(d, "id"));
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject c : rows("comments")) {
            if (i(c, "parentId") == 0 && ids.contains(s(c, "detailsId"))) out.add(c);
        }
        out.sort(byText("createTime").reversed());
        return out;
    }

    /** ColumnViewDto.CommentListBean of a comment (also CommentDetailDto.CommentInfoListBean) */
    static JsonObject commentBean(JsonObject c) {
        JsonObject u = user(s(c, "userId")), d = Store.get().find("columnDetails", "id", s(c, "detailsId")), b = new JsonObject();
        b.add("id", c.get("id"));
        b.addProperty("userAvatar", s(u, "avatar"));
        b.addProperty("userNickname", s(u, "nickname"));
        b.add("evaluateTotal", c.get("evaluateTotal"));
        b.addProperty("createDateString", s(c, "createTime"));
        b.add("content", c.get("content"));
        b.addProperty("name", s(d, "name"));
        b.addProperty("commentNum", String.valueOf(rows("comments", "parentId", s(c, "id")).size()));
        return b;
    }

    static JsonArray commentBeans(List<JsonObject> comments) {
        JsonArray a = new JsonArray();
        for (JsonObject c : comments) a.add(commentBean(c));
        return a;
    }

    /** a column's rating 0–10: the average of the ratings in its comments */
    static double evaluate(String columnId) {
        double sum = 0;
        List<JsonObject> cs = comments(details(columnId));
        for (JsonObject c : cs) sum += d(c, "evaluateTotal");
        return cs.isEmpty() ? 0 : Double.parseDouble(UserHandlers.fmt(Math.round(sum / cs.size() * 10) / 10.0));
    }

    /** ColumnDto of a column row */
    static JsonObject columnDto(JsonObject col) {
        JsonObject c = col.deepCopy();
        c.addProperty("evaluateTotal", evaluate(s(col, "id")));
        c.addProperty("collectTotal", collectTotal(1, s(col, "id")));
        return c;
    }

    /**
     * the columns of a column list: columnClassifyId (0 or none: all), filtrate 0 all, 1 free, 2 paid, 3 video, 4 audio,
     * 5 article; sort 0 default, 1 price low, 2 price high, 3 newest, 4 most viewed
     */
    static List<JsonObject> columns(List<JsonObject> all, Req req) {
        int classify = req.integer("columnClassifyId", 0), filtrate = req.integer("filtrate", 0), sort = req.integer("sort", 0);
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject c : all) {
            if (classify != 0 && i(c, "classifyId") != classify) continue;
            if (filtrate == 1 && d(c, "price") > 0 || filtrate == 2 && d(c, "price") == 0) continue;
            if (filtrate >= 3 && !hasType(s(c, "id"), filtrate - 2)) continue;
            out.add(c);
        }
        if (sort == 1) out.sort(by("price"));
        if (sort == 2) out.sort(by("price").reversed());
        if (sort == 3) out.sort(byText("createTime").reversed());
        if (sort == 4) out.sort(by("watchTotal").reversed());
        List<JsonObject> dtos = new ArrayList<>();
        for (JsonObject c : out) dtos.add(columnDto(c));
        return dtos;
    }

    private static boolean hasType(String columnId, int type) {
        for (JsonObject d : details(columnId)) if (i(d, "type") == type) return true;
        return false;
    }

    /** ActivityDto of an activity row: charge 1 paid / 2 free, orderNum = people signed up */
    static JsonObject activityDto(JsonObject a) {
        JsonObject o = a.deepCopy();
        o.addProperty("charge", d(a, "price") > 0 ? "1" : "2");
        int n = 0;
        for (JsonObject w : rows("walletOrders", "targetId", s(a, "id"))) {
            if (i(w, "type") == 1 && i(w, "status") == 2) n += i(w, "number");
        }
        o.addProperty("orderNum", n);
        o.remove("content");
        return o;
    }

    /** ExpertDto of an expert row, with its IM partner (the expert's user) */
    static JsonObject expertDto(JsonObject e) {
        JsonObject o = e.deepCopy(), u = user(s(e, "userId"));
        o.addProperty("hxId", s(u, "hxId"));
        o.addProperty("nickname", s(u, "nickname"));
        o.addProperty("avatar", s(u, "avatar"));
        o.remove("content");
        return o;
    }

    static JsonArray page(List<JsonObject> all, Req req) {
        return Server.page(array(all), req);
    }
}
