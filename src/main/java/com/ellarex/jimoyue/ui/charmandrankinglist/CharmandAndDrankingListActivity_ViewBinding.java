/*
 * Connects CharmandAndDrankingListActivity's rl_back field to its view. The constructor finds the
 * view by id in source and assigns it, and unbind clears both that field and the stored target.
 */
package com.ellarex.jimoyue.ui.charmandrankinglist;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ellarex.jimoyue.R;

public class CharmandAndDrankingListActivity_ViewBinding implements Unbinder {
  private CharmandAndDrankingListActivity target;

  @UiThread
  public CharmandAndDrankingListActivity_ViewBinding(CharmandAndDrankingListActivity target,
      View source) {
    this.target = target;

    target.rl_back = Utils.findRequiredViewAsType(source, R.id.activity_charmand_dranking_rl_back, "field 'rl_back'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CharmandAndDrankingListActivity target = this.target;
    // A second unbind finds target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rl_back = null;
  }
}
