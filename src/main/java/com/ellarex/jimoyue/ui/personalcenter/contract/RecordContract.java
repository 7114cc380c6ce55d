/*
 * Declares the record view. It supplies the entered name and account, shows or hides loading, and
 * reacts to refresh, submit and saved events.
 */
package com.ellarex.jimoyue.ui.personalcenter.contract;

import com.ellarex.jimoyue.view.ContextView;

public interface RecordContract {
    interface RecordView extends ContextView {

        void onSaved();

        String getName();

        String getAccount();

        void showLoading();

        void hideLoading();

        void onRefresh();

        void onSubmit();
    }
}
