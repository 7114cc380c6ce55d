/*
 * Builds, once per process when the nested class is first loaded, the fixed path of the recording
 * file in the videorecord folder under external storage.
 */
package com.ellarex.jimoyue;

import android.os.Environment;

import java.io.File;

public final class VideoPaths {
    public static final class Recording {
        public static final String filePath;

        static {
            filePath = Environment.getExternalStorageDirectory().getAbsolutePath()
                    + File.separator + "videorecord" +
                    File.separator + "recording.mp4";
        }
    }
}
