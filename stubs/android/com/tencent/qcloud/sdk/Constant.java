// Stands in for the TIM demo module's com.tencent.qcloud.sdk.Constant: the signed-in user's avatar and nickname.
package com.tencent.qcloud.sdk;

public class Constant {
    public static String mineAvatar;
    public static String mineNick;
}
