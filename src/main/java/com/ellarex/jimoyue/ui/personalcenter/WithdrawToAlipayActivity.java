/*
 * Screen where the user enters a payout name and account and saves them to UserPreference. The
 * "isWeiXinOrAlipay" extra selects the pair: 2 is Alipay and any other value is WeChat. initData
 * prefills the fields, initViews attaches one AccountTextWatcher per field, and both watchers
 * share filledCount to decide when save is enabled. Saving stores the trimmed texts and closes the
 * screen without any network call.
 */
package com.ellarex.jimoyue.ui.personalcenter;

import android.os.Parcelable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.ellarex.jimoyue.R;
import com.ellarex.jimoyue.base.BaseTopBarActivity;
import com.ellarex.jimoyue.data.preference.UserPreference;
import com.ellarex.library.net.NetUtil;

/**
 * Handles its own clicks; initListeners registers it on the back icon and on the save button.
 */
public class WithdrawToAlipayActivity extends BaseTopBarActivity implements View.OnClickListener {
    /**
     * Holds the number of the two fields that currently contain text, shared by both watchers.
     * Before an edit a watcher subtracts one if its field is non-empty, and after the edit it adds
     * one if the field is still non-empty. The count therefore stays between 0 and 2 and reaches 2
     * only when both fields hold text.
     */
    int filledCount = 0;
    /**
     * Read once in initData and checked again on save, so the prefilled values and the saved
     * values use the same preference pair.
     */
    private int payType;

    @BindView(R.id.tixian_detail_activity_iv_back)
    ImageView iv_back;
    @BindView(R.id.tixian_detail_activity_tv_desc)
    TextView tv_desc;
    @BindView(R.id.tixian_detail_activity_et_name)
    EditText et_name;
    @BindView(R.id.tixian_detail_activity_et_account)
    EditText et_account;
    @BindView(R.id.tixian_detail_activity_btn_save)
    Button btn_save;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_withdraw_to_alipay;
    }

    @Override
    protected void initData() {
        // 2 = Alipay, anything else = WeChat. Runs after initViews has attached the watchers.
        payType = getIntent().getIntExtra("isWeiXinOrAlipay", 1);
        // Both fields are prefilled only when both stored values are non-empty. Each setText fires
        // the watchers: the name moves filledCount from 0 to 1, then the account moves it to 2 and
        // enables save.
        if (payType == 2) {
            tv_desc.setText(getString(R.string.alipay_info));
            if (!TextUtils.isEmpty(UserPreference.getAlipayName()) && !TextUtils.isEmpty(UserPreference.getAlipayAccount())) {
                et_name.setText(UserPreference.getAlipayName());
                et_account.setText(UserPreference.getAlipayAccount());
            }
        } else {
            tv_desc.setText(getString(R.string.withdraw_wechat_info));
            // The WeChat branch follows the same rule: a partly stored pair prefills nothing.
            if (!TextUtils.isEmpty(UserPreference.getWechatName()) && !TextUtils.isEmpty(UserPreference.getWechatAccount())) {
                et_name.setText(UserPreference.getWechatName());
                et_account.setText(UserPreference.getWechatAccount());
            }
        }
    }

    @Override
    protected void onNetworkChanged(NetUtil.NetType type) {}

    @Override
    protected boolean usesDefaultStatusBar() {
        return false;
    }

    @Override
    protected String getTitleText() {
        return null;
    }

    @Override
    protected boolean usesEventBus() {
        return false;
    }

    @Override
    protected void initViews() {
        // Each watcher keeps the field it watches, so its callbacks can tell which field changed
        // and adjust filledCount for that one only.
        et_name.addTextChangedListener(new AccountTextWatcher(et_name));
        et_account.addTextChangedListener(new AccountTextWatcher(et_account));
    }

    @Override
    protected void initListeners() {
        iv_back.setOnClickListener(this);
        btn_save.setOnClickListener(this);
    }

    @Override
    protected void onDataLoaded(Parcelable savedInstanceState) {}

    @Override
    protected void onNetworkDisconnected() {}

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tixian_detail_activity_iv_back:
                finish();
                break;
            case R.id.tixian_detail_activity_et_name:
                btn_save.setEnabled(true);
                break;
            case R.id.tixian_detail_activity_et_account:
                btn_save.setEnabled(true);
                break;
            case R.id.tixian_detail_activity_btn_save:
                // Both values are trimmed before storing. payType 2 writes the Alipay pair, any
                // other value the WeChat pair, as shown.
                if (payType != 2) {
                    UserPreference.setWechatName(et_name.getText().toString().trim());
                    UserPreference.setWechatAccount(et_account.getText().toString().trim());
                } else {
                    UserPreference.setAlipayName(et_name.getText().toString().trim());
                    UserPreference.setAlipayAccount(et_account.getText().toString().trim());
                }
                // The screen closes right after storing, so the values are used again only the
                // next time the screen opens.
                finish();
                break;
            default:
                break;
        }
    }

    // Tracks how many of the two fields hold text and toggles the save button accordingly.
    public class AccountTextWatcher implements TextWatcher {
        /**
         * Compared by identity with et_name and et_account to tell which field this watcher
         * belongs to.
         */
        private EditText editText = null;

        public AccountTextWatcher(EditText editText) {
            this.editText = editText;
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Example: the name holds "A" and the account is filled. Typing "B" lowers the count
            // from 2 to 1 in beforeTextChanged, then this branch raises it back to 2 and save is
            // re-enabled. Deleting the last letter instead leaves the field empty, so save is
            // disabled and the count stays at 1.
            if (editText == et_name) {
                if (TextUtils.isEmpty(et_name.getText())) {
                    btn_save.setEnabled(false);
                } else {
                    filledCount++;
                }
            }
            if (editText == et_account) {
                if (TextUtils.isEmpty(et_account.getText())) {
                    btn_save.setEnabled(false);
                } else {
                    filledCount++;
                }
            }
            // This is the only place save is enabled. It is disabled only when a watched field is
            // found empty, so one empty field is enough to keep it off.
            if (filledCount == 2) {
                btn_save.setEnabled(true);
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            // Runs with the old text, before the edit. A non-empty field gives back its unit here,
            // and afterTextChanged adds it again, so each filled field is counted once.
            if (editText == et_name) {
                if (TextUtils.isEmpty(et_name.getText())) {
                    btn_save.setEnabled(false);
                } else {
                    filledCount--;
                }
            }
            if (editText == et_account) {
                if (TextUtils.isEmpty(et_account.getText())) {
                    btn_save.setEnabled(false);
                } else {
                    filledCount--;
                }
            }
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }
    }
}
