// Stand-in for ImageSelector (com.yuyh.library.imgsel): ImageLoader.
package com.yuyh.library.imgsel;

import android.content.Context;
import android.widget.ImageView;

/** Loads one picture of the picker's grid into its cell. */
public interface ImageLoader {
    void displayImage(Context context, String path, ImageView imageView);
}
