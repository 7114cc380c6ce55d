/*
 * Fills eight view fields of a RecordActivity from an inflated layout and later clears them. The
 * constructor looks up each view by id under source and casts it to the field's type; unbind drops
 * those references and can run only once.
 */
package com.ellarex.jimoyue.ui.personalcenter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.SurfaceView;
import android.view.View;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ellarex.jimoyue.R;

public class RecordActivity_ViewBinding implements Unbinder {
  /**
   * Kept only until unbind; null afterwards marks the bindings as cleared.
   */
  private RecordActivity target;

  @UiThread
  public RecordActivity_ViewBinding(RecordActivity target, View source) {
    this.target = target;

    // Each lookup throws, naming the field, if the id is absent under source or the view has a
    // different type, so a layout mismatch fails at bind time.
    target.cameraShowView = Utils.findRequiredViewAsType(source, R.id.activity_record_camera_show_view, "field 'cameraShowView'", SurfaceView.class);
    target.videoFlashLight = Utils.findRequiredViewAsType(source, R.id.activity_record_video_flash_light, "field 'videoFlashLight'", ImageView.class);
    target.videoTime = Utils.findRequiredViewAsType(source, R.id.activity_record_video_time, "field 'videoTime'", Chronometer.class);
    target.switchCameraButton = Utils.findRequiredViewAsType(source, R.id.activity_record_swicth_camera, "field 'switchCameraButton'", ImageView.class);
    target.recordButton = Utils.findRequiredViewAsType(source, R.id.activity_record_iv_start, "field 'recordButton'", ImageView.class);
    target.iv_finish = Utils.findRequiredViewAsType(source, R.id.activity_record_iv_finish, "field 'iv_finish'", ImageView.class);
    target.tv_second_button = Utils.findRequiredViewAsType(source, R.id.activity_record_tv_second_button, "field 'tv_second_button'", TextView.class);
    target.tv_random = Utils.findRequiredViewAsType(source, R.id.activity_record_tv_random, "field 'tv_random'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RecordActivity target = this.target;
    // A second unbind call throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the activity's view fields read null, so code touching them after unbind must
    // expect that.
    target.cameraShowView = null;
    target.videoFlashLight = null;
    target.videoTime = null;
    target.switchCameraButton = null;
    target.recordButton = null;
    target.iv_finish = null;
    target.tv_second_button = null;
    target.tv_random = null;
  }
}
