// Stands in for ShareSDK's cn.sharesdk.wechat.moments.WechatMoments: its platform name and share parameters.
package cn.sharesdk.wechat.moments;

import cn.sharesdk.framework.Platform;

public class WechatMoments {
    public static final String NAME = "WechatMoments";

    public static class ShareParams extends Platform.ShareParams {
    }
}
