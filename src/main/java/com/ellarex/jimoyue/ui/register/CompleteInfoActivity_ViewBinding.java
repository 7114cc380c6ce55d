/*
 * Butter Knife binding for CompleteInfoActivity: the constructor fetches each of six views from
 * source by id and writes it into the activity's package-visible field, throwing if one is missing
 * or of another type. unbind nulls the same six fields. ll_root is bound from the bare id ll_root,
 * without the complete_info_ prefix the others use.
 */
package com.ellarex.jimoyue.ui.register;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ellarex.jimoyue.R;

public class CompleteInfoActivity_ViewBinding implements Unbinder {
  private CompleteInfoActivity target;

  @UiThread
  public CompleteInfoActivity_ViewBinding(CompleteInfoActivity target, View source) {
    this.target = target;

    target.iv_avatar = Utils.findRequiredViewAsType(source, R.id.complete_info_iv_avatar, "field 'iv_avatar'", ImageView.class);
    target.ll_root = Utils.findRequiredViewAsType(source, R.id.ll_root, "field 'll_root'", LinearLayout.class);
    target.tv_age = Utils.findRequiredViewAsType(source, R.id.complete_info_tv_age, "field 'tv_age'", TextView.class);
    target.btn_finish = Utils.findRequiredViewAsType(source, R.id.complete_info_btn_finish, "field 'btn_finish'", Button.class);
    target.et_nickname = Utils.findRequiredViewAsType(source, R.id.complete_info_et_nickname, "field 'et_nickname'", EditText.class);
    target.ll_age = Utils.findRequiredViewAsType(source, R.id.complete_info_ll_age, "field 'll_age'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CompleteInfoActivity target = this.target;
    // The target is cleared before the fields, so a second unbind throws instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_avatar = null;
    target.ll_root = null;
    target.tv_age = null;
    target.btn_finish = null;
    target.et_nickname = null;
    target.ll_age = null;
  }
}
