/*
 * ViewPager that shows one ImageView page per list item. When auto-play is on, it advances one
 * page every three seconds and wraps from the last page to the first. The setters only store
 * values; start builds the adapter from them and schedules the first advance, so images and a
 * loader must be set before start. Page clicks report the position to the optional listener, and
 * leaving the window cancels the pending advance.
 */
package com.ellarex.jimoyue.ui.detail.banner;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.ellarex.jimoyue.ui.detail.banner.listener.OnBannerListener;
import com.ellarex.jimoyue.ui.detail.banner.loader.GlideImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 图片轮播：isAutoPlay/setImages/setImageLoader 设置后调用 start 显示
 */
public class Banner extends ViewPager {
    /**
     * Milliseconds between automatic page changes.
     */
    private static final long AUTO_PLAY_DELAY = 3000;

    private boolean autoPlay = true;
    /**
     * Starts empty, so getCount is 0 if start runs before setImages; setImages swaps in the
     * caller's list by reference.
     */
    private List<?> images = new ArrayList<>();
    private GlideImageLoader imageLoader;
    private OnBannerListener listener;

    /**
     * Reposts itself only while there are at least two images; with 0 or 1 the loop ends on its
     * first run.
     */
    private final Runnable autoPlayTask = new Runnable() {
        @Override
        public void run() {
            if (images.size() > 1) {
                // Wraps around, e.g. with 3 images page 2 goes to (2 + 1) % 3 = 0.
                setCurrentItem((getCurrentItem() + 1) % images.size());
                postDelayed(this, AUTO_PLAY_DELAY);
            }
        }
    };

    public Banner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnBannerListener(OnBannerListener listener) {
        this.listener = listener;
    }

    public Banner isAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
        return this;
    }

    public Banner setImages(List<?> images) {
        this.images = images;
        return this;
    }

    public Banner setImageLoader(GlideImageLoader imageLoader) {
        this.imageLoader = imageLoader;
        return this;
    }

    /**
     * Builds a fresh adapter on each call, so calling start again after setImages shows the new
     * list.
     */
    public Banner start() {
        setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return images.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // Each page's ImageView doubles as its key object, so matching is by identity.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, final int position) {
                ImageView imageView = new ImageView(getContext());
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                // Uses the loader set by setImageLoader; without one, creating a page fails.
                imageLoader.displayImage(getContext(), images.get(position), imageView);
                imageView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.onBannerClick(position);
                        }
                    }
                });
                container.addView(imageView);
                return imageView;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        // Clears any pending task first, so repeated start calls don't run several advance loops
        // at once.
        removeCallbacks(autoPlayTask);
        if (autoPlay) {
            postDelayed(autoPlayTask, AUTO_PLAY_DELAY);
        }
        return this;
    }

    @Override
    protected void onDetachedFromWindow() {
        // Removes the pending advance so the self-posting runnable stops once the view leaves the
        // window.
        removeCallbacks(autoPlayTask);
        super.onDetachedFromWindow();
    }
}
