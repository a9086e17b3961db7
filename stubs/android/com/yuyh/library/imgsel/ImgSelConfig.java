// Stand-in for ImageSelector (com.yuyh.library.imgsel): ImgSelConfig and its Builder.
package com.yuyh.library.imgsel;

import android.content.Context;

/** The picker's options, as the Builder was left. */
public class ImgSelConfig {
    final Builder builder;

    private ImgSelConfig(Builder builder) {
        this.builder = builder;
    }

    /**
     * Every option left unset stays at Java's zero, false or null here, so there is no camera
     * cell, single select, a maxNum of 0 and crop sizes of 0. The library's Builder starts from
     * non-zero defaults instead.
     */
    public static class Builder {
        final ImageLoader loader;
        boolean multiSelect;
        boolean rememberSelected;
        int btnBgColor;
        int btnTextColor;
        int statusBarColor;
        int backResId;
        String title;
        int titleColor;
        int titleBgColor;
        boolean needCamera;
        int maxNum;
        boolean needCrop;
        int aspectX;
        int aspectY;
        int outputX;
        int outputY;

        public Builder(Context context, ImageLoader loader) {
            this.loader = loader;
        }

        public Builder multiSelect(boolean multiSelect) {
            this.multiSelect = multiSelect;
            return this;
        }

        public Builder rememberSelected(boolean rememberSelected) {
            this.rememberSelected = rememberSelected;
            return this;
        }

        public Builder btnBgColor(int color) {
            btnBgColor = color;
            return this;
        }

        public Builder btnTextColor(int color) {
            btnTextColor = color;
            return this;
        }

        public Builder statusBarColor(int color) {
            statusBarColor = color;
            return this;
        }

        public Builder backResId(int resId) {
            backResId = resId;
            return this;
        }

        public Builder title(String title) {
            this.title = title;
            return this;
        }

        public Builder titleColor(int color) {
            titleColor = color;
            return this;
        }

        public Builder titleBgColor(int color) {
            titleBgColor = color;
            return this;
        }

        public Builder needCamera(boolean needCamera) {
            this.needCamera = needCamera;
            return this;
        }

        public Builder maxNum(int maxNum) {
            this.maxNum = maxNum;
            return this;
        }

        public Builder needCrop(boolean needCrop) {
            this.needCrop = needCrop;
            return this;
        }

        public Builder cropSize(int aspectX, int aspectY, int outputX, int outputY) {
            this.aspectX = aspectX;
            this.aspectY = aspectY;
            this.outputX = outputX;
            this.outputY = outputY;
            return this;
        }

        public ImgSelConfig build() {
            return new ImgSelConfig(this);
        }
    }
}
