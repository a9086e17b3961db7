/*
 * Keeps a rating from 0 to 5 in half steps and draws five stars in a row, each a grey star with a
 * filled copy clipped to its share of the rating. Touch input also goes through setStar, so the
 * shown and reported values follow the same rounding and clamping. Without a listener the view
 * leaves touches to the base class.
 */
package cn.melbelia.zjcx.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Five stars with half steps. Shows setStar(n); when a listener is set, a touch picks the rating.
 */
public class RatingBar extends View {

    private static final int COUNT = 5;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path star = new Path();
    /**
     * A multiple of 0.5 from 0 to 5 once set through setStar.
     */
    private float starCount;
    private OnRatingChangeListener onRatingChangeListener;

    public RatingBar(Context context) {
        this(context, null);
    }

    public RatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setStar(float starCount) {
        // Rounds to the nearest half: 3.3 becomes round(6.6) / 2 = 3.5, while 7 clamps to 5 and -1
        // to 0.
        this.starCount = Math.max(0, Math.min(COUNT, Math.round(starCount * 2) / 2f));
        invalidate();
    }

    public void setOnRatingChangeListener(OnRatingChangeListener onRatingChangeListener) {
        this.onRatingChangeListener = onRatingChangeListener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Wants 16 dp per star, five stars wide and one star high; the parent's spec may override
        // this.
        int size = (int) (getResources().getDisplayMetrics().density * 16);
        setMeasuredDimension(resolveSize(size * COUNT, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (onRatingChangeListener == null || getWidth() == 0) {
            return super.onTouchEvent(event);
        }
        // Maps the touch x to half steps, rounding up: on a 500-pixel-wide view, x = 130 gives
        // ceil(130 * 10 / 500) / 2 = ceil(2.6) / 2 = 1.5; drags past either edge are clamped by
        // setStar.
        float count = (float) Math.ceil(event.getX() * COUNT * 2 / getWidth()) / 2f;
        setStar(count);
        // The drawn rating follows the finger through the whole gesture, but the listener hears
        // only the final value, on ACTION_UP.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            onRatingChangeListener.onRatingChange(starCount);
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Each star sits in a square a fifth of the view wide, but no taller than the view.
        float size = Math.min(getWidth() / (float) COUNT, getHeight());
        for (int i = 0; i < COUNT; i++) {
            drawStar(canvas, i * size, size, 0xFFDDDDDD);
            // Fraction of star i to fill: with a rating of 2.5, stars 0 and 1 get 1, star 2 gets
            // 0.5, and stars 3 and 4 get nothing.
            float fill = Math.min(1, starCount - i);
            if (fill > 0) {
                canvas.save();
                canvas.clipRect(i * size, 0, i * size + size * fill, size);
                drawStar(canvas, i * size, size, 0xFFFFAA00);
                canvas.restore();
            }
        }
    }

    private void drawStar(Canvas canvas, float left, float size, int color) {
        star.reset();
        float cx = left + size / 2, cy = size / 2, r = size / 2, inner = r * 0.4f;
        // Ten points alternate between the outer and inner radius every 36 degrees, starting at
        // the top (minus 90 degrees), which traces a five-pointed star.
        for (int k = 0; k < 10; k++) {
            double angle = Math.PI / 5 * k - Math.PI / 2;
            float radius = k % 2 == 0 ? r : inner;
            float x = cx + (float) (radius * Math.cos(angle));
            float y = cy + (float) (radius * Math.sin(angle));
            if (k == 0) {
                star.moveTo(x, y);
            } else {
                star.lineTo(x, y);
            }
        }
        star.close();
        paint.setColor(color);
        canvas.drawPath(star, paint);
    }

    public interface OnRatingChangeListener {
        void onRatingChange(float ratingCount);
    }
}
