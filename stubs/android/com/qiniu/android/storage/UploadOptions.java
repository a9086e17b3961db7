// Stand-in for the Qiniu Android SDK (com.qiniu:qiniu-android-sdk 7.x): UploadOptions.
package com.qiniu.android.storage;

import java.util.Map;

public final class UploadOptions {
    final String mimeType;
    final UpProgressHandler progressHandler;

    /** params, checkCrc and cancellationSignal are accepted and not used. */
    public UploadOptions(Map<String, String> params, String mimeType, boolean checkCrc,
                         UpProgressHandler progressHandler, UpCancellationSignal cancellationSignal) {
        this.mimeType = mimeType == null ? "application/octet-stream" : mimeType;
        this.progressHandler = progressHandler;
    }
}
