// Stands in for the TIM demo module's com.tencent.qcloud.timchat.model.UserInfo: the IM identifier and signature in use.
package com.tencent.qcloud.timchat.model;

public class UserInfo {
    private static final UserInfo instance = new UserInfo();
    private String id;
    private String userSig;

    public static UserInfo getInstance() {
        return instance;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setUserSig(String userSig) {
        this.userSig = userSig;
    }
}
