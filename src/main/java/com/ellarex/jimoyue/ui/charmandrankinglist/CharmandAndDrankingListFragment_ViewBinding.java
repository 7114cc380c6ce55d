/*
 * Fills the five view fields of CharmandAndDrankingListFragment from a root view and clears them
 * again. The constructor looks up each id in source and casts the view to the field's type. unbind
 * sets every field and the stored target to null. A second unbind throws, because target is
 * already null after the first.
 */
package com.ellarex.jimoyue.ui.charmandrankinglist;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ellarex.jimoyue.R;

public class CharmandAndDrankingListFragment_ViewBinding implements Unbinder {
  private CharmandAndDrankingListFragment target;

  @UiThread
  public CharmandAndDrankingListFragment_ViewBinding(CharmandAndDrankingListFragment target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws, naming the field, when an id is missing from source or has
    // another view type. A layout change must therefore keep all five ids and types.
    target.iv_ranking = Utils.findRequiredViewAsType(source, R.id.charmand_and_rangkinglist_iv_ranking, "field 'iv_ranking'", ImageView.class);
    target.iv_charmand = Utils.findRequiredViewAsType(source, R.id.charmand_and_rangkinglist_iv_charmand, "field 'iv_charmand'", ImageView.class);
    target.tv_ranking = Utils.findRequiredViewAsType(source, R.id.charmand_and_rangkinglist_tv_ranking, "field 'tv_ranking'", TextView.class);
    target.tv_charmand = Utils.findRequiredViewAsType(source, R.id.charmand_and_rangkinglist_tv_charmand, "field 'tv_charmand'", TextView.class);
    target.fl_container = Utils.findRequiredViewAsType(source, R.id.charmand_and_rangkinglist_framelayout_container, "field 'fl_container'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CharmandAndDrankingListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_ranking = null;
    target.iv_charmand = null;
    target.tv_ranking = null;
    target.tv_charmand = null;
    target.fl_container = null;
  }
}
