/*
 * View contract for the conversation list. MessagePresenter binds its adapter here, reads its
 * Context and toggles its retry view.
 */
package com.ellarex.jimoyue.ui.message.contract;

import android.content.Context;

import com.ellarex.jimoyue.ui.message.adapter.NewRecyclerAdapter;

public interface MessageContract {
    interface MessageView {
        void bindAdapter(NewRecyclerAdapter adapter);

        void showMessage(String msg);

        void showRetryView(boolean show, String msg);

        Context getViewContext();
    }
}
