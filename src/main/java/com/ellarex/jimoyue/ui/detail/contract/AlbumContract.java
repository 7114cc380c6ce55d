/*
 * View interface that AlbumPresenter uses for messages, loading state, context and the fragment
 * manager for its confirm dialog.
 */
package com.ellarex.jimoyue.ui.detail.contract;

import android.content.Context;
import android.support.v4.app.FragmentManager;

public interface AlbumContract {
    interface AlbumView {

        void showMessage(String message);

        Context getUiContext();

        void showLoading();

        void hideLoading();

        FragmentManager getDialogFragmentManager();
    }
}
