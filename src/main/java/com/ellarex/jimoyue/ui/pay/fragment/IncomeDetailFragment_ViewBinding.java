/*
 * Looks up IncomeDetailFragment's four bound views by id in the inflated layout and assigns them,
 * throwing if one is missing or of the wrong type; unbind drops the fragment reference and nulls
 * the same four fields, and a second call throws IllegalStateException.
 */
package com.ellarex.jimoyue.ui.pay.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ellarex.jimoyue.R;
import com.ellarex.library.widget.AutoSwipeRefreshLayout;

public class IncomeDetailFragment_ViewBinding implements Unbinder {
  private IncomeDetailFragment target;

  @UiThread
  public IncomeDetailFragment_ViewBinding(IncomeDetailFragment target, View source) {
    this.target = target;

    target.mSwipeRefresh = Utils.findRequiredViewAsType(source, R.id.fragment_incomedetail_swiperefresh, "field 'mSwipeRefresh'", AutoSwipeRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.fragment_incomedetail_xrecyerview, "field 'mRecyclerView'", RecyclerView.class);
    target.rl_root = Utils.findRequiredViewAsType(source, R.id.fragment_incomedetail_rl_root, "field 'rl_root'", RelativeLayout.class);
    // tv_error is looked up by a generic id rather than a fragment-specific one, so the inflated
    // layout must contain a TextView with that id.
    target.tv_error = Utils.findRequiredViewAsType(source, R.id.tv_error, "field 'tv_error'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IncomeDetailFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSwipeRefresh = null;
    target.mRecyclerView = null;
    target.rl_root = null;
    target.tv_error = null;
  }
}
