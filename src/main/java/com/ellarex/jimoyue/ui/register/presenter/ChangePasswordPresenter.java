/*
 * Loads the current account from the server into the view and the stored user info, and sends
 * password changes for a view that implements ChangePasswordView. changePassword reads the current
 * password from UserPreference, so that value must have been saved earlier. After a successful
 * change it calls loadAccount again, which saves the fresh user info back to UserPreference.
 */
package com.ellarex.jimoyue.ui.register.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.ellarex.jimoyue.data.api.ResultCallback;
import com.ellarex.jimoyue.data.api.ServerApi;
import com.ellarex.jimoyue.data.model.ChangePassword;
import com.ellarex.jimoyue.data.model.MyInfo;
import com.ellarex.jimoyue.data.model.UserBase;
import com.ellarex.jimoyue.data.model.UserDetail;
import com.ellarex.jimoyue.data.preference.UserPreference;
import com.ellarex.jimoyue.ui.register.contract.ChangePasswordContract;

public class ChangePasswordPresenter {
    private Context context;

    private ChangePasswordContract.ChangePasswordView view;

    /**
     * The context is read once from the view, so the view must return a usable context while it is
     * being constructed.
     */
    public ChangePasswordPresenter(ChangePasswordContract.ChangePasswordView view) {
        this.view = view;
        this.context = view.getContext();
    }

    public void loadAccount() {
        // Each level of the response is null-checked, and the view and preferences change only
        // when a UserBase is present. Errors are ignored silently.
        ServerApi.getMyInfo(new ResultCallback<MyInfo>() {
            @Override public void onResult(MyInfo info, boolean isEmptyOrNotEnough) {
                if (info != null) {
                    UserDetail userDetail = info.getUserDetail();
                    if(userDetail!=null){
                        UserBase userBase = userDetail.getUserBase();
                        if(userBase!=null){
                            view.setAccount(userBase.getAccount());
                            view.setPassword(userBase.getPassword());
                            UserPreference.saveUserInfo(userBase);
                        }
                    }

                }
            }

            @Override public void onResult(String message, boolean isNetworkError) {

            }
        });
    }

    /**
     * Only emptiness is checked here: an empty new password stops the call first, and then an
     * empty confirmation does. Whether the two match is not checked here; both are sent to the
     * server.
     */
    public void changePassword() {
        String newPassword = view.getNewPassword();
        if(TextUtils.isEmpty(newPassword)){
            view.showMessage("新密码不能为空");
            return;
        }

        String confirmPassword = view.getConfirmPassword();
        if(TextUtils.isEmpty(confirmPassword)){
            view.showMessage("确认密码不能为空");
            return;
        }

        // The old password comes from UserPreference and not from the view, which is why
        // loadAccount saves the user info after each success.
        ServerApi.changePassword(UserPreference.getPassword(), newPassword, confirmPassword, new ResultCallback<ChangePassword>() {
            @Override public void onResult(ChangePassword result, boolean isEmptyOrNotEnough) {
                if (result != null) {
                    view.showMessage(result.getMsg());
                    // loadAccount starts an asynchronous request, so onPasswordChanged runs right
                    // away without waiting for the refreshed account data.
                    loadAccount();
                    view.onPasswordChanged();
                }
            }

            @Override public void onResult(String message, boolean isNetworkError) {
                view.showMessage(message);
            }
        });
    }
}
