// Stands in for LiteAV's com.tencent.rtmp.TXLivePusher. The real one drives the camera and streams to
// a server (native code); this one accepts every call and only remembers whether it is pushing.
package com.tencent.rtmp;

import android.content.Context;

import com.tencent.rtmp.ui.TXCloudVideoView;

public class TXLivePusher {
    private boolean pushing;

    public TXLivePusher(Context context) {
    }

    public boolean isPushing() {
        return pushing;
    }

    public void startPusher(String url) {
        pushing = true;
    }

    public void stopPusher() {
        pushing = false;
    }

    public void switchCamera() {
    }

    public void setMirror(boolean mirror) {
    }

    public void setConfig(TXLivePushConfig config) {
    }

    public void setPushListener(ITXLivePushListener listener) {
    }

    public void startCameraPreview(TXCloudVideoView view) {
    }

    public void stopCameraPreview(boolean clearLastFrame) {
    }

    public void onLogRecord(String log) {
    }

    public void stopBGM() {
    }

    public void stopScreenCapture() {
    }

    public void resumePusher() {
    }

    public void resumeBGM() {
    }

    public void pausePusher() {
    }

    public void pauseBGM() {
    }
}
