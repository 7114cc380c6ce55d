/*
 * Wires the views of VideoActivity's layout into that activity's fields when the binding is
 * constructed, and clears those fields again in unbind. The constructor looks up each view by id
 * under source and stores it in the matching target field. ButterKnife's required lookups fail
 * with an exception when an id is missing or the view has another type, so a layout change shows
 * up as soon as the binding is created. unbind may run once per binding.
 */
package com.ellarex.jimoyue.ui.video;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ellarex.jimoyue.R;

public class VideoActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity until unbind. Null here means the bindings were already cleared.
   */
  private VideoActivity target;

  @UiThread
  public VideoActivity_ViewBinding(VideoActivity target, View source) {
    this.target = target;

    // The quoted "field '…'" text is only used in the exception message when the view is missing
    // or has the wrong class.
    target.mRlRoot = Utils.findRequiredViewAsType(source, R.id.video_root, "field 'mRlRoot'", RelativeLayout.class);
    target.mFlLocal = Utils.findRequiredViewAsType(source, R.id.video_local, "field 'mFlLocal'", FrameLayout.class);
    target.mFlRemote = Utils.findRequiredViewAsType(source, R.id.video_remote, "field 'mFlRemote'", FrameLayout.class);
    target.mIvReport = Utils.findRequiredViewAsType(source, R.id.video_report, "field 'mIvReport'", ImageView.class);
    target.mIvSwitch = Utils.findRequiredViewAsType(source, R.id.video_switch, "field 'mIvSwitch'", ImageView.class);
    target.mIvExit = Utils.findRequiredViewAsType(source, R.id.video_exit, "field 'mIvExit'", ImageView.class);
    target.mTvTime = Utils.findRequiredViewAsType(source, R.id.video_time, "field 'mTvTime'", TextView.class);
    target.mTvBalance = Utils.findRequiredViewAsType(source, R.id.video_balance, "field 'mTvBalance'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.video_chat_list, "field 'mRecyclerView'", RecyclerView.class);
    target.mEtInput = Utils.findRequiredViewAsType(source, R.id.video_input, "field 'mEtInput'", EditText.class);
    target.mBtnSend = Utils.findRequiredViewAsType(source, R.id.video_send, "field 'mBtnSend'", Button.class);
    target.iv_msg = Utils.findRequiredViewAsType(source, R.id.video_chat_iv_msg, "field 'iv_msg'", ImageView.class);
    target.rl_bottom = Utils.findRequiredViewAsType(source, R.id.video_rl_bottom, "field 'rl_bottom'", RelativeLayout.class);
    target.iv_voice = Utils.findRequiredViewAsType(source, R.id.video_chat_iv_vioce, "field 'iv_voice'", ImageView.class);
    target.iv_avatar_big = Utils.findRequiredViewAsType(source, R.id.video_activity_avatar_big, "field 'iv_avatar_big'", ImageView.class);
    // The mask is found without a type check, so its field can hold any View subclass the layout
    // puts at that id.
    target.viewmask = Utils.findRequiredView(source, R.id.video_activity_invite_mask, "field 'viewmask'");
    target.iv_gift = Utils.findRequiredViewAsType(source, R.id.video_chat_iv_gift, "field 'iv_gift'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoActivity target = this.target;
    // A second unbind call ends here with an exception instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field drops the activity's references to the view tree, so the views can be
    // collected even if the activity object itself outlives its layout.
    target.mRlRoot = null;
    target.mFlLocal = null;
    target.mFlRemote = null;
    target.mIvReport = null;
    target.mIvSwitch = null;
    target.mIvExit = null;
    target.mTvTime = null;
    target.mTvBalance = null;
    target.mRecyclerView = null;
    target.mEtInput = null;
    target.mBtnSend = null;
    target.iv_msg = null;
    target.rl_bottom = null;
    target.iv_voice = null;
    target.iv_avatar_big = null;
    target.viewmask = null;
    target.iv_gift = null;
  }
}
