/*
 * Writes a bitmap as a JPEG at quality 90 into the app cache directory and returns that file.
 */
package com.ellarex.jimoyue.common;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 把图片存成缓存目录下的 JPEG 文件；没有图片或写入失败时返回 null
 */
public class BitmapSaver {

    public static File save(Context context, Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        // The file is named after the current time in milliseconds, so two saves in the same
        // millisecond write to the same file.
        File file = new File(context.getCacheDir(), System.currentTimeMillis() + ".jpg");
        try {
            FileOutputStream out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.close();
            return file;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }
}
