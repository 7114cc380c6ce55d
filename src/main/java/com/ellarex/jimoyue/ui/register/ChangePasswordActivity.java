/*
 * Screen for changing the password: it shows an account and an existing password, takes a new
 * password and its confirmation, and leaves the change itself to ChangePasswordPresenter. The
 * activity is the presenter's view; initViews builds the presenter and asks it to load the
 * account, and the confirm button calls changePassword. The contract's view methods fill the two
 * labels, show snackbars on the root layout, hand over the trimmed inputs and close the screen.
 */
package com.ellarex.jimoyue.ui.register;

import android.content.Context;
import android.os.Parcelable;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.ellarex.jimoyue.R;
import com.ellarex.jimoyue.base.BaseAppCompatActivity;
import com.ellarex.jimoyue.ui.register.contract.ChangePasswordContract;
import com.ellarex.jimoyue.ui.register.presenter.ChangePasswordPresenter;
import com.ellarex.library.util.SnackbarHelper;
import com.ellarex.library.net.NetUtil;

/**
 * 文件描述：修改密码界面
 */

public class ChangePasswordActivity extends BaseAppCompatActivity implements View.OnClickListener, ChangePasswordContract.ChangePasswordView {

    @BindView(R.id.change_password_activity_ll_root)
    LinearLayout ll_root;
    @BindView(R.id.change_password_activity_rl_back)
    RelativeLayout rl_back;
    @BindView(R.id.change_password_activity_tv_id)
    TextView tv_id;
    @BindView(R.id.change_password_activity_et_new_password)
    EditText et_new_password;
    @BindView(R.id.change_password_activity_et_sure_password)
    EditText et_sure_password;
    @BindView(R.id.change_password_activity_btn_sure)
    Button btn_sure;
    @BindView(R.id.change_password_activity_tv_original_password)
    TextView tv_original_password;


    /**
     * Created in initViews and used by the confirm button, so it must exist before any click.
     */
    private ChangePasswordPresenter presenter;



    @Override
    protected View getContentView() {
        // The same root layout anchors the snackbars in showMessage.
        return ll_root;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_change_password;
    }

    @Override
    protected boolean usesDefaultStatusBar() {
        return true;
    }

    @Override
    protected boolean usesEventBus() {
        return false;
    }

    @Override
    protected void initViews() {
        // The presenter receives this activity as its view before loadAccount runs, so the load
        // runs with the view in place.
        presenter = new ChangePasswordPresenter(this);
        presenter.loadAccount();
    }

    @Override
    protected void initData() {
        // Click handlers are set here rather than in initListeners, which stays empty; both views
        // share onClick.
        btn_sure.setOnClickListener(this);
        rl_back.setOnClickListener(this);
    }

    @Override
    protected void initListeners() {

    }

    @Override
    protected void onNetworkChanged(NetUtil.NetType netType) {

    }

    @Override
    protected void onNetworkDisconnected() {

    }

    @Override
    protected void onDataLoaded(Parcelable state) {

    }

    @Override
    public Context getContext() {
        // Returns the context field from the base class rather than this activity directly.
        return this.context;
    }

    @Override
    public void setAccount(String account) {
        tv_id.setText(account);
    }

    @Override
    public void setPassword(String password) {
        tv_original_password.setText(password);
    }

    @Override
    public void showMessage(String message) {
        SnackbarHelper.show(ll_root, message);
    }

    @Override
    public String getNewPassword() {
        // Both fields come back trimmed, so leading or trailing spaces never make them differ.
        return et_new_password.getText().toString().trim();
    }

    @Override
    public String getConfirmPassword() {
        // Trimmed the same way as the new password, so "abc " and "abc" come back alike.
        return et_sure_password.getText().toString().trim();
    }

    @Override
    public void onPasswordChanged() {
        // A successful change simply closes the screen.
        finish();
    }

    @Override
    public void onClick(View v) {
        // Back and confirm are the only handled ids; any other click is ignored.
        switch (v.getId()){
            case R.id.change_password_activity_rl_back:
                finish();
                break;
            case R.id.change_password_activity_btn_sure:
                presenter.changePassword();
                break;
        }
    }
}
