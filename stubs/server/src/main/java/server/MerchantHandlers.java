// Part of the stand-in for the app's backend (see Server.java).
package server;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import static server.Content.*;

/** MerchantApi: stores (merchants), their experts, columns, activities and comments; collecting columns and stores. */
public class MerchantHandlers {

    static void register() {
        Server.route("api/app/business/free/expertList.json", req -> page(experts(req.str("storeId", "")), req));
        Server.route("api/app/business/free/businessColumnList.json", req -> {
            List<JsonObject> all = new ArrayList<>();
            for (JsonObject c : rows("columns", "storeId", req.str("storeId", ""))) {
                if (!s(c, "id").equals(req.str("columnId", ""))) all.add(c);
            }
            return page(columns(all, req), req);
        });
        Server.route("api/app/business/free/businessList.json", req -> {
            int classify = req.integer("columnClassifyId", 0), sort = req.integer("sort", 0);
            List<JsonObject> all = new ArrayList<>();
            for (JsonObject b : rows("stores")) if (classify == 0 || i(b, "classifyIdx") == classify) all.add(store(b));
            if (sort == 1) all.sort(by("score").reversed());
            if (sort == 2) all.sort(by("price"));
            if (sort == 3) all.sort(by("price").reversed());
            if (sort == 4) all.sort(byText("createTime").reversed());
            if (sort == 5) all.sort(by("pageView").reversed());
            return page(all, req);
        });
        Server.route("api/app/business/free/businessDetails.json", req -> {
            JsonObject b = get("stores", req.str("id"), "商家不存在"), u = req.userOrNull(), v = new JsonObject();
            String id = s(b, "id");
            inc(b, "pageView", 1);
            UserHandlers.browse(req, 2, id);
            v.addProperty("isCollection", u != null && collection(u, 2, id) != null ? 2 : 1);
            JsonObject info = store(b);
            info.addProperty("shareUrl", Server.baseUrl() + "api/app/business/free/businessDetails.json?id=" + id);
            v.add("appBusiness", info);
            List<JsonObject> experts = experts(id), columns = new ArrayList<>(), activities = new ArrayList<>();
            for (JsonObject c : rows("columns", "storeId", id)) columns.add(columnDto(c));
            for (JsonObject a : rows("activities", "storeId", id)) activities.add(activityDto(a));
            List<JsonObject> comments = storeComments(id);
            v.addProperty("expertCount", String.valueOf(experts.size()));
            v.addProperty("appColumnCount", String.valueOf(columns.size()));
            v.addProperty("appActivityCount", String.valueOf(activities.size()));
            v.addProperty("commentCount", String.valueOf(comments.size()));
            v.add("appExpertList", array(first(experts)));
            v.add("appColumnList", array(first(columns)));
            v.add("appActivityList", array(first(activities)));
            v.add("appCommentList", commentBeans(first(comments)));
            return v;
        });
        Server.route("api/app/business/free/activityList.json", req -> {
            List<JsonObject> all = new ArrayList<>();
            for (JsonObject a : rows("activities", "storeId", req.str("storeId", ""))) all.add(activityDto(a));
            return page(all, req);
        });
        Server.route("api/app/business/free/expertDetails.json", req -> {
            JsonObject e = expertDto(get("experts", req.str("expertId"), "专家不存在")), v = new JsonObject();
            for (String f : new String[]{"price", "hxId", "nickname", "avatar"}) v.add(f, e.get(f));
            v.addProperty("isBuyStatus", d(e, "price") == 0 ? 3 : UserHandlers.bought(req.userOrNull(), "expert", s(e, "id")) ? 1 : 2);
            v.addProperty("shareUrl", Server.baseUrl() + "api/app/wap/expert_detail.jhtml?expertId=" + s(e, "id"));
            return v;
        });
        Server.route("api/app/business/free/commentList.json", req -> Server.page(commentBeans(storeComments(req.str("storeId", ""))), req));
        Server.route("api/app/user/toCollect.json", req -> {
            JsonObject u = req.user();
            int type = req.integer("type", 0);
            String id = target(type, req.str("targetId"));
            if (collection(u, type, id) != null) throw new ApiException(5000100, "已收藏");
            JsonObject c = new JsonObject();
            c.addProperty("userId", uid(u));
            c.addProperty("type", type);
            c.addProperty("targetId", id);
            c.addProperty("createTime", Server.now());
            Store.get().insert("collections", c);
            return null;
        });
        Server.route("api/app/user/cancelCollect.json", req -> {
            JsonObject u = req.user();
            int type = req.integer("type", 0);
            JsonObject c = collection(u, type, target(type, req.str("targetId")));
            if (c == null) throw new ApiException(5000100, "未收藏");
            Store.get().table("collections").remove(c);
            return null;
        });
    }

    /** the id of the column (type 1) or store (type 2) collected */
    private static String target(int type, String id) throws ApiException {
        if (type != 1 && type != 2) throw new ApiException(5000100, "参数错误");
        return s(get(type == 1 ? "columns" : "stores", id, type == 1 ? "专栏不存在" : "商家不存在"), "id");
    }

    /** BusinessDto / BusinessDetailDto.AppBusinessBean of a store row, with its owner as IM partner */
    private static JsonObject store(JsonObject b) {
        JsonObject o = b.deepCopy(), u = user(s(b, "userId"));
        o.addProperty("collectTotal", collectTotal(2, s(b, "id")));
        o.addProperty("hxId", s(u, "hxId"));
        o.addProperty("nickname", s(u, "nickname"));
        o.addProperty("avatar", s(u, "avatar"));
        return o;
    }

    private static List<JsonObject> experts(String storeId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject e : rows("experts", "storeId", storeId)) out.add(expertDto(e));
        return out;
    }

    /** the comments on the details of the store's columns */
    private static List<JsonObject> storeComments(String storeId) {
        List<JsonObject> details = new ArrayList<>();
        for (JsonObject c : rows("columns", "storeId", storeId)) details.addAll(details(s(c, "id")));
        return comments(details);
    }

    private static List<JsonObject> first(List<JsonObject> l) {
        return l.subList(0, Math.min(3, l.size()));
    }
}
