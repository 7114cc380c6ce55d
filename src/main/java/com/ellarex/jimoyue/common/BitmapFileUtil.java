package com.ellarex.jimoyue.common;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.File;

/**
 * 同 BitmapSaver
 */
public class BitmapFileUtil {

    public static File saveToFile(Context context, Bitmap bitmap) {
        return BitmapSaver.save(context, bitmap);
    }
}
