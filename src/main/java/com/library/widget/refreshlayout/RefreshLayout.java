/*
 * Turns vertical drags on its first child into refreshes, coordinating two touch handlers through
 * the shared fields mDownY and mPull. onInterceptTouchEvent records where each gesture starts and,
 * once a move passes the touch slop in an allowed direction while the child cannot scroll further,
 * takes the gesture over. From then on onTouchEvent moves the child with the finger and, on
 * release past mTrigger, calls startRefresh, which shows a spinner and tells the listener.
 * onFinishInflate has to have run before any touch, since it picks the target and adds both
 * spinners.
 */
package com.library.widget.refreshlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

/**
 * Wraps one scrolling child (list, grid, recycler or scroll view). Dragging it down past its top
 * calls onPullDownToRefresh, dragging it up past its end calls onPullUpToRefresh, as the
 * direction allows; it then stays refreshing, with a spinner, until setRefreshing(false). A
 * disabled layout lets every gesture through.
 */
public class RefreshLayout extends FrameLayout {

    /**
     * PULL_DOWN and PULL_UP are signs: dy * mPull is the drag length in the pull's own direction,
     * positive while the finger moves the right way.
     */
    private static final int PULL_DOWN = 1;
    private static final int PULL_UP = -1;

    private View mTarget;
    private ProgressBar mHeader;
    private ProgressBar mFooter;
    private RefreshLayoutDirection mDirection = RefreshLayoutDirection.TOP;
    private OnRefreshListener mListener;
    private boolean mRefreshing;
    private final int mTouchSlop;
    /**
     * 64 dp in pixels; at density 3 this is 192 px, the drag a release must reach to start a
     * refresh.
     */
    private final int mTrigger;
    private float mDownY;
    /**
     * Zero while no pull is chosen for the current gesture; cleared on every down and on up or
     * cancel.
     */
    private int mPull;

    public RefreshLayout(Context context) {
        this(context, null);
    }

    public RefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mTrigger = (int) (64 * getResources().getDisplayMetrics().density);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Taken before the spinners are added, so a spinner never becomes the target; with no
        // children it stays null and ignoresTouch turns away every touch.
        mTarget = getChildAt(0);
        mHeader = addSpinner(Gravity.TOP);
        mFooter = addSpinner(Gravity.BOTTOM);
    }

    private ProgressBar addSpinner(int gravity) {
        ProgressBar spinner = new ProgressBar(getContext());
        spinner.setVisibility(GONE);
        addView(spinner, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                gravity | Gravity.CENTER_HORIZONTAL));
        return spinner;
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        mListener = listener;
    }

    public void setDirection(RefreshLayoutDirection direction) {
        mDirection = direction;
    }

    public boolean isRefreshing() {
        return mRefreshing;
    }

    /**
     * Turning refreshing on here shows the header spinner, while the footer is hidden in both
     * cases, so a pull-up's footer only goes away through this call.
     */
    public void setRefreshing(boolean refreshing) {
        mRefreshing = refreshing;
        mHeader.setVisibility(refreshing ? VISIBLE : GONE);
        mFooter.setVisibility(GONE);
    }

    private boolean ignoresTouch() {
        // While refreshing, no new pull can start and all touches go straight to the child.
        return !isEnabled() || mRefreshing || mTarget == null;
    }

    /**
     * The pull a drag of dy starts: down at the child's top, up at its end, or none.
     */
    private int pullOf(float dy) {
        // A positive dy is the finger moving down; canScrollVertically(-1) being false means the
        // child is at its top. With a slop of 8 px, dy 12 at the top gives PULL_DOWN unless the
        // direction is BOTTOM; dy exactly 8 gives nothing yet.
        if (dy > mTouchSlop && mDirection != RefreshLayoutDirection.BOTTOM && !mTarget.canScrollVertically(-1)) {
            return PULL_DOWN;
        }
        if (dy < -mTouchSlop && mDirection != RefreshLayoutDirection.TOP && !mTarget.canScrollVertically(1)) {
            return PULL_UP;
        }
        return 0;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ignoresTouch()) {
            return false;
        }
        // Returning true on a move hands the rest of the gesture to onTouchEvent; the child then
        // gets a cancel.
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mDownY = ev.getY();
            mPull = 0;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
            mPull = pullOf(ev.getY() - mDownY);
        }
        return mPull != 0;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (ignoresTouch()) {
            return false;
        }
        // Measured from the down Y saved by onInterceptTouchEvent, or by the down case below when
        // no child took the gesture.
        float dy = ev.getY() - mDownY;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                mPull = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                // The pull is chosen here if no child consumed the down, so interception never
                // ran. The child is then moved by max(dy * mPull, 0) * mPull / 2: with mPull -1
                // and dy -100 it moves -50; a finger back past its start, or no pull, leaves it at
                // 0.
                if (mPull == 0) {
                    mPull = pullOf(dy);
                }
                // The child follows the finger at half speed, only in the pull's direction.
                mTarget.setTranslationY(Math.max(dy * mPull, 0) * mPull / 2);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mTarget.setTranslationY(0);
                // Only a release commits; a cancel just snaps the child back. With mTrigger 192, a
                // pull-down released at dy 200 refreshes, one at 150 does not, though the child
                // moved only half the distance on screen.
                if (ev.getActionMasked() == MotionEvent.ACTION_UP && mPull != 0 && dy * mPull >= mTrigger) {
                    startRefresh(mPull);
                }
                mPull = 0;
                break;
        }
        // Claiming every event keeps the rest of the gesture coming here.
        return true;
    }

    private void startRefresh(int pull) {
        // Set before the listener runs, so touches are ignored until setRefreshing(false), even if
        // no listener is set.
        mRefreshing = true;
        (pull == PULL_DOWN ? mHeader : mFooter).setVisibility(VISIBLE);
        if (mListener != null) {
            if (pull == PULL_DOWN) {
                mListener.onPullDownToRefresh();
            } else {
                mListener.onPullUpToRefresh();
            }
        }
    }

    public interface OnRefreshListener {
        void onPullDownToRefresh();

        void onPullUpToRefresh();
    }
}
