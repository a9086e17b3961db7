// Stands in for Tencent IM SDK's com.tencent.imsdk.TIMManager. The real SDK is a native library talking
// to Tencent's IM servers; this in-process replacement keeps the login user, the user config, the
// conversations and the message listeners in memory.
package com.tencent.imsdk;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class TIMManager {
    private static final TIMManager instance = new TIMManager();

    private TIMUserConfig userConfig = new TIMUserConfig();
    private String loginUser = "";
    private final Map<String, TIMConversation> conversations = new LinkedHashMap<>();
    private final List<TIMMessageListener> listeners = new ArrayList<>();

    public static TIMManager getInstance() {
        return instance;
    }

    public void setUserConfig(TIMUserConfig config) {
        userConfig = config;
    }

    public void login(String identifier, String userSig, TIMCallBack callBack) {
        if (TextUtils.isEmpty(identifier) || TextUtils.isEmpty(userSig)) {
            callBack.onError(6017, "invalid identifier or userSig");
            return;
        }
        loginUser = identifier;
        if (userConfig.connectionListener != null) {
            userConfig.connectionListener.onConnected();
        }
        callBack.onSuccess();
    }

    public void logout(TIMCallBack callBack) {
        loginUser = "";
        callBack.onSuccess();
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

    void deliver(TIMMessage msg) {
        // A copy, so a listener may remove itself while being called.
        for (TIMMessageListener listener : new ArrayList<>(listeners)) {
            listener.onNewMessages(Collections.singletonList(msg));
        }
    }
}
