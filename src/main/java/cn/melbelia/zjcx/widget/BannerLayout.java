/*
 * Stacks a ViewPager and a row of dot views in one frame, with the dots drawn over the pager's
 * bottom edge. setViewUrls copies the URLs, builds one dot per URL and a fresh adapter that makes
 * each image page on demand, then restarts the auto-scroll runnable on the view's own Handler. A
 * page selection recolours the dots and is passed to the page listener. A touch on the pager
 * pauses auto-scroll and the refresh control until the finger lifts. The runnable reposts itself
 * until the view is detached or a touch removes it.
 */
package cn.melbelia.zjcx.widget;

import android.content.Context;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.library.utils.Dp2PxUtil;
import com.library.utils.glide.GlideUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Image carousel: pages through the given image URLs by itself every few seconds, shows a dot for
 * each page and reports the tapped position. While the user drags it, pull-to-refresh is switched off.
 */
public class BannerLayout extends FrameLayout {

    /**
     * Delay in milliseconds between automatic page turns, and between the end of a touch and the
     * restart of scrolling.
     */
    private static final long INTERVAL = 4000;

    private final ViewPager pager;
    private final LinearLayout indicator;
    /**
     * Bound to the thread that builds the view; the auto-scroll runnable is posted and removed
     * only through it.
     */
    private final Handler handler = new Handler();
    /**
     * The view's own copy of the URLs; the adapter reads it live, and it is only changed in
     * setViewUrls right before a new adapter is set.
     */
    private final List<String> urls = new ArrayList<String>();
    private OnBannerItemClickListener onBannerItemClickListener;
    private OnPageChangedListener onPageChangedListener;
    private IControlerRefreshlayout iControlerRefreshlayout;

    /**
     * Advances one page and wraps from the last page to the first: with 3 URLs, item 2 goes to (2
     * + 1) % 3 = 0. With one URL or none it does not move but still reposts, so the loop keeps
     * running.
     */
    private final Runnable autoScroll = new Runnable() {
        @Override
        public void run() {
            if (urls.size() > 1) {
                pager.setCurrentItem((pager.getCurrentItem() + 1) % urls.size());
            }
            handler.postDelayed(this, INTERVAL);
        }
    };

    public BannerLayout(Context context) {
        this(context, null);
    }

    public BannerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        pager = new ViewPager(context);
        // Added first, so the dot row added afterwards is drawn above it.
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        indicator = new LinearLayout(context);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        params.bottomMargin = Dp2PxUtil.dip2px(context, 8);
        addView(indicator, params);
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showDot(position);
                if (onPageChangedListener != null) {
                    onPageChangedListener.onPageChanged(position);
                }
            }
        });
        pager.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Pausing on ACTION_DOWN keeps a page turn from jumping away under the finger, and
                // stopping the refresh control keeps a horizontal drag from also starting a
                // pull-to-refresh.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    handler.removeCallbacks(autoScroll);
                    if (iControlerRefreshlayout != null) {
                        iControlerRefreshlayout.stopListener();
                    }
                } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                    // Restarts the loop with a full interval after release, one post per up or
                    // cancel, matching the removal on down.
                    handler.postDelayed(autoScroll, INTERVAL);
                    if (iControlerRefreshlayout != null) {
                        iControlerRefreshlayout.startListener();
                    }
                }
                // Returning false leaves the event to the ViewPager, so dragging still works.
                return false;
            }
        });
    }

    public void setViewUrls(List<String> viewUrls) {
        urls.clear();
        // The list passed in is copied, so later changes to it by the caller do not reach the
        // adapter.
        urls.addAll(viewUrls);
        indicator.removeAllViews();
        int size = Dp2PxUtil.dip2px(getContext(), 6);
        for (int i = 0; i < urls.size(); i++) {
            View dot = new View(getContext());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
            // Half a dot's size on each side leaves a gap of one dot's width between neighbours.
            params.leftMargin = size / 2;
            params.rightMargin = size / 2;
            indicator.addView(dot, params);
        }
        // A new adapter on each call makes the pager rebuild every page from the new list.
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return urls.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // The page object is the ImageView itself, as instantiateItem returns it.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, final int position) {
                ImageView imageView = new ImageView(getContext());
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                GlideUtil.loadPicture(urls.get(position), imageView);
                imageView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (onBannerItemClickListener != null) {
                            // Reports the position captured when this page was built.
                            onBannerItemClickListener.onItemClick(position);
                        }
                    }
                });
                container.addView(imageView);
                return imageView;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        // Colours the first dot at once; with no URLs there is no dot to colour.
        showDot(0);
        // Removing before posting keeps a single auto-scroll loop when the list is set more than
        // once.
        handler.removeCallbacks(autoScroll);
        handler.postDelayed(autoScroll, INTERVAL);
    }

    private void showDot(int position) {
        for (int i = 0; i < indicator.getChildCount(); i++) {
            // The selected dot is opaque white and the others half-transparent white.
            indicator.getChildAt(i).setBackgroundColor(i == position ? 0xFFFFFFFF : 0x80FFFFFF);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the self-reposting runnable once the view leaves the window.
        handler.removeCallbacks(autoScroll);
        super.onDetachedFromWindow();
    }

    public void setOnBannerItemClickListener(OnBannerItemClickListener onBannerItemClickListener) {
        this.onBannerItemClickListener = onBannerItemClickListener;
    }

    public void setOnPageChangedListener(OnPageChangedListener onPageChangedListener) {
        this.onPageChangedListener = onPageChangedListener;
    }

    public void setiControlerRefreshlayout(IControlerRefreshlayout iControlerRefreshlayout) {
        this.iControlerRefreshlayout = iControlerRefreshlayout;
    }

    public interface OnBannerItemClickListener {
        void onItemClick(int position);
    }

    public interface OnPageChangedListener {
        void onPageChanged(int currentItem);
    }

    /**
     * Lets the banner switch the surrounding refresh gesture off during a drag (stopListener) and
     * back on after it (startListener).
     */
    public interface IControlerRefreshlayout {
        void startListener();

        void stopListener();
    }
}
