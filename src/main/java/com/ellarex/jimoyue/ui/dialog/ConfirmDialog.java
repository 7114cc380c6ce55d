/*
 * Adapts the library AlertDialog to ConfirmDialogListener: the positive button calls onConfirm and
 * the negative one onCancel, and the dialog is shown under the tag "confirm".
 */
package com.ellarex.jimoyue.ui.dialog;

import android.support.v4.app.FragmentManager;
import android.view.View;

import com.ellarex.library.dialog.AlertDialog;
import com.ellarex.library.dialog.AlertDialogListener;

/**
 * 确认框：确认按钮回调 onConfirm，取消按钮回调 onCancel
 */
public class ConfirmDialog {

    public static void show(FragmentManager fragmentManager, String title, String msg, String positive, String negative,
                            boolean cancelable, final ConfirmDialogListener listener) {
        AlertDialog.newInstance(title, msg, negative, positive, cancelable, new AlertDialogListener() {
            @Override
            public void onPositive(View view) {
                listener.onConfirm(view);
            }

            @Override
            public void onNegative(View view) {
                listener.onCancel(view);
            }
        }).show(fragmentManager, "confirm");
    }
}
