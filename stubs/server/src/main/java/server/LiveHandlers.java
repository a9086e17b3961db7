// Part of the stand-in for the app's backend (see Server.java).
package server;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import static server.Content.*;

/**
 * HomeApi's live rooms (lives {userId = anchor, roomNo, status 1 live/2 ended, price, category "1;2;", type 2 = web live,
 * totalPrice = tokens earned}), replays (liveRecords), viewers, follows, mutes/kicks, gifts and buyOrder. The room's IM
 * group messages (chat 1/2, gift 3, counters 4–7, kick 9, end 10) go to the group roomNo through the IM relay (ImHandlers).
 */
public class LiveHandlers {

    static void register() {
        Server.route("api/app/live/free/getCategoryList.json", req -> Store.get().table("liveCategories"));
        Server.route("api/app/live/free/getHotLiveList.json", req -> {
            List<JsonObject> all = live(null);
            all.sort(by("hot").reversed());
            return page(hotLives(all, req.userOrNull()), req);
        });
        Server.route("api/app/live/free/getLiveList.json", req -> {
            List<JsonObject> all = live(req.str("categoryId"));
            all.sort(byText("createTime").reversed());
            return page(hotLives(all, req.userOrNull()), req);
        });
        Server.route("api/app/live/free/isLive.json", req -> i(req.user(), "canLive") == 1 ? 1 : 2);
        Server.route("api/app/live/startLive.json", req -> {
            JsonObject u = req.user(), r = new JsonObject();
            if (i(u, "canLive") != 1) throw new ApiException(5000100, "您还没有权限发起直播");
            if (req.str("title", "").trim().isEmpty()) throw new ApiException(5000100, "请输入直播标题");
            if (req.str("category", "").isEmpty()) throw new ApiException(5000100, "请选择直播分类");
            for (JsonObject old : rows("lives", "userId", uid(u))) close(old);
            r.addProperty("userId", uid(u));
            r.addProperty("title", req.str("title").trim());
            r.addProperty("image", req.str("image", ""));
            r.addProperty("price", UserHandlers.fmt(Math.max(0, req.dbl("price", 0))));
            r.addProperty("category", req.str("category").endsWith(";") ? req.str("category") : req.str("category") + ";");
            r.addProperty("type", 1);
            r.addProperty("status", 1);
            r.addProperty("hot", 0);
            r.addProperty("createTime", Server.now());
            String id = s(Store.get().insert("lives", r), "id");
            r.addProperty("roomNo", "room" + id);
            r.addProperty("pushUrl", "rtmp://localhost/live/room" + id);
            r.addProperty("liveUrl", "rtmp://localhost/live/room" + id);
            for (JsonObject f : rows("follows", "anchorId", uid(u))) {
                JsonObject m = new JsonObject();
                m.add("userId", f.get("userId"));
                m.addProperty("type", 3);
                m.addProperty("title", "您关注的主播开播了");
                m.addProperty("content", s(u, "nickname") + "正在直播：" + s(r, "title"));
                m.addProperty("msgId", id);
                m.addProperty("createTimeString", Server.now());
                m.addProperty("timeString", Server.now().substring(0, 10));
                Store.get().insert("messages", m);
            }
            return id;
        });
        Server.route("api/app/live/getLiveDetail.json", req -> {
            JsonObject u = req.user(), r = room(req), a = user(s(r, "userId")), v = new JsonObject();
            boolean liver = s(r, "userId").equals(uid(u));
            if (!liver) {
                if (i(r, "status") != 1) throw new ApiException(5000100, "该直播已结束");
                if (black(r, u, 2)) throw new ApiException(5000100, "您已被移出该直播间");
                if (d(r, "price") > 0 && !UserHandlers.bought(u, "live", s(r, "id"))) throw new ApiException(5000100, "请先购买直播");
                JsonObject w = viewer(r, u);
                if (w == null) {
                    w = new JsonObject();
                    w.add("roomId", r.get("id"));
                    w.addProperty("userId", uid(u));
                    Store.get().insert("liveViewers", w);
                    inc(r, "hot", 1);
                }
                w.addProperty("present", true);
                post(r, 4, u, "进入直播间", "");
            }
            v.addProperty("id", s(r, "id"));
            v.add("roomNo", r.get("roomNo"));
            v.addProperty("isLiver", liver ? 1 : 2);
            v.addProperty("pushUrl", liver ? s(r, "pushUrl") : "");
            v.add("liveUrl", r.get("liveUrl"));
            v.addProperty("userId", s(a, "id"));
            v.addProperty("avatar", s(a, "avatar"));
            v.addProperty("nickname", s(a, "nickname"));
            stats(r, v);
            v.addProperty("isAttention", follow(u, s(a, "id")) != null ? 1 : 2);
            return v;
        });
        Server.route("api/app/live/getReqDetail.json", req -> stats(room(req), new JsonObject()));
        Server.route("api/app/live/sendMsg.json", req -> {
            JsonObject u = req.user(), r = room(req);
            String msg = req.str("msg", "").trim();
            if (i(r, "status") != 1) throw new ApiException(5000100, "该直播已结束");
            if (black(r, u, 1) || black(r, u, 2)) throw new ApiException(5000100, "您已被禁言");
            if (msg.isEmpty()) throw new ApiException(5000100, "请输入内容");
            JsonObject m = post(r, req.integer("type", 1) == 2 ? 2 : 1, u, msg, "");
            if (req.str("replyId") != null) m.addProperty("replyId", req.str("replyId"));
            return null;
        });
        Server.route("api/app/live/getGiftList.json", req -> {
            JsonObject v = new JsonObject();
            v.addProperty("tokens", UserHandlers.fmt(UserHandlers.balance(req.user(), 2)));
            v.add("giftList", Store.get().table("gifts"));
            return v;
        });
        Server.route("api/app/live/liveBlack.json", req -> {
            JsonObject u = req.user(), r = room(req), target = get("users", req.str("userId"), "用户不存在");
            int type = req.integer("type", 1);
            if (!s(r, "userId").equals(uid(u))) throw new ApiException(5000100, "只有主播可以操作");
            if (uid(target).equals(uid(u)) || type != 1 && type != 2) throw new ApiException(5000100, "参数错误");
            if (!black(r, target, type)) {
                JsonObject b = new JsonObject();
                b.add("roomId", r.get("id"));
                b.addProperty("userId", uid(target));
                b.addProperty("type", type);
                Store.get().insert("liveBlacks", b);
            }
            if (type == 2) {
                JsonObject w = viewer(r, target);
                if (w != null) w.addProperty("present", false);
                post(r, 9, target, "被移出直播间", "");
            }
            return null;
        });
        Server.route("api/app/live/attention.json", req -> {
            JsonObject u = req.user(), r = room(req);
            if (s(r, "userId").equals(uid(u))) throw new ApiException(5000100, "不能关注自己");
            if (follow(u, s(r, "userId")) == null) {
                JsonObject f = new JsonObject();
                f.addProperty("userId", uid(u));
                f.add("anchorId", r.get("userId"));
                Store.get().insert("follows", f);
                post(r, 5, u, "关注了主播", "");
            }
            return null;
        });
        Server.route("api/app/live/cancelAttention.json", req -> {
            JsonObject u = req.user(), r = room(req), f = follow(u, s(r, "userId"));
            if (f != null) {
                Store.get().table("follows").remove(f);
                post(r, 6, u, "取消关注", "");
            }
            return null;
        });
        Server.route("api/app/live/exitLive.json", req -> {
            JsonObject u = req.user(), r = room(req), w = viewer(r, u);
            if (w != null && w.get("present").getAsBoolean()) {
                w.addProperty("present", false);
                post(r, 7, u, "离开直播间", "");
            }
            return null;
        });
        Server.route("api/app/live/closeLive.json", req -> {
            JsonObject u = req.user(), r = room(req);
            if (!s(r, "userId").equals(uid(u))) throw new ApiException(5000100, "只有主播可以结束直播");
            if (i(r, "status") != 1) throw new ApiException(5000100, "直播已结束");
            close(r);
            return null;
        });
        Server.route("api/app/live/exitLiveInfo.json", req -> exitInfo(req));
        Server.route("api/app/live/closeLiveInfo.json", req -> exitInfo(req));
        Server.route("api/app/live/getLiveVideoList.json", req -> {
            JsonObject u = req.user();
            List<JsonObject> all = rows("liveRecords", "userId", req.str("userId", "")), out = new ArrayList<>();
            all.sort(byText("createTimeString").reversed());
            for (JsonObject rec : all) {
                JsonObject o = rec.deepCopy();
                o.remove("videoUrl");
                o.addProperty("roomId", s(rec, "roomId"));
                o.addProperty("isBuy", own(u, rec, "record") ? 1 : 2);
                out.add(o);
            }
            return page(out, req);
        });
        Server.route("api/app/live/getLiveVideoDetail.json", req -> {
            JsonObject u = req.user(), rec = get("liveRecords", req.str("recordId"), "回放不存在"), a = user(s(rec, "userId"));
            if (d(rec, "price") > 0 && !own(u, rec, "record")) throw new ApiException(5000100, "请先购买回放");
            rec.addProperty("watchNum", String.valueOf(i(rec, "watchNum") + 1));
            JsonObject v = new JsonObject();
            for (String f : new String[]{"title", "image", "videoUrl"}) v.add(f, rec.get(f));
            v.addProperty("nickname", s(a, "nickname"));
            v.addProperty("avatar", s(a, "avatar"));
            v.addProperty("attentionNum", rows("follows", "anchorId", s(a, "id")).size());
            v.addProperty("isAttention", follow(u, s(a, "id")) != null ? 1 : 2);
            return v;
        });
        Server.route("api/app/wallet/buyOrder.json", LiveHandlers::buyOrder);
    }

    /** buyOrder: 1 gift in a room, 2 live ticket (or replay, whose id the replay list sends as roomId), 3/4/5 quiz skill bags */
    static Object buyOrder(Req req) throws ApiException {
        JsonObject u = req.user();
        int type = req.integer("type", 0), number = Math.max(1, req.integer("number", 1));
        if (type == 1) {
            JsonObject r = room(req), g = get("gifts", req.str("giftId"), "礼物不存在");
            if (i(r, "status") != 1) throw new ApiException(5000100, "该直播已结束");
            double amount = d(g, "price") * number;
            UserHandlers.pay(u, 4, amount, "赠送礼物：" + s(g, "name"));
            income(r, amount, "直播礼物收益");
            post(r, 3, u, s(g, "name"), s(g, "image"));
        } else if (type == 2) {
            JsonObject rec = Store.get().find("liveRecords", "id", req.str("roomId", "")), r = rec != null ? rec : room(req);
            String kind = rec != null ? "record" : "live";
            if (rec == null && i(r, "status") != 1) throw new ApiException(5000100, "该直播已结束");
            if (!own(u, r, kind)) {
                UserHandlers.pay(u, 4, d(r, "price"), (rec != null ? "购买回放：" : "购买直播：") + s(r, "title"));
                UserHandlers.grant(u, kind, s(r, "id"));
                income(r, d(r, "price"), rec != null ? "回放收益" : "直播门票收益");
            }
        } else if (type >= 3 && type <= 5) {
            JsonObject c = rows("quizConfig").get(0), bag = QuizHandlers.bag(u, type - 2);
            UserHandlers.pay(u, 4, d(c, "price") * number, "购买锦囊");
            inc(bag, "count", number);
        } else {
            throw new ApiException(5000100, "参数错误");
        }
        return UserHandlers.fmt(UserHandlers.balance(u, 2));
    }

    private static JsonObject room(Req req) throws ApiException {
        return get("lives", req.str("roomId"), "直播间不存在");
    }

    /** the live rooms (of a category, if any) */
    private static List<JsonObject> live(String categoryId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject r : rows("lives")) {
            if (i(r, "status") == 1 && (categoryId == null || (";" + s(r, "category")).contains(";" + categoryId + ";"))) out.add(r);
        }
        return out;
    }

    /** HotLiveDto */
    private static List<JsonObject> hotLives(List<JsonObject> rooms, JsonObject u) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject r : rooms) {
            JsonObject o = new JsonObject(), a = user(s(r, "userId"));
            for (String f : new String[]{"type", "title", "image", "liveUrl", "videoUrl", "price"}) o.add(f, r.get(f));
            o.addProperty("id", s(r, "id"));
            o.addProperty("nickname", s(a, "nickname"));
            o.addProperty("avatar", s(a, "avatar"));
            o.addProperty("isLive", i(r, "status") == 1 ? 1 : 2);
            o.addProperty("isBuy", own(u, r, "live") ? 1 : 2);
            o.addProperty("watchNum", present(r));
            out.add(o);
        }
        return out;
    }

    /** whether u is the anchor of the room or replay, or bought it */
    private static boolean own(JsonObject u, JsonObject r, String kind) {
        return u != null && (s(r, "userId").equals(uid(u)) || UserHandlers.bought(u, kind, s(r, "id")));
    }

    /** tokens earned by the room's anchor: counted in the room, paid out as cash earnings at the tokens → cash rate */
    private static void income(JsonObject r, double tokens, String info) throws ApiException {
        inc(r, "totalPrice", tokens);
        JsonObject a = user(s(r, "userId"));
        if (a != null && tokens > 0) UserHandlers.move(a, 1, tokens * UserHandlers.RATES[2], info);
    }

    /** ends a live room: viewers leave, a replay is recorded, the group hears type 10 */
    private static void close(JsonObject r) {
        if (i(r, "status") != 1) return;
        r.addProperty("status", 2);
        for (JsonObject w : rows("liveViewers", "roomId", s(r, "id"))) w.addProperty("present", false);
        JsonObject rec = new JsonObject();
        rec.add("roomId", r.get("id"));
        for (String f : new String[]{"userId", "title", "image", "price"}) rec.add(f, r.get(f));
        rec.addProperty("videoUrl", Server.baseUrl() + "files/" + s(r, "roomNo") + ".mp4");
        rec.addProperty("createTimeString", Server.now());
        rec.addProperty("watchNum", String.valueOf(rows("liveViewers", "roomId", s(r, "id")).size()));
        rec.addProperty("totalPrice", UserHandlers.fmt(d(r, "totalPrice")));
        Store.get().insert("liveRecords", rec);
        post(r, 10, user(s(r, "userId")), "直播已结束", "");
    }

    /** ExitLiveDto: the anchor, all viewers, tokens earned, whether u follows */
    private static JsonObject exitInfo(Req req) throws ApiException {
        JsonObject u = req.user(), r = room(req), a = user(s(r, "userId")), v = new JsonObject();
        v.addProperty("avatar", s(a, "avatar"));
        v.addProperty("nickname", s(a, "nickname"));
        v.addProperty("totalNum", String.valueOf(rows("liveViewers", "roomId", s(r, "id")).size()));
        v.addProperty("totalPrice", UserHandlers.fmt(d(r, "totalPrice")));
        v.addProperty("isAttention", follow(u, s(a, "id")) != null ? 1 : 2);
        return v;
    }

    /** ReqDetailDto counters, also part of LiveDetailDto */
    private static JsonObject stats(JsonObject r, JsonObject v) {
        v.addProperty("watchNum", String.valueOf(present(r)));
        v.addProperty("attentionNum", String.valueOf(rows("follows", "anchorId", s(r, "userId")).size()));
        v.addProperty("totalPrice", UserHandlers.fmt(d(r, "totalPrice")));
        return v;
    }

    private static int present(JsonObject r) {
        int n = 0;
        for (JsonObject w : rows("liveViewers", "roomId", s(r, "id"))) if (w.get("present").getAsBoolean()) n++;
        return n;
    }

    private static JsonObject viewer(JsonObject r, JsonObject u) {
        for (JsonObject w : rows("liveViewers", "roomId", s(r, "id"))) if (s(w, "userId").equals(uid(u))) return w;
        return null;
    }

    private static boolean black(JsonObject r, JsonObject u, int type) {
        for (JsonObject b : rows("liveBlacks", "roomId", s(r, "id"))) {
            if (s(b, "userId").equals(uid(u)) && i(b, "type") == type) return true;
        }
        return false;
    }

    private static JsonObject follow(JsonObject u, String anchorId) {
        for (JsonObject f : rows("follows", "anchorId", anchorId)) if (s(f, "userId").equals(uid(u))) return f;
        return null;
    }

    /** sends a message (a TimMessageDto as text) to the room's IM group in u's name; the relay's row */
    private static JsonObject post(JsonObject r, int type, JsonObject u, String content, String image) {
        JsonObject m = new JsonObject(), row = new JsonObject();
        m.addProperty("type", type);
        m.addProperty("content", content);
        m.addProperty("userId", uid(u));
        m.addProperty("nickname", s(u, "nickname"));
        m.addProperty("avatar", s(u, "avatar"));
        m.addProperty("image", image);
        row.add("groupId", r.get("roomNo"));
        row.addProperty("sender", s(u, "hxId"));
        row.addProperty("text", Server.GSON.toJson(m));
        row.addProperty("createTime", Server.now());
        return Store.get().insert("imMessages", row);
    }
}
