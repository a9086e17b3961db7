// Part of the stand-in for the app's backend (see Server.java).
package server;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import static server.Content.*;

/** HomeApi's banners and index items with their pages, the expert page; live and quiz are in LiveHandlers and QuizHandlers. */
public class HomeHandlers {

    static void register() {
        Server.route("api/app/common/free/getBannerList.json", req -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject b : rows("banners", "position", String.valueOf(req.integer("type", 1)))) out.add(item(b));
            return array(out);
        });
        Server.route("api/app/common/free/getIndexList.json", req -> {
            List<JsonObject> all = rows("indexItems"), out = new ArrayList<>();
            all.sort(by("sort"));
            for (JsonObject b : all) out.add(item(b));
            return page(out, req);
        });
        Server.route("api/app/common/free/toBanner.json", req -> open("banners", req.str("id")));
        Server.route("api/app/common/free/toIndex.json", req -> open("indexItems", req.str("id")));
        Server.route("api/app/common/free/toCount.json", req -> {
            inc(get("banners", req.str("id"), "轮播图不存在"), "clicks", 1);
            return null;
        });
        Server.route("api/app/wap/toBanner.jhtml", req -> {
            JsonObject b = Store.get().find("banners", "id", req.str("id", ""));
            if (b == null) b = get("indexItems", req.str("id"), "页面不存在");
            return Pages.html(s(b, "title"), "<p><img src=\"" + Pages.esc(s(b, "image")) + "\" style=\"width:100%\"></p>" + s(b, "content"));
        });
        Server.route("api/app/wap/expert_detail.jhtml", req -> {
            JsonObject e = get("experts", req.str("expertId"), "专家不存在"), st = Store.get().find("stores", "id", s(e, "storeId"));
            return Pages.html(s(e, "expertName"), "<p><img src=\"" + Pages.esc(s(e, "expertImage")) + "\" style=\"width:40%\"></p>"
                    + "<p>" + Pages.esc(s(e, "expertIntroduce")) + "</p><p>所属：" + Pages.esc(s(st, "businessName")) + "</p>"
                    + "<p>咨询费：" + (d(e, "price") == 0 ? "免费" : Pages.esc(s(e, "price")) + "代币") + "，已咨询 " + Pages.esc(s(e, "number")) + " 次</p>"
                    + s(e, "content"));
        });
        LiveHandlers.register();
        QuizHandlers.register();
    }

    /** BannerDto / IndexDto */
    private static JsonObject item(JsonObject b) {
        JsonObject o = new JsonObject();
        for (String f : new String[]{"id", "title", "image", "type", "targetId", "url"}) o.add(f, b.get(f));
        return o;
    }

    /** a pre-sale (type 9) banner or index item is opened: counts an index item's click (a banner's is toCount's) and answers its page's address */
    private static String open(String table, String id) throws ApiException {
        JsonObject b = get(table, id, "内容不存在");
        if (i(b, "type") != 9) throw new ApiException(5000100, "该内容不是预购");
        if (table.equals("indexItems")) inc(b, "clicks", 1);
        return Server.baseUrl() + "api/app/wap/toBanner.jhtml?id=" + s(b, "id");
    }
}
