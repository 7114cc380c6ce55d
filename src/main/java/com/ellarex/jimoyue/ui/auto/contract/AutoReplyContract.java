/*
 * Callbacks the auto reply presenter uses to drive its screen: it installs the pager adapter,
 * reports the add-button state of each tab, shows error text and signals a finished load.
 */
package com.ellarex.jimoyue.ui.auto.contract;

import android.content.Context;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.PagerAdapter;

public interface AutoReplyContract {
    interface OnAutoReplyListener {
        /**
         * 两个页签的类型，5 表示该页签已满，不再显示添加按钮
         */
        void onTabStateChanged(int firstType, int secondType);

        void setPagerAdapter(PagerAdapter pagerAdapter);

        void onMessage(String msg);

        Context getContext();

        FragmentManager getFragmentManagerCompat();

        void onDataChanged();
    }
}
