/*
 * View contract for the paged call records. VideoHistoryPresenter fills the adapter from
 * getAdapter, then reports the end of a refresh, the empty or retry state, and whether more pages
 * remain.
 */
package com.ellarex.jimoyue.ui.message.contract;

import android.content.Context;

import com.ellarex.jimoyue.ui.message.adapter.VideoHistoryAdapter;

public interface VideoHistoryContract {
    interface VideoHistoryView {
        void stopRefreshAfter(int seconds);

        void showTip(String msg);

        void showRetryView(boolean show, String msg);

        void showEmptyView(boolean show, String msg);

        void showLoadingMore();

        void stopLoadingMore();

        Context getViewContext();

        void showNoMoreData();

        VideoHistoryAdapter getAdapter();
    }
}
