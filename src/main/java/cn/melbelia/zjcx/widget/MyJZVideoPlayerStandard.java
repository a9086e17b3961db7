package cn.melbelia.zjcx.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import cn.jzvd.JZVideoPlayerStandard;

/**
 * Video player whose start button does not play by itself: it asks the listener, which checks the
 * login and the purchase and then calls setStartVideo(). The back button is reported too.
 */
public class MyJZVideoPlayerStandard extends JZVideoPlayerStandard {

    private OnPlayerListener onPlayerListener;

    public MyJZVideoPlayerStandard(Context context) {
        super(context);
    }

    public MyJZVideoPlayerStandard(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onClick(View v) {
        if (onPlayerListener != null && v.getId() == cn.jzvd.R.id.start && currentState == CURRENT_STATE_NORMAL) {
            onPlayerListener.onStartVideo();
            return;
        }
        if (onPlayerListener != null && v.getId() == cn.jzvd.R.id.back) {
            onPlayerListener.onBackClick();
            return;
        }
        super.onClick(v);
    }

    public void setStartVideo() {
        startVideo();
    }

    public void setOnPlayerListener(OnPlayerListener onPlayerListener) {
        this.onPlayerListener = onPlayerListener;
    }

    public interface OnPlayerListener {
        void onStartVideo();

        void onBackClick();
    }
}
