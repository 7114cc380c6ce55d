package com.ellarex.jimoyue.ui.charmandrankinglist;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ellarex.jimoyue.R;
import com.ellarex.library.widget.AutoSwipeRefreshLayout;
import com.ellarex.library.widget.XRecyclerView;

/**
 * Connects CharmandFragment's mSwiperefresh and recyclerView fields to their views. The
 * constructor looks up each id in source, casts the view to the field's type, and throws if an id
 * is missing. unbind nulls both fields and the stored target.
 */
public class CharmandFragment_ViewBinding implements Unbinder {
  private CharmandFragment target;

  @UiThread
  public CharmandFragment_ViewBinding(CharmandFragment target, View source) {
    this.target = target;

    target.mSwiperefresh = Utils.findRequiredViewAsType(source, R.id.fragment_charmand_list_swiperefresh, "field 'mSwiperefresh'", AutoSwipeRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.fragment_charmand_list_recyclerview, "field 'recyclerView'", XRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CharmandFragment target = this.target;
    // A null target means unbind has already run, so the second call throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSwiperefresh = null;
    target.recyclerView = null;
  }
}
