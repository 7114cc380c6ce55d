package com.ellarex.jimoyue.ui.personalcenter.contract;

import com.ellarex.jimoyue.view.ContextView;

public interface BalanceContract {
    /**
     * View callbacks for the balance screen: status bar, popup, reset and release.
     */
    interface BalanceView extends ContextView {

        void applyDefaultStatusBar();

        void initPopup();

        void onReset();

        void onRelease();
    }
}
