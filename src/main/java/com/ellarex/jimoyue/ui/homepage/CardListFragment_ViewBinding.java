/*
 * Implements ButterKnife's Unbinder for CardListFragment. The constructor fills the fragment's
 * view fields from the source view, and unbind undoes that only once.
 */
package com.ellarex.jimoyue.ui.homepage;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ellarex.jimoyue.R;
import com.ellarex.jimoyue.customload.SwipeFlingAdapterView;

/**
 * Binds the five CardListFragment views by id. Each one is required, so a missing id or a wrong view
 * type throws during binding.
 */
public class CardListFragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment while its views are bound. unbind sets it to null, and that null marks the
   * bindings as cleared.
   */
  private CardListFragment target;

  @UiThread
  public CardListFragment_ViewBinding(CardListFragment target, View source) {
    this.target = target;

    target.frame = Utils.findRequiredViewAsType(source, R.id.list_frament_frame, "field 'frame'", SwipeFlingAdapterView.class);
    target.ll_frame_item = Utils.findRequiredViewAsType(source, R.id.list_fragment_item_ll, "field 'll_frame_item'", LinearLayout.class);
    target.iv_big_say_hello = Utils.findRequiredViewAsType(source, R.id.list_fragment_iv_big_sayhello, "field 'iv_big_say_hello'", ImageView.class);
    target.iv_big_dislike = Utils.findRequiredViewAsType(source, R.id.list_fragment_iv_big_dislike, "field 'iv_big_dislike'", ImageView.class);
    target.ll_item_bar = Utils.findRequiredViewAsType(source, R.id.ll_view, "field 'll_item_bar'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CardListFragment target = this.target;
    // A second unbind finds target already null and throws, so each binding can be released only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the fragment's view fields are null, so any later use of them throws
    // NullPointerException.
    target.frame = null;
    target.ll_frame_item = null;
    target.iv_big_say_hello = null;
    target.iv_big_dislike = null;
    target.ll_item_bar = null;
  }
}
