/*
 * Turns a video file into JPEG thumbnail bytes.
 */
package com.library.utils;

import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.provider.MediaStore;

import java.io.ByteArrayOutputStream;

public class BitmapUtil {

    /**
     * 视频的缩略图（JPEG）
     */
    public static byte[] getThumbByte(String videoPath) {
        Bitmap bitmap = ThumbnailUtils.createVideoThumbnail(videoPath, MediaStore.Images.Thumbnails.MINI_KIND);
        if (bitmap == null) {
            // No frame could be read: callers get an empty array, never null.
            return new byte[0];
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Quality 80; the bitmap is recycled once its bytes are written.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
        bitmap.recycle();
        return out.toByteArray();
    }
}
