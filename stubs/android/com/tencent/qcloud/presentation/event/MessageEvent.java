// Stands in for the TIM demo module's com.tencent.qcloud.presentation.event.MessageEvent; it adds no
// listener of its own, so init hands the config back unchanged.
package com.tencent.qcloud.presentation.event;

import com.tencent.imsdk.TIMUserConfig;

public class MessageEvent {
    private static final MessageEvent instance = new MessageEvent();

    public static MessageEvent getInstance() {
        return instance;
    }

    public TIMUserConfig init(TIMUserConfig config) {
        return config;
    }
}
