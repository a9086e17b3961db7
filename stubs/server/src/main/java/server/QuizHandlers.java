// Part of the stand-in for the app's backend (see Server.java).
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

import static server.Content.*;

/**
 * HomeApi's quiz: quizConfig (count, time, price of a skill bag, addTime, integral per right answer, balance and tokens
 * for a full score, rule), quizTopics {topicName, tips, answerList [{id, answerName, right}]}, quizGames {uuid, userId,
 * topics, answered, right, over, result}, skillBags {userId, type 1 eliminate/2 add time/3 tip, count}.
 */
public class QuizHandlers {

    static void register() {
        Server.route("api/app/que/getQueRule.json", req -> s(config(), "rule"));
        Server.route("api/app/que/getQueList.json", req -> {
            JsonObject u = req.user(), c = config(), g = new JsonObject(), v = new JsonObject();
            List<JsonObject> topics = rows("quizTopics");
            Collections.shuffle(topics);
            topics = topics.subList(0, Math.min(i(c, "count"), topics.size()));
            JsonArray ids = new JsonArray(), list = new JsonArray();
            for (int n = 0; n < topics.size(); n++) {
                JsonObject t = topics.get(n), o = new JsonObject();
                ids.add(s(t, "id"));
                o.addProperty("id", s(t, "id"));
                o.addProperty("sort", n + 1);
                o.add("topicName", t.get("topicName"));
                JsonArray answers = new JsonArray();
                for (JsonElement e : t.getAsJsonArray("answerList")) {
                    JsonObject a = new JsonObject();
                    a.add("id", e.getAsJsonObject().get("id"));
                    a.add("answerName", e.getAsJsonObject().get("answerName"));
                    answers.add(a);
                }
                o.add("answerList", answers);
                list.add(o);
            }
            g.addProperty("uuid", UUID.randomUUID().toString());
            g.addProperty("userId", uid(u));
            g.add("topics", ids);
            g.addProperty("answered", 0);
            g.addProperty("right", 0);
            g.addProperty("over", false);
            g.addProperty("createTime", Server.now());
            Store.get().insert("quizGames", g);
            v.add("uuid", g.get("uuid"));
            v.addProperty("count", topics.size());
            for (String f : new String[]{"time", "price", "bgmUrl"}) v.add(f, c.get(f));
            v.add("topicResultList", list);
            return v;
        });
        Server.route("api/app/que/answer.json", req -> {
            JsonObject g = game(req), t = topic(g, req), v = new JsonObject();
            String right = "";
            for (JsonElement e : t.getAsJsonArray("answerList")) {
                if (e.getAsJsonObject().get("right").getAsBoolean()) right = s(e.getAsJsonObject(), "id");
            }
            boolean ok = req.integer("type", 1) == 1 && right.equals(req.str("answerId", ""));
            inc(g, "answered", 1);
            if (ok) inc(g, "right", 1);
            else g.addProperty("over", true);
            v.addProperty("answerResult", ok ? 1 : 2);
            v.addProperty("answerId", right);
            return v;
        });
        Server.route("api/app/que/useSilkBag.json", req -> {
            JsonObject g = game(req), t = topic(g, req), u = req.user(), v = new JsonObject();
            int type = req.integer("type", 0);
            if (type < 1 || type > 3) throw new ApiException(5000100, "参数错误");
            JsonObject bag = bag(u, type);
            if (i(bag, "count") < 1) throw new ApiException(50001032, "锦囊不足");
            inc(bag, "count", -1);
            JsonArray wrong = new JsonArray();
            if (type == 1) {
                List<String> ids = new ArrayList<>();
                for (JsonElement e : t.getAsJsonArray("answerList")) {
                    if (!e.getAsJsonObject().get("right").getAsBoolean()) ids.add(s(e.getAsJsonObject(), "id"));
                }
                Collections.shuffle(ids);
                for (String id : ids.subList(0, Math.min(2, ids.size()))) wrong.add(id);
            }
            v.add("answerList", wrong);
            v.addProperty("time", type == 2 ? i(config(), "addTime") : 0);
            v.addProperty("tips", type == 3 ? s(t, "tips") : "");
            return v;
        });
        Server.route("api/app/que/gameOver.json", req -> {
            JsonObject u = req.user(), g = Store.get().find("quizGames", "uuid", req.str("uuid", ""));
            if (g == null || !s(g, "userId").equals(uid(u))) throw new ApiException(5000100, "答题不存在");
            if (g.has("result")) return g.get("result");
            JsonObject c = config(), v = new JsonObject();
            int right = i(g, "right"), count = g.getAsJsonArray("topics").size();
            boolean full = count > 0 && right == count;
            double points = right * d(c, "integral"), cash = full ? d(c, "balance") : 0, tokens = full ? d(c, "tokens") : 0;
            if (points > 0) UserHandlers.move(u, 3, points, "答题奖励");
            if (cash > 0) UserHandlers.move(u, 1, cash, "答题奖励");
            if (tokens > 0) UserHandlers.move(u, 2, tokens, "答题奖励");
            g.addProperty("over", true);
            v.addProperty("avatar", s(u, "avatar"));
            v.addProperty("nickname", s(u, "nickname"));
            v.addProperty("score", String.valueOf(count == 0 ? 0 : right * 100 / count));
            v.addProperty("integral", UserHandlers.fmt(points));
            v.addProperty("balance", UserHandlers.fmt(cash));
            v.addProperty("tokens", UserHandlers.fmt(tokens));
            g.add("result", v);
            return v;
        });
    }

    /** u's skill bags of a type (created empty) */
    static JsonObject bag(JsonObject u, int type) {
        for (JsonObject b : rows("skillBags", "userId", uid(u))) if (i(b, "type") == type) return b;
        JsonObject b = new JsonObject();
        b.addProperty("userId", uid(u));
        b.addProperty("type", type);
        b.addProperty("count", 0);
        return Store.get().insert("skillBags", b);
    }

    private static JsonObject config() {
        return rows("quizConfig").get(0);
    }

    /** the session user's running game */
    private static JsonObject game(Req req) throws ApiException {
        JsonObject u = req.user(), g = Store.get().find("quizGames", "uuid", req.str("uuid", ""));
        if (g == null || !s(g, "userId").equals(uid(u))) throw new ApiException(5000100, "答题不存在");
        if (g.get("over").getAsBoolean()) throw new ApiException(5000100, "本局答题已结束");
        return g;
    }

    /** the game's current topic, which the request must name (topicId, sort) */
    private static JsonObject topic(JsonObject g, Req req) throws ApiException {
        int sort = req.integer("sort", 0);
        JsonArray ids = g.getAsJsonArray("topics");
        if (sort != i(g, "answered") + 1 || sort > ids.size() || !ids.get(sort - 1).getAsString().equals(req.str("topicId")))
            throw new ApiException(5000100, "题目不符");
        return get("quizTopics", req.str("topicId"), "题目不存在");
    }
}
