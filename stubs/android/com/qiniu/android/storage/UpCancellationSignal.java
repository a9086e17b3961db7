// Stand-in for the Qiniu Android SDK (com.qiniu:qiniu-android-sdk 7.x): UpCancellationSignal (only passed as null).
package com.qiniu.android.storage;

public interface UpCancellationSignal {
}
