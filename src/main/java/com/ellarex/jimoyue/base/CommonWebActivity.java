/*
 * Shows a web page inside the top-bar activity. The title is read directly from the navigator's
 * data for this activity, and onDataLoaded keeps the WebPageParams. initViews sets up the WebView,
 * and initData loads params.url. initData therefore needs onDataLoaded to have run first; the
 * network callbacks are empty, so connection changes do not touch the page.
 */
package com.ellarex.jimoyue.base;

import android.os.Parcelable;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.ellarex.jimoyue.R;
import com.ellarex.jimoyue.common.WebPageParams;
import com.ellarex.library.net.NetUtil;
import com.ellarex.library.util.ActivityNavigator;

/**
 * 网页界面：标题和地址来自 WebPageParams
 */
public class CommonWebActivity extends BaseTopBarActivity {
    private WebView webView;
    private WebPageParams params;

    @Override
    protected String getTitleText() {
        // 标题栏在 onDataLoaded 之前建好，所以这里直接读参数
        return ((WebPageParams) ActivityNavigator.getInstance().getData(this)).title;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_common_web;
    }

    @Override
    protected boolean usesDefaultStatusBar() {
        return false;
    }

    @Override
    protected boolean usesEventBus() {
        return false;
    }

    @Override
    protected void onDataLoaded(Parcelable data) {
        params = (WebPageParams) data;
    }

    @Override
    protected void initViews() {
        webView = findViewById(R.id.common_web_view);
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // another app.
        webView.setWebViewClient(new WebViewClient());
    }

    @Override
    protected void initData() {
        webView.loadUrl(params.url);
    }

    @Override
    protected void initListeners() {
    }

    @Override
    protected void onNetworkChanged(NetUtil.NetType type) {
    }

    @Override
    protected void onNetworkDisconnected() {
    }
}
