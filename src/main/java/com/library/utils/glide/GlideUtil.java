/*
 * init must run before either loader, since both build their requests from sContext.
 */
package com.library.utils.glide;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * 图片加载（Glide，用 Application 的 Context，url 可为网址或本地路径）
 */
public class GlideUtil {

    private static Context sContext;

    public static void init(Context context) {
        // The application context outlives any single activity, so loads are not tied to one
        // screen.
        sContext = context.getApplicationContext();
    }

    public static void loadPicture(String url, ImageView view) {
        Glide.with(sContext).load(url).dontAnimate().into(view);
    }

    public static void loadPicture(String url, ImageView view, int placeholderResId) {
        // The same image is shown while loading and again if loading fails.
        Glide.with(sContext).load(url).dontAnimate().placeholder(placeholderResId).error(placeholderResId).into(view);
    }
}
