// Stands in for ShareSDK's cn.sharesdk.sina.weibo.SinaWeibo: its platform name and share parameters.
package cn.sharesdk.sina.weibo;

import cn.sharesdk.framework.Platform;

public class SinaWeibo {
    public static final String NAME = "SinaWeibo";

    public static class ShareParams extends Platform.ShareParams {
    }
}
