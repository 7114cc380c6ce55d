/*
 * Draws three rings that expand from a centered round avatar out to the view's nearer edge, fading
 * as they grow. startAnimation drives a repeating 0-to-1 value into progress, and every update
 * redraws. onDraw turns that value into ring radii and alpha. Detaching cancels the animator, and
 * setImageUrl loads the avatar into the child image view.
 */
package com.ellarex.jimoyue.customload;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.ellarex.jimoyue.common.ImageOptions;
import com.ellarex.library.image.ImageLoadConfig;
import com.ellarex.library.image.ImageLoader;

/**
 * 雷达水波纹：头像居中，外圈波纹不断向外扩散并变淡
 */
public class WaterRadarView extends FrameLayout {
    private static final int WAVE_COUNT = 3;
    private final ImageView avatarView;
    private final Paint wavePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ValueAnimator animator;
    private float progress;

    public WaterRadarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // FrameLayout skips onDraw by default; the rings would not be drawn without this.
        setWillNotDraw(false);
        wavePaint.setColor(Color.parseColor("#fd698b"));
        avatarView = new ImageView(context);
        // 96 dp converted to pixels, e.g. 288 px at density 3.
        int size = (int) (96 * getResources().getDisplayMetrics().density);
        addView(avatarView, new LayoutParams(size, size, Gravity.CENTER));
    }

    public void startAnimation() {
        // Repeated calls do nothing, so animators never stack.
        if (animator != null) {
            return;
        }
        animator = ValueAnimator.ofFloat(0f, 1f);
        // One full ring expansion takes 3000 ms and repeats until detach.
        animator.setDuration(3000);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                progress = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
    }

    public void setImageUrl(String url) {
        ImageLoader.getInstance().load(getContext(), new ImageLoadConfig.Builder().url(url)
                .transform(new CircleCropTransformation(getContext()))
                .placeholder(ImageOptions.getAvatarPlaceholder()).error(ImageOptions.getAvatarPlaceholder())
                .imageView(avatarView).build());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // Rings start at the avatar's edge. Before layout this width is 0, so they start at the
        // center.
        float minRadius = avatarView.getWidth() / 2f;
        float maxRadius = Math.min(cx, cy);
        // 每圈相隔 1/WAVE_COUNT 个周期，半径越大越透明
        for (int i = 0; i < WAVE_COUNT; i++) {
            // Example: progress 0.5 gives fractions 0.5, 0.833 and 0.167 for the three rings.
            float fraction = (progress + (float) i / WAVE_COUNT) % 1f;
            // Alpha falls linearly, e.g. fraction 0.833 gives 42.
            wavePaint.setAlpha((int) (255 * (1 - fraction)));
            canvas.drawCircle(cx, cy, minRadius + (maxRadius - minRadius) * fraction, wavePaint);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        if (animator != null) {
            animator.cancel();
            // Nulling the animator lets startAnimation run again after reattaching.
            animator = null;
        }
        super.onDetachedFromWindow();
    }
}
