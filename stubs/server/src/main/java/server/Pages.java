// Part of the stand-in for the app's backend (see Server.java).
package server;

import com.google.gson.JsonObject;

/** The web pages of the app's ProtocalApi: user protocol, about us, message and order details, payment done, activity ticket (the banner, expert and activity pages are with their handlers). */
public class Pages {
    static final String[] GOODS_STATUS = {"", "待付款", "待发货", "待收货", "已完成", "已取消"};

    public static Html html(String title, String body) {
        return new Html("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width,initial-scale=1\">"
                + "<title>" + esc(title) + "</title><style>body{font-family:sans-serif;margin:16px;color:#333}p{margin:8px 0}"
                + "a.btn{display:inline-block;padding:8px 20px;margin:12px 8px 0 0;border:1px solid #e64340;border-radius:4px;color:#e64340;text-decoration:none}"
                + "</style></head><body><h3>" + esc(title) + "</h3>" + body + "</body></html>");
    }

    public static String esc(String s) {
        return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    private static String row(String label, String value) {
        return "<p>" + label + "：" + esc(value) + "</p>";
    }

    private static Html stored(String key) throws ApiException {
        JsonObject p = Store.get().find("pages", "key", key);
        if (p == null) throw new ApiException(404, "页面不存在");
        return html(p.get("title").getAsString(), p.get("content").getAsString());
    }

    private static JsonObject walletOrder(Req req) throws ApiException {
        JsonObject o = Store.get().find("walletOrders", "id", req.str("orderId", ""));
        if (o == null) throw new ApiException(404, "订单不存在");
        return o;
    }

    static void register() {
        Server.route("api/app/wap/user_protocol.jhtml", req -> stored("user_protocol"));
        Server.route("api/app/wap/about.jhtml", req -> stored("about"));
        Server.route("api/app/wap/message_detail.jhtml", req -> {
            JsonObject m = Store.get().find("messages", "id", req.str("mesId", ""));
            if (m == null) throw new ApiException(404, "消息不存在");
            return html(UserHandlers.str(m, "title"), "<p style=\"color:#999\">" + esc(UserHandlers.str(m, "createTimeString"))
                    + "</p><p>" + esc(UserHandlers.str(m, "content")) + "</p>");
        });
        Server.route("api/app/wap/order_detail.jhtml", req -> {
            JsonObject o = Store.get().find("goodsOrders", "id", req.str("orderId", ""));
            if (o == null) throw new ApiException(404, "订单不存在");
            String s = row("订单号", UserHandlers.str(o, "orderSn")) + row("订单状态", GOODS_STATUS[o.get("status").getAsInt()])
                    + "<p><img src=\"" + esc(UserHandlers.str(o, "goodsImage")) + "\" style=\"max-width:30%\"></p>"
                    + row("商品", UserHandlers.str(o, "goodsName")) + row("单价", "¥" + UserHandlers.str(o, "price"))
                    + row("数量", UserHandlers.str(o, "number")) + row("合计", "¥" + UserHandlers.str(o, "totalPrice"))
                    + row("收货人", UserHandlers.str(o, "receiver") + " " + UserHandlers.str(o, "telephone"))
                    + row("收货地址", UserHandlers.str(o, "address")) + row("备注", UserHandlers.str(o, "remark"))
                    + row("下单时间", UserHandlers.str(o, "createTimeString"));
            if (o.get("status").getAsInt() == 1) {
                String link = Server.baseUrl() + "prfinance/wechat/goods/go_order.jhtml?type=%d&orderId=" + o.get("id").getAsString();
                s += "<a class=\"btn\" href=\"" + String.format(link, 1) + "\">立即付款</a><a class=\"btn\" href=\"" + String.format(link, 2) + "\">取消订单</a>";
            }
            return html("订单详情", s);
        });
        Server.route("api/app/wap/pay_complete.jhtml", req -> {
            JsonObject o = walletOrder(req), a = Store.get().find("activities", "id", UserHandlers.str(o, "targetId"));
            boolean paid = o.get("status").getAsInt() == 2;
            return html(paid ? "报名成功" : "订单未支付", row("活动", a == null ? UserHandlers.str(o, "orderName") : UserHandlers.str(a, "activityName"))
                    + row("订单号", UserHandlers.str(o, "orderSn")) + row("人数", UserHandlers.str(o, "number"))
                    + row("金额", UserHandlers.str(o, "totalPrice") + "代币")
                    + (paid ? "<p>可在“我的活动”中查看报名凭证</p>" : ""));
        });
        Server.route("api/app/wap/activity_evidence.jhtml", req -> {
            JsonObject o = walletOrder(req), a = Store.get().find("activities", "id", UserHandlers.str(o, "targetId"));
            JsonObject u = Store.get().find("users", "id", UserHandlers.str(o, "userId"));
            if (o.get("status").getAsInt() != 2) throw new ApiException(5000100, "订单未支付");
            return html("报名凭证", row("活动", a == null ? UserHandlers.str(o, "orderName") : UserHandlers.str(a, "activityName"))
                    + (a == null ? "" : row("时间", UserHandlers.str(a, "startTime") + " 至 " + UserHandlers.str(a, "endTime"))
                    + row("地点", UserHandlers.str(a, "address")))
                    + row("报名人", UserHandlers.str(u, "nickname") + " " + UserHandlers.str(u, "phone"))
                    + row("人数", UserHandlers.str(o, "number")) + row("凭证号", UserHandlers.str(o, "orderSn"))
                    + row("报名时间", UserHandlers.str(o, "createTimeString")));
        });
    }
}
