/*
 * Gathers the pay screens' view callbacks in one interface. Because every method has a do-nothing
 * default, a presenter can call any of them on any page, and only the ones that page overrides
 * take effect.
 */
package com.ellarex.jimoyue.ui.pay.contract;

import android.content.Context;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.PagerAdapter;

import com.ellarex.jimoyue.ui.pay.adapter.PayAdapter;

public interface PayContract {
    /**
     * 充值页、钱包页和购买钥匙页共用的视图，各页只实现自己用到的方法
     */
    interface PayView {
        // 充值页
        default void showNetworkErrorTip() {
        }

        default void showProgress() {
        }

        /**
         * 充值页：隐藏加载
         */
        default void hideProgress() {
        }

        /**
         * The Context getters default to null. Under the section comments, the recharge, wallet
         * and key pages use getViewContext, getContext and getActivityContext, so a page must
         * override the one its presenter reads.
         */
        default Context getViewContext() {
            return null;
        }

        default void showMessage(String msg) {
        }

        default void showWarning(String warning) {
        }

        default void showSuccess(String success) {
        }

        default void showInfo(String info) {
        }

        default void setPagerAdapter(PagerAdapter adapter) {
        }

        /**
         * Returns null unless overridden, and so do provideFragmentManager and
         * getPageFragmentManager.
         */
        default FragmentManager fragmentManager() {
            return null;
        }

        default void setPayAdapter(PayAdapter adapter) {
        }

        /**
         * Returns 0 unless overridden. getTabPosition and getColumnCount have the same default, so
         * a page that skips them reports 0.
         */
        default int getPayType() {
            return 0;
        }

        default void markExitAllowed() {
        }

        // 钱包页
        default void bindPayAdapter(PayAdapter adapter) {
        }

        default void bindPagerAdapter(PagerAdapter adapter) {
        }

        default void showMoney(String money) {
        }

        default void showWithdrawHint(String tips) {
        }

        default void showError(String msg) {
        }

        default Context getContext() {
            return null;
        }

        default void onDataLoaded() {
        }

        default FragmentManager provideFragmentManager() {
            return null;
        }

        default int getTabPosition() {
            return 0;
        }

        default void onRefreshComplete() {
        }

        // 购买钥匙页
        default void setAdapter(PayAdapter adapter) {
        }

        default void showSnackbar(String message) {
        }

        default void setDetail(String detail) {
        }

        default void onRefresh() {
        }

        default void setNum(String num) {
        }

        default Context getActivityContext() {
            return null;
        }

        default void onMessage(String message) {
        }

        default void onRetry() {
        }

        default void onLoadFinished() {
        }

        default void onEmpty() {
        }

        default int getColumnCount() {
            return 0;
        }

        default FragmentManager getPageFragmentManager() {
            return null;
        }
    }
}
