// Part of the stand-in for the app's backend (see Server.java): the IM relay that the IM stand-in
// (stubs/android/com/tencent/imsdk) talks to in place of Tencent's IM servers.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Arrays;
import java.util.List;

/**
 * imMessages {groupId (a live room's roomNo) or receiver (an IM identifier), sender, text, createTime}: the live rooms'
 * group messages (LiveHandlers) and 1:1 messages. Each call names its IM identifier with the userSig login handed out.
 */
public class ImHandlers {

    static void register() {
        Server.route("im/send", req -> {
            String sender = identifier(req), receiver = req.str("receiver", "");
            if (Store.get().find("users", "hxId", receiver) == null) throw new ApiException(6011, "no such identifier: " + receiver);
            JsonObject m = new JsonObject();
            m.addProperty("sender", sender);
            m.addProperty("receiver", receiver);
            m.addProperty("text", req.str("text", ""));
            m.addProperty("createTime", Server.now());
            return Store.get().insert("imMessages", m).get("id");
        });
        // the messages after the id "after" of the identifier's 1:1 chats and of the groups it names
        Server.route("im/messages", req -> {
            String me = identifier(req);
            List<String> groups = Arrays.asList(req.str("groups", "").split(","));
            long after = (long) req.dbl("after", 0), last = 0;
            JsonArray messages = new JsonArray();
            for (JsonElement e : Store.get().table("imMessages")) {
                JsonObject m = e.getAsJsonObject();
                long id = m.get("id").getAsLong();
                last = Math.max(last, id);
                boolean mine = m.has("groupId") ? groups.contains(m.get("groupId").getAsString())
                        : me.equals(m.get("sender").getAsString()) || me.equals(m.get("receiver").getAsString());
                if (id > after && mine) messages.add(m);
            }
            JsonObject v = new JsonObject();
            v.addProperty("last", last);
            v.add("messages", messages);
            return v;
        });
    }

    private static String identifier(Req req) throws ApiException {
        String id = req.str("identifier", "");
        if (id.isEmpty() || !AuthHandlers.sign(id).equals(req.str("userSig"))) throw new ApiException(6017, "invalid identifier or userSig");
        return id;
    }
}
