/*
 * Binds MyWalletActivity's seven view fields for ButterKnife: the constructor looks up each
 * required view by its id in the source tree, checks its type and assigns it to the matching
 * field, and unbind clears every one of those fields. Both methods list the same seven fields, so
 * a new @BindView field in the activity needs a line in each.
 */
package com.ellarex.jimoyue.ui.pay.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ellarex.jimoyue.R;

public class MyWalletActivity_ViewBinding implements Unbinder {
    private MyWalletActivity target;

    @UiThread
    public MyWalletActivity_ViewBinding(MyWalletActivity target, View source) {
        this.target = target;
        // A missing id or a view of another type makes the lookup throw, with the quoted field
        // name in the message.
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.mywallet_activity_vp, "field 'mViewPager'", ViewPager.class);
        target.mRoot = Utils.findRequiredViewAsType(source, R.id.mywallet_activity_ll_root, "field 'mRoot'", LinearLayout.class);
        target.mTab = Utils.findRequiredViewAsType(source, R.id.mywallet_activity_tab, "field 'mTab'", TabLayout.class);
        target.tv_explain = Utils.findRequiredViewAsType(source, R.id.mywallet_activity_tv_explain, "field 'tv_explain'", TextView.class);
        target.rl_back = Utils.findRequiredViewAsType(source, R.id.mywallet_activity_rl_back, "field 'rl_back'", RelativeLayout.class);
        target.btn_withdraw = Utils.findRequiredViewAsType(source, R.id.mywallet_activity_btn_tixian, "field 'btn_withdraw'", Button.class);
        target.tv_money = Utils.findRequiredViewAsType(source, R.id.mywallet_activity_tv_money, "field 'tv_money'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MyWalletActivity target = this.target;
        // A second unbind throws, because the first one already nulled target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mViewPager = null;
        target.mRoot = null;
        target.mTab = null;
        target.tv_explain = null;
        target.rl_back = null;
        target.btn_withdraw = null;
        target.tv_money = null;
    }
}
