package cn.jzvd;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Player of the live replays (RecordVideoActivity): the standard player, set up with the replay's
 * URL and a title, which the screen's own fullscreen button can put full screen.
 */
public class ZhiBoJZVideoPlayerStandard extends JZVideoPlayerStandard {

    public ZhiBoJZVideoPlayerStandard(Context context) {
        super(context);
    }

    public ZhiBoJZVideoPlayerStandard(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Goes full screen; a replay not started yet starts playing there. */
    public void startToFullScreen() {
        if (currentState == CURRENT_STATE_NORMAL) {
            startFullscreen(getContext(), getClass(), dataSourceObjects, currentUrlMapIndex, objects);
        } else {
            startWindowFullscreen();
        }
    }
}
