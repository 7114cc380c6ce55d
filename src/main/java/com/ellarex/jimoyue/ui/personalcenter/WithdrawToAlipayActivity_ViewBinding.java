/*
 * Butter Knife binding for WithdrawToAlipayActivity. The constructor finds each view by id under
 * the given root view and assigns it to the matching activity field. unbind clears those fields
 * and the target, so the binding no longer holds the activity or its views.
 */
package com.ellarex.jimoyue.ui.personalcenter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ellarex.jimoyue.R;

public class WithdrawToAlipayActivity_ViewBinding implements Unbinder {
  private WithdrawToAlipayActivity target;

  @UiThread
  public WithdrawToAlipayActivity_ViewBinding(WithdrawToAlipayActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws, naming the field, if the id is absent from the layout or the
    // view has a different type.
    target.iv_back = Utils.findRequiredViewAsType(source, R.id.tixian_detail_activity_iv_back, "field 'iv_back'", ImageView.class);
    target.tv_desc = Utils.findRequiredViewAsType(source, R.id.tixian_detail_activity_tv_desc, "field 'tv_desc'", TextView.class);
    target.et_name = Utils.findRequiredViewAsType(source, R.id.tixian_detail_activity_et_name, "field 'et_name'", EditText.class);
    target.et_account = Utils.findRequiredViewAsType(source, R.id.tixian_detail_activity_et_account, "field 'et_account'", EditText.class);
    target.btn_save = Utils.findRequiredViewAsType(source, R.id.tixian_detail_activity_btn_save, "field 'btn_save'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WithdrawToAlipayActivity target = this.target;
    // Calling unbind a second time throws instead of doing nothing quietly.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_back = null;
    target.tv_desc = null;
    target.et_name = null;
    target.et_account = null;
    target.btn_save = null;
  }
}
