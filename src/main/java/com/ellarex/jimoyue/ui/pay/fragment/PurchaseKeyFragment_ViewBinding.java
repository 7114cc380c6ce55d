/*
 * Looks up PurchaseKeyFragment's four bound views by id in the inflated layout and assigns them,
 * throwing if one is missing or of the wrong type; unbind drops the fragment reference and nulls
 * the same four fields, and a second call throws IllegalStateException.
 */
package com.ellarex.jimoyue.ui.pay.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ellarex.jimoyue.R;

public class PurchaseKeyFragment_ViewBinding implements Unbinder {
  private PurchaseKeyFragment target;

  @UiThread
  public PurchaseKeyFragment_ViewBinding(PurchaseKeyFragment target, View source) {
    this.target = target;

    target.mLlRoot = Utils.findRequiredViewAsType(source, R.id.fragment_purchase_product_ll_root, "field 'mLlRoot'", LinearLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.fragment_purchase_product_list, "field 'mRecyclerView'", RecyclerView.class);
    target.tv_detail = Utils.findRequiredViewAsType(source, R.id.fragment_purchase_product_list_tv_detail, "field 'tv_detail'", TextView.class);
    target.tv_num = Utils.findRequiredViewAsType(source, R.id.fragment_purchase_product_tv_num, "field 'tv_num'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PurchaseKeyFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first means any later unbind hits the guard above.
    this.target = null;

    target.mLlRoot = null;
    target.mRecyclerView = null;
    target.tv_detail = null;
    target.tv_num = null;
  }
}
