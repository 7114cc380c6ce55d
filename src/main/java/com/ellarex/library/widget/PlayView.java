/*
 * Measures the video view to keep the video's width-to-height ratio inside the space the parent
 * allows.
 */
package com.ellarex.library.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.VideoView;

/**
 * 按 setSizeW/setSizeH 给出的视频尺寸保持宽高比、尽量占满可用空间的 VideoView
 */
public class PlayView extends VideoView {
    private int sizeW;
    private int sizeH;

    public PlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSizeW(int width) {
        sizeW = width;
    }

    public void setSizeH(int height) {
        sizeH = height;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getDefaultSize(sizeW, widthMeasureSpec);
        int height = getDefaultSize(sizeH, heightMeasureSpec);
        if (sizeW > 0 && sizeH > 0) {
            // Until both sizes are above zero, the spec sizes are used unchanged.
            // Cross-multiplying compares ratios without division: a 1920x1080 video in 1000x1000
            // gives 1920000 > 1080000, so height becomes 1000*1080/1920 = 562 and width stays
            // 1000.
            if (sizeW * height > width * sizeH) {
                height = width * sizeH / sizeW;
            } else {
                width = height * sizeW / sizeH;
            }
        }
        setMeasuredDimension(width, height);
    }
}
