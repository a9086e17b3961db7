// Part of the stand-in for the app's backend (see Server.java).
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;

/**
 * UserApi and the wallet. Tables (seed-user.json): users {id, phone, password, nickname, avatar, sex, birthday, profession,
 * annualIncome, hxId, cash, tokens, points, cashHistory, tokensHistory, pointsHistory, canLive, personalStatus, enterpriseStatus},
 * sessions {sessionId, userId}, walletLogs {userId, type 1 cash/2 tokens/3 points, balance (signed), relatedInfo, createTimeString},
 * payLogs {userId, title, balanceString, payTypeString, createTimeString}, collections {id, userId, type 1 column/2 merchant, targetId},
 * browses {userId, type 1 column/2 merchant/3 activity/4 video-audio/5 article, targetId, time},
 * walletOrders {id, orderSn, userId, type 1 activity/2 column detail/3 expert, targetId, number, orderName, totalPrice, status 1 unpaid/2 paid/3 cancelled, createTimeString},
 * rechargeOrders {id, orderSn, userId, payType 1 WeChat/2 Alipay, price, tokens, orderName, status 1 unpaid, createTimeString},
 * buys {userId, kind (live, record, columnDetail, expert, activity), targetId}.
 */
public class UserHandlers {
    static final String[] WALLETS = {null, "cash", "tokens", "points"};
    static final String[] PAY_TYPES = {null, "微信", "支付宝", "收益", "代币"};

    /** a number as the app shows it: 12.5, 100 */
    public static String fmt(double d) {
        return BigDecimal.valueOf(d).setScale(2, RoundingMode.HALF_UP).stripTrailingZeros().toPlainString();
    }

    public static double balance(JsonObject user, int wallet) {
        JsonElement v = user.get(WALLETS[wallet]);
        return v == null ? 0 : v.getAsDouble();
    }

    /** adds amount (negative: takes) to the user's wallet 1 cash, 2 tokens, 3 points and logs it; 50001042 if tokens don't suffice */
    public static void move(JsonObject user, int wallet, double amount, String info) throws ApiException {
        double b = balance(user, wallet);
        if (b + amount < -1e-9) {
            if (wallet == 2) throw new ApiException(50001042, "代币不足");
            throw new ApiException(5000201, wallet == 1 ? "余额不足" : "积分不足");
        }
        user.addProperty(WALLETS[wallet], Double.parseDouble(fmt(b + amount)));
        if (amount > 0) {
            String h = WALLETS[wallet] + "History";
            user.addProperty(h, Double.parseDouble(fmt((user.has(h) ? user.get(h).getAsDouble() : 0) + amount)));
        }
        JsonObject log = new JsonObject();
        log.addProperty("userId", user.get("id").getAsString());
        log.addProperty("type", wallet);
        log.addProperty("balance", (amount > 0 ? "+" : "") + fmt(amount));
        log.addProperty("relatedInfo", info);
        log.addProperty("createTimeString", Server.now());
        Store.get().insert("walletLogs", log);
    }

    /**
     * Pays amount for title by payType 3 cash earnings / 4 tokens (moved at once; true) or 1 WeChat / 2 Alipay
     * (billing services not rebuilt: nothing is paid, false). 50001042 when tokens don't suffice.
     */
    public static boolean pay(JsonObject user, int payType, double amount, String title) throws ApiException {
        if (payType != 3 && payType != 4) return false;
        move(user, payType == 3 ? 1 : 2, -amount, title);
        JsonObject log = new JsonObject();
        log.addProperty("userId", user.get("id").getAsString());
        log.addProperty("title", title);
        log.addProperty("balanceString", "-" + fmt(amount) + (payType == 4 ? "代币" : "元"));
        log.addProperty("payTypeString", PAY_TYPES[payType]);
        log.addProperty("createTimeString", Server.now());
        Store.get().insert("payLogs", log);
        return true;
    }

    /**
     * the answer of a payment by WeChat/Alipay (PayDto) of the order numbered orderSn, of amount for title, signed over
     * its sorted fields; the order stays unpaid
     */
    public static JsonObject payDto(int payType, String orderSn, String amount, String title) {
        JsonObject p = new JsonObject();
        if (payType != 1 && payType != 2) return p;
        Map<String, String> f = new TreeMap<>();
        f.put("appid", "");
        f.put("partnerid", "");
        f.put("prepayid", (payType == 1 ? "wx" : "ali") + orderSn);
        f.put("noncestr", UUID.randomUUID().toString().replace("-", ""));
        f.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        f.put("payInfo", "out_trade_no=" + orderSn + "&total_amount=" + amount + "&subject=" + title);
        StringBuilder signed = new StringBuilder("zjcx-pay:");
        for (Map.Entry<String, String> e : f.entrySet()) {
            signed.append(e.getKey()).append('=').append(e.getValue()).append('&');
            p.addProperty(e.getKey(), e.getValue());
        }
        p.addProperty("sign", AuthHandlers.sha256(signed.toString()));
        return p;
    }

    /** records that the session's user (if any) viewed target of type 1 column, 2 merchant, 3 activity, 4 video/audio, 5 article */
    public static void browse(Req req, int type, String targetId) {
        JsonObject u = req.userOrNull();
        if (u == null) return;
        JsonArray t = Store.get().table("browses");
        for (JsonElement e : Store.get().list("browses", "userId", u.get("id").getAsString())) {
            JsonObject b = e.getAsJsonObject();
            if (b.get("type").getAsInt() == type && b.get("targetId").getAsString().equals(targetId)) t.remove(b);
        }
        JsonObject b = new JsonObject();
        b.addProperty("userId", u.get("id").getAsString());
        b.addProperty("type", type);
        b.addProperty("targetId", targetId);
        b.addProperty("time", Server.now());
        Store.get().insert("browses", b);
    }

    public static boolean bought(JsonObject user, String kind, String targetId) {
        if (user == null) return false;
        for (JsonElement e : Store.get().list("buys", "userId", user.get("id").getAsString())) {
            JsonObject b = e.getAsJsonObject();
            if (b.get("kind").getAsString().equals(kind) && b.get("targetId").getAsString().equals(targetId)) return true;
        }
        return false;
    }

    public static void grant(JsonObject user, String kind, String targetId) {
        if (bought(user, kind, targetId)) return;
        JsonObject b = new JsonObject();
        b.addProperty("userId", user.get("id").getAsString());
        b.addProperty("kind", kind);
        b.addProperty("targetId", targetId);
        Store.get().insert("buys", b);
    }

    static String uid(JsonObject user) {
        return user.get("id").getAsString();
    }

    /** rows of table that belong to the user, newest first */
    static JsonArray mine(String table, JsonObject user) {
        JsonArray all = Store.get().list(table, "userId", uid(user)), out = new JsonArray();
        for (int i = all.size() - 1; i >= 0; i--) out.add(all.get(i));
        return out;
    }

    static JsonObject copy(JsonObject row) {
        return row == null ? null : row.deepCopy();
    }

    static String str(JsonObject row, String field) {
        JsonElement v = row == null ? null : row.get(field);
        return v == null || v.isJsonNull() ? "" : v.getAsString();
    }

    private static JsonObject balanceDto(JsonObject u, int type) {
        JsonObject d = new JsonObject();
        d.addProperty("balance", fmt(balance(u, type)));
        d.addProperty("exchange", RATES[type]);
        return d;
    }

    /** getBalance.exchange: wallet 2 tokens → cash, 3 points → tokens */
    static final double[] RATES = {0, 1, 0.1, 0.1};

    static void register() {
        Server.route("api/app/user/modUserInfo.json", req -> {
            JsonObject u = req.user();
            for (String f : new String[]{"nickname", "annualIncome", "birthday", "profession", "avatar"}) {
                if (req.str(f) != null) u.addProperty(f, req.str(f));
            }
            if (req.str("sex") != null) u.addProperty("sex", req.integer("sex", 0));
            return null;
        });
        Server.route("api/app/user/getUserInfo.json", req -> {
            JsonObject u = req.user(), d = new JsonObject();
            for (String f : new String[]{"avatar", "phone", "nickname", "sex", "birthday", "profession", "annualIncome"}) d.add(f, u.get(f));
            return d;
        });
        Server.route("api/app/user/getInfo.json", req -> {
            JsonObject u = req.user(), d = new JsonObject();
            for (String f : new String[]{"id", "avatar", "nickname", "phone"}) d.add(f, u.get(f));
            d.addProperty("tokens", fmt(balance(u, 2)));
            d.addProperty("integral", fmt(balance(u, 3)));
            d.addProperty("balance", fmt(balance(u, 1)));
            JsonArray records = new JsonArray();
            for (JsonElement e : mine("browses", u)) {
                JsonObject b = e.getAsJsonObject(), r = copy(Store.get().find("columnDetails", "id", str(b, "targetId")));
                if (b.get("type").getAsInt() < 4 || r == null) continue;
                r.addProperty("type", b.get("type").getAsInt());
                records.add(r);
            }
            d.add("recordList", records);
            return d;
        });
        Server.route("api/app/user/logout.json", req -> {
            req.user();
            Store.get().table("sessions").remove(Store.get().find("sessions", "sessionId", req.sessionId()));
            return null;
        });
        Server.route("api/app/user/checkUpdate.json", req -> {
            JsonArray v = Store.get().list("appVersions", "device", req.str("device", "2"));
            if (v.size() == 0 || !newer(str(v.get(v.size() - 1).getAsJsonObject(), "versionValue"), req.str("versionValue", "")))
                throw new ApiException(5000100, "已是最新版本");
            return v.get(v.size() - 1);
        });
        Server.route("api/app/user/getVerification.json", req -> {
            JsonObject u = req.user(), d = new JsonObject();
            d.addProperty("personalStatus", u.has("personalStatus") ? u.get("personalStatus").getAsInt() : 1);
            d.addProperty("enterpriseStatus", u.has("enterpriseStatus") ? u.get("enterpriseStatus").getAsInt() : 1);
            return d;
        });
        Server.route("api/app/user/merchantProtocol.json", req -> {
            req.user();
            return Store.get().find("pages", "key", "merchant_protocol");
        });
        Server.route("api/app/user/personalValidate.json", req -> certify(req, "personal",
                "realName", "personPhone", "idCardNumber", "idCardImage"));
        Server.route("api/app/user/enterpriseValidate.json", req -> certify(req, "enterprise",
                "enterpriseName", "enterpriseDeputy", "edIdCardNumber", "edIdCardImage", "enterpriseImage", "enterpriseIntroduce"));
        Server.route("api/app/user/toBusiness.json", req -> {
            JsonObject u = req.user(), a = form(req, "bsRealName", "bsIdCardNumber", "bsIdCardImage", "businessName",
                    "businessPhone", "blImage", "businessIntroduce");
            a.addProperty("userId", uid(u));
            a.addProperty("status", 1);
            a.addProperty("createTimeString", Server.now());
            Store.get().insert("merchantApplications", a);
            return null;
        });
        Server.route("api/app/user/feedback.json", req -> {
            JsonObject f = form(req, "content");
            if (str(f, "content").trim().isEmpty()) throw new ApiException(5000100, "请输入反馈内容");
            f.addProperty("userId", uid(req.user()));
            f.addProperty("createTimeString", Server.now());
            Store.get().insert("feedbacks", f);
            return null;
        });

        // collections and browse records
        Server.route("api/app/user/getCollectList.json", req -> {
            JsonObject u = req.user();
            int type = req.integer("type", 1);
            JsonArray out = new JsonArray();
            for (JsonElement e : mine("collections", u)) {
                JsonObject c = e.getAsJsonObject();
                if (c.get("type").getAsInt() != type) continue;
                JsonObject r = target(type, str(c, "targetId"));
                if (r == null) continue;
                r.add("collectId", c.get("id"));
                out.add(r);
            }
            return Server.page(out, req);
        });
        Server.route("api/app/user/delCollect.json", req -> {
            JsonObject u = req.user();
            for (String id : req.str("collectIds", "").split(";")) {
                JsonObject c = Store.get().find("collections", "id", id.trim());
                if (c != null && str(c, "userId").equals(uid(u))) Store.get().table("collections").remove(c);
            }
            return null;
        });
        Server.route("api/app/user/myBrowseRecord.json", req -> {
            JsonObject u = req.user();
            int type = req.integer("type", 1);
            JsonArray out = new JsonArray();
            for (JsonElement e : mine("browses", u)) {
                JsonObject b = e.getAsJsonObject(), r = b.get("type").getAsInt() == type ? target(type, str(b, "targetId")) : null;
                if (r != null) out.add(r);
            }
            return Server.page(out, req);
        });

        // messages
        Server.route("api/app/user/getMessageCount.json", req -> {
            JsonObject u = req.user();
            int n = 0;
            for (JsonElement e : messages(u)) if (!read(e.getAsJsonObject(), u)) n++;
            return n;
        });
        Server.route("api/app/user/getMessageList.json", req -> {
            JsonObject u = req.user();
            JsonArray page = Server.page(messages(u), req), out = new JsonArray();
            for (JsonElement e : page) {
                JsonObject m = e.getAsJsonObject();
                if (!read(m, u)) {
                    if (!m.has("readBy")) m.add("readBy", new JsonArray());
                    m.getAsJsonArray("readBy").add(uid(u));
                }
                out.add(messageDto(m));
            }
            return out;
        });
        Server.route("api/app/user/getNewMessage.json", req -> {
            JsonArray all = messages(req.user());
            return all.size() == 0 ? new JsonObject() : messageDto(all.get(0).getAsJsonObject());
        });

        // wallet
        Server.route("api/app/wallet/getWallet.json", req -> {
            JsonObject u = req.user(), d = new JsonObject();
            int type = req.integer("type", 1);
            d.addProperty("balance", fmt(balance(u, type)));
            d.addProperty("historyBalance", fmt(u.has(WALLETS[type] + "History") ? u.get(WALLETS[type] + "History").getAsDouble() : 0));
            JsonArray logs = new JsonArray();
            for (JsonElement e : mine("walletLogs", u)) if (e.getAsJsonObject().get("type").getAsInt() == type) logs.add(e);
            d.add("appWalletLogs", Server.page(logs, req));
            return d;
        });
        Server.route("api/app/wallet/getBalance.json", req -> balanceDto(req.user(), req.integer("type", 2)));
        Server.route("api/app/wallet/exchange.json", req -> {
            JsonObject u = req.user();
            int type = req.integer("type", 0), from = type == 1 ? 3 : 2, to = type == 1 ? 2 : 1;
            if (type != 1 && type != 2) throw new ApiException(5000100, "兑换类型错误");
            double amount = req.dbl("price", 0);
            if (amount <= 0) throw new ApiException(5000100, "请输入兑换数量");
            if (amount > balance(u, from)) throw new ApiException(5000100, type == 1 ? "积分不足" : "代币不足");
            move(u, from, -amount, type == 1 ? "积分兑换代币" : "代币兑换收益");
            move(u, to, amount * RATES[from], type == 1 ? "积分兑换代币" : "代币兑换收益");
            return balanceDto(u, from);
        });
        Server.route("api/app/wallet/getRechargeList.json", req -> {
            JsonObject d = new JsonObject();
            d.addProperty("tokens", fmt(balance(req.user(), 2)));
            d.add("priceList", Store.get().table("rechargeOptions"));
            return d;
        });
        Server.route("api/app/wallet/rechargeOrder.json", req -> {
            JsonObject u = req.user(), o = Store.get().find("rechargeOptions", "price", req.str("price", ""));
            if (o == null) throw new ApiException(5000100, "充值金额错误");
            int payType = req.integer("payType", 0);
            String title = "充值" + o.get("tokens").getAsString() + "代币";
            if (payType == 3) {
                if (o.get("price").getAsDouble() > balance(u, 1)) throw new ApiException(5000100, "收益余额不足");
                pay(u, 3, o.get("price").getAsDouble(), title);
                move(u, 2, o.get("tokens").getAsDouble(), "充值");
            }
            if (payType != 1 && payType != 2) return new JsonObject();
            JsonObject r = new JsonObject();
            r.addProperty("userId", uid(u));
            r.addProperty("payType", payType);
            r.add("price", o.get("price"));
            r.add("tokens", o.get("tokens"));
            r.addProperty("orderName", title);
            r.addProperty("status", 1);
            r.addProperty("createTimeString", Server.now());
            Store.get().insert("rechargeOrders", r);
            r.addProperty("orderSn", ShopHandlers.orderSn(r));
            return payDto(payType, str(r, "orderSn"), str(r, "price"), str(r, "orderName"));
        });
        Server.route("api/app/user/getPayLogList.json", req -> Server.page(mine("payLogs", req.user()), req));
        Server.route("api/app/wallet/addAccount.json", req -> {
            JsonObject u = req.user();
            int type = req.integer("type", 0);
            if (type < 1 || type > 3 || req.str("account", "").isEmpty()) throw new ApiException(5000100, "请输入账号");
            JsonObject a = account(u, type);
            if (a == null) {
                a = new JsonObject();
                a.addProperty("userId", uid(u));
                a.addProperty("type", type);
                Store.get().insert("accounts", a);
            }
            a.addProperty("realName", req.str("realName", ""));
            a.addProperty("account", req.str("account"));
            return null;
        });
        Server.route("api/app/wallet/getAccount.json", req -> {
            JsonObject u = req.user(), d = new JsonObject();
            String[] prefix = {null, "wx", "al", "yh"};
            for (int t = 1; t <= 3; t++) {
                JsonObject a = account(u, t);
                d.addProperty(prefix[t] + "Account", a == null ? "" : str(a, "account"));
                d.addProperty(prefix[t] + "RealName", a == null ? "" : str(a, "realName"));
            }
            return d;
        });
        Server.route("api/app/wallet/toWithdraw.json", req -> {
            JsonObject u = req.user();
            double amount = req.dbl("balance", 0);
            if (amount < 100) throw new ApiException(5000100, "提现金额不能少于100元");
            if (amount > balance(u, 1)) throw new ApiException(5000100, "可提现收益不足");
            if (req.str("account", "").isEmpty()) throw new ApiException(5000100, "请选择提现账号");
            move(u, 1, -amount, "提现");
            JsonObject w = form(req, "realName", "account");
            w.addProperty("userId", uid(u));
            w.addProperty("type", req.integer("type", 0));
            w.addProperty("balanceString", fmt(amount));
            w.addProperty("statusString", "处理中");
            w.addProperty("createTimeString", Server.now());
            Store.get().insert("withdrawals", w);
            return null;
        });
        Server.route("api/app/wallet/getWithdrawList.json", req -> Server.page(mine("withdrawals", req.user()), req));

        // orders, activities, lives
        Server.route("api/app/goods/getOrderList.json", req -> {
            int type = req.integer("type", 0);
            JsonArray out = new JsonArray();
            for (JsonElement e : mine("goodsOrders", req.user())) {
                if (type == 0 || e.getAsJsonObject().get("status").getAsInt() == type) out.add(e);
            }
            return Server.page(out, req);
        });
        Server.route("api/app/goods/getOrderDetail.json", req -> ShopHandlers.order(req.user(), req.str("orderId", "")));
        Server.route("api/app/user/myActivity.json", req -> {
            JsonArray out = new JsonArray();
            for (JsonElement e : mine("walletOrders", req.user())) {
                JsonObject o = e.getAsJsonObject(), a = copy(Store.get().find("activities", "id", str(o, "targetId")));
                if (o.get("type").getAsInt() != 1 || o.get("status").getAsInt() != 2 || a == null) continue;
                a.add("orderId", o.get("id"));
                a.add("orderSn", o.get("orderSn"));
                a.add("number", o.get("number"));
                out.add(a);
            }
            return Server.page(out, req);
        });
        Server.route("api/app/live/getUserBuyLive.json", req -> {
            JsonObject u = req.user(), room = Store.get().find("lives", "id", req.str("roomId", ""));
            if (room == null) throw new ApiException(5000100, "直播不存在");
            JsonObject d = new JsonObject();
            d.add("status", room.get("status"));
            d.addProperty("price", str(room, "price").isEmpty() ? "0" : str(room, "price"));
            d.addProperty("isBuy", bought(u, "live", str(room, "id")) || str(room, "userId").equals(uid(u)) ? 1 : 2);
            return d;
        });
        Server.route("api/app/live/getLiveRecordList.json", req -> {
            JsonObject u = req.user();
            JsonArray out = new JsonArray();
            JsonArray all = Store.get().table("liveRecords");
            for (int i = all.size() - 1; i >= 0; i--) {
                if (str(all.get(i).getAsJsonObject(), "userId").equals(uid(u))) out.add(all.get(i));
            }
            return Server.page(out, req);
        });
    }

    /** whether dotted version a is newer than b, number by number ("1.10" after "1.9") */
    private static boolean newer(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int d = Integer.compare(i < x.length ? Integer.parseInt(x[i]) : 0, i < y.length ? Integer.parseInt(y[i]) : 0);
            if (d != 0) return d > 0;
        }
        return false;
    }

    /** the row a collection or browse record of this type points to, as a copy */
    private static JsonObject target(int type, String id) {
        String[] tables = {null, "columns", "stores", "activities", "columnDetails", "columnDetails"};
        JsonObject r = copy(Store.get().find(tables[type], "id", id));
        if (r != null && type == 2) r.addProperty("isEnabled", 1);
        return r;
    }

    private static JsonObject form(Req req, String... fields) {
        JsonObject o = new JsonObject();
        for (String f : fields) if (req.str(f) != null) o.addProperty(f, req.str(f));
        return o;
    }

    private static Object certify(Req req, String kind, String... fields) throws ApiException {
        JsonObject u = req.user(), c = form(req, fields);
        for (String f : fields) {
            if (str(c, f).trim().isEmpty()) throw new ApiException(5000100, "请填写完整信息");
        }
        int status = u.has(kind + "Status") ? u.get(kind + "Status").getAsInt() : 1;
        if (status == 2 || status == 3) throw new ApiException(5000100, status == 2 ? "认证审核中" : "已认证");
        c.addProperty("userId", uid(u));
        c.addProperty("kind", kind);
        c.addProperty("status", 2);
        c.addProperty("createTimeString", Server.now());
        Store.get().insert("certifications", c);
        u.addProperty(kind + "Status", 2);
        return null;
    }

    private static JsonObject account(JsonObject u, int type) {
        for (JsonElement e : Store.get().list("accounts", "userId", uid(u))) {
            if (e.getAsJsonObject().get("type").getAsInt() == type) return e.getAsJsonObject();
        }
        return null;
    }

    /** the messages for u (its own and those to everyone), newest first */
    static JsonArray messages(JsonObject u) {
        JsonArray all = Store.get().table("messages"), out = new JsonArray();
        for (int i = all.size() - 1; i >= 0; i--) {
            String to = str(all.get(i).getAsJsonObject(), "userId");
            if (to.isEmpty() || to.equals(uid(u))) out.add(all.get(i));
        }
        return out;
    }

    private static JsonObject messageDto(JsonObject m) {
        JsonObject d = copy(m);
        d.remove("readBy");
        d.remove("userId");
        return d;
    }

    private static boolean read(JsonObject m, JsonObject u) {
        return m.has("readBy") && m.getAsJsonArray("readBy").contains(new com.google.gson.JsonPrimitive(uid(u)));
    }
}
