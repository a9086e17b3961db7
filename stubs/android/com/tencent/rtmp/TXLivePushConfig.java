// Stands in for LiteAV's com.tencent.rtmp.TXLivePushConfig: accepts every setting and keeps none.
package com.tencent.rtmp;

import android.graphics.Bitmap;

/**
 * LiteAV's pusher applies the values held in this config; here nothing reads them, as
 * TXLivePusher.setConfig is empty too.
 */
public class TXLivePushConfig {

    public void setVideoEncodeGop(int gop) {
    }

    public void setBeautyFilter(int beautyLevel, int whiteningLevel, int ruddyLevel) {
    }

    public void setCustomModeType(int type) {
    }

    public void setPauseImg(int time, int fps) {
    }

    public void setPauseImg(Bitmap bitmap) {
    }

    public void setPauseFlag(int flag) {
    }

    public void setFrontCamera(boolean front) {
    }

    public void setHardwareAcceleration(int mode) {
    }
}
