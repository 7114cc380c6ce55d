/*
 * Crops a Glide bitmap to a circle. It cuts the centred square out of the source, then paints that
 * square through a clamped BitmapShader as one anti-aliased circle onto a square ARGB_8888 bitmap.
 * transform just hands off to cropToCircle, and getId supplies the key Glide uses to cache the
 * result.
 */
package com.ellarex.jimoyue.customload;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

public class CircleCropTransformation extends BitmapTransformation {

    public CircleCropTransformation(Context context) {
        super(context);
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        return cropToCircle(pool, toTransform, outWidth, outHeight);
    }

    private static Bitmap cropToCircle(BitmapPool pool,
                                       Bitmap toTransform,
                                       int outWidth,
                                       int outHeight) {

        Bitmap result = null;
        // A null source skips all drawing, and null is returned.
        if (toTransform != null) {
            // The square's side is the shorter edge. For example, a 300x200 source gives 200, with
            // x = (300 - 200) / 2 = 50 and y = 0.
            int minimumSide = Math.min(toTransform.getWidth(), toTransform.getHeight());
            int x = (toTransform.getWidth() - minimumSide) / 2;
            int y = (toTransform.getHeight() - minimumSide) / 2;
            // The centred square of the source.
            Bitmap cropped = Bitmap.createBitmap(toTransform, x, y, minimumSide, minimumSide);

            // A pooled bitmap of the square size is reused when the pool has one; otherwise a new
            // one is allocated.
            result = pool.get(minimumSide, minimumSide, Bitmap.Config.ARGB_8888);
            if (result == null) {
                result = Bitmap.createBitmap(minimumSide, minimumSide, Bitmap.Config.ARGB_8888);
            }
            Canvas canvas = new Canvas(result);
            Paint paint = new Paint();
            BitmapShader shader = new BitmapShader(cropped,
                    BitmapShader.TileMode.CLAMP,
                    BitmapShader.TileMode.CLAMP);
            paint.setShader(shader);
            paint.setAntiAlias(true);

            // Centre and radius are both half the side, so the circle touches all four edges; a
            // side of 200 gives 100.
            float radius = minimumSide / 2f;
            canvas.drawCircle(radius, radius, radius, paint);
        }
        return result;
    }

    @Override
    public String getId() {
        // The class name is the id, so every instance shares one cache key.
        return getClass().getName();
    }
}
