/*
 * Callback pair that ConfirmDialog calls from its positive and negative buttons.
 */
package com.ellarex.jimoyue.ui.dialog;

import android.view.View;

public interface ConfirmDialogListener {
    void onConfirm(View view);

    void onCancel(View view);
}
