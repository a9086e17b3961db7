/*
 * Picks the app's cache directory and creates it.
 */
package com.library.utils;

import android.content.Context;

import java.io.File;

public class SdCardUtil {

    /**
     * 应用的缓存目录（外部存储不可用时用内部缓存），以分隔符结尾
     */
    public static String getExternalCacheDir(Context context) {
        File dir = context.getExternalCacheDir();
        if (dir == null) {
            dir = context.getCacheDir();
        }
        // The trailing separator lets callers append a file name directly.
        return dir.getAbsolutePath() + File.separator;
    }

    public static void initFileDir(Context context) {
        // mkdirs also creates any missing parent folders.
        new File(getExternalCacheDir(context)).mkdirs();
    }
}
