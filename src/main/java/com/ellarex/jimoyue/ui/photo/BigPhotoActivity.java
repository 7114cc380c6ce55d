/*
 * Full-screen image viewer that pages through the URLs in its PhotoPreviewParams, starting at the
 * given index. The params arrive through onDataLoaded and are read later by initData. initData
 * builds a pager adapter that creates one ImageView per page on demand, loads its image with the
 * default placeholder and error image, and finishes the activity when the image is tapped.
 */
package com.ellarex.jimoyue.ui.photo;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.ellarex.jimoyue.R;
import com.ellarex.jimoyue.base.BaseAppCompatActivity;
import com.ellarex.jimoyue.common.ImageOptions;
import com.ellarex.jimoyue.params.PhotoPreviewParams;
import com.ellarex.library.image.ImageLoadConfig;
import com.ellarex.library.image.ImageLoader;
import com.ellarex.library.net.NetUtil;

/**
 * 全屏看图：左右滑动切换，从 index 那张开始，点图片关闭
 */
public class BigPhotoActivity extends BaseAppCompatActivity<PhotoPreviewParams> {
    private PhotoPreviewParams params;
    private ViewPager viewPager;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_big_photo;
    }

    @Override
    protected View getContentView() {
        return null;
    }

    @Override
    protected boolean usesDefaultStatusBar() {
        return true;
    }

    @Override
    protected void onDataLoaded(PhotoPreviewParams data) {
        // Kept for initData; both the adapter and the starting page read it, so it has to be set
        // before initData runs.
        params = data;
    }

    @Override
    protected void initViews() {
        viewPager = findViewById(R.id.big_photo_viewpager);
    }

    @Override
    protected void initData() {
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                // The page count follows the URL list, so an empty list shows no pages.
                return params.urls.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // Each page's key object is its own ImageView, the same object instantiateItem
                // returns and destroyItem removes.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView imageView = new ImageView(container.getContext());
                // FIT_CENTER scales the whole image to fit the page without cropping.
                imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
                container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                ImageLoader.getInstance().load(context, new ImageLoadConfig.Builder()
                        .url(params.urls.get(position))
                        .placeholder(ImageOptions.getDefaultImage())
                        .error(ImageOptions.getDefaultImage())
                        .imageView(imageView)
                        .build());
                return imageView;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        // Set after the adapter so there are pages to jump to; ViewPager clamps an out-of-range
        // index to the nearest page.
        viewPager.setCurrentItem(params.index);
    }

    @Override
    protected void initListeners() {
    }

    @Override
    protected boolean usesEventBus() {
        return false;
    }

    @Override
    protected void onNetworkChanged(NetUtil.NetType type) {
    }

    @Override
    protected void onNetworkDisconnected() {
    }
}
