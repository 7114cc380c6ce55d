/*
 * Connects a ReportSuccessActivity to its inflated layout: the constructor looks up the back
 * RelativeLayout by id in the source view and stores it in the activity's rl_back field, and
 * unbind clears that field and the binding's own reference.
 */
package com.ellarex.jimoyue.ui.detail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ellarex.jimoyue.R;

public class ReportSuccessActivity_ViewBinding implements Unbinder {

    private ReportSuccessActivity target;

    @UiThread
    public ReportSuccessActivity_ViewBinding(ReportSuccessActivity target, View source) {
        this.target = target;

        target.rl_back = Utils.findRequiredViewAsType(source, R.id.report_success_activity_rl_back, "field 'rl_back'", RelativeLayout.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        ReportSuccessActivity target = this.target;
        // A second unbind call finds target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rl_back = null;
    }
}
