/*
 * The clear icon is the right compound drawable. updateClear shows or removes it on each text or
 * focus change. onTouchEvent treats a lift over the right edge as a tap on the icon.
 */
package com.library.widget;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

/**
 * An EditText that shows a clear button at its right end while it has focus and text; a tap on
 * the button empties it.
 */
public class ClearEditText extends EditText {

    private Drawable mClear;

    public ClearEditText(Context context) {
        this(context, null);
    }

    public ClearEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public ClearEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mClear = getResources().getDrawable(android.R.drawable.ic_menu_close_clear_cancel);
        // The icon is 1.5 times the text size, e.g. 24px for 16px text.
        int size = (int) (getTextSize() * 1.5f);
        mClear.setBounds(0, 0, size, size);
        updateClear();
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        updateClear();
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        updateClear();
    }

    private void updateClear() {
        // onTextChanged already runs inside the super constructor, before mClear is set.
        if (mClear == null) {
            return;
        }
        Drawable[] drawables = getCompoundDrawables();
        // The left, top and bottom drawables are kept; only the right slot changes.
        setCompoundDrawables(drawables[0], drawables[1], hasFocus() && length() > 0 ? mClear : null, drawables[3]);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // This applies only while the icon shows: with width 600, right padding 20 and a 24px
        // icon, a lift at x ≥ 556 clears the text.
        if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null
                && event.getX() >= getWidth() - getPaddingRight() - mClear.getBounds().width()) {
            setText("");
            // Returning true skips EditText's own handling of this lift.
            return true;
        }
        return super.onTouchEvent(event);
    }
}
