// Stand-in for FlycoTabLayout (com.flyco.tablayout, support-library era): SlidingTabLayout.
package com.flyco.tablayout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A scrollable strip of title tabs for a ViewPager with an indicator under the selected one: a tap
 * on a tab turns the pager, and turning the pager moves the selection.
 */
public class SlidingTabLayout extends HorizontalScrollView implements ViewPager.OnPageChangeListener {
    private final LinearLayout tabs;
    private final Paint paint = new Paint();
    private final int selectColor;
    private ViewPager pager;
    private float tabWidth;
    private float textSize = 14;
    private boolean indicatorWidthEqualTitle;
    private int current;
    private float offset;

    public SlidingTabLayout(Context context) {
        this(context, null);
    }

    /**
     * XML attributes reach only HorizontalScrollView: the library's own tl_ styling attributes are
     * not read, and the indicator and selected title take the theme's colorAccent, or dark grey
     * when the theme has none.
     */
    public SlidingTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFillViewport(true);
        setHorizontalScrollBarEnabled(false);
        setWillNotDraw(false);
        tabs = new LinearLayout(context);
        addView(tabs, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        TypedValue accent = new TypedValue();
        selectColor = context.getTheme().resolveAttribute(android.R.attr.colorAccent, accent, true)
                ? accent.data : 0xff333333;
        paint.setColor(selectColor);
    }

    /**
     * Nothing is checked, where the library throws on a pager without an adapter or on titles that
     * don't match its page count; pages past the last title just have no tab.
     */
    public void setViewPager(ViewPager vp, String[] titles) {
        pager = vp;
        tabs.removeAllViews();
        for (int i = 0; i < titles.length; i++) {
            TextView tab = new TextView(getContext());
            tab.setText(titles[i]);
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(dp(10), 0, dp(10), 0);
            final int index = i;
            tab.setOnClickListener(v -> pager.setCurrentItem(index));
            tabs.addView(tab);
        }
        vp.removeOnPageChangeListener(this);
        vp.addOnPageChangeListener(this);
        current = vp.getCurrentItem();
        offset = 0;
        update();
    }

    /** Width of each tab in dp; 0 lets the tabs share the width. */
    public void setTabWidth(float tabWidth) {
        this.tabWidth = tabWidth;
        update();
    }

    /** Title size in sp. */
    public void setTextsize(float textSize) {
        this.textSize = textSize;
        update();
    }

    public void setIndicatorWidthEqualTitle(boolean equalTitle) {
        indicatorWidthEqualTitle = equalTitle;
        invalidate();
    }

    private void update() {
        for (int i = 0; i < tabs.getChildCount(); i++) {
            TextView tab = (TextView) tabs.getChildAt(i);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
            tab.setTextColor(i == current ? selectColor : 0xff666666);
            // Width 0 spreads the tabs by equal weight; the library instead wraps each tab to its
            // title unless tab space equal is set.
            tab.setLayoutParams(tabWidth > 0
                    ? new LinearLayout.LayoutParams(dp(tabWidth), LayoutParams.MATCH_PARENT)
                    : new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, 1));
        }
        invalidate();
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (current >= tabs.getChildCount()) return;
        TextView tab = (TextView) tabs.getChildAt(current);
        float left = tab.getLeft();
        float right = tab.getRight();
        if (offset > 0 && current + 1 < tabs.getChildCount()) {
            View next = tabs.getChildAt(current + 1);
            left += (next.getLeft() - left) * offset;
            right += (next.getRight() - right) * offset;
        }
        if (indicatorWidthEqualTitle) {
            float half = tab.getPaint().measureText(tab.getText().toString()) / 2;
            float center = (left + right) / 2;
            left = center - half;
            right = center + half;
        }
        canvas.drawRect(left, getHeight() - dp(2), right, getHeight(), paint);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        current = position;
        offset = positionOffset;
        invalidate();
    }

    @Override
    public void onPageSelected(int position) {
        current = position;
        offset = 0;
        update();
        View tab = tabs.getChildAt(position);
        if (tab != null) smoothScrollTo(tab.getLeft() - (getWidth() - tab.getWidth()) / 2, 0);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
