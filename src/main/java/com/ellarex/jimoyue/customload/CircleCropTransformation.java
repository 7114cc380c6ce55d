package com.ellarex.jimoyue.customload;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

/**
 * Glide transformation that draws the bitmap as a filled circle.
 */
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

        // A null input returns null.
        Bitmap result = null;
        if (toTransform != null) {
            int minimumSide = Math.min(toTransform.getWidth(), toTransform.getHeight());
            int x = (toTransform.getWidth() - minimumSide) / 2;
            int y = (toTransform.getHeight() - minimumSide) / 2;
            // The region starts at the centred square's corner and spans outWidth by outHeight, so
            // it must fit inside the source.
            Bitmap cropped = Bitmap.createBitmap(toTransform, x, y, outWidth, outHeight);

            // A pooled bitmap is reused when available, and one is allocated only when the pool
            // has none.
            result = pool.get(outWidth, outHeight, Bitmap.Config.ARGB_8888);
            if (result == null) {
                result = Bitmap.createBitmap(outWidth, outHeight, Bitmap.Config.ARGB_8888);
            }
            Canvas canvas = new Canvas(result);
            Paint paint = new Paint();
            BitmapShader shader = new BitmapShader(cropped,
                    BitmapShader.TileMode.CLAMP,
                    BitmapShader.TileMode.CLAMP);
            paint.setShader(shader);
            paint.setAntiAlias(true);

            // The radius comes from the width alone, centred at (r, r); on non-square outputs the
            // circle fits the width.
            float radius = outWidth / 2f;
            canvas.drawCircle(radius, radius, radius, paint);
        }
        return result;
    }

    /**
     * Instances take no parameters, so the class name alone is enough as a cache key.
     */
    @Override
    public String getId() {
        return getClass().getName();
    }
}
