/*
 * Releases all JZVideoPlayer videos, but only when the manager reports a current player; otherwise
 * it does nothing.
 */
package cn.melbelia.zjcx.util;

import cn.jzvd.JZVideoPlayer;
import cn.jzvd.JZVideoPlayerManager;

public class VideoUtil {
    /**
     * 全局释放当前正在播放的视频
     */
    public static void releaseAllVideos() {
        if (JZVideoPlayerManager.getCurrentJzvd() != null) {
            //释放所有
            JZVideoPlayer.releaseAllVideos();
        }
    }
}
