// Part of the stand-in for the app's backend (see Server.java).
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import static server.Content.*;

/** SearhcApi: hot words (weighted by what is searched) and the search of columns, experts and activities. */
public class SearchHandlers {

    static void register() {
        Server.route("api/app/common/free/getHotWordsList.json", req -> {
            List<JsonObject> words = rows("hotWords");
            words.sort(by("weight").reversed());
            JsonArray out = new JsonArray();
            for (JsonObject w : words.subList(0, Math.min(10, words.size()))) out.add(s(w, "word"));
            return out;
        });
        Server.route("api/app/common/free/search.json", req -> {
            String key = req.str("param", "").trim();
            int type = Math.max(1, Math.min(3, req.integer("type", 1)));
            if (type == 1 && req.integer("pageNumber", 1) == 1 && !key.isEmpty()) {
                JsonObject w = Store.get().find("hotWords", "word", key);
                if (w == null) {
                    w = new JsonObject();
                    w.addProperty("word", key);
                    Store.get().insert("hotWords", w);
                }
                inc(w, "weight", 1);
            }
            String[][] fields = {null, {"title", "intro", "storeName"}, {"expertName", "expertIntroduce"}, {"activityName", "address", "storeName"}};
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject r : rows(type == 1 ? "columns" : type == 2 ? "experts" : "activities")) {
                boolean hit = false;
                for (String f : fields[type]) hit |= s(r, f).contains(key);
                if (hit) out.add(type == 1 ? columnDto(r) : type == 2 ? expertDto(r) : activityDto(r));
            }
            return page(out, req);
        });
    }
}
