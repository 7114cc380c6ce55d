/*
 * Binds VideoListFragment's pager and more-button fields to views found by id in the given root,
 * and unbind clears both fields again.
 */
package com.ellarex.jimoyue.ui.charmandrankinglist;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ellarex.jimoyue.R;
import com.ellarex.library.widget.VerticalViewPager;

public class VideoListFragment_ViewBinding implements Unbinder {
  private VideoListFragment target;

  @UiThread
  public VideoListFragment_ViewBinding(VideoListFragment target, View source) {
    this.target = target;

    // Each lookup fails fast when the view is missing or has another type, naming the field in the
    // message.
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.vvp_video_list, "field 'viewpager'", VerticalViewPager.class);
    target.rl_more = Utils.findRequiredViewAsType(source, R.id.rl_more, "field 'rl_more'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoListFragment target = this.target;
    // A second unbind throws, because the first sets target to null before clearing the fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewpager = null;
    target.rl_more = null;
  }
}
