/*
 * View contract for income details: adapter binding, snackbar and error display, a Context, and
 * ending the refresh after a delay in seconds.
 */
package com.ellarex.jimoyue.ui.pay.contract;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

public interface IncomeDetailContract {
    interface IncomeDetailView {
        void setAdapter(RecyclerView.Adapter adapter);

        void showSnackbar(String message);

        void showError(boolean isError, String errorMsg);

        Context getActivityContext();

        void stopRefreshAfter(int delaySecond);
    }
}
