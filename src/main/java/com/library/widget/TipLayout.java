package com.library.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.library.R;

/**
 * Lays a loading, empty or net-error view over its content (its own children, or the views
 * beneath it when it stands alone). showContent hides them all; the transparent loading keeps the
 * content visible under the spinner.
 */
public class TipLayout extends FrameLayout {

    private View mLoading;
    private View mEmpty;
    private View mError;
    private OnReloadClick mOnReloadClick;

    public TipLayout(Context context) {
        this(context, null);
    }

    public TipLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TipLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Added after the children from XML, so the tips are drawn above them.
        inflate(getContext(), R.layout.library_tip_layout, this);
        mLoading = findViewById(R.id.library_tip_loading);
        mEmpty = findViewById(R.id.library_tip_empty);
        mError = findViewById(R.id.library_tip_error);
        findViewById(R.id.library_tip_reload).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnReloadClick != null) {
                    mOnReloadClick.onReload();
                }
            }
        });
    }

    public void showContent() {
        show(null);
    }

    public void showEmpty() {
        show(mEmpty);
    }

    public void showNetError() {
        show(mError);
    }

    public void showLoading() {
        mLoading.setBackgroundColor(Color.WHITE);
        show(mLoading);
    }

    public void showLoadingTransparent() {
        mLoading.setBackgroundColor(Color.TRANSPARENT);
        show(mLoading);
    }

    private void show(View tip) {
        mLoading.setVisibility(tip == mLoading ? VISIBLE : GONE);
        mEmpty.setVisibility(tip == mEmpty ? VISIBLE : GONE);
        mError.setVisibility(tip == mError ? VISIBLE : GONE);
    }

    public void setOnReloadClick(OnReloadClick onReloadClick) {
        mOnReloadClick = onReloadClick;
    }

    public interface OnReloadClick {
        void onReload();
    }
}
