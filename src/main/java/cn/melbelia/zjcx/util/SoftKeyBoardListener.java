/*
 * Watches the decor view's layout passes and compares the visible window height with the last
 * height it kept. A drop of more than 200 pixels is reported as the keyboard showing, and a rise
 * of more than 200 as it hiding, each with the size of the change.
 */
package cn.melbelia.zjcx.util;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Tells when the soft keyboard opens or closes, from the change of the window's visible height.
 */
public class SoftKeyBoardListener {

    /**
     * Last height kept as the baseline; 0 means none yet, so the first layout pass only records a
     * height.
     */
    private int visibleHeight;

    private SoftKeyBoardListener(Activity activity, final OnSoftKeyBoardChangeListener listener) {
        final View rootView = activity.getWindow().getDecorView();
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                rootView.getWindowVisibleDisplayFrame(r);
                int height = r.height();
                // Example: baseline 1800 and a pass measures 1000, so the drop of 800 exceeds 200,
                // keyBoardShow(800) runs and the baseline becomes 1000; a change of 200 or less
                // leaves the baseline as it is.
                if (visibleHeight == 0) {
                    visibleHeight = height;
                } else if (visibleHeight - height > 200) {
                    listener.keyBoardShow(visibleHeight - height);
                    visibleHeight = height;
                } else if (height - visibleHeight > 200) {
                    listener.keyBoardHide(height - visibleHeight);
                    visibleHeight = height;
                }
            }
        });
    }

    /**
     * No reference to the new object is kept here; the layout listener it registers on the decor
     * view holds it.
     */
    public static void setListener(Activity activity, OnSoftKeyBoardChangeListener listener) {
        new SoftKeyBoardListener(activity, listener);
    }

    public interface OnSoftKeyBoardChangeListener {
        void keyBoardShow(int height);

        void keyBoardHide(int height);
    }
}
