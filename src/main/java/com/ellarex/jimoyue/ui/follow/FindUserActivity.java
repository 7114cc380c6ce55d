/*
 * Screen where the user types a user id and taps a button to look it up through FindUserPresenter.
 * Results and errors are shown as Snackbars on the root layout. Taps on the find button are
 * throttled to one per second, and the soft keyboard is hidden after a search and on any touch
 * that reaches the activity.
 */
package com.ellarex.jimoyue.ui.follow;

import android.content.Context;
import android.os.Parcelable;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.ellarex.jimoyue.R;
import com.ellarex.jimoyue.base.BaseTopBarActivity;
import com.ellarex.jimoyue.ui.follow.contract.FindUserContract;
import com.ellarex.jimoyue.ui.follow.presenter.FindUserPresenter;
import com.ellarex.library.util.SnackbarHelper;
import com.ellarex.library.net.NetUtil;

public class FindUserActivity extends BaseTopBarActivity implements View
		.OnClickListener, FindUserContract.FindUserView {

	@BindView(R.id.find_user_activity_et_id)
	EditText et_id;
	@BindView(R.id.find_user_activity_rl_root)
	LinearLayout mLlRoot;
	@BindView(R.id.find_user_activity_btn_find)
	Button btn_find;
	@BindView(R.id.find_activity_rl_back)
	RelativeLayout rl_back;

	private FindUserPresenter presenter;
	private long lastClickTime = 0;
	/**
	 * Fetched in initViews and used by both keyboard-hiding paths, so initViews must run before
	 * any click or touch is handled.
	 */
	InputMethodManager inputMethodManager;

	@Override
	protected int getLayoutResId() {
		return R.layout.activity_find_user;
	}

	@Override
	protected void onNetworkDisconnected() {
	}

	@Override
	protected void initViews() {
		presenter = new FindUserPresenter(this);
		inputMethodManager = (InputMethodManager) getSystemService
				(Context.INPUT_METHOD_SERVICE);
	}

	@Override
	protected void initData() {
	}

	@Override
	protected void initListeners() {
		btn_find.setOnClickListener(this);
		rl_back.setOnClickListener(this);
	}

	@Override
	protected boolean usesEventBus() {
		return false;
	}

	@Override
	protected boolean usesDefaultStatusBar() {
		return false;
	}

	@Override
	protected void onDataLoaded(Parcelable savedInstanceState) {
	}

	@Override
	protected void onNetworkChanged(NetUtil.NetType networkType) {
	}

	@Override
	protected String getTitleText() {
		return getString(R.string.follow_find_user);
	}

	@Override
	public Context getContext() {
		return context;
	}

	@Override
	public void showSuccessMessage(String message) {
		SnackbarHelper.show(mLlRoot, message);
	}

	@Override
	public void showErrorMessage(String error) {
		SnackbarHelper.show(mLlRoot, error);
	}

	@Override
	public String getInputId() {
		// Trimmed, so an input of only spaces comes back as an empty string.
		return et_id.getText().toString().trim();
	}

	@Override
	public void searchUser(String id) {
		presenter.searchUser(id);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.find_activity_rl_back:
				finish();
				break;
			case R.id.find_user_activity_btn_find:
				// Throttles repeated taps: taps at 0 ms and 600 ms run only the first search, and
				// a tap at 1200 ms runs again. lastClickTime starts at 0, so the first tap always
				// passes.
				if (System.currentTimeMillis() - lastClickTime > 1000) {
					lastClickTime = System.currentTimeMillis();
					presenter.findUser();
					// Both the focused view and its window token are checked before hiding the
					// keyboard, because there may be no focused view.
					if (getCurrentFocus() != null && getCurrentFocus()
							.getWindowToken() != null) {
						inputMethodManager.hideSoftInputFromWindow
								(getCurrentFocus().getWindowToken(),
										InputMethodManager
										.HIDE_NOT_ALWAYS);
					}
				}
				break;
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Only the down event hides the keyboard, so a gesture triggers it once and not on each
		// move.
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			if (getCurrentFocus() != null && getCurrentFocus()
					.getWindowToken() != null) {
				inputMethodManager.hideSoftInputFromWindow(getCurrentFocus()
						.getWindowToken(), InputMethodManager
						.HIDE_NOT_ALWAYS);
			}
		}

		return super.onTouchEvent(event);
	}
}
