/*
 * Butter Knife binding for ShortRecordActivity: the constructor looks up each of the six views by
 * id in source and assigns it to the activity's package-visible field, and unbind nulls those
 * fields again. findRequiredViewAsType throws when a view is missing or of another type, naming
 * the field in its message.
 */
package com.ellarex.jimoyue.ui.photo;

import android.opengl.GLSurfaceView;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ellarex.jimoyue.R;

public class ShortRecordActivity_ViewBinding implements Unbinder {
  private ShortRecordActivity target;

  @UiThread
  public ShortRecordActivity_ViewBinding(ShortRecordActivity target, View source) {
    this.target = target;

    target.surfaceview = Utils.findRequiredViewAsType(source, R.id.surfaceview, "field 'surfaceview'", GLSurfaceView.class);
    target.iv_finish = Utils.findRequiredViewAsType(source, R.id.iv_finish, "field 'iv_finish'", ImageView.class);
    // The field iv_switch_camera is filled from the id iv_swicth_camera; this pairing must stay in
    // step with the @BindView line in the activity.
    target.iv_switch_camera = Utils.findRequiredViewAsType(source, R.id.iv_swicth_camera, "field 'iv_switch_camera'", ImageView.class);
    target.tv_record_time = Utils.findRequiredViewAsType(source, R.id.tv_record_time, "field 'tv_record_time'", TextView.class);
    target.iv_record_complete = Utils.findRequiredViewAsType(source, R.id.iv_record_complete, "field 'iv_record_complete'", ImageView.class);
    target.iv_record_start = Utils.findRequiredViewAsType(source, R.id.iv_record_start, "field 'iv_record_start'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShortRecordActivity target = this.target;
    // The first call clears target before nulling the fields, so a second unbind finds it null and
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.surfaceview = null;
    target.iv_finish = null;
    target.iv_switch_camera = null;
    target.tv_record_time = null;
    target.iv_record_complete = null;
    target.iv_record_start = null;
  }
}
