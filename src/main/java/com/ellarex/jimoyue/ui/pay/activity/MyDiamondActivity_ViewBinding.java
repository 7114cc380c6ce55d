/*
 * Binds MyDiamondActivity's four view fields for ButterKnife: the constructor finds each required
 * view in the source tree by id and assigns it with the expected type, and unbind nulls the same
 * fields again so the activity stops holding them.
 */
package com.ellarex.jimoyue.ui.pay.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ellarex.jimoyue.R;

public class MyDiamondActivity_ViewBinding implements Unbinder {
    private MyDiamondActivity target;

    @UiThread
    public MyDiamondActivity_ViewBinding(MyDiamondActivity target, View source) {
        this.target = target;
        // Each lookup fails with an exception naming the field if the id is missing or the view
        // has another type.
        target.mLlRoot = Utils.findRequiredViewAsType(source, R.id.mydiamond_activity_ll_root, "field 'mLlRoot'", LinearLayout.class);
        target.rl_back = Utils.findRequiredViewAsType(source, R.id.mydiamond_activity_rl_back, "field 'rl_back'", RelativeLayout.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mydiamond_activity_recyclerview, "field 'mRecyclerView'", RecyclerView.class);
        target.tv_diamonds = Utils.findRequiredViewAsType(source, R.id.mydiamond_activity_tv_dionmads, "field 'tv_diamonds'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MyDiamondActivity target = this.target;
        // Bindings can be cleared only once; nulling target first makes a second unbind throw.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mLlRoot = null;
        target.rl_back = null;
        target.mRecyclerView = null;
        target.tv_diamonds = null;
    }
}
