// Stands in for the TIM demo module's com.tencent.qcloud.presentation.business.LoginBusiness:
// login and logout through the in-process IM stand-in.
package com.tencent.qcloud.presentation.business;

import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMManager;

public class LoginBusiness {

    public static void loginIm(String identify, String userSig, TIMCallBack callBack) {
        TIMManager.getInstance().login(identify, userSig, callBack);
    }

    public static void logout(TIMCallBack callBack) {
        TIMManager.getInstance().logout(callBack);
    }
}
