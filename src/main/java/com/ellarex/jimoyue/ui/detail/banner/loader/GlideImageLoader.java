/*
 * Displays a banner item's picture through the shared ImageLoader, using the default image as
 * placeholder and error image.
 */
package com.ellarex.jimoyue.ui.detail.banner.loader;

import android.content.Context;
import android.widget.ImageView;

import com.ellarex.jimoyue.common.ImageOptions;
import com.ellarex.jimoyue.data.model.VideoOrImage;
import com.ellarex.library.image.ImageLoadConfig;
import com.ellarex.library.image.ImageLoader;

/**
 * 轮播图的图片加载：视频条目显示其封面
 */
public class GlideImageLoader {

    public void displayImage(Context context, Object item, ImageView imageView) {
        // Each item is cast to VideoOrImage, so a Banner's image list must hold that type; any
        // other type throws ClassCastException.
        ImageLoader.getInstance().load(context, new ImageLoadConfig.Builder()
                .url(((VideoOrImage) item).getBitmapUrl())
                .placeholder(ImageOptions.getDefaultImage())
                .error(ImageOptions.getDefaultImage())
                .imageView(imageView)
                .build());
    }
}
