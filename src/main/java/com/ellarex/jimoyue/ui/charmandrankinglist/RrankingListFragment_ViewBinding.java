/*
 * Connects RrankingListFragment's recyclerView and mSwiperefresh fields to their views. The
 * constructor looks up each id in source and casts it to the field's type, and it throws if an id
 * is missing or has the wrong type. unbind nulls both fields and the stored target, and a second
 * unbind throws because target is already null.
 */
package com.ellarex.jimoyue.ui.charmandrankinglist;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ellarex.jimoyue.R;
import com.ellarex.library.widget.AutoSwipeRefreshLayout;
import com.ellarex.library.widget.XRecyclerView;

public class RrankingListFragment_ViewBinding implements Unbinder {
  private RrankingListFragment target;

  @UiThread
  public RrankingListFragment_ViewBinding(RrankingListFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.ranking_list_recyclerview, "field 'recyclerView'", XRecyclerView.class);
    target.mSwiperefresh = Utils.findRequiredViewAsType(source, R.id.ranking_list_swiperefresh, "field 'mSwiperefresh'", AutoSwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RrankingListFragment target = this.target;
    // A null target means unbind has already run, so the call fails instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.mSwiperefresh = null;
  }
}
