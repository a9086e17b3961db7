// Stands in for LiteAV's com.tencent.rtmp.TXLivePlayer. The real one plays a live stream (native
// code); this one accepts every call.
package com.tencent.rtmp;

import android.content.Context;

import com.tencent.rtmp.ui.TXCloudVideoView;

public class TXLivePlayer {

    public TXLivePlayer(Context context) {
    }

    public void setConfig(TXLivePlayConfig config) {
    }

    public void setPlayerView(TXCloudVideoView view) {
    }

    public void startPlay(String url, int type) {
    }

    public void setPlayListener(ITXLivePlayListener listener) {
    }

    public void resume() {
    }

    public void pause() {
    }

    public void stopPlay(boolean clearLastFrame) {
    }
}
