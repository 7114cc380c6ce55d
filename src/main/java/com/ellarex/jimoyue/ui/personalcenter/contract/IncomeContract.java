/*
 * Declares the display callbacks a presenter uses to drive the personal centre view. Each callback
 * only shows, hides or fills part of the screen on top of ContextView.
 */
package com.ellarex.jimoyue.ui.personalcenter.contract;

import com.ellarex.jimoyue.view.ContextView;
import com.ellarex.jimoyue.ui.detail.adapter.AlbumPhotoAdapter;

public interface IncomeContract {
    /**
     * View callbacks for the personal centre: the rows shown for the user's role, loading, profile,
     * balance, VIP days, verification state and album.
     */
    interface IncomeView extends ContextView {

        void showWomanUserRows();

        void hideWalletRow();

        void hideDiamondRow();

        void showProgress();

        void setPrice(String priceType, int price);

        void hideProgress();

        void showAlbumStrip();

        void showNotice(String requestCode);

        void showRates(String receivePercent, String complainPercent);

        void showVipDays(int vipDays);

        void showAccount(String account);

        void showGenderRows(boolean isWoman);

        void showTime(String addTime);

        void showAuthStatus(int auditStatus, int showStatus);

        /**
         * The view receives an album adapter built elsewhere instead of creating its own.
         */
        void setAdapter(AlbumPhotoAdapter photoAdapter);

        /**
         * The balance arrives as a float, while showAmount receives the bean amount already as a
         * string.
         */
        void showBalance(float balance);

        void showAmount(String beanAmount);

        void showAvatar(String url, String iconStatus);
    }
}
