/*
 * Lets a view layer show a text message and expose its Context.
 */
package com.ellarex.jimoyue.view;

import android.content.Context;

public interface ContextView {
    void showMessage(String msg);

    Context getContext();
}
