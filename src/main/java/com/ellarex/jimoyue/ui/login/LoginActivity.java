/*
 * Signs a user in with account and password. The entered values go to ServerApi.login behind a
 * loading dialog, and a successful result is handed to SplashActivity.onLoggedIn, which continues
 * the logged-in flow. The launch data decides whether the tip is shown, and the account field is
 * prefilled from UserPreference. The activity subscribes to EventBus so that a FinishEvent closes
 * it.
 */
package com.ellarex.jimoyue.ui.login;

import android.os.Parcelable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ellarex.jimoyue.R;
import com.ellarex.jimoyue.base.BaseTopBarActivity;
import com.ellarex.jimoyue.data.api.ResultCallback;
import com.ellarex.jimoyue.data.api.ServerApi;
import com.ellarex.jimoyue.data.model.Login;
import com.ellarex.jimoyue.data.preference.UserPreference;
import com.ellarex.jimoyue.event.FinishEvent;
import com.ellarex.jimoyue.event.RegisterAndLoginFinish;
import com.ellarex.jimoyue.params.LoginParams;
import com.ellarex.jimoyue.ui.SplashActivity;
import com.ellarex.library.dialog.LoadingDialog;
import com.ellarex.library.net.NetUtil;
import com.ellarex.library.util.ToastHelper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 账号密码登录；以 LoginParams(1) 打开时提示账号已在别处登录
 */
public class LoginActivity extends BaseTopBarActivity implements View.OnClickListener {
    private TextView tv_tip;
    private EditText et_account;
    private EditText et_password;
    /**
     * Launch data from onDataLoaded. It is null when the activity was opened without any, and then
     * the tip stays hidden.
     */
    private LoginParams params;

    @Override
    protected String getTitleText() {
        return getString(R.string.login_title);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_login;
    }

    @Override
    protected boolean usesDefaultStatusBar() {
        return false;
    }

    @Override
    protected boolean usesEventBus() {
        return true;
    }

    @Override
    protected void onDataLoaded(Parcelable data) {
        params = (LoginParams) data;
    }

    @Override
    protected void initViews() {
        tv_tip = findViewById(R.id.login_tv_tip);
        et_account = findViewById(R.id.login_et_account);
        et_password = findViewById(R.id.login_et_password);
        // Only type 1 reveals the tip. Any other type, or missing params, leaves the layout's own
        // visibility.
        if (params != null && params.type == 1) {
            tv_tip.setVisibility(View.VISIBLE);
        }
        // Prefills the stored account so the user only has to type the password.
        et_account.setText(UserPreference.getAccount());
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initListeners() {
        findViewById(R.id.login_btn_login).setOnClickListener(this);
    }

    @Override
    protected void onNetworkChanged(NetUtil.NetType type) {
    }

    @Override
    protected void onNetworkDisconnected() {
    }

    /**
     * Only the login button gets this listener, so every click here is a login attempt.
     */
    @Override
    public void onClick(View v) {
        // Both fields are trimmed, so "  abc " is checked and sent as "abc", and a field holding
        // only spaces counts as empty.
        String account = et_account.getText().toString().trim();
        String password = et_password.getText().toString().trim();
        if (TextUtils.isEmpty(account) || TextUtils.isEmpty(password)) {
            ToastHelper.show(this, getString(R.string.login_empty));
            return;
        }
        LoadingDialog.show(getSupportFragmentManager());
        ServerApi.login(account, password, new ResultCallback<Login>() {
            @Override
            public void onResult(Login result, boolean isEmptyOrNotEnough) {
                LoadingDialog.dismissLoading();
                // Posted before navigating, so RegisterAndLoginFinish subscribers react before
                // SplashActivity.onLoggedIn continues the flow.
                EventBus.getDefault().post(new RegisterAndLoginFinish());
                UserPreference.setExitFromLoginView(false);
                SplashActivity.onLoggedIn(LoginActivity.this, result);
            }

            @Override
            public void onResult(String msg, boolean isNetworkError) {
                LoadingDialog.dismissLoading();
                // Network failures get the fixed network tip. Other failures show the server
                // message, or R.string.login_error when that message is empty.
                if (isNetworkError) {
                    ToastHelper.show(LoginActivity.this, getString(R.string.tip_network_error));
                } else {
                    ToastHelper.show(LoginActivity.this, TextUtils.isEmpty(msg) ? getString(R.string.login_error) : msg);
                }
            }
        });
    }

    @Subscribe
    public void onEvent(FinishEvent event) {
        finish();
    }
}
