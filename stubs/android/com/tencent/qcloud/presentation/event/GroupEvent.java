// Stands in for the TIM demo module's com.tencent.qcloud.presentation.event.GroupEvent; it adds no
// listener of its own, so init hands the config back unchanged.
package com.tencent.qcloud.presentation.event;

import com.tencent.imsdk.TIMUserConfig;

public class GroupEvent {
    private static final GroupEvent instance = new GroupEvent();

    public static GroupEvent getInstance() {
        return instance;
    }

    public TIMUserConfig init(TIMUserConfig config) {
        return config;
    }
}
