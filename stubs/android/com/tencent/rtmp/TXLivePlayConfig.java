// Stands in for LiteAV's com.tencent.rtmp.TXLivePlayConfig: accepts every setting and keeps none.
package com.tencent.rtmp;

public class TXLivePlayConfig {

    public void setAutoAdjustCacheTime(boolean auto) {
    }

    public void setMaxAutoAdjustCacheTime(float time) {
    }

    public void setMinAutoAdjustCacheTime(float time) {
    }
}
