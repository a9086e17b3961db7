/*
 * Saves the current text, disables the view and shows the whole seconds left of a 60-second
 * CountDownTimer. When the timer finishes or stop() runs, the saved text comes back and the view
 * is enabled again.
 */
package cn.melbelia.zjcx.widget;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * The SMS code button: start() disables it and counts 60 seconds down, stop() gives it back.
 */
public class CountDownTextView extends TextView {

    /**
     * Text saved by start() and put back by stop().
     */
    private CharSequence normalText;
    private CountDownTimer timer;

    public CountDownTextView(Context context) {
        super(context);
    }

    public CountDownTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void start() {
        // A running countdown is left alone, so repeated taps do not stack timers.
        if (timer != null) {
            return;
        }
        normalText = getText();
        setEnabled(false);
        timer = new CountDownTimer(60 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // With 59000 ms left this shows "59s".
                setText(millisUntilFinished / 1000 + "s");
            }

            @Override
            public void onFinish() {
                stop();
            }
        }.start();
    }

    public void stop() {
        if (timer != null) {
            timer.cancel();
            timer = null;
            setText(normalText);
        }
        // Enables the view even when no countdown was running.
        setEnabled(true);
    }

    @Override
    protected void onDetachedFromWindow() {
        if (timer != null) {
            // Cancels the timer so its ticks stop once the view is gone.
            timer.cancel();
        }
        super.onDetachedFromWindow();
    }
}
