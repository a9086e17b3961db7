package cn.melbelia.zjcx.widget2;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import cn.melbelia.zjcx.widget2.bean.GiftBean;

import java.util.LinkedList;

/**
 * Holds the gift rows of a live room: each incoming gift is shown for a few seconds in a free row
 * (a GiftItemLayout child); gifts that arrive while every row is busy wait their turn.
 */
public class GiftRootLayout extends LinearLayout {

    private static final long SHOW_TIME = 3000;

    private final LinkedList<GiftBean> queue = new LinkedList<GiftBean>();

    public GiftRootLayout(Context context) {
        super(context);
    }

    public GiftRootLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadGift(GiftBean bean) {
        queue.add(bean);
        showNext();
    }

    private void showNext() {
        for (int i = 0; i < getChildCount() && !queue.isEmpty(); i++) {
            View child = getChildAt(i);
            if (child instanceof GiftItemLayout && child.getVisibility() != VISIBLE) {
                final GiftItemLayout item = (GiftItemLayout) child;
                item.show(queue.poll());
                postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        item.setVisibility(INVISIBLE);
                        showNext();
                    }
                }, SHOW_TIME);
            }
        }
    }
}
