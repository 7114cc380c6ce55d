/*
 * View side of the paged video square. The presenter swaps in adapters, advances the page counter
 * after each successful page, and toggles the error and empty states.
 */
package com.ellarex.jimoyue.ui.charmandrankinglist.contract;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;

public interface PagerCallback {
    interface PagerView {
        /**
         * 第一页数据到达时设置新的适配器，页码从 1 重新计
         */
        void setPagerAdapter(FragmentStatePagerAdapter adapter);

        /**
         * 一页加载成功，下次加载下一页
         */
        void nextPage();

        /**
         * Its child fragment manager hosts the pager's pages.
         */
        Fragment getFragment();

        Context getHostContext();

        void showMessage(String msg);

        void showErrorView(boolean show, String msg);

        void showEmptyView(boolean show, String msg);
    }
}
