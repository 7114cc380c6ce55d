/*
 * Binds the views of RechargeActivity. The constructor looks up each required view in source by
 * id, checks its type and stores it in the matching package-private field of the target. unbind
 * clears those fields and the stored target, so bindings can be released only once.
 */
package com.ellarex.jimoyue.ui.pay.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ellarex.jimoyue.R;

public class RechargeActivity_ViewBinding implements Unbinder {
    private RechargeActivity target;

    @UiThread
    public RechargeActivity_ViewBinding(RechargeActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing or the view has the wrong class. The
        // quoted field name appears in that error.
        target.mLlRoot = Utils.findRequiredViewAsType(source, R.id.recharge_root, "field 'mLlRoot'",
                LinearLayout.class);
        target.rl_back = Utils.findRequiredViewAsType(source, R.id.recharge_activity_rl_back, "field 'rl_back'",
                RelativeLayout.class);
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.recharge_activity_viewpager, "field 'mViewPager'",
                ViewPager.class);
        target.tvUnreadInfo = Utils.findRequiredViewAsType(source, R.id.tv_unread_info, "field 'tvUnreadInfo'", TextView.class);
        target.ivUnreadExit = Utils.findRequiredViewAsType(source, R.id.iv_unread_exit, "field 'ivUnreadExit'", ImageView.class);
        target.llUnreadInfo = Utils.findRequiredViewAsType(source, R.id.ll_unread_info, "field 'llUnreadInfo'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        RechargeActivity target = this.target;
        // A second unbind finds target already null and throws instead of clearing twice.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // The stored target is cleared before the fields, so a later unbind fails the check above.
        this.target = null;

        target.mLlRoot = null;
        target.rl_back = null;
        target.mViewPager = null;
        target.tvUnreadInfo = null;
        target.ivUnreadExit = null;
        target.llUnreadInfo = null;
    }
}
