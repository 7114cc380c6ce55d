/*
 * Pages call records from ServerApi.getCallRecords into the view's adapter. refresh asks for page
 * 1 and replaces the list, while loadMore asks for the page after the last one loaded and appends
 * to it. Both go through loadPage, whose callbacks report the refresh, empty, no-more and error
 * states back to the view.
 */
package com.ellarex.jimoyue.ui.message.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.ellarex.jimoyue.R;
import com.ellarex.jimoyue.data.api.ResultCallback;
import com.ellarex.jimoyue.data.api.ServerApi;
import com.ellarex.jimoyue.data.model.CallRecord;
import com.ellarex.jimoyue.data.model.VideoRecord;
import com.ellarex.jimoyue.ui.message.contract.VideoHistoryContract;

import java.util.List;

/**
 * 通话记录：按页加载，下拉刷新第一页，滑到底部加载下一页
 */
public class VideoHistoryPresenter {
    private static final int PAGE_SIZE = 20;

    private final VideoHistoryContract.VideoHistoryView view;
    /**
     * The last page that loaded successfully. A failure leaves it unchanged, so with pageNum 2 a
     * failed loadMore asks for page 3 again next time.
     */
    private int pageNum = 1;

    public VideoHistoryPresenter(VideoHistoryContract.VideoHistoryView view) {
        this.view = view;
    }

    public void start() {
        refresh();
    }

    public void refresh() {
        loadPage(1);
    }

    public void loadMore() {
        view.showLoadingMore();
        loadPage(pageNum + 1);
    }

    private void loadPage(final int page) {
        ServerApi.getCallRecords(page, String.valueOf(PAGE_SIZE), new ResultCallback<CallRecord>() {
            @Override
            public void onResult(CallRecord record, boolean isEmpty) {
                view.stopRefreshAfter(1);
                List<VideoRecord> records = record.getListRecord();
                List<VideoRecord> data = view.getAdapter().getDataList();
                // Page 1 replaces the list; any other page appends to it.
                if (page == 1) {
                    data.clear();
                }
                if (records != null) {
                    data.addAll(records);
                }
                view.getAdapter().notifyDataSetChanged();
                pageNum = page;
                // The empty state follows the whole list, so an empty later page keeps the rows
                // already shown.
                view.showEmptyView(data.isEmpty(), null);
                // A full page of 20 may have more behind it. A page of 19 or fewer, or no list at
                // all, ends paging.
                if (records != null && records.size() >= PAGE_SIZE) {
                    view.stopLoadingMore();
                } else {
                    view.showNoMoreData();
                }
            }

            @Override
            public void onResult(String msg, boolean isNetworkError) {
                view.stopRefreshAfter(1);
                Context context = view.getViewContext();
                String text = isNetworkError ? context.getString(R.string.tip_network_error)
                        : TextUtils.isEmpty(msg) ? context.getString(R.string.load_fail) : msg;
                // A failed first page shows the retry view. A failed later page keeps the list and
                // shows only a tip.
                if (page == 1) {
                    view.showRetryView(true, text);
                } else {
                    view.stopLoadingMore();
                    view.showTip(text);
                }
            }
        });
    }
}
