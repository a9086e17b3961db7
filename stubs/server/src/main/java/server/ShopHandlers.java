// Part of the stand-in for the app's backend (see Server.java).
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

/**
 * ShopApi. Tables: goods {id, name, title, price, image (;), goodsVideo, videoImage, detail, salesVolume, integral,
 * createTime, customAccount, customNickname, customAvatar}, addresses {userId, receiver, telephone, province, city, area,
 * detailAddress}, goodsOrders {id, orderSn, userId, goodsId, goodsName, goodsTitle, goodsImage, price, number, totalPrice,
 * remark, status 1 unpaid/2 to ship/3 shipped/4 done/5 cancelled, address, createTimeString}.
 */
public class ShopHandlers {
    static final String[] ADDRESS = {"receiver", "telephone", "province", "city", "area", "detailAddress"};

    static void register() {
        Server.route("api/app/goods/free/getGoodsList.json", req -> {
            List<JsonObject> goods = new ArrayList<>();
            for (JsonElement e : Store.get().table("goods")) goods.add(e.getAsJsonObject());
            int sort = req.integer("sort", 0);
            String field = sort == 1 || sort == 2 ? "price" : sort == 3 || sort == 4 ? "createTime" : sort == 5 || sort == 6 ? "salesVolume" : "id";
            Comparator<JsonObject> c = field.equals("createTime")
                    ? Comparator.comparing(g -> g.get(field).getAsString())
                    : Comparator.comparingDouble(g -> g.get(field).getAsDouble());
            goods.sort(sort == 1 || sort == 4 || sort == 5 ? c.reversed() : c);
            JsonArray all = new JsonArray();
            for (JsonObject g : goods) all.add(g);
            return Server.page(all, req);
        });
        Server.route("api/app/goods/free/getGoodsDetail.json", req -> {
            JsonObject g = UserHandlers.copy(Store.get().find("goods", "id", req.str("goodsId", "")));
            if (g == null) throw new ApiException(5000100, "商品不存在");
            g.addProperty("shareUrl", Server.baseUrl() + "api/app/goods/free/getGoodsDetail.json?goodsId=" + g.get("id").getAsString());
            return g;
        });
        Server.route("api/app/goods/getAddress.json", req -> {
            JsonObject a = Store.get().find("addresses", "userId", UserHandlers.uid(req.user()));
            return a == null ? new JsonObject() : a;
        });
        Server.route("api/app/goods/modAddress.json", req -> {
            JsonObject u = req.user(), a = Store.get().find("addresses", "userId", UserHandlers.uid(u));
            for (String f : ADDRESS) {
                if (req.str(f, "").trim().isEmpty()) throw new ApiException(5000100, "请填写完整的收货信息");
            }
            if (a == null) {
                a = new JsonObject();
                a.addProperty("userId", UserHandlers.uid(u));
                Store.get().insert("addresses", a);
            }
            for (String f : ADDRESS) a.addProperty(f, req.str(f));
            return null;
        });
        Server.route("api/app/goods/toGoodsOrder.json", req -> {
            JsonObject u = req.user(), g = Store.get().find("goods", "id", req.str("goodsId", ""));
            JsonObject a = Store.get().find("addresses", "userId", UserHandlers.uid(u));
            int number = req.integer("number", 1);
            if (g == null) throw new ApiException(5000100, "商品不存在");
            if (number < 1) throw new ApiException(5000100, "购买数量错误");
            if (a == null) throw new ApiException(5000100, "请先填写收货地址");
            JsonObject o = new JsonObject();
            o.addProperty("userId", UserHandlers.uid(u));
            o.add("goodsId", g.get("id"));
            o.add("goodsName", g.get("name"));
            o.add("goodsTitle", g.get("title"));
            o.addProperty("goodsImage", UserHandlers.str(g, "image").split(";")[0]);
            o.add("price", g.get("price"));
            o.addProperty("number", number);
            o.addProperty("totalPrice", UserHandlers.fmt(g.get("price").getAsDouble() * number));
            o.addProperty("remark", req.str("remark", ""));
            o.addProperty("status", 1);
            o.addProperty("receiver", UserHandlers.str(a, "receiver"));
            o.addProperty("telephone", UserHandlers.str(a, "telephone"));
            o.addProperty("address", UserHandlers.str(a, "province") + UserHandlers.str(a, "city") + UserHandlers.str(a, "area") + UserHandlers.str(a, "detailAddress"));
            o.addProperty("createTimeString", Server.now());
            Store.get().insert("goodsOrders", o);
            o.addProperty("orderSn", orderSn(o));
            return toOrderDto(u, o);
        });
        Server.route("api/app/goods/go_order.json", req -> {
            JsonObject u = req.user(), o = order(u, req.str("orderId", ""));
            if (o.get("status").getAsInt() != 1) throw new ApiException(5000100, "订单不是待付款状态");
            return toOrderDto(u, o);
        });
        Server.route("api/app/goods/cancelOrder.json", req -> {
            JsonObject o = order(req.user(), req.str("orderId", ""));
            if (o.get("status").getAsInt() != 1) throw new ApiException(5000100, "只能取消待付款的订单");
            o.addProperty("status", 5);
            return null;
        });
        Server.route("api/app/goods/confirmReceipt.json", req -> {
            JsonObject o = order(req.user(), req.str("orderId", ""));
            if (o.get("status").getAsInt() != 3) throw new ApiException(5000100, "订单未发货");
            o.addProperty("status", 4);
            return null;
        });
        Server.route("api/app/wallet/toPay.json", req -> {
            JsonObject u = req.user();
            int payType = req.integer("payType", 0);
            if (req.integer("type", 0) == 1) return payGoods(u, req.str("orderId", ""), payType);
            JsonObject o = Store.get().find("walletOrders", "id", req.str("orderId", ""));
            if (o == null || !UserHandlers.str(o, "userId").equals(UserHandlers.uid(u))) throw new ApiException(5000100, "订单不存在");
            if (o.get("status").getAsInt() != 1) throw new ApiException(5000100, "订单不是待付款状态");
            if (UserHandlers.pay(u, payType, o.get("totalPrice").getAsDouble(), UserHandlers.str(o, "orderName"))) {
                o.addProperty("status", 2);
                String[] kinds = {null, "activity", "columnDetail", "expert"};
                UserHandlers.grant(u, kinds[o.get("type").getAsInt()], UserHandlers.str(o, "targetId"));
            }
            return UserHandlers.payDto(payType, UserHandlers.str(o, "orderSn"), UserHandlers.str(o, "totalPrice"), UserHandlers.str(o, "orderName"));
        });
    }

    static String orderSn(JsonObject o) {
        return new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + String.format("%04d", o.get("id").getAsLong());
    }

    /** the user's goods order, or an error */
    static JsonObject order(JsonObject u, String orderId) throws ApiException {
        JsonObject o = Store.get().find("goodsOrders", "id", orderId);
        if (o == null || !UserHandlers.str(o, "userId").equals(UserHandlers.uid(u))) throw new ApiException(5000100, "订单不存在");
        return o;
    }

    private static JsonObject toOrderDto(JsonObject u, JsonObject o) {
        JsonObject d = new JsonObject();
        d.add("orderId", o.get("id"));
        d.add("orderSn", o.get("orderSn"));
        d.add("totalPrice", o.get("totalPrice"));
        d.addProperty("balance", UserHandlers.fmt(UserHandlers.balance(u, 1)));
        return d;
    }

    /** toPay of a goods order: payType 3 (cash earnings) pays at once; WeChat/Alipay leave it unpaid */
    public static JsonObject payGoods(JsonObject u, String orderId, int payType) throws ApiException {
        JsonObject o = order(u, orderId);
        if (o.get("status").getAsInt() != 1) throw new ApiException(5000100, "订单不是待付款状态");
        if (payType == 3 && o.get("totalPrice").getAsDouble() > UserHandlers.balance(u, 1)) throw new ApiException(5000100, "收益余额不足");
        if (UserHandlers.pay(u, payType, o.get("totalPrice").getAsDouble(), "购买" + UserHandlers.str(o, "goodsName"))) {
            o.addProperty("status", 2);
            JsonObject g = Store.get().find("goods", "id", UserHandlers.str(o, "goodsId"));
            if (g != null) {
                int n = o.get("number").getAsInt();
                g.addProperty("salesVolume", g.get("salesVolume").getAsInt() + n);
                if (g.has("integral") && g.get("integral").getAsInt() > 0) {
                    UserHandlers.move(u, 3, g.get("integral").getAsInt() * n, "购买" + UserHandlers.str(g, "name") + "赠送");
                }
            }
        }
        return UserHandlers.payDto(payType, UserHandlers.str(o, "orderSn"), UserHandlers.str(o, "totalPrice"), "购买" + UserHandlers.str(o, "goodsName"));
    }
}
