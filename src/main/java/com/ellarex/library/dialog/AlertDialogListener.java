/*
 * Callback pair for a dialog's negative and positive buttons, each given the clicked View.
 */
package com.ellarex.library.dialog;

import android.view.View;

public interface AlertDialogListener {
    void onNegative(View view);

    void onPositive(View view);
}
