// Stand-in for the Qiniu Android SDK (com.qiniu:qiniu-android-sdk 7.x): ResponseInfo.
package com.qiniu.android.http;

public final class ResponseInfo {
    /** HTTP status of the upload, or -1 when there was no usable answer. */
    public final int statusCode;

    public ResponseInfo(int statusCode) {
        this.statusCode = statusCode;
    }

    public boolean isOK() {
        return statusCode == 200;
    }
}
