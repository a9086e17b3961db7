// Stands in for Tencent IM SDK's com.tencent.imsdk.TIMManager. The real SDK is a native library talking
// to Tencent's IM servers; this replacement talks to the IM relay of the replacement server (stubs/server,
// ImHandlers), whose address is the system property im.server.url (by default this machine). Login checks
// the identifier and userSig there; from then on the messages of the login identifier and of the groups
// whose conversations the app opened are fetched every second and handed to the message listeners on the
// main thread. The conversations and their messages are held in memory for the logged-in identifier.
package com.tencent.imsdk;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class TIMManager {
    private static final TIMManager instance = new TIMManager();
    private static final OkHttpClient client = new OkHttpClient();

    private TIMUserConfig userConfig = new TIMUserConfig();
    private String loginUser = "";
    private Session session;
    private final Map<String, TIMConversation> conversations = new LinkedHashMap<>();
    /** the peers of the group conversations opened, read by the session's thread */
    private final Set<String> groups = new CopyOnWriteArraySet<>();
    private final List<TIMMessageListener> listeners = new ArrayList<>();

    public static TIMManager getInstance() {
        return instance;
    }

    public void setUserConfig(TIMUserConfig config) {
        userConfig = config;
    }

    public void login(String identifier, String userSig, final TIMCallBack callBack) {
        end();
        final Session s = session = new Session(identifier, userSig);
        s.thread.execute(() -> {
            // the first fetch checks the identifier and userSig, and brings the 1:1 messages kept for it
            final JSONObject answer = s.fetch();
            s.main.post(() -> {
                if (s != session) {
                    return;
                }
                if (answer == null || answer.optInt("code") != 200) {
                    end();
                    callBack.onError(answer == null ? 6200 : answer.optInt("code"), answer == null ? "network error" : answer.optString("message"));
                    return;
                }
                loginUser = s.identifier;
                if (userConfig.connectionListener != null) {
                    userConfig.connectionListener.onConnected();
                }
                receive(s, answer);
                callBack.onSuccess();
                s.thread.scheduleWithFixedDelay(s, 1, 1, TimeUnit.SECONDS);
            });
        });
    }

    public void logout(TIMCallBack callBack) {
        end();
        callBack.onSuccess();
    }

    /** ends the session: its fetching stops, its conversations are dropped */
    private void end() {
        if (session != null) {
            session.thread.shutdownNow();
            session = null;
        }
        loginUser = "";
        conversations.clear();
        groups.clear();
    }

    /**
     * The logged-in identifier, "" when nobody is logged in.
     */
    public String getLoginUser() {
        return loginUser;
    }

    public TIMConversation getConversation(TIMConversationType type, String peer) {
        String key = type + "/" + peer;
        TIMConversation conversation = conversations.get(key);
        if (conversation == null) {
            conversation = new TIMConversation(type, peer);
            conversations.put(key, conversation);
            if (type == TIMConversationType.Group) {
                groups.add(peer);
            }
        }
        return conversation;
    }

    public List<TIMConversation> getConversationList() {
        return new ArrayList<>(conversations.values());
    }

    public void addMessageListener(TIMMessageListener listener) {
        listeners.add(listener);
    }

    public void removeMessageListener(TIMMessageListener listener) {
        listeners.remove(listener);
    }

    /** posts a 1:1 message to the relay, then fetches at once so that it shows in its conversation */
    void send(TIMConversation conversation, TIMMessage msg) {
        final Session s = session;
        if (s == null || conversation.getType() != TIMConversationType.C2C) {
            return;
        }
        final String peer = conversation.getPeer();
        final StringBuilder text = new StringBuilder();
        for (int i = 0; i < msg.getElementCount(); i++) {
            if (msg.getElement(i) instanceof TIMTextElem) {
                text.append(((TIMTextElem) msg.getElement(i)).getText());
            }
        }
        s.thread.execute(() -> {
            try {
                s.post("im/send", "receiver", peer, "text", text.toString());
            } catch (IOException | JSONException e) {
                return;
            }
            s.run();
        });
    }

    /** files each fetched message in its conversation and hands it to the listeners (main thread) */
    private void receive(Session s, JSONObject answer) {
        JSONObject data = answer.optJSONObject("data");
        if (s != session || data == null) {
            return;
        }
        JSONArray messages = data.optJSONArray("messages");
        for (int i = 0; messages != null && i < messages.length(); i++) {
            JSONObject m = messages.optJSONObject(i);
            String sender = m.optString("sender");
            TIMMessage msg = new TIMMessage();
            TIMTextElem text = new TIMTextElem();
            text.setText(m.optString("text"));
            msg.addElement(text);
            msg.sender = sender;
            msg.conversation = m.has("groupId") ? getConversation(TIMConversationType.Group, m.optString("groupId"))
                    : getConversation(TIMConversationType.C2C, sender.equals(loginUser) ? m.optString("receiver") : sender);
            msg.conversation.add(msg);
            // A copy, so a listener may remove itself while being called.
            for (TIMMessageListener listener : new ArrayList<>(listeners)) {
                listener.onNewMessages(Collections.singletonList(msg));
            }
        }
    }

    /** one login: its identifier, the thread that talks to the relay, and the last message id it saw */
    private class Session implements Runnable {
        final String identifier;
        final String userSig;
        final ScheduledExecutorService thread = Executors.newSingleThreadScheduledExecutor(r -> {
            Thread t = new Thread(r, "im-relay");
            t.setDaemon(true);
            return t;
        });
        final Handler main = new Handler(Looper.getMainLooper());
        private long last;

        Session(String identifier, String userSig) {
            this.identifier = identifier == null ? "" : identifier;
            this.userSig = userSig == null ? "" : userSig;
        }

        /** a fetch of the session's thread, handed to the main thread */
        @Override
        public void run() {
            final JSONObject answer = fetch();
            if (answer != null) {
                main.post(() -> receive(this, answer));
            }
        }

        /** the messages after the last one seen, or null when the relay can't be reached */
        JSONObject fetch() {
            try {
                JSONObject answer = post("im/messages", "after", String.valueOf(last), "groups", TextUtils.join(",", groups));
                JSONObject data = answer.optJSONObject("data");
                if (data != null) {
                    last = data.getLong("last");
                }
                return answer;
            } catch (IOException | JSONException e) {
                return null;
            }
        }

        JSONObject post(String path, String... fields) throws IOException, JSONException {
            FormBody.Builder form = new FormBody.Builder().add("identifier", identifier).add("userSig", userSig);
            for (int i = 0; i < fields.length; i += 2) {
                form.add(fields[i], fields[i + 1]);
            }
            String url = System.getProperty("im.server.url", "http://localhost:8080/") + path;
            try (Response response = client.newCall(new Request.Builder().url(url).post(form.build()).build()).execute()) {
                return new JSONObject(response.body().string());
            }
        }
    }
}
