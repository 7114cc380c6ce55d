/*
 * Plugs into Glide as a BitmapTransformation; transform ignores the requested output size and
 * returns a bitmap the size of its input.
 */
package com.ellarex.jimoyue.ui.detail;

import android.content.Context;
import android.graphics.Bitmap;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

/**
 * 未解锁的私密图片：先缩小再放大，使图片模糊看不清
 */
public class PrivateImageTransformation extends BitmapTransformation {
    private static final int SCALE = 16;

    public PrivateImageTransformation(Context context) {
        super(context);
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        int width = toTransform.getWidth();
        int height = toTransform.getHeight();
        // Each side is divided by SCALE and clamped to at least 1, e.g. 800x600 becomes 50x37 and
        // 10x10 becomes 1x1, before filtering scales it back up.
        Bitmap small = Bitmap.createScaledBitmap(toTransform, Math.max(1, width / SCALE), Math.max(1, height / SCALE), true);
        return Bitmap.createScaledBitmap(small, width, height, true);
    }

    @Override
    public String getId() {
        // The class name serves as the key, so every instance counts as the same transformation.
        return getClass().getName();
    }
}
