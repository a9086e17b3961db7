// Part of the stand-in for the app's backend (see Server.java).
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import static server.Content.*;

/** ColumnApi: classes, columns, column details, comments, likes, reports and wallet orders (their toPay is in ShopHandlers). */
public class ColumnHandlers {

    static void register() {
        Server.route("api/app/common/free/getClassifyList.json", req -> Store.get().table("classifies"));
        Server.route("api/app/column/free/columnList.json", req -> page(columns(rows("columns"), req), req));
        Server.route("api/app/column/free/columnView.json", req -> {
            JsonObject col = get("columns", req.str("columnId"), "专栏不存在"), u = req.userOrNull(), v = new JsonObject();
            String id = s(col, "id");
            inc(col, "watchTotal", 1);
            UserHandlers.browse(req, 1, id);
            JsonObject store = Store.get().find("stores", "id", s(col, "storeId"));
            for (String f : new String[]{"title", "banner", "intro", "storeId", "watchTotal", "favorNum", "stepNum"}) v.add(f, col.get(f));
            v.addProperty("shareUrl", Server.baseUrl() + "api/app/column/free/columnView.json?columnId=" + id);
            v.addProperty("storeAvatar", s(store, "businessImage").split(";")[0]);
            v.addProperty("storeTitle", s(store, "businessName"));
            List<JsonObject> comments = comments(details(id));
            v.addProperty("commentTotal", comments.size());
            v.addProperty("collectTotal", collectTotal(1, id));
            v.addProperty("isCollect", u != null && collection(u, 1, id) != null ? 1 : 2);
            v.addProperty("isFavor", u == null ? 0 : favor(u, id));
            v.addProperty("evaluateTotal", evaluate(id));
            String[] names = {null, "video", "audio", "article"};
            for (int t = 1; t <= 3; t++) {
                List<JsonObject> list = byType(id, t);
                v.addProperty(names[t] + "Num", list.size());
                v.add(names[t] + "List", array(list.subList(0, Math.min(3, list.size()))));
            }
            v.add("commentList", commentBeans(comments.subList(0, Math.min(3, comments.size()))));
            List<JsonObject> others = new ArrayList<>();
            for (JsonObject c : rows("columns")) {
                if (!s(c, "id").equals(id) && others.size() < 4) others.add(columnDto(c));
            }
            v.add("columnList", array(others));
            return v;
        });
        Server.route("api/app/column/free/columnDetails.json", req ->
                page(byType(req.str("columnId", ""), req.integer("type", 1)), req));
        Server.route("api/app/column/free/columnDetailsView.json", req -> {
            JsonObject det = get("columnDetails", req.str("columnDetailId"), "内容不存在"), u = req.userOrNull();
            String id = s(det, "id");
            inc(det, "watchTotal", 1);
            UserHandlers.browse(req, i(det, "type") == 3 ? 5 : 4, id);
            JsonObject v = det.deepCopy(), ex = Store.get().find("experts", "id", s(det, "expertId"));
            boolean open = d(det, "price") == 0 || UserHandlers.bought(u, "columnDetail", id);
            v.addProperty("isBuyStatus", open ? 2 : 1);
            if (!open) {
                v.addProperty("url", "");
                v.addProperty("article", s(det, "article").replaceAll("(?s)</p>.*", "</p>"));
            }
            v.addProperty("commentStatus", u != null && open && mine(u, id) == null ? 1 : 2);
            v.addProperty("shareUrl", Server.baseUrl() + "api/app/column/free/columnDetailsView.json?columnDetailId=" + id);
            v.addProperty("expertStatus", ex == null ? 2 : 1);
            v.addProperty("expertName", s(ex, "expertName"));
            v.addProperty("expertImage", s(ex, "expertImage"));
            v.addProperty("expertIntroduce", s(ex, "expertIntroduce"));
            v.addProperty("expertPrice", s(ex, "price"));
            v.addProperty("rewards", s(ex, "rewards"));
            List<JsonObject> comments = comments(listOf(det));
            v.addProperty("commentTotal", String.valueOf(comments.size()));
            JsonArray latest = commentBeans(comments.subList(0, Math.min(3, comments.size())));
            v.add("columnList", latest);
            v.add("commentListBeans", latest);
            return v;
        });
        Server.route("api/app/column/free/columnDetailsCommentList.json", req ->
                Server.page(commentBeans(comments(listOf(get("columnDetails", req.str("columnDetailId"), "内容不存在")))), req));
        Server.route("api/app/column/free/columnCommentList.json", req ->
                Server.page(commentBeans(comments(details(req.str("columnId", "")))), req));
        Server.route("api/app/column/free/commentDetailList.json", req -> {
            JsonObject c = get("comments", req.str("commentId"), "评论不存在"), v = new JsonObject();
            List<JsonObject> replies = rows("comments", "parentId", s(c, "id"));
            replies.sort(byText("createTime").reversed());
            v.addProperty("commentNum", String.valueOf(replies.size()));
            v.add("commentInfoList", Server.page(commentBeans(replies), req));
            return v;
        });
        Server.route("api/app/column/addComment.json", req -> {
            JsonObject u = req.user(), c = new JsonObject();
            String content = req.str("content", "").trim();
            if (content.isEmpty()) throw new ApiException(5000100, "请输入评论内容");
            if (req.integer("type", 1) == 2) {
                JsonObject parent = get("comments", req.str("detailsId"), "评论不存在");
                c.add("detailsId", parent.get("detailsId"));
                c.add("parentId", parent.get("id"));
            } else {
                JsonObject det = get("columnDetails", req.str("detailsId"), "内容不存在");
                if (d(det, "price") > 0 && !UserHandlers.bought(u, "columnDetail", s(det, "id"))) throw new ApiException(5000100, "购买后才能评论");
                if (mine(u, s(det, "id")) != null) throw new ApiException(5000100, "您已评论过，请勿重复评论");
                c.add("detailsId", det.get("id"));
                c.addProperty("parentId", 0);
            }
            c.addProperty("userId", uid(u));
            c.addProperty("content", content);
            c.addProperty("evaluateTotal", Math.max(0, Math.min(10, req.dbl("evaluateTotal", 0))));
            c.addProperty("createTime", Server.now());
            Store.get().insert("comments", c);
            return null;
        });
        Server.route("api/app/column/columnFavor.json", req -> {
            JsonObject u = req.user(), col = get("columns", req.str("columnId"), "专栏不存在");
            int type = req.integer("type", 1);
            if (type != 1 && type != 2) throw new ApiException(5000100, "参数错误");
            if (favor(u, s(col, "id")) != 0) throw new ApiException(5000100, "您已评价过该专栏");
            JsonObject f = new JsonObject();
            f.addProperty("userId", uid(u));
            f.add("columnId", col.get("id"));
            f.addProperty("type", type);
            Store.get().insert("favors", f);
            inc(col, type == 1 ? "favorNum" : "stepNum", 1);
            return null;
        });
        Server.route("api/app/column/addAccuse.json", req -> {
            JsonObject u = req.user(), det = get("columnDetails", req.str("detailsId"), "内容不存在"), a = new JsonObject();
            if (req.str("content", "").trim().isEmpty()) throw new ApiException(5000100, "请输入举报内容");
            a.addProperty("userId", uid(u));
            a.add("detailsId", det.get("id"));
            a.addProperty("content", req.str("content").trim());
            a.addProperty("createTime", Server.now());
            Store.get().insert("accusations", a);
            return null;
        });
        Server.route("api/app/wallet/toOrder.json", ColumnHandlers::toOrder);
        Server.route("api/app/wallet/cancelOrder.json", req -> {
            JsonObject u = req.user(), o = get("walletOrders", req.str("orderId"), "订单不存在");
            if (!s(o, "userId").equals(uid(u))) throw new ApiException(5000100, "订单不存在");
            if (i(o, "status") != 1) throw new ApiException(5000100, "订单不是待付款状态");
            o.addProperty("status", 3);
            return null;
        });
    }

    /** a wallet order: type 1 activity sign-up (number people), 2 column detail, 3 expert consultation */
    static Object toOrder(Req req) throws ApiException {
        JsonObject u = req.user(), o = new JsonObject();
        int type = req.integer("type", 0), number = req.integer("number", 1);
        String[] kinds = {null, "activity", "columnDetail", "expert"}, tables = {null, "activities", "columnDetails", "experts"};
        if (type < 1 || type > 3) throw new ApiException(5000100, "参数错误");
        if (number < 1) throw new ApiException(5000100, "请选择人数");
        JsonObject t = get(tables[type], req.str("targetId"), "购买的内容不存在");
        if (type != 1 && UserHandlers.bought(u, kinds[type], s(t, "id"))) throw new ApiException(5000100, "您已购买");
        String name = type == 1 ? "活动报名：" + s(t, "activityName") : type == 2 ? s(t, "name") : "专家咨询：" + s(t, "expertName");
        double total = d(t, "price") * (type == 1 ? number : 1);
        o.addProperty("userId", uid(u));
        o.addProperty("type", type);
        o.add("targetId", t.get("id"));
        o.addProperty("number", type == 1 ? number : 1);
        o.addProperty("orderName", name);
        o.addProperty("totalPrice", UserHandlers.fmt(total));
        o.addProperty("status", total == 0 ? 2 : 1);
        o.addProperty("createTimeString", Server.now());
        Store.get().insert("walletOrders", o);
        o.addProperty("orderSn", ShopHandlers.orderSn(o));
        if (total == 0) UserHandlers.grant(u, kinds[type], s(t, "id"));
        JsonObject dto = new JsonObject();
        dto.addProperty("orderId", s(o, "id"));
        for (String f : new String[]{"orderSn", "orderName", "totalPrice"}) dto.add(f, o.get(f));
        dto.addProperty("balance", UserHandlers.fmt(UserHandlers.balance(u, 2)));
        return dto;
    }

    /** the details (ColumnDetailDto, without their content) of a column of type 1 video, 2 audio, 3 article */
    static List<JsonObject> byType(String columnId, int type) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject d : details(columnId)) {
            if (i(d, "type") != type) continue;
            JsonObject o = d.deepCopy();
            o.remove("url");
            o.remove("article");
            out.add(o);
        }
        return out;
    }

    /** u's top-level comment on a column detail, or null */
    private static JsonObject mine(JsonObject u, String detailsId) {
        for (JsonObject c : rows("comments", "detailsId", detailsId)) {
            if (i(c, "parentId") == 0 && s(c, "userId").equals(uid(u))) return c;
        }
        return null;
    }

    /** u's reaction to a column: 1 like, 2 dislike, 0 none */
    private static int favor(JsonObject u, String columnId) {
        for (JsonObject f : rows("favors", "columnId", columnId)) if (s(f, "userId").equals(uid(u))) return i(f, "type");
        return 0;
    }

    private static List<JsonObject> listOf(JsonObject... rows) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject r : rows) l.add(r);
        return l;
    }
}
