// Stands in for Tencent IM SDK's com.tencent.imsdk.TIMConversation: a conversation held in memory by
// TIMManager with the messages fetched for it; a 1:1 message sent in it goes to the replacement server's
// IM relay and comes back in the next fetch.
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
        TIMManager.getInstance().send(this, msg);
    }

    void add(TIMMessage msg) {
        messages.add(msg);
    }
}
