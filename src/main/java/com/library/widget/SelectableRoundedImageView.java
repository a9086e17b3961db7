/*
 * Each draw clips to a rounded rectangle over the whole view, then lets ImageView draw inside it.
 */
package com.library.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An ImageView whose picture has rounded corners (8dp).
 */
public class SelectableRoundedImageView extends ImageView {

    private final Path mPath = new Path();
    private final RectF mRect = new RectF();

    public SelectableRoundedImageView(Context context) {
        super(context);
    }

    public SelectableRoundedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SelectableRoundedImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // 8dp converted to pixels on every draw: density 3 gives a 24px radius.
        float radius = 8 * getResources().getDisplayMetrics().density;
        // The rectangle spans the full view, padding included.
        mRect.set(0, 0, getWidth(), getHeight());
        mPath.reset();
        mPath.addRoundRect(mRect, radius, radius, Path.Direction.CW);
        canvas.save();
        // save and restore keep this clip from affecting later drawing on the same canvas.
        canvas.clipPath(mPath);
        super.onDraw(canvas);
        canvas.restore();
    }
}
