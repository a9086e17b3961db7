// Stand-in for the Qiniu Android SDK (com.qiniu:qiniu-android-sdk 7.x): Zone.
package com.qiniu.android.common;

/** Where uploads go: the upload endpoint of the app's own server, never a fixed public host. */
public class Zone {
    /** Its address is the system property qiniu.upload.url, read at each upload. */
    public static final Zone zone0 = new Zone();

    public String upUrl() {
        return System.getProperty("qiniu.upload.url", "http://localhost:8080/upload");
    }
}
