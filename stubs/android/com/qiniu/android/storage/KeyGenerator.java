// Stand-in for the Qiniu Android SDK (com.qiniu:qiniu-android-sdk 7.x): KeyGenerator.
package com.qiniu.android.storage;

import java.io.File;

public interface KeyGenerator {
    String gen(String key, File file);
}
