/*
 * Remembers the refresh listener set on it so autoRefresh can invoke that listener directly.
 */
package com.ellarex.library.widget;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;

/**
 * 可以由代码发起刷新的 SwipeRefreshLayout
 */
public class AutoSwipeRefreshLayout extends SwipeRefreshLayout {
    private OnRefreshListener onRefreshListener;

    public AutoSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setOnRefreshListener(OnRefreshListener listener) {
        // The stored copy is what autoRefresh calls; passing null clears it, so autoRefresh then
        // only shows the spinner.
        onRefreshListener = listener;
        super.setOnRefreshListener(listener);
    }

    /**
     * 显示刷新圈并回调一次 onRefresh，与用户下拉相同
     */
    public void autoRefresh() {
        setRefreshing(true);
        if (onRefreshListener != null) {
            onRefreshListener.onRefresh();
        }
    }
}
