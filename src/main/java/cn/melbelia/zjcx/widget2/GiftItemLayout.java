/*
 * Builds in code a horizontal row of an avatar image, one white text line and a gift image on a
 * translucent black background. The row starts invisible; show fills it from a GiftBean and makes
 * it visible, and GiftRootLayout reads that visibility to tell a busy row from a free one.
 */
package cn.melbelia.zjcx.widget2;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.melbelia.zjcx.widget2.bean.GiftBean;

import com.library.utils.Dp2PxUtil;
import com.library.utils.glide.GlideUtil;

/**
 * One gift row of a live room: the sender's avatar and name, the gift's name and image.
 */
public class GiftItemLayout extends LinearLayout {

    private final ImageView ivAvatar;
    private final TextView tvName;
    private final ImageView ivGift;

    public GiftItemLayout(Context context) {
        this(context, null);
    }

    public GiftItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setBackgroundColor(0x66000000);
        // Both images are a 36 dp square.
        int size = Dp2PxUtil.dip2px(context, 36);
        ivAvatar = new ImageView(context);
        addView(ivAvatar, new LayoutParams(size, size));
        tvName = new TextView(context);
        tvName.setTextColor(0xFFFFFFFF);
        addView(tvName, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        ivGift = new ImageView(context);
        addView(ivGift, new LayoutParams(size, size));
        // Hidden until show(); INVISIBLE keeps the row's space in the layout.
        setVisibility(INVISIBLE);
    }

    void show(GiftBean bean) {
        GlideUtil.loadPicture(bean.getUserAvatar(), ivAvatar);
        GlideUtil.loadPicture(bean.getGiftImage(), ivGift);
        // Sender name and gift name share one text view, separated by a space.
        tvName.setText(bean.getUserName() + " " + bean.getGiftName());
        setVisibility(VISIBLE);
    }
}
