// Stands in for LiteAV's com.tencent.rtmp.ITXLivePushListener (the stand-in pusher raises no events).
package com.tencent.rtmp;

import android.os.Bundle;

public interface ITXLivePushListener {
    void onPushEvent(int event, Bundle param);

    void onNetStatus(Bundle status);
}
