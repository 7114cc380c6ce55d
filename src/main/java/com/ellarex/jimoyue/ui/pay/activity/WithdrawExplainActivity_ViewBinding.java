/*
 * Binds the single back ImageView of WithdrawExplainActivity by id in the constructor and clears
 * it in unbind. unbind throws if bindings were already cleared.
 */
package com.ellarex.jimoyue.ui.pay.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ellarex.jimoyue.R;

public class WithdrawExplainActivity_ViewBinding implements Unbinder {
    private WithdrawExplainActivity target;

    @UiThread
    public WithdrawExplainActivity_ViewBinding(WithdrawExplainActivity target, View source) {
        this.target = target;

        // Throws if the layout lacks this id or the view is not an ImageView.
        target.iv_back = Utils.findRequiredViewAsType(source, R.id.withdrawexplain_activity_iv_back, "field 'iv_back'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        WithdrawExplainActivity target = this.target;
        // Guards against a second unbind after target has been cleared.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.iv_back = null;
    }
}
