/*
 * Plays one looping audio stream from a URL through a single static MediaPlayer. playSound
 * releases any current player and builds a new one. It forwards the new player's prepared,
 * completion and buffering events to the caller's CallBack, then prepares it asynchronously.
 * pause, start and release act on the current player and do nothing when there is none.
 */
package cn.melbelia.zjcx.util;

import android.media.AudioManager;
import android.media.MediaPlayer;

import java.io.IOException;

/**
 * Background music of the quiz: one looping player of its own, apart from MediaManger's.
 */
public class MusicUtil {

    /**
     * Shared by all callers. It holds the latest player from playSound, or null after release.
     */
    private static MediaPlayer mediaPlayer;

    public static void playSound(String url, final CallBack callBack) {
        // Releasing first means two tracks never play at once and frees the old player.
        release();
        mediaPlayer = new MediaPlayer();
        try {
            mediaPlayer.setDataSource(url);
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.setLooping(true);
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    mp.start();
                    callBack.onPrepared(mp);
                }
            });
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    callBack.onCompletion(mp);
                }
            });
            mediaPlayer.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
                @Override
                public void onBufferingUpdate(MediaPlayer mp, int percent) {
                    callBack.onBufferingUpdate(mp, percent);
                }
            });
            // prepareAsync returns at once, and playback begins in onPrepared once the source is
            // ready, so playSound does not wait on loading.
            mediaPlayer.prepareAsync();
        } catch (IOException e) {
            // If the source cannot be set, the error is only printed, and the new, unprepared
            // player stays current.
            e.printStackTrace();
        }
    }

    public static void pause() {
        // The isPlaying checks make pause act only while playing and start only while paused.
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
        }
    }

    public static void start() {
        if (mediaPlayer != null && !mediaPlayer.isPlaying()) {
            mediaPlayer.start();
        }
    }

    public static void release() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            // Nulling the field makes later pause, start and release calls do nothing until
            // playSound runs again.
            mediaPlayer = null;
        }
    }

    public interface CallBack {
        void onPrepared(MediaPlayer mp);

        void onCompletion(MediaPlayer mp);

        void onBufferingUpdate(MediaPlayer mp, int percent);
    }
}
