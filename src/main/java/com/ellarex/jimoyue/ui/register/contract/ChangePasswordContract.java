/*
 * Callbacks a change-password screen gives its presenter: showing account details, reporting
 * success and supplying the two entered passwords.
 */
package com.ellarex.jimoyue.ui.register.contract;

import com.ellarex.jimoyue.view.ContextView;

public interface ChangePasswordContract {
    public interface ChangePasswordView extends ContextView {
        void setAccount(String account);

        void setPassword(String password);

        void onPasswordChanged();

        String getNewPassword();

        String getConfirmPassword();
    }
}
