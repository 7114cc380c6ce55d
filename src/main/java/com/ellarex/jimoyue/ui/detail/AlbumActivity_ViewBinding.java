/*
 * Connects AlbumActivity's three view fields to their views by resource ID, and clears them again
 * on unbind. Each lookup uses findRequiredViewAsType, so construction fails if an ID is missing
 * from the layout or the view has a different type. unbind may be called only once.
 */
package com.ellarex.jimoyue.ui.detail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ellarex.jimoyue.R;

public class AlbumActivity_ViewBinding implements Unbinder {
  /**
   * Set to null after unbind; that null is how a second call is detected.
   */
  private AlbumActivity target;

  @UiThread
  public AlbumActivity_ViewBinding(AlbumActivity target, View source) {
    this.target = target;

    // The string names the field in the error thrown when the view is missing or has the wrong
    // type.
    target.rl_root = Utils.findRequiredViewAsType(source, R.id.activity_album_rl_root, "field 'rl_root'", LinearLayout.class);
    target.rl_back = Utils.findRequiredViewAsType(source, R.id.album_activity_rl_back, "field 'rl_back'", RelativeLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.album_activity_relcverview, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AlbumActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to its views, so they cannot be used
    // after unbinding.
    target.rl_root = null;
    target.rl_back = null;
    target.mRecyclerView = null;
  }
}
