/*
 * Pages through the user's income records with ServerApi.getIncomeRecords, PAGE_SIZE at a time,
 * into one IncomeDetailAdapter that the presenter owns. bindRecyclerView hands the adapter to the
 * view, adds a scroll listener that asks for the next page at the bottom, and starts the gift
 * table download. loadData reloads from page 1. The loading and hasMore flags keep the scroll
 * listener from firing overlapping requests or asking past the last page.
 */
package com.ellarex.jimoyue.ui.pay.presenter;

import android.support.v7.widget.RecyclerView;

import com.ellarex.jimoyue.R;
import com.ellarex.jimoyue.common.GiftDialog;
import com.ellarex.jimoyue.data.api.ResultCallback;
import com.ellarex.jimoyue.data.api.ServerApi;
import com.ellarex.jimoyue.data.model.IncomeRecord;
import com.ellarex.jimoyue.data.model.IncomeRecordList;
import com.ellarex.jimoyue.ui.pay.adapter.IncomeDetailAdapter;
import com.ellarex.jimoyue.ui.pay.contract.IncomeDetailContract;

import java.util.List;

/**
 * 收益明细：按页加载，滑到底部加载下一页
 */
public class IncomeDetailPresenter {
    private static final int PAGE_SIZE = 20;

    private final IncomeDetailContract.IncomeDetailView view;
    private final IncomeDetailAdapter adapter = new IncomeDetailAdapter(R.layout.item_income_record);
    /**
     * This is the last page that loaded successfully. A failed request leaves it unchanged, so the
     * next scroll retries the same page.
     */
    private int pageNum = 1;
    private boolean loading;
    /**
     * Starts false, so scroll paging stays off until a first page has loaded.
     */
    private boolean hasMore;

    public IncomeDetailPresenter(IncomeDetailContract.IncomeDetailView view) {
        this.view = view;
    }

    public void bindRecyclerView(RecyclerView recyclerView) {
        view.setAdapter(adapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView rv, int dx, int dy) {
                // Paging starts only on a downward scroll that has reached the end
                // (canScrollVertically(1) is false). It also needs no request in flight and more
                // pages expected.
                if (dy > 0 && hasMore && !loading && !rv.canScrollVertically(1)) {
                    loadPage(pageNum + 1);
                }
            }
        });
        loadGifts();
    }

    public void loadData() {
        loadPage(1);
    }

    private void loadPage(final int page) {
        loading = true;
        ServerApi.getIncomeRecords(page, String.valueOf(PAGE_SIZE), new ResultCallback<IncomeRecordList>() {
            @Override
            public void onResult(IncomeRecordList list, boolean isEmpty) {
                loading = false;
                view.stopRefreshAfter(1);
                List<IncomeRecord> records = list.getListRecord();
                // Page 1 replaces the list, so a refresh does not duplicate rows; later pages
                // append.
                if (page == 1) {
                    adapter.getDataList().clear();
                }
                if (records != null) {
                    adapter.getDataList().addAll(records);
                }
                adapter.notifyDataSetChanged();
                pageNum = page;
                // A full page means more may follow. With PAGE_SIZE 20, a page of 20 records keeps
                // paging on, while 19 records or a null list stops it.
                hasMore = records != null && records.size() >= PAGE_SIZE;
            }

            @Override
            public void onResult(String msg, boolean isNetworkError) {
                loading = false;
                view.stopRefreshAfter(1);
                // A failure on the first page shows the full error state, because there is nothing
                // to show. A failure on a later page keeps the loaded rows and only shows a
                // snackbar.
                if (page == 1) {
                    view.showError(true, PayPresenter.errorText(view.getActivityContext(), msg, isNetworkError));
                } else {
                    view.showSnackbar(PayPresenter.errorText(view.getActivityContext(), msg, isNetworkError));
                }
            }
        });
    }

    /**
     * 礼物收益按礼物名显示，名字取自本地礼物表，这里先把礼物表存到本地
     */
    private void loadGifts() {
        ServerApi.getGifts(new ResultCallback() {
            @Override
            public void onResult(Object json, boolean isEmpty) {
                if (GiftDialog.saveGifts(json) != null) {
                    // Rows already bound are redrawn so they pick up gift names once the table is
                    // saved. A failed gift download is ignored.
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onResult(String msg, boolean isNetworkError) {
            }
        });
    }
}
