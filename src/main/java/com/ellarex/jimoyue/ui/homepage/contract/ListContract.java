/*
 * Callbacks that ListPresenter uses to install its adapter, stop pull-to-refresh after a delay and
 * show load messages.
 */
package com.ellarex.jimoyue.ui.homepage.contract;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

public interface ListContract {
    interface IView {
        /**
         * @param seconds 延时几秒后关闭下拉刷新
         */
        void delayStopRefresh(int seconds);

        void setAdapter(RecyclerView.Adapter adapter);

        void onMessage(String message);

        Context getActivityContext();
    }
}
