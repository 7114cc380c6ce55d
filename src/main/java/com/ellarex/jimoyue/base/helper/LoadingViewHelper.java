/*
 * Swaps one view at a time into the parent slot first held by the target, and tracks in current
 * whichever view sits there now.
 */
package com.ellarex.jimoyue.base.helper;

import android.view.View;
import android.view.ViewGroup;

/**
 * 在目标 View 的位置上临时显示另一个 View（加载中、空数据、出错），restoreView 恢复原来的内容
 */
public class LoadingViewHelper {
    private final View target;
    private View current;

    public LoadingViewHelper(View target) {
        this.target = target;
        this.current = target;
    }

    public void showLoadingView(View view) {
        ViewGroup parent = (ViewGroup) current.getParent();
        // Does nothing when the view in the slot is detached or the requested view is already
        // shown, so repeated show or restore calls change nothing.
        if (parent == null || view == current) {
            return;
        }
        int index = parent.indexOfChild(current);
        parent.removeViewAt(index);
        // The new view takes the target's index and layout params, so it fills exactly the
        // target's space. For example, a target at index 1 of a LinearLayout is replaced at index
        // 1.
        parent.addView(view, index, target.getLayoutParams());
        current = view;
    }

    public void restoreView() {
        showLoadingView(target);
    }
}
