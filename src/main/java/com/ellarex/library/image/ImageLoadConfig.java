/*
 * Immutable description of one image request, assembled with the nested Builder and read field by
 * field by ImageLoader in the same package. Each setter stores one value and returns the builder
 * for chaining. build copies the values into final fields, so later builder changes do not affect
 * a config already built.
 */
package com.ellarex.library.image;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.bumptech.glide.load.Transformation;

/**
 * 一次图片加载请求：地址、占位图、出错图、变换和目标控件
 */
public class ImageLoadConfig {
    final String url;
    final int placeholder;
    final int error;
    final Transformation<Bitmap> transformation;
    final ImageView imageView;

    private ImageLoadConfig(Builder builder) {
        url = builder.url;
        placeholder = builder.placeholder;
        error = builder.error;
        transformation = builder.transformation;
        imageView = builder.imageView;
    }

    public static class Builder {
        private String url;
        /**
         * Unset resource ids stay 0 and unset url, transformation and view stay null; build
         * performs no checks.
         */
        private int placeholder;
        private int error;
        private Transformation<Bitmap> transformation;
        private ImageView imageView;

        public Builder url(String url) {
            this.url = url;
            return this;
        }

        public Builder placeholder(int resId) {
            placeholder = resId;
            return this;
        }

        public Builder error(int resId) {
            error = resId;
            return this;
        }

        public Builder transform(Transformation<Bitmap> transformation) {
            this.transformation = transformation;
            return this;
        }

        public Builder imageView(ImageView imageView) {
            this.imageView = imageView;
            return this;
        }

        public ImageLoadConfig build() {
            return new ImageLoadConfig(this);
        }
    }
}
