/*
 * Declares the withdrawal list view. It hands out its WithdrawRecordAdapter, marks the start and
 * end of a load, and shows an empty state, the current page, a result tagged as refresh or not,
 * and a success status with data.
 */
package com.ellarex.jimoyue.ui.personalcenter.contract;

import com.ellarex.jimoyue.view.ContextView;
import com.ellarex.jimoyue.ui.personalcenter.adapter.WithdrawRecordAdapter;

public interface WithdrawListContract {
    interface WithdrawListView extends ContextView {

        WithdrawRecordAdapter getAdapter();

        void onLoadStart();

        void onLoadEnd();

        void onEmpty();

        void showPage(int pageIndex);

        void showResult(boolean isRefresh, String result);

        void showStatus(boolean success, String data);

    }
}
