/*
 * Binds PayActivity's five view fields for ButterKnife: the constructor finds each required view
 * by id and assigns it with its expected type, and unbind clears the same fields so the activity
 * no longer references them.
 */
package com.ellarex.jimoyue.ui.pay.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ellarex.jimoyue.R;

public class PayActivity_ViewBinding implements Unbinder {
    private PayActivity target;

    @UiThread
    public PayActivity_ViewBinding(PayActivity target, View source) {
        this.target = target;
        // Throws, naming the field, if the layout lacks the id or the view has a different type.
        target.rl_alipay = Utils.findRequiredViewAsType(source, R.id.pay_activity_rl_alipay, "field 'rl_alipay'", RelativeLayout.class);
        target.rl_wxpay = Utils.findRequiredViewAsType(source, R.id.pay_activity_rl_wx_pay, "field 'rl_wxpay'", RelativeLayout.class);
        target.rl_back = Utils.findRequiredViewAsType(source, R.id.pay_activity_rl_back, "field 'rl_back'", RelativeLayout.class);
        target.tv_service = Utils.findRequiredViewAsType(source, R.id.pay_activity_tv_purchase_product, "field 'tv_service'", TextView.class);
        target.tv_money = Utils.findRequiredViewAsType(source, R.id.pay_activity_tv_purchase_money, "field 'tv_money'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PayActivity target = this.target;
        // Guards against a second unbind: the first one nulls target, so calling it again throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rl_alipay = null;
        target.rl_wxpay = null;
        target.rl_back = null;
        target.tv_service = null;
        target.tv_money = null;
    }
}
