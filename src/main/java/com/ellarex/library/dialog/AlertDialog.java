/*
 * Shows a two-button message dialog through static helpers. Each helper builds a new instance and
 * stores the title, message, button texts and cancel flag as fragment arguments, while the
 * listener stays on the instance itself. When the view is built, bindViews reads those arguments
 * back into the layout. Each button dismisses the dialog and then tells the listener which side
 * was pressed.
 */
package com.ellarex.library.dialog;

import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.ellarex.library.R;

/**
 * 消息提示框
 */
public class AlertDialog extends BaseDialogFragment {
    private AlertDialogListener listener;

    private static AlertDialog instance;

    /**
     * The texts and cancel flag travel in the arguments, which the fragment framework keeps when
     * it recreates the dialog; the listener is a plain field and is not kept.
     */
    public static AlertDialog newInstance(String title, String msg, String negative, String positive, boolean cancelable, AlertDialogListener listener) {
        AlertDialog dialog = new AlertDialog();
        dialog.setArguments(createArguments(title, msg, negative, positive, cancelable));
        dialog.listener = listener;
        return dialog;
    }

    public static void show(FragmentManager fragmentManager, String title, String msg, String negative, String positive, AlertDialogListener listener) {
        showInternal(fragmentManager, title, msg, negative, positive, true, listener);
    }

    /**
     * Same as show, but the button texts come positive first.
     */
    public static void showConfirm(FragmentManager fragmentManager, String title, String msg, String positive, String negative, AlertDialogListener listener) {
        showInternal(fragmentManager, title, msg, negative, positive, true, listener);
    }

    /**
     * Every public show variant ends here. Each call builds a new dialog and adds it under the tag
     * "alert", and the dialog from an earlier call is not dismissed.
     */
    private static void showInternal(FragmentManager fragmentManager, String title, String msg, String negative, String positive, boolean cancelable, AlertDialogListener listener) {
        instance = newInstance(title, msg, negative, positive, cancelable, listener);
        instance.show(fragmentManager, "alert");
    }

    /**
     * The only variant that passes false as the cancel flag; show and showConfirm both pass true.
     */
    public static void showNotCancelable(FragmentManager fragmentManager, String title, String msg, String negative, String positive, AlertDialogListener listener) {
        showInternal(fragmentManager, title, msg, negative, positive, false, listener);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.dialog_alert;
    }

    @Override
    protected void bindViews(View root) {
        TextView titleTv = root.findViewById(R.id.alert_dialog_title);
        TextView msgTv = root.findViewById(R.id.alert_dialog_message);
        Button negaBtn = root.findViewById(R.id.alert_dialog_negative);
        Button posiBtn = root.findViewById(R.id.alert_dialog_positive);

        String title = getTitle();
        String msg = getMessage();
        String negative = getNegativeText();
        String positive = getPositiveText();

        // An empty or null text leaves whatever the layout itself sets for that view; the same
        // rule holds for the message and both buttons.
        if (!TextUtils.isEmpty(title)) {
            titleTv.setText(title);
        }

        if (!TextUtils.isEmpty(msg)) {
            msgTv.setText(msg);
        }

        if (!TextUtils.isEmpty(negative)) {
            negaBtn.setText(negative);
        }

        if (!TextUtils.isEmpty(positive)) {
            posiBtn.setText(positive);
        }

        // The buttons always close the dialog. The listener, when there is one, runs after that: a
        // dialog that the system restores after a configuration change has none.
        negaBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (listener != null) {
                    listener.onNegative(v);
                }
            }
        });

        posiBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (listener != null) {
                    listener.onPositive(v);
                }
            }
        });
    }
}
