/*
 * The constructor masks the text and sets the eye as the right compound drawable. onTouchEvent
 * flips mShown and swaps the transformation between masked and plain.
 */
package com.library.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

/**
 * A password EditText: its text is hidden, and a tap on the eye at its right end shows or hides
 * it again.
 */
public class PasswordEditText extends EditText {

    private Drawable mEye;
    /**
     * Starts false, matching the masked text the constructor sets.
     */
    private boolean mShown;

    public PasswordEditText(Context context) {
        this(context, null);
    }

    public PasswordEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public PasswordEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setTransformationMethod(PasswordTransformationMethod.getInstance());
        mEye = getResources().getDrawable(android.R.drawable.ic_menu_view);
        // The icon is 1.5 times the text size, e.g. 27px for 18px text.
        int size = (int) (getTextSize() * 1.5f);
        mEye.setBounds(0, 0, size, size);
        Drawable[] drawables = getCompoundDrawables();
        setCompoundDrawables(drawables[0], drawables[1], mEye, drawables[3]);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP
                && event.getX() >= getWidth() - getPaddingRight() - mEye.getBounds().width()) {
            mShown = !mShown;
            setTransformationMethod(mShown ? HideReturnsTransformationMethod.getInstance()
                    : PasswordTransformationMethod.getInstance());
            // Puts the cursor back at the end of the text after the swap.
            setSelection(length());
            return true;
        }
        return super.onTouchEvent(event);
    }
}
