package com.ellarex.library.dialog;

import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.ellarex.library.R;

/**
 * 普通进度显示提示框
 */
public class LoadingDialog extends BaseDialogFragment {
    /**
     * Only the dialog from the latest show call is reachable through dismissLoading, so a new show
     * closes the one before.
     */
    private static LoadingDialog instance;

    private static LoadingDialog create(String msg, boolean cancelable) {
        LoadingDialog dialog = new LoadingDialog();
        // A loading dialog carries only a message; title and button texts are null.
        dialog.setArguments(createArguments(null, msg, null, null, cancelable));
        return dialog;
    }

    public static void show(FragmentManager fm) {
        showWithMessage(fm, null, true);
    }

    public static void showWithMessage(FragmentManager fm, String msg, boolean cancelable) {
        // A dialog still showing is closed first, since only the latest one can be dismissed.
        dismissLoading();
        instance = create(msg, cancelable);
        // commitNowAllowingStateLoss attaches the fragment before returning, so dismissLoading can
        // find it at once. It is also allowed after the host's state is saved.
        fm.beginTransaction().add(instance, "loading").commitNowAllowingStateLoss();
    }

    public static void dismissLoading() {
        // Does nothing if no dialog was shown or it was already removed.
        if (instance != null && instance.isAdded()) {
            instance.dismissAllowingStateLoss();
        }
    }

    public static void showNotCancelable(FragmentManager fragmentManager) {
        showWithMessage(fragmentManager, null, false);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.dialog_loading;
    }

    @Override
    protected void bindViews(View root) {
        String msg = getMessage();

        // With no message the layout's default text stays.
        if (!TextUtils.isEmpty(msg)) {
            TextView msgTv = root.findViewById(R.id.dialog_loading_msg);
            msgTv.setText(msg);
        }
    }
}
