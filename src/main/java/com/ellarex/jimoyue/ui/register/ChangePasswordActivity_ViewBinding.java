/*
 * Butter Knife binding for ChangePasswordActivity: the constructor finds each of seven views by id
 * in source and stores it in the matching activity field, throwing if one is missing or of the
 * wrong type, and unbind reverses this by nulling every field. The ids carry the
 * change_password_activity_ prefix while the fields use short names, so each pair here must stay
 * in step with the @BindView lines in the activity.
 */
package com.ellarex.jimoyue.ui.register;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ellarex.jimoyue.R;

public class ChangePasswordActivity_ViewBinding implements Unbinder {
  private ChangePasswordActivity target;

  @UiThread
  public ChangePasswordActivity_ViewBinding(ChangePasswordActivity target, View source) {
    this.target = target;

    target.ll_root = Utils.findRequiredViewAsType(source, R.id.change_password_activity_ll_root, "field 'll_root'", LinearLayout.class);
    target.rl_back = Utils.findRequiredViewAsType(source, R.id.change_password_activity_rl_back, "field 'rl_back'", RelativeLayout.class);
    target.tv_id = Utils.findRequiredViewAsType(source, R.id.change_password_activity_tv_id, "field 'tv_id'", TextView.class);
    target.et_new_password = Utils.findRequiredViewAsType(source, R.id.change_password_activity_et_new_password, "field 'et_new_password'", EditText.class);
    target.et_sure_password = Utils.findRequiredViewAsType(source, R.id.change_password_activity_et_sure_password, "field 'et_sure_password'", EditText.class);
    target.btn_sure = Utils.findRequiredViewAsType(source, R.id.change_password_activity_btn_sure, "field 'btn_sure'", Button.class);
    target.tv_original_password = Utils.findRequiredViewAsType(source, R.id.change_password_activity_tv_original_password, "field 'tv_original_password'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChangePasswordActivity target = this.target;
    // target is cleared before the fields, so calling unbind twice throws on the second call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ll_root = null;
    target.rl_back = null;
    target.tv_id = null;
    target.et_new_password = null;
    target.et_sure_password = null;
    target.btn_sure = null;
    target.tv_original_password = null;
  }
}
