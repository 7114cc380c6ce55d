package com.ellarex.jimoyue.ui.charmandrankinglist;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ellarex.jimoyue.R;
import com.ellarex.playerlibrary.EmptyControlVideo;

/**
 * ButterKnife view binding for a video room page. The constructor looks up twelve views in the
 * inflated layout and assigns them to the fragment's fields, and unbind clears them again.
 */
public class VideoRoomFragment_ViewBinding implements Unbinder {
  /**
   * Non-null between construction and unbind; setting it to null is what marks the binding as
   * cleared.
   */
  private VideoRoomFragment target;

  @UiThread
  public VideoRoomFragment_ViewBinding(VideoRoomFragment target, View source) {
    this.target = target;

    // Each lookup is required: a missing id, or a view of the wrong class, fails here with a
    // message naming the field instead of surfacing later as a null field.
    target.ivVideo = Utils.findRequiredViewAsType(source, R.id.iv_video, "field 'ivVideo'", ImageView.class);
    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'ivAvatar'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvAccount = Utils.findRequiredViewAsType(source, R.id.tv_account, "field 'tvAccount'", TextView.class);
    target.tvChat = Utils.findRequiredViewAsType(source, R.id.tv_chat, "field 'tvChat'", TextView.class);
    // The player is bound under its library class, so the layout must use that exact view type at
    // this id.
    target.player_empty_room = Utils.findRequiredViewAsType(source, R.id.player_empty_room, "field 'player_empty_room'", EmptyControlVideo.class);
    target.ivSendGift = Utils.findRequiredViewAsType(source, R.id.iv_send_gift, "field 'ivSendGift'", ImageView.class);
    target.llChat = Utils.findRequiredViewAsType(source, R.id.ll_chat, "field 'llChat'", LinearLayout.class);
    target.rlAvatar = Utils.findRequiredViewAsType(source, R.id.rl_avatar, "field 'rlAvatar'", RelativeLayout.class);
    target.rlVideo = Utils.findRequiredViewAsType(source, R.id.rl_video, "field 'rlVideo'", RelativeLayout.class);
    target.iv_follow = Utils.findRequiredViewAsType(source, R.id.iv_follow, "field 'iv_follow'", ImageView.class);
    target.iv_cover_photo = Utils.findRequiredViewAsType(source, R.id.iv_cover_photo, "field 'iv_cover_photo'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoRoomFragment target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field lets the fragment outlive its views without keeping them alive. Any
    // field added to the constructor must be cleared here too.
    target.ivVideo = null;
    target.ivAvatar = null;
    target.tvName = null;
    target.tvAccount = null;
    target.tvChat = null;
    target.player_empty_room = null;
    target.ivSendGift = null;
    target.llChat = null;
    target.rlAvatar = null;
    target.rlVideo = null;
    target.iv_follow = null;
    target.iv_cover_photo = null;
  }
}
