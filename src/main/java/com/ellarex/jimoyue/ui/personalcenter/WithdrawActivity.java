/*
 * Withdraws income to a WeChat or Alipay account that the user entered earlier and that
 * UserPreference stores. The balance arrives as a ParcelableInt and is only displayed. The checked
 * radio button decides which stored name and account are shown and sent, and its type number is
 * sent to ServerApi.withdraw as well. onResume and radio changes refresh the account line, and a
 * successful submit closes the page.
 */
package com.ellarex.jimoyue.ui.personalcenter;

import android.content.Intent;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.ellarex.jimoyue.R;
import com.ellarex.jimoyue.base.BaseTopBarActivity;
import com.ellarex.jimoyue.data.api.ResultCallback;
import com.ellarex.jimoyue.data.api.ServerApi;
import com.ellarex.jimoyue.data.model.WithdrawBean;
import com.ellarex.jimoyue.data.preference.UserPreference;
import com.ellarex.jimoyue.ui.pay.activity.WithdrawExplainActivity;
import com.ellarex.library.net.NetUtil;
import com.ellarex.library.util.ActivityNavigator;
import com.ellarex.library.util.ToastHelper;

/**
 * 提现：ParcelableInt 带来可提现余额，选微信或支付宝收款账户（在 WithdrawToAlipayActivity 里填写），
 * 输入金额后提交；可查看提现说明
 */
public class WithdrawActivity extends BaseTopBarActivity implements View.OnClickListener {
    /**
     * 与 WithdrawToAlipayActivity 的 isWeiXinOrAlipay 一致，也作提现方式提交
     */
    private static final int TYPE_WECHAT = 1;
    private static final int TYPE_ALIPAY = 2;

    /**
     * Set from the ParcelableInt in onDataLoaded before initData formats it into withdraw_balance.
     */
    private int balance;
    private TextView tv_balance;
    private EditText et_amount;
    private RadioGroup rg_type;
    private TextView tv_account;

    @Override
    protected String getTitleText() {
        return getString(R.string.withdraw);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_withdraw;
    }

    @Override
    protected boolean usesDefaultStatusBar() {
        return false;
    }

    @Override
    protected void onDataLoaded(Parcelable data) {
        // The incoming parcel has to be a ParcelableInt, or this cast throws.
        balance = ((ParcelableInt) data).value;
    }

    @Override
    protected void initViews() {
        tv_balance = findViewById(R.id.withdraw_activity_tv_balance);
        et_amount = findViewById(R.id.withdraw_activity_et_amount);
        rg_type = findViewById(R.id.withdraw_activity_rg_type);
        tv_account = findViewById(R.id.withdraw_activity_tv_account);
    }

    @Override
    protected void initData() {
        tv_balance.setText(getString(R.string.withdraw_balance, balance));
    }

    @Override
    protected void initListeners() {
        tv_account.setOnClickListener(this);
        findViewById(R.id.withdraw_activity_btn_submit).setOnClickListener(this);
        findViewById(R.id.withdraw_activity_tv_explain).setOnClickListener(this);
        rg_type.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                showAccount();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 从填写账户页回来时刷新
        showAccount();
    }

    private int getType() {
        // Any checked button other than the Alipay one, including no selection at all, counts as
        // TYPE_WECHAT.
        return rg_type.getCheckedRadioButtonId() == R.id.withdraw_activity_rb_alipay ? TYPE_ALIPAY : TYPE_WECHAT;
    }

    private String getName() {
        // The name and account both follow the current radio choice, so switching the radio
        // switches which stored pair is used.
        return getType() == TYPE_ALIPAY ? UserPreference.getAlipayName() : UserPreference.getWechatName();
    }

    private String getAccount() {
        return getType() == TYPE_ALIPAY ? UserPreference.getAlipayAccount() : UserPreference.getWechatAccount();
    }

    private void showAccount() {
        // Both the name and the account must be set. If either is missing, the line prompts the
        // user to set the account instead of showing half a pair.
        if (TextUtils.isEmpty(getName()) || TextUtils.isEmpty(getAccount())) {
            tv_account.setText(R.string.withdraw_set_account);
        } else {
            // Two spaces separate the fields, so name A and account B show as "A  B".
            tv_account.setText(getName() + "  " + getAccount());
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.withdraw_activity_tv_account:
                // Passes the current type so the account page edits the matching pair. onResume
                // shows the new values on return.
                startActivity(new Intent(this, WithdrawToAlipayActivity.class).putExtra("isWeiXinOrAlipay", getType()));
                break;
            case R.id.withdraw_activity_btn_submit:
                submit();
                break;
            case R.id.withdraw_activity_tv_explain:
                ActivityNavigator.getInstance().startActivity(context, WithdrawExplainActivity.class);
                break;
        }
    }

    private void submit() {
        String amount = et_amount.getText().toString().trim();
        // The amount only has to be non-empty, and the trimmed text is sent as it is.
        if (TextUtils.isEmpty(amount)) {
            ToastHelper.show(context, getString(R.string.withdraw_amount_empty));
            return;
        }
        if (TextUtils.isEmpty(getName()) || TextUtils.isEmpty(getAccount())) {
            ToastHelper.show(context, getString(R.string.withdraw_set_account));
            return;
        }
        // Sends the amount, account, name and the type as a string: "1" for WeChat or "2" for
        // Alipay.
        ServerApi.withdraw(amount, getAccount(), getName(), String.valueOf(getType()), new ResultCallback<WithdrawBean>() {
            @Override
            public void onResult(WithdrawBean result, boolean isEmptyOrNotEnough) {
                // The result body is not read. Any success counts as submitted and closes the
                // page.
                ToastHelper.show(context, getString(R.string.withdraw_submitted));
                finish();
            }

            @Override
            public void onResult(String msg, boolean isNetworkError) {
                // Server failures show withdraw_fail whatever msg says.
                ToastHelper.show(context, getString(isNetworkError ? R.string.tip_network_error : R.string.withdraw_fail));
            }
        });
    }

    @Override
    protected boolean usesEventBus() {
        return false;
    }

    @Override
    protected void onNetworkChanged(NetUtil.NetType type) {
    }

    @Override
    protected void onNetworkDisconnected() {
    }
}
