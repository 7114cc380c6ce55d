/*
 * Shows a list whose adapter is wrapped with a footer, and asks an OnLoadMoreListener for more
 * items when the user scrolls down to the last item. The constructor's scroll listener calls
 * onLoadMore and sets loadingMore, which blocks further calls until finishLoadMore clears it. The
 * two-argument setAdapter inflates the footer, so setLoadMoreViewVisible must come after it.
 */
package com.ellarex.library.widget;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import com.ellarex.library.adapter.wrapper.HeaderAndFooterWrapper;
import com.ellarex.library.adapter.wrapper.OnLoadMoreListener;

/**
 * 带"加载更多"尾部的列表：向上滑到最后一条时回调 onLoadMore，
 * 直到 finishLoadMore 之前不再回调。
 */
public class XRecyclerView extends RecyclerView {
    private View loadMoreView;
    private OnLoadMoreListener onLoadMoreListener;
    private boolean loadingMore;

    public XRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Only downward scrolls with dy > 0 count, so a list that fits on screen never
                // loads more, and the layout manager must be a LinearLayoutManager. The footer is
                // the wrapper's last item: with 20 rows, the load fires once position 20 is
                // visible.
                if (dy > 0 && !loadingMore && onLoadMoreListener != null
                        && ((LinearLayoutManager) getLayoutManager()).findLastVisibleItemPosition() == getAdapter().getItemCount() - 1) {
                    loadingMore = true;
                    onLoadMoreListener.onLoadMore();
                }
            }
        });
    }

    /**
     * @param loadMoreLayoutId 加载更多尾部的布局
     */
    public void setAdapter(Adapter adapter, int loadMoreLayoutId) {
        HeaderAndFooterWrapper wrapper = new HeaderAndFooterWrapper(adapter);
        loadMoreView = LayoutInflater.from(getContext()).inflate(loadMoreLayoutId, this, false);
        wrapper.addFooterView(loadMoreView);
        setAdapter(wrapper);
    }

    public void setOnLoadingMoreListener(OnLoadMoreListener listener) {
        onLoadMoreListener = listener;
    }

    /**
     * 显示或隐藏加载更多尾部中 id 对应的控件
     */
    public void setLoadMoreViewVisible(int id, boolean visible) {
        loadMoreView.findViewById(id).setVisibility(visible ? VISIBLE : GONE);
    }

    /**
     * 本次加载结束，可以再次触发加载更多
     */
    public void finishLoadMore() {
        loadingMore = false;
    }
}
