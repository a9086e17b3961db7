// Part of the stand-in for the app's backend (see Server.java).
package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.security.MessageDigest;
import java.util.Random;
import java.util.UUID;

/** AuthApi: SMS codes, register, login (phone or social), password reset, upload token. */
public class AuthHandlers {
    private static final Random RANDOM = new Random();

    static void register() {
        Server.route("api/app/auth/getCodeNew.json", req -> sendCode(req, true));
        Server.route("api/app/auth/getCodeOld.json", req -> sendCode(req, false));
        Server.route("api/app/auth/register.json", req -> {
            JsonObject u = newUser(req);
            return login(u);
        });
        Server.route("api/app/auth/login.json", req -> {
            JsonObject u = Store.get().find("users", "phone", req.str("phone", ""));
            if (u == null || !u.get("password").getAsString().equals(req.str("password"))) {
                throw new ApiException(5000103, "手机号或密码错误");
            }
            return login(u);
        });
        Server.route("api/app/auth/socialLogin.json", req -> {
            JsonObject s = social(req.str("openId", ""), req.integer("type", 0));
            if (s == null) throw new ApiException(5000107, "该账号未绑定手机号");
            return login(Store.get().find("users", "id", s.get("userId").getAsString()));
        });
        Server.route("api/app/auth/socialRegister.json", req -> {
            String openId = req.str("openId", "");
            if (openId.isEmpty() || social(openId, req.integer("type", 0)) != null) throw new ApiException(5000108, "该账号已绑定");
            JsonObject u = newUser(req);
            u.addProperty("nickname", req.str("nickname", u.get("nickname").getAsString()));
            u.addProperty("avatar", req.str("avatar", ""));
            u.addProperty("sex", req.integer("sex", 1));
            JsonObject s = new JsonObject();
            s.addProperty("type", req.integer("type", 0));
            s.addProperty("openId", openId);
            s.addProperty("userId", u.get("id").getAsString());
            Store.get().insert("socials", s);
            return login(u);
        });
        Server.route("api/app/auth/restPassword.json", req -> {
            JsonObject u = Store.get().find("users", "phone", req.str("phone", ""));
            if (u == null) throw new ApiException(5000104, "该手机号未注册");
            checkCode(req, false);
            u.addProperty("password", password(req));
            for (JsonElement s : Store.get().list("sessions", "userId", u.get("id").getAsString())) {
                Store.get().table("sessions").remove(s);
            }
            return null;
        });
        Server.route("api/common/getToken.json", req -> {
            JsonObject t = new JsonObject();
            t.addProperty("token", UUID.randomUUID().toString().replace("-", ""));
            t.addProperty("prefix", Server.baseUrl() + "files/");
            return t;
        });
    }

    private static Object sendCode(Req req, boolean forNew) throws ApiException {
        String phone = req.str("phone", "");
        if (!phone.matches("1\\d{10}")) throw new ApiException(5000105, "请输入正确的手机号");
        boolean exists = Store.get().find("users", "phone", phone) != null;
        if (forNew && exists) throw new ApiException(5000106, "该手机号已注册");
        if (!forNew && !exists) throw new ApiException(5000104, "该手机号未注册");
        String code = String.format("%06d", RANDOM.nextInt(1000000));
        JsonObject c = Store.get().find("smsCodes", "phone", phone);
        if (c == null) {
            c = new JsonObject();
            c.addProperty("phone", phone);
            Store.get().insert("smsCodes", c);
        }
        c.addProperty("code", code);
        c.addProperty("forNew", forNew);
        System.out.println("SMS to " + phone + ": 验证码 " + code);
        return null;
    }

    /** the code last sent to phone for this purpose; used once */
    private static void checkCode(Req req, boolean forNew) throws ApiException {
        JsonObject c = Store.get().find("smsCodes", "phone", req.str("phone", ""));
        if (c == null || c.get("forNew").getAsBoolean() != forNew || !c.get("code").getAsString().equals(req.str("code"))) {
            throw new ApiException(5000109, "验证码错误");
        }
        Store.get().table("smsCodes").remove(c);
    }

    private static String password(Req req) throws ApiException {
        String p = req.str("password", "");
        if (p.length() < 6) throw new ApiException(5000110, "密码至少6位");
        return p;
    }

    private static JsonObject newUser(Req req) throws ApiException {
        String phone = req.str("phone", "");
        if (Store.get().find("users", "phone", phone) != null) throw new ApiException(5000106, "该手机号已注册");
        String password = password(req);
        checkCode(req, true);
        JsonObject u = new JsonObject();
        u.addProperty("phone", phone);
        u.addProperty("password", password);
        Store.get().insert("users", u);
        String id = u.get("id").getAsString();
        u.addProperty("nickname", "用户" + phone.substring(phone.length() - 4));
        u.addProperty("avatar", "");
        u.addProperty("sex", 1);
        u.addProperty("hxId", "zjcx" + id);
        u.addProperty("code", "ZJ" + (100000 + u.get("id").getAsLong()));
        for (String f : new String[]{"cash", "tokens", "points", "cashHistory", "tokensHistory", "pointsHistory"}) u.addProperty(f, 0);
        u.addProperty("canLive", 0);
        u.addProperty("personalStatus", 1);
        u.addProperty("enterpriseStatus", 1);
        return u;
    }

    private static JsonObject social(String openId, int type) {
        for (JsonElement e : Store.get().list("socials", "openId", openId)) {
            if (e.getAsJsonObject().get("type").getAsInt() == type) return e.getAsJsonObject();
        }
        return null;
    }

    /** a new session for u: LoginDto {id, sessionId, hxId, sign, avatar, nickname, phone, code} */
    static JsonObject login(JsonObject u) {
        JsonObject s = new JsonObject();
        s.addProperty("sessionId", UUID.randomUUID().toString().replace("-", ""));
        s.addProperty("userId", u.get("id").getAsString());
        s.addProperty("createTime", Server.now());
        Store.get().insert("sessions", s);
        JsonObject d = new JsonObject();
        for (String f : new String[]{"id", "hxId", "avatar", "nickname", "phone", "code"}) d.add(f, u.get(f));
        d.add("sessionId", s.get("sessionId"));
        d.addProperty("sign", sign(u.get("hxId").getAsString()));
        return d;
    }

    /** the IM signature of an IM identifier */
    static String sign(String hxId) {
        return sha256("zjcx-im:" + hxId);
    }

    /** the SHA-256 of text, in hex */
    static String sha256(String text) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-256").digest(text.getBytes("UTF-8"))) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
}
