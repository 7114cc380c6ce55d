/*
 * Callbacks that CardListPresenter drives while loading the card stack. onLoadStart and onLoadEnd
 * bracket each request. Loaded cards arrive through onCardsLoaded, and failures come through
 * showRetry, showLoadError or onMessage, depending on the page and the kind of error.
 */
package com.ellarex.jimoyue.ui.homepage.contract;

import android.content.Context;
import android.support.v4.app.FragmentManager;

import com.ellarex.jimoyue.ui.homepage.CardAdapter;

public interface CardListContract {
    interface IView {
        /**
         * 从第一页重新加载卡片
         */
        void reloadCards();

        FragmentManager getSupportFragmentManager();

        Context getActivityContext();

        void onLoadStart();

        void onLoadEnd();

        void hideItemBar();

        /**
         * count is the total number of cards in the adapter after the load, including cards that
         * were not swiped yet.
         */
        void onCardsLoaded(CardAdapter adapter, int count);

        /**
         * 第一页没有用户
         */
        void onCardsEmpty();

        void onMessage(String message);

        void showLoadError(boolean show, String msg);

        /**
         * 网络不可用或没有数据，点击重试
         */
        void showRetry(boolean show, String msg);
    }
}
