/*
 * Holds a swappable set of child views for the ViewFlipper to rotate through; setViews replaces
 * every child in one call.
 */
package com.ellarex.jimoyue.common;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ViewFlipper;

import java.util.List;

/**
 * 轮流显示一组条目（如最近开通 VIP 的用户）
 */
public class MarqueeView extends ViewFlipper {

    public MarqueeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Children are added in list order, so the flipper cycles in that order. An empty list leaves
     * it with no children.
     */
    public void setViews(List<View> views) {
        removeAllViews();
        for (View view : views) {
            addView(view);
        }
    }
}
