package com.ellarex.jimoyue.ui.detail.banner.listener;

public interface OnBannerListener {
    /**
     * @param position 被点击条目在 setImages 列表中的下标，从 0 开始
     */
    void onBannerClick(int position);
}
