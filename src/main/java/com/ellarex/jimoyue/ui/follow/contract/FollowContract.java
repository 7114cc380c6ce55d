/*
 * View interface for the follow list: it takes the adapter with its load-more layout and a
 * load-more listener, and shows refresh, load-more, empty and error states.
 */
package com.ellarex.jimoyue.ui.follow.contract;

import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;

import com.ellarex.jimoyue.view.ContextView;
import com.ellarex.library.adapter.wrapper.OnLoadMoreListener;

public interface FollowContract {
    interface FollowView extends ContextView {
        void stopRefreshAfter(int seconds);

        FragmentManager getSupportFragmentManager();

        void setAdapter(RecyclerView.Adapter adapter, int loadMoreLayoutId);

        void setLoadMoreListener(OnLoadMoreListener listener);

        void showLoadMore();

        void finishLoadMore();

        void showNoMoreView();

        void showErrorView(boolean show, String msg);

        void showEmptyView(boolean show, String msg);
    }
}
