/*
 * Connects nine views of VideoInviteActivity's layout to the activity's fields when constructed,
 * and sets those fields back to null in unbind. The binding keeps the activity as its target
 * between the two calls, so unbind can run only once.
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

public class VideoInviteActivity_ViewBinding implements Unbinder {
    private VideoInviteActivity target;

    @UiThread
    public VideoInviteActivity_ViewBinding(VideoInviteActivity target, View source) {
        this.target = target;

        // Each lookup searches inside source by id and must run on the main thread.
        // findRequiredViewAsType throws an exception naming the field when the id is missing or
        // the view has another type, so the layout must contain all nine ids.
        target.mIvAvatar = Utils.findRequiredViewAsType(source, R.id.video_invite_avatar, "field 'mIvAvatar'", ImageView.class);
        target.mTvNickname = Utils.findRequiredViewAsType(source, R.id.video_invite_nickname, "field 'mTvNickname'", TextView.class);
        target.mTvVideoTip = Utils.findRequiredViewAsType(source, R.id.video_invite_tip, "field 'mTvVideoTip'", TextView.class);
        target.mTvVideoCancel = Utils.findRequiredViewAsType(source, R.id.video_cancel, "field 'mTvVideoCancel'", TextView.class);
        target.mTvVideoReject = Utils.findRequiredViewAsType(source, R.id.video_reject, "field 'mTvVideoReject'", TextView.class);
        target.mTvVideoAccept = Utils.findRequiredViewAsType(source, R.id.video_accept, "field 'mTvVideoAccept'", TextView.class);
        target.mIvAvatarBig = Utils.findRequiredViewAsType(source, R.id.video_invite_avatar_big, "field 'mIvAvatarBig'", ImageView.class);
        // The mask is bound as a plain View, with no type check.
        target.mMaskView = Utils.findRequiredView(source, R.id.video_invite_mask, "field 'mMaskView'");
        target.mSurfaceView = Utils.findRequiredViewAsType(source, R.id.video_invite_preview, "field 'mSurfaceView'", SurfaceView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        VideoInviteActivity target = this.target;
        // target is cleared before the fields, so a second unbind throws instead of running again.
        // @CallSuper means a subclass that overrides unbind must call this one.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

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
