package com.ellarex.jimoyue.ui.personalcenter.contract;

import com.ellarex.jimoyue.view.ContextView;
import com.ellarex.jimoyue.ui.detail.adapter.AlbumPhotoAdapter;

public interface IncomeContract {
    /**
     * View callbacks for the income screen: paging, loading and error states, detail text, and
     * amounts.
     */
    interface IncomeView extends ContextView {

        void onRetry();

        void onRefresh();

        void onLoadMore();

        void showEmpty();

        void showItem(String mLoadType, int mPageIndex);

        void showError();

        void hideLoading();

        void showNotice(String requestCode);

        void showDetail(String requestCode, String data);

        void setCount(int item_count);

        void showTitle(String text);

        void setLoading(boolean success);

        void showTime(String addTime);

        void setRange(int first, int second);

        /**
         * Takes an adapter type from the detail package, so this contract depends on that package.
         */
        void setAdapter(AlbumPhotoAdapter photoAdapter);

        void setScale(float scale);

        void showAmount(String beanAmount);

        void showPair(String processRecord, String unitName);
    }
}
