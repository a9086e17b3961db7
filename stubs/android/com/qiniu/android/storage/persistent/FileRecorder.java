// Stand-in for the Qiniu Android SDK (com.qiniu:qiniu-android-sdk 7.x): FileRecorder.
package com.qiniu.android.storage.persistent;

import com.qiniu.android.storage.Recorder;

import java.io.File;
import java.io.IOException;

public final class FileRecorder implements Recorder {

    /** Makes the record folder; fails when it can't be made. */
    public FileRecorder(String directory) throws IOException {
        File dir = new File(directory);
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new IOException("cannot make " + directory);
        }
    }
}
