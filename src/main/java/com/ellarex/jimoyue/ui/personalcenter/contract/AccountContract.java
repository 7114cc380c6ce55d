/*
 * Declares the account screen's view, whose only added ability is showing a text message.
 */
package com.ellarex.jimoyue.ui.personalcenter.contract;

import com.ellarex.jimoyue.view.ContextView;

public interface AccountContract {
    interface AccountView extends ContextView {
        void showMessage(String msg);
    }
}
