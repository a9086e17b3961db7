// Part of the stand-in for the app's backend (see Server.java).
package server;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import static server.Content.*;

/** ActivityApi and the activity page with its sign-up and merchant links (the app intercepts both). */
public class ActivityHandlers {

    static void register() {
        Server.route("api/app/activity/free/activityList.json", req -> {
            int sort = req.integer("sort", 0), charge = req.integer("charge", 0), type = req.integer("activityType", 0);
            List<JsonObject> all = new ArrayList<>();
            for (JsonObject a : rows("activities")) {
                if (charge == 1 && d(a, "price") == 0 || charge == 2 && d(a, "price") > 0) continue;
                if (type == 0 || i(a, "activityType") == type) all.add(activityDto(a));
            }
            if (sort == 1) all.sort(by("price"));
            if (sort == 2) all.sort(by("price").reversed());
            if (sort == 3) all.sort(byText("createTime").reversed());
            if (sort == 4) all.sort(by("orderNum").reversed());
            return page(all, req);
        });
        Server.route("api/app/activity/free/activityDetails.json", req -> {
            JsonObject a = get("activities", req.str("id"), "活动不存在"), v = activityDto(a);
            inc(a, "visitNum", 1);
            UserHandlers.browse(req, 3, s(a, "id"));
            v.addProperty("shareUrl", Server.baseUrl() + "api/app/wap/activity_detail.jhtml?activityId=" + s(a, "id"));
            return v;
        });
        Server.route("api/app/wap/activity_detail.jhtml", req -> {
            JsonObject a = get("activities", req.str("activityId"), "活动不存在"), u = req.userOrNull();
            String id = s(a, "id"), link = Server.baseUrl() + "api/app/business/free/business_detail.jhtml?targetType=";
            int signed = 0;
            for (JsonObject o : rows("walletOrders", "targetId", id)) {
                if (i(o, "type") == 1 && i(o, "status") == 2 && s(o, "userId").equals(uid(u))) signed += i(o, "number");
            }
            String body = "<p><img src=\"" + Pages.esc(s(a, "activityImage")) + "\" style=\"width:100%\"></p>"
                    + "<p>时间：" + Pages.esc(s(a, "startTime") + " 至 " + s(a, "endTime")) + "</p>"
                    + "<p>地点：" + Pages.esc(s(a, "address")) + "</p>"
                    + "<p>费用：" + (d(a, "price") == 0 ? "免费" : Pages.esc(s(a, "price")) + "代币/人") + "</p>"
                    + "<p>主办：<a href=\"" + link + "1&id=" + s(a, "storeId") + "\">" + Pages.esc(s(a, "storeName")) + "</a></p>"
                    + s(a, "content")
                    + (signed > 0 ? "<p>您已报名 " + signed + " 人</p>" : "")
                    + "<p>人数：<input id=\"n\" type=\"number\" min=\"1\" value=\"1\" style=\"width:60px\"></p>"
                    + "<a class=\"btn\" href=\"" + link + "2&targetId=" + id + "&number=1\" onclick=\"this.href=this.href.replace(/number=\\d*/,'number='+Math.max(1,parseInt(document.getElementById('n').value)||1))\">立即报名</a>";
            return Pages.html(s(a, "activityName"), body);
        });
    }
}
