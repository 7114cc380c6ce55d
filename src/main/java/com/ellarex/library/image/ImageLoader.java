/*
 * Single shared loader that turns an ImageLoadConfig into a Glide request. The public overloads
 * only choose the RequestManager, from a Context or a support Fragment. The private overload
 * applies url, placeholder and error, adds the transformation only when one is set, then loads
 * into the config's ImageView.
 */
package com.ellarex.library.image;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

/**
 * 用 Glide 按 ImageLoadConfig 加载图片，请求随 Context/Fragment 的生命周期
 */
public class ImageLoader {
    private static final ImageLoader INSTANCE = new ImageLoader();

    public static ImageLoader getInstance() {
        return INSTANCE;
    }

    public void load(Context context, ImageLoadConfig config) {
        load(Glide.with(context), config);
    }

    public void load(Fragment fragment, ImageLoadConfig config) {
        load(Glide.with(fragment), config);
    }

    @SuppressWarnings("unchecked")
    private void load(RequestManager manager, ImageLoadConfig config) {
        DrawableRequestBuilder<String> request = manager.load(config.url)
                .placeholder(config.placeholder)
                .error(config.error);
        if (config.transformation != null) {
            request = request.bitmapTransform(config.transformation);
        }
        request.into(config.imageView);
    }
}
