/*
 * Settings screen with a do-not-disturb switch, a link to password change, and logout. The switch
 * mirrors the stored user status, where "3" means quiet, and flipping it sends the new status to
 * the server. On success the profile is fetched again so UserPreference stores what the server
 * returns. On failure the switch is put back without triggering the request again. Logout sets the
 * exit-from-login flag, logs out of the Agora and Hyphenate helpers, and opens LoginActivity in a
 * new task.
 */
package com.ellarex.jimoyue.ui.setting;

import android.os.Parcelable;
import android.view.View;
import android.widget.CompoundButton;

import com.ellarex.jimoyue.R;
import com.ellarex.jimoyue.common.AgoraManager;
import com.ellarex.jimoyue.common.HyphenateHelper;
import com.ellarex.jimoyue.base.BaseTopBarActivity;
import com.ellarex.jimoyue.data.api.ResultCallback;
import com.ellarex.jimoyue.data.api.ServerApi;
import com.ellarex.jimoyue.data.model.BaseModel;
import com.ellarex.jimoyue.data.model.MyInfo;
import com.ellarex.jimoyue.data.preference.UserPreference;
import com.ellarex.jimoyue.ui.login.LoginActivity;
import com.ellarex.jimoyue.ui.register.ChangePasswordActivity;
import com.ellarex.library.net.NetUtil;
import com.ellarex.library.util.ActivityNavigator;
import com.ellarex.library.util.ToastHelper;

/**
 * 设置：勿扰模式开关（用户状态 3 为勿扰）、修改密码和退出登录
 */
public class SettingActivity extends BaseTopBarActivity {
    /**
     * Status codes sent to the server: "3" for quiet and "1" for normal.
     */
    private static final String STATUS_QUIET = "3";
    private static final String STATUS_NORMAL = "1";

    private CompoundButton quietSwitch;
    /**
     * Kept in a field so it can be detached and reattached around programmatic changes to the
     * switch.
     */
    private CompoundButton.OnCheckedChangeListener quietListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            changeStatus(isChecked);
        }
    };

    @Override
    protected String getTitleText() {
        return getString(R.string.setting_title);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_setting;
    }

    @Override
    protected boolean usesDefaultStatusBar() {
        return false;
    }

    @Override
    protected void onDataLoaded(Parcelable data) {
    }

    @Override
    protected void initViews() {
        quietSwitch = findViewById(R.id.setting_switch_quiet);
    }

    @Override
    protected void initData() {
        // Any stored status other than "3", including "1" or an unset value, shows the switch as
        // off.
        quietSwitch.setChecked(STATUS_QUIET.equals(UserPreference.getStatus()));
    }

    @Override
    protected void initListeners() {
        quietSwitch.setOnCheckedChangeListener(quietListener);
        findViewById(R.id.setting_rl_change_password).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityNavigator.getInstance().startActivity(context, ChangePasswordActivity.class);
            }
        });
        findViewById(R.id.setting_rl_logout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                logout();
            }
        });
    }

    /**
     * 退出 IM 和信令，下次启动进入登录页；关掉所有页面打开登录页
     */
    private void logout() {
        UserPreference.setExitFromLoginView(true);
        AgoraManager.getInstance().logout();
        HyphenateHelper.getInstance().logout();
        ActivityNavigator.getInstance().navigateToNewTask(context, LoginActivity.class, null);
    }

    /**
     * 成功后重新取资料存下新状态；失败时开关回到原来的位置
     */
    private void changeStatus(final boolean quiet) {
        // Quiet maps to "3" and normal to "1"; turning the switch on sends "3".
        ServerApi.modifyUserStatus(quiet ? STATUS_QUIET : STATUS_NORMAL, new ResultCallback<BaseModel>() {
            @Override
            public void onResult(BaseModel result, boolean isEmptyOrNotEnough) {
                // Any success reply refetches the profile instead of saving the status locally, so
                // the stored status is whatever the server reports.
                saveStatus();
            }

            @Override
            public void onResult(String msg, boolean isNetworkError) {
                ToastHelper.show(context, getString(isNetworkError ? R.string.tip_network_error : R.string.setting_status_fail));
                // The listener is detached while reverting; otherwise setChecked would call
                // changeStatus again and send the old status to the server.
                quietSwitch.setOnCheckedChangeListener(null);
                quietSwitch.setChecked(!quiet);
                quietSwitch.setOnCheckedChangeListener(quietListener);
            }
        });
    }

    private void saveStatus() {
        ServerApi.getMyInfo(new ResultCallback<MyInfo>() {
            @Override
            public void onResult(MyInfo info, boolean isEmptyOrNotEnough) {
                // Only a reply that includes both the user detail and its base is saved; anything
                // less leaves the stored info as it was.
                if (info.getUserDetail() != null && info.getUserDetail().getUserBase() != null) {
                    UserPreference.saveUserInfo(info.getUserDetail().getUserBase());
                }
            }

            @Override
            public void onResult(String msg, boolean isNetworkError) {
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
