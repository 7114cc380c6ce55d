/*
 * Shows Snackbars anchored on the given view: a short plain message, or one with an action that is
 * returned so the caller can dismiss it.
 */
package com.ellarex.library.util;

import android.support.design.widget.Snackbar;
import android.view.View;

public class SnackbarHelper {

    public static void show(View view, String msg) {
        Snackbar.make(view, msg, Snackbar.LENGTH_SHORT).show();
    }

    /**
     * 带操作按钮的提示，一直显示到被关闭
     */
    public static Snackbar showWithAction(View view, String msg, String action, View.OnClickListener listener) {
        Snackbar snackbar = Snackbar.make(view, msg, Snackbar.LENGTH_INDEFINITE).setAction(action, listener);
        snackbar.show();
        return snackbar;
    }
}
