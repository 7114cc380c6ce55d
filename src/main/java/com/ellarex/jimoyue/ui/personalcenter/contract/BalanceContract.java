package com.ellarex.jimoyue.ui.personalcenter.contract;

import com.ellarex.jimoyue.view.ContextView;

public interface BalanceContract {
    /**
     * View callbacks for the video show screen: the verification sent, loading, and closing.
     */
    interface BalanceView extends ContextView {

        void onApplySubmitted();

        void showProgress();

        void hideProgress();

        void closeScreen();
    }
}
