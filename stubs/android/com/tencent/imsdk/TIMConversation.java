// Stands in for Tencent IM SDK's com.tencent.imsdk.TIMConversation: a conversation held in memory by
// TIMManager; a message sent in it is kept and delivered to the registered TIMMessageListeners.
package com.tencent.imsdk;

import java.util.ArrayList;
import java.util.List;

public class TIMConversation {
    private final TIMConversationType type;
    private final String peer;
    private final List<TIMMessage> messages = new ArrayList<>();

    TIMConversation(TIMConversationType type, String peer) {
        this.type = type;
        this.peer = peer;
    }

    public String getPeer() {
        return peer;
    }

    public TIMConversationType getType() {
        return type;
    }

    public List<TIMMessage> getMessages() {
        return new ArrayList<>(messages);
    }

    public void sendMessage(TIMMessage msg) {
        msg.conversation = this;
        msg.sender = TIMManager.getInstance().getLoginUser();
        messages.add(msg);
        TIMManager.getInstance().deliver(msg);
    }
}
