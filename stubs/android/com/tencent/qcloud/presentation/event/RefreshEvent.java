// Stands in for the TIM demo module's com.tencent.qcloud.presentation.event.RefreshEvent; it adds no
// listener of its own, so init hands the config back unchanged.
package com.tencent.qcloud.presentation.event;

import com.tencent.imsdk.TIMUserConfig;

public class RefreshEvent {
    private static final RefreshEvent instance = new RefreshEvent();

    public static RefreshEvent getInstance() {
        return instance;
    }

    public TIMUserConfig init(TIMUserConfig config) {
        return config;
    }
}
