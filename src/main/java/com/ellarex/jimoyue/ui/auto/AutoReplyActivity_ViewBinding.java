/*
 * Connects the four view fields of AutoReplyActivity to views in the given root by ID, and clears
 * them again on unbind. findRequiredViewAsType fails when a view is missing or has another type,
 * so the layout must contain all four.
 */
package com.ellarex.jimoyue.ui.auto;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ellarex.jimoyue.R;

public class AutoReplyActivity_ViewBinding implements Unbinder {
  private AutoReplyActivity target;

  @UiThread
  public AutoReplyActivity_ViewBinding(AutoReplyActivity target, View source) {
    this.target = target;

    target.rl_add = Utils.findRequiredViewAsType(source, R.id.auto_reply_activity_rl_add, "field 'rl_add'", RelativeLayout.class);
    target.rl_back = Utils.findRequiredViewAsType(source, R.id.auto_reply_activity_rl_back, "field 'rl_back'", RelativeLayout.class);
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.auto_reply_activity_tablyout, "field 'mTabLayout'", TabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.auto_reply_activity_viewpager, "field 'mViewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AutoReplyActivity target = this.target;
    // The target is cleared after the first unbind, so a second call throws instead of clearing
    // the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rl_add = null;
    target.rl_back = null;
    target.mTabLayout = null;
    target.mViewPager = null;
  }
}
