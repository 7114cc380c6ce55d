/*
 * Helpers for an app-specific external directory path, time-stamped file names, and deleting a
 * file by path.
 */
package com.ellarex.library.util;

import android.content.Context;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class FileUtils {

    /**
     * 应用私有外部存储下 type 类型的目录（如 Environment.DIRECTORY_MUSIC）
     */
    public static String getDirPath(Context context, String type) {
        return context.getExternalFilesDir(type).getAbsolutePath();
    }

    /**
     * 以当前时间生成文件名（不含扩展名）
     */
    public static String generateFileName() {
        // Locale.US keeps the digits Western on any device locale, and the millisecond field
        // separates names created within the same second.
        return new SimpleDateFormat("yyyyMMdd_HHmmss_SSS", Locale.US).format(new Date());
    }

    public static void deleteFile(String path) {
        new File(path).delete();
    }
}
