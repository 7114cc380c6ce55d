/*
 * View side of the ranking screens. The presenter installs the list adapter with its header, fills
 * up to three top-rank slots, then finishes loading and stops the refresh.
 */
package com.ellarex.jimoyue.ui.charmandrankinglist.contract;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

public interface CharmandRankingContract {
    interface ChatView {
        void showFirstRank(String headUrl, String name, int numGift);

        void showSecondRank(String headUrl, String name, int numGift);

        void showThirdRank(String headUrl, String name, int numGift);

        Context getHostContext();

        void showMessage(String message);

        /**
         * 给列表加上前三名的头部，layoutId 为加载更多尾部的布局；showXxxRank 之前调用
         */
        void addHeaderView(RecyclerView.Adapter adapter, int layoutId);

        void finishLoadMore();

        /**
         * The presenters pass 1, which ends the refresh one second after a load succeeds or fails.
         */
        void stopRefreshDelayed(int seconds);

        void showEmptyFooter();
    }
}
