/*
 * Binds FindUserActivity's four view fields to the views with matching ids under a source view,
 * and clears them again in unbind. Every lookup uses findRequiredViewAsType, which fails when a
 * view is missing or has a different type. After unbind the binding can't be reused.
 */
package com.ellarex.jimoyue.ui.follow;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ellarex.jimoyue.R;

public class FindUserActivity_ViewBinding implements Unbinder {
    private FindUserActivity target;

    @UiThread
    public FindUserActivity_ViewBinding(FindUserActivity target, View source) {
        this.target = target;

        target.et_id = Utils.findRequiredViewAsType(source, R.id.find_user_activity_et_id, "field 'et_id'", EditText.class);
        target.mLlRoot = Utils.findRequiredViewAsType(source, R.id.find_user_activity_rl_root, "field 'mLlRoot'", LinearLayout.class);
        target.btn_find = Utils.findRequiredViewAsType(source, R.id.find_user_activity_btn_find, "field 'btn_find'", Button.class);
        target.rl_back = Utils.findRequiredViewAsType(source, R.id.find_activity_rl_back, "field 'rl_back'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        FindUserActivity target = this.target;
        // A second unbind throws, so callers must unbind only once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.et_id = null;
        target.mLlRoot = null;
        target.btn_find = null;
        target.rl_back = null;
    }
}
