/*
 * Wires the nine @BindView fields of MassVideoOrVoiceActivity to the views found by id under a
 * root view, and clears them again. The constructor stores the activity so that unbind can later
 * null every field. unbind drops the stored reference first, so a second unbind finds it null and
 * throws IllegalStateException.
 */
package com.ellarex.jimoyue.ui.video;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ellarex.jimoyue.R;
import com.ellarex.jimoyue.customload.WaterRadarView;

public class MassVideoOrVoiceActivity_ViewBinding implements Unbinder {
  private MassVideoOrVoiceActivity target;

  @UiThread
  public MassVideoOrVoiceActivity_ViewBinding(MassVideoOrVoiceActivity target, View source) {
    // Kept only so unbind can reach the same activity fields.
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the layout or the view is not of
    // the given class.
    target.iv_shrink = Utils.findRequiredViewAsType(source, R.id.mass_activity_iv_shrink, "field 'iv_shrink'", ImageView.class);
    target.radarView = Utils.findRequiredViewAsType(source, R.id.mass_activity_iv_avatar, "field 'radarView'", WaterRadarView.class);
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.mass_activity_tv_time, "field 'tv_time'", TextView.class);
    target.iv_miss = Utils.findRequiredViewAsType(source, R.id.mass_activity_iv_miss, "field 'iv_miss'", ImageView.class);
    target.tv_person_num = Utils.findRequiredViewAsType(source, R.id.mass_activity_tv_person_num, "field 'tv_person_num'", TextView.class);
    target.tv_price = Utils.findRequiredViewAsType(source, R.id.mass_activity_tv_price, "field 'tv_price'", TextView.class);
    target.tv_cancel = Utils.findRequiredViewAsType(source, R.id.mass_activity_tv_cancle, "field 'tv_cancel'", TextView.class);
    target.tv_video_or_voice = Utils.findRequiredViewAsType(source, R.id.mass_activity_tv_video_or_voice, "field 'tv_video_or_voice'", TextView.class);
    target.tv_video_or_voice2 = Utils.findRequiredViewAsType(source, R.id.mass_activity_tv_video_or_voice2, "field 'tv_video_or_voice2'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MassVideoOrVoiceActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are nulled, so the guard above trips on any later call.
    this.target = null;

    // After this, the activity's view fields are null, and any view code that runs afterwards sees
    // null.
    target.iv_shrink = null;
    target.radarView = null;
    target.tv_time = null;
    target.iv_miss = null;
    target.tv_person_num = null;
    target.tv_price = null;
    target.tv_cancel = null;
    target.tv_video_or_voice = null;
    target.tv_video_or_voice2 = null;
  }
}
