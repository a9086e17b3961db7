// Stand-in for the Qiniu Android SDK (com.qiniu:qiniu-android-sdk 7.x): Recorder.
package com.qiniu.android.storage;

/** Keeps the progress of resumable uploads; uploads here are single requests, so nothing is recorded. */
public interface Recorder {
}
