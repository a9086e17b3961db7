// Stands in for ShareSDK's cn.sharesdk.framework.ShareSDK (sharing service not rebuilt; see Platform).
package cn.sharesdk.framework;

public class ShareSDK {

    public static Platform getPlatform(String name) {
        return new Platform(name);
    }
}
