/*
 * Wires VideoInviteActivity2's layout views into its fields when constructed, and clears them in
 * unbind. Each required lookup throws as soon as an id is missing or the view has another class,
 * so layout mismatches fail at bind time. unbind can run once, and a second call throws
 * IllegalStateException. The mask view is looked up without a type, so any View fits there.
 */
package com.ellarex.jimoyue.ui.video;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ellarex.jimoyue.R;

public class VideoInviteActivity2_ViewBinding implements Unbinder {
  private VideoInviteActivity2 target;

  @UiThread
  public VideoInviteActivity2_ViewBinding(VideoInviteActivity2 target, View source) {
    this.target = target;

    target.mIvAvatar = Utils.findRequiredViewAsType(source, R.id.video_invite_avatar, "field 'mIvAvatar'", ImageView.class);
    target.mTvNickname = Utils.findRequiredViewAsType(source, R.id.video_invite_nickname, "field 'mTvNickname'", TextView.class);
    target.mTvVideoTip = Utils.findRequiredViewAsType(source, R.id.video_invite_tip, "field 'mTvVideoTip'", TextView.class);
    target.mTvVideoCancel = Utils.findRequiredViewAsType(source, R.id.video_cancel, "field 'mTvVideoCancel'", TextView.class);
    target.mTvVideoReject = Utils.findRequiredViewAsType(source, R.id.video_reject, "field 'mTvVideoReject'", TextView.class);
    target.mTvVideoAccept = Utils.findRequiredViewAsType(source, R.id.video_accept, "field 'mTvVideoAccept'", TextView.class);
    target.mIvAvatarBig = Utils.findRequiredViewAsType(source, R.id.video_invite_avatar_big, "field 'mIvAvatarBig'", ImageView.class);
    target.mMaskView = Utils.findRequiredView(source, R.id.video_invite_mask, "field 'mMaskView'");
    target.mSurfaceView = Utils.findRequiredViewAsType(source, R.id.video_invite_preview, "field 'mSurfaceView'", SurfaceView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoInviteActivity2 target = this.target;
    // Clearing target first makes any repeat call fail here instead of nulling fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields releases the view tree from the activity after unbind.
    target.mIvAvatar = null;
    target.mTvNickname = null;
    target.mTvVideoTip = null;
    target.mTvVideoCancel = null;
    target.mTvVideoReject = null;
    target.mTvVideoAccept = null;
    target.mIvAvatarBig = null;
    target.mMaskView = null;
    target.mSurfaceView = null;
  }
}
