/*
 * View interface for finding a user by ID: it supplies context and the typed ID, shows outcome
 * messages, and starts the search.
 */
package com.ellarex.jimoyue.ui.follow.contract;

import android.content.Context;

public interface FindUserContract {
    interface FindUserView {
        Context getContext();

        void showSuccessMessage(String message);

        void showErrorMessage(String error);

        String getInputId();

        void searchUser(String id);
    }
}
