// Stands in for the TIM demo module's com.tencent.qcloud.presentation.event.FriendshipEvent; it adds no
// listener of its own, so init hands the config back unchanged.
package com.tencent.qcloud.presentation.event;

import com.tencent.imsdk.TIMUserConfig;

public class FriendshipEvent {
    private static final FriendshipEvent instance = new FriendshipEvent();

    public static FriendshipEvent getInstance() {
        return instance;
    }

    public TIMUserConfig init(TIMUserConfig config) {
        return config;
    }
}
