/*
 * Connects DredgeVipFragment's annotated fields to views in an inflated layout and later
 * disconnects them. The constructor looks up each id in source and assigns the cast view to the
 * matching field. It must therefore run after the layout is inflated and before the fragment
 * touches any of those fields. unbind nulls every field the constructor set and may be called once
 * per binding.
 */
package com.ellarex.jimoyue.ui.pay.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ellarex.jimoyue.R;
import com.ellarex.jimoyue.common.MarqueeView;
import com.ellarex.jimoyue.customload.TextViewSplash;

public class DredgeVipFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; null means the bindings are already released.
   */
  private DredgeVipFragment target;

  /**
   * findRequiredViewAsType throws if an id is absent from source or the view is not of the
   * requested class, and the quoted field description goes into that error message.
   */
  @UiThread
  public DredgeVipFragment_ViewBinding(DredgeVipFragment target, View source) {
    this.target = target;

    // Each assignment is independent of the others, so the order of lookups does not matter.
    target.mLlRoot = Utils.findRequiredViewAsType(source, R.id.fragment_dregevip_ll_root, "field 'mLlRoot'", LinearLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.fragment_dregevip_recyclerview, "field 'mRecyclerView'", RecyclerView.class);
    target.marqueeView = Utils.findRequiredViewAsType(source, R.id.fragment_dregevip_tv_gundong, "field 'marqueeView'", MarqueeView.class);
    target.tv_service_name3 = Utils.findRequiredViewAsType(source, R.id.fragment_dredge_vip_tv_service_name3, "field 'tv_service_name3'", TextView.class);
    target.tv_service_name2 = Utils.findRequiredViewAsType(source, R.id.fragment_dredge_vip_tv_service_name2, "field 'tv_service_name2'", TextView.class);
    target.tv_service_name1 = Utils.findRequiredViewAsType(source, R.id.fragment_dredge_vip_tv_service_name1, "field 'tv_service_name1'", TextView.class);
    target.btn_price3 = Utils.findRequiredViewAsType(source, R.id.fragment_dredge_vip_btn_price3, "field 'btn_price3'", Button.class);
    target.btn_price2 = Utils.findRequiredViewAsType(source, R.id.fragment_dredge_vip_btn_price2, "field 'btn_price2'", Button.class);
    target.btn_price1 = Utils.findRequiredViewAsType(source, R.id.fragment_dredge_vip_btn_price1, "field 'btn_price1'", Button.class);
    target.tv_des3 = Utils.findRequiredViewAsType(source, R.id.fragment_dredge_vip_tv_des3, "field 'tv_des3'", TextView.class);
    target.tv_des2 = Utils.findRequiredViewAsType(source, R.id.fragment_dredge_vip_tv_des2, "field 'tv_des2'", TextView.class);
    target.tv_des1 = Utils.findRequiredViewAsType(source, R.id.fragment_dredge_vip_tv_des1, "field 'tv_des1'", TextView.class);
    target.tv_service_id3 = Utils.findRequiredViewAsType(source, R.id.fragment_dredge_vip_tv_service_id3, "field 'tv_service_id3'", TextView.class);
    target.tv_service_id2 = Utils.findRequiredViewAsType(source, R.id.fragment_dredge_vip_tv_service_id2, "field 'tv_service_id2'", TextView.class);
    target.tv_service_id1 = Utils.findRequiredViewAsType(source, R.id.fragment_dredge_vip_tv_service_id1, "field 'tv_service_id1'", TextView.class);
    // The three plan layouts bound here carry the same ids that the fragment's onClick switches
    // on.
    target.rl_forever = Utils.findRequiredViewAsType(source, R.id.fragment_dredge_vip_forver, "field 'rl_forever'", RelativeLayout.class);
    target.rl_vip2 = Utils.findRequiredViewAsType(source, R.id.fragment_dredge_vip2, "field 'rl_vip2'", RelativeLayout.class);
    target.rl_vip1 = Utils.findRequiredViewAsType(source, R.id.fragment_dredge_vip1, "field 'rl_vip1'", RelativeLayout.class);
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.fragment_dredge_vip_tv_time, "field 'tv_time'", TextViewSplash.class);
    target.tv_countdown = Utils.findRequiredViewAsType(source, R.id.fragment_dredge_vip_tv_cutdown, "field 'tv_countdown'", TextView.class);
    target.iv_best_seller = Utils.findRequiredViewAsType(source, R.id.fragment_dredge_vip_iv_changxiao, "field 'iv_best_seller'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DredgeVipFragment target = this.target;
    // A second call finds target already null and throws IllegalStateException, rather than
    // failing on a null reference further down.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are cleared, so the binding no longer holds the
    // fragment even while it nulls them.
    this.target = null;

    // After this, fragment code that touches these fields sees null. setUserVisibleHint guards
    // against that for marqueeView.
    target.mLlRoot = null;
    target.mRecyclerView = null;
    target.marqueeView = null;
    target.tv_service_name3 = null;
    target.tv_service_name2 = null;
    target.tv_service_name1 = null;
    target.btn_price3 = null;
    target.btn_price2 = null;
    target.btn_price1 = null;
    target.tv_des3 = null;
    target.tv_des2 = null;
    target.tv_des1 = null;
    target.tv_service_id3 = null;
    target.tv_service_id2 = null;
    target.tv_service_id1 = null;
    target.rl_forever = null;
    target.rl_vip2 = null;
    target.rl_vip1 = null;
    target.tv_time = null;
    target.tv_countdown = null;
    target.iv_best_seller = null;
  }
}
