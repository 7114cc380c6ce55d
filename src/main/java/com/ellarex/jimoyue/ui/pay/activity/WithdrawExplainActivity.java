/*
 * Shows a withdrawal explanation screen built entirely from its layout. The back image is the only
 * interactive view, and tapping it finishes the activity. Every other base-class hook is left
 * empty or returns a fixed value.
 */
package com.ellarex.jimoyue.ui.pay.activity;

import android.os.Parcelable;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.ellarex.jimoyue.R;
import com.ellarex.jimoyue.base.BaseAppCompatActivity;
import com.ellarex.library.net.NetUtil;

public class WithdrawExplainActivity extends BaseAppCompatActivity implements View.OnClickListener {

    @BindView(R.id.withdrawexplain_activity_iv_back)
    ImageView iv_back;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_withdrawexplain;
    }

    @Override
    protected boolean usesDefaultStatusBar() {
        return true;
    }

    @Override
    protected void onDataLoaded(Parcelable parcel) {

    }

    @Override
    protected boolean usesEventBus() {
        // This screen does not take part in EventBus registration.
        return false;
    }

    @Override
    protected View getContentView() {
        // Unlike RechargeActivity, no content view is handed to the base class.
        return null;
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void initData() {
        // Click wiring happens in initData, after the back view has been bound.
        iv_back.setOnClickListener(this);
    }

    @Override
    protected void initListeners() {

    }

    @Override
    protected void onNetworkDisconnected() {

    }

    @Override
    protected void onNetworkChanged(NetUtil.NetType networkType) {

    }

    @Override
    public void onClick(View v) {
        // Only the back image is registered with this listener, so only one id is handled.
        switch (v.getId()){
            case R.id.withdrawexplain_activity_iv_back:
                finish();
                break;
        }
    }
}
