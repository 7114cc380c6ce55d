/*
 * View callbacks for the diamond page. DiamondCallback drives the progress display, the package
 * adapter, the diamond count and the network error tip through them.
 */
package com.ellarex.jimoyue.ui.pay.contract;

import com.ellarex.jimoyue.ui.pay.adapter.MyDiamondAdapter;
import com.ellarex.jimoyue.view.ContextView;

public interface DiamondView {
    interface DiamondViewCallback extends ContextView {
        void showNetworkErrorTip();

        /**
         * 显示加载
         */
        void showProgress();

        /**
         * 隐藏加载
         */
        void hideProgress();

        void bindAdapter(MyDiamondAdapter adapter);

        void showDiamondCount(String diamondCount);
    }
}
