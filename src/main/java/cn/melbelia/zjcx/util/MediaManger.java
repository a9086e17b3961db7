/*
 * Static audio player built around one shared MediaPlayer. playSound creates the player on demand,
 * resets it, loads the URL asynchronously and starts playback once it is prepared, reporting
 * buffering, prepared and completion events to the caller's CallBack. The isPause flag is shared
 * state written by pause, start, isPause and reset. stop and release both free the player and null
 * the field, so the next playSound builds a new one.
 */
package cn.melbelia.zjcx.util;

import android.media.AudioManager;
import android.media.MediaPlayer;

import com.library.utils.LogUtil;

import java.io.IOException;

/**
 * 录音播放管理类
 */
public class MediaManger {

    /**
     * Null before the first playSound and after stop or release; every method checks it before
     * use.
     */
    public static  MediaPlayer mediaPlayer;

    /**
     * start() resumes only while this is true; it is set by pause(), isPause() and reset(boolean).
     */
    private static boolean isPause;
    /**
     * 初始化MediaPlayer
     *
     * @param videoUrl 视频地址
     * @param callBack 回调
     */
    public static void playSound(String videoUrl, final CallBack callBack) {
        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
        }
        // 处于播放状态或者播放错误下，重置播放器
        // 重置播放器到未初始化的状态
        mediaPlayer.reset();
        // The player is reused, so each call replaces the previous listeners with ones bound to
        // the new callBack.
        try {
            // 设置播放的视频源
            mediaPlayer.setDataSource(videoUrl);
            // 设置音频流类型
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            // 配置播放器 prepareAsync不会阻塞当前线程，直接返回
            mediaPlayer.prepareAsync();
            // 添加监听
            mediaPlayer.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
                @Override
                public void onBufferingUpdate(MediaPlayer mp, int percent) {
                    // 设置缓冲监听
                    callBack.onBufferingUpdate(mp, percent);
                    LogUtil.e("MediaManger", "onBufferingUpdate起作用");
                }
            });
            /**
             * 通过异步的方式装载媒体资源
             */
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    // 装载完毕回调开始播放
                    mp.start();
                    // Called after start(), so the caller sees the player already playing.
                    callBack.onPrepared(mp);
                    LogUtil.e("MediaManger", "onPrepared起作用");
                }
            });
            // 播放完毕监听
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    callBack.onCompletion(mp);
                    LogUtil.e("MediaManger", "onCompletion起作用");
                }
            });
            // 播放错误监听
            mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    LogUtil.e("MediaManger", "報錯");
                    // 播放错误后，重置播放器
                    mp.reset();
                    // Returning false leaves the error unhandled, so MediaPlayer then calls the
                    // completion listener and callBack.onCompletion still fires.
                    return false;
                }
            });

        } catch (IOException e) {
            // If setDataSource throws, callBack is told the sound has ended, as after a play error.
            e.printStackTrace();
            callBack.onCompletion(mediaPlayer);
        }
    }

    /**
     * 判断是否暂停
     */
    public static boolean isPause() {
        // Recomputed from the player: true whenever a player exists and is not playing, including
        // while it is preparing or after it completes; false when there is no player. The result
        // overwrites the stored flag.
        if(mediaPlayer!=null&&!mediaPlayer.isPlaying()){

            isPause=true;

        }else{

            isPause=false;
        }

        return isPause;
    }

    /**
     * 修改暂停的状态
     */
    public static void reset(boolean isPause) {
        // Changes only the flag, not the player; reset(true) lets the next start() call
        // MediaPlayer.start.
        MediaManger.isPause = isPause;
    }
    /**
     * 媒体播放配置相关回调
     */
    public interface CallBack {
        /**
         * 装载好媒体数据并开始播放后回调该方法
         */
        void onPrepared(MediaPlayer mp);

        /**
         * 播放完毕之后回调
         */
        void onCompletion(MediaPlayer mp);

        /**
         * 缓冲处理
         */
        void onBufferingUpdate(MediaPlayer mp, int percent);
    }

    /**
     * 是否正在播放
     */
    public static boolean isPlaying() {
        if (mediaPlayer != null) {
            return mediaPlayer.isPlaying();
        }
        return false;
    }

    /**
     * 继续播放
     */
    public static void start() {
        if (mediaPlayer != null && isPause) {
            mediaPlayer.start();
            isPause = false;
        }
    }

    /**
     * 暂停播放
     */
    public static void pause() {
        // Pausing only a player that is playing keeps the flag from being set while the player is
        // still preparing.
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
            isPause = true;
        }
    }

    /**
     * 停止播放
     */
    public static void stop() {
        if (mediaPlayer != null) {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
            }
            mediaPlayer.release();
            // isPause is left as it was, but start() does nothing until playSound creates a new
            // player.
            mediaPlayer = null;
        }
    }

    /**
     * 释放播放器
     */
    public static void release() {
        if (mediaPlayer != null) {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.pause();
            }
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }
}
