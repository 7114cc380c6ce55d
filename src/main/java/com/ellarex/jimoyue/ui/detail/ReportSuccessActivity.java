/*
 * Displays the activity_report_success layout as a static screen whose only action is closing
 * itself when the back area is tapped. Every other hook of the base activity is left empty or
 * returns a fixed value, so it loads no data and reacts to no network or EventBus changes.
 */
package com.ellarex.jimoyue.ui.detail;

import android.os.Parcelable;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.ellarex.jimoyue.R;
import com.ellarex.jimoyue.base.BaseAppCompatActivity;
import com.ellarex.library.net.NetUtil;

/**
 * 举报成功界面
 */
public class ReportSuccessActivity extends BaseAppCompatActivity{

	@BindView(R.id.report_success_activity_rl_back)
	RelativeLayout rl_back;

	@Override
	protected void initListeners() {
		rl_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// No result is set before finish, so the activity that opened this one receives
				// nothing back.
				finish();
			}
		});
	}

	@Override
	protected int getLayoutResId() {
		return R.layout.activity_report_success;
	}

	@Override
	protected boolean usesDefaultStatusBar() {
		return false;
	}

	@Override
	protected void onNetworkChanged(NetUtil.NetType netType) {

	}

	@Override
	protected boolean usesEventBus() {
		return false;
	}

	@Override
	protected View getContentView() {
		return null;
	}

	@Override
	protected void initData() {

	}

	@Override
	protected void initViews() {

	}

	@Override
	protected void onNetworkDisconnected() {

	}

	@Override
	protected void onDataLoaded(Parcelable extra) {

	}
}
