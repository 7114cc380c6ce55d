/*
 * Binds FirstPageActivity's view fields: the constructor looks up each view by id in the source
 * view and casts it to the declared type, and unbind() clears them again. unbind() assumes the
 * constructor ran once, and a second unbind() throws.
 */
package com.ellarex.jimoyue.ui.register;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ellarex.jimoyue.R;

public class FirstPageActivity_ViewBinding implements Unbinder {
    private FirstPageActivity target;

    /**
     * findRequiredViewAsType fails with an exception when an id is missing from the layout or the
     * view has another type, so the layout must contain all ten views.
     */
    @UiThread public FirstPageActivity_ViewBinding(FirstPageActivity target, View source) {
        this.target = target;

        target.iv_bg = Utils.findRequiredViewAsType(source, R.id.firstpage_activity_iv_bg, "", ImageView.class);

        target.tv_login = Utils.findRequiredViewAsType(source, R.id.register_login, "field 'tv_login'", TextView.class);

        target.btn_register = Utils.findRequiredViewAsType(source, R.id.register, "field 'btn_register'", Button.class);

        target.iv_male = Utils.findRequiredViewAsType(source, R.id.iv_male, "field 'iv_male'", ImageView.class);

        target.rl_male = Utils.findRequiredViewAsType(source, R.id.rl_male, "field 'rl_male'", RelativeLayout.class);

        target.iv_female = Utils.findRequiredViewAsType(source, R.id.iv_female, "field 'iv_female'", ImageView.class);

        target.rl_female = Utils.findRequiredViewAsType(source, R.id.rl_female, "field 'rl_female'", RelativeLayout.class);

        target.tv_agreement = Utils.findRequiredViewAsType(source, R.id.register_xieyi, "", TextView.class);

        target.tv_clip = Utils.findRequiredViewAsType(source, R.id.tv_clip, "field 'tv_clip'", TextView.class);

        target.et_clip = Utils.findRequiredViewAsType(source, R.id.et_clip, "field 'et_clip'", EditText.class);
    }

    @CallSuper @Override public void unbind() {
        FirstPageActivity target = this.target;
        // target is cleared before the fields are nulled, so any later unbind() call finds it null
        // and throws instead of running twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.iv_bg = null;
        target.tv_login = null;
        target.btn_register = null;
        target.iv_male = null;
        target.rl_male = null;
        target.iv_female = null;
        target.rl_female = null;
        target.tv_agreement = null;
        target.tv_clip = null;
        target.et_clip = null;
    }
}
