/*
 * Binds views of UserDetailActivity's layout into its fields under ButterKnife's Unbinder
 * contract. The constructor looks up each id in the given source view and assigns the result to
 * the matching activity field. unbind sets those same fields back to null. A bound instance can be
 * unbound once; a second unbind throws. Adding a bound field means adding both a lookup in the
 * constructor and a matching null assignment in unbind.
 */
package com.ellarex.jimoyue.ui.detail;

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
import com.ellarex.jimoyue.ui.detail.banner.Banner;

public class UserDetailActivity_ViewBinding implements Unbinder {
    /**
     * Holds the bound activity until unbind; null marks the bindings as cleared.
     */
    private UserDetailActivity target;

    @UiThread
    public UserDetailActivity_ViewBinding(UserDetailActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws when the id is absent from source or the view is not of
        // the given class, naming the quoted field in the error, so a layout change surfaces here
        // at bind time.
        target.tv_height = Utils.findRequiredViewAsType(source, R.id.user_detail_tv_height, "field 'tv_height'", TextView.class);
        target.tv_distance = Utils.findRequiredViewAsType(source, R.id.user_detail_tv_distance, "field 'tv_distance'", TextView.class);
        target.tv_base_nickname = Utils.findRequiredViewAsType(source, R.id.user_detail_tv_nickname, "field 'tv_base_nickname'", TextView.class);
        target.tv_base_marital_status = Utils.findRequiredViewAsType(source, R.id.user_detail_tv_marital, "field 'tv_base_marital_status'", TextView.class);
        target.rl_back = Utils.findRequiredViewAsType(source, R.id.user_detail_rl_back, "field 'rl_back'", RelativeLayout.class);
        target.rl_follow = Utils.findRequiredViewAsType(source, R.id.user_detail_rl_follow, "field 'rl_follow'", RelativeLayout.class);
        target.rl_set = Utils.findRequiredViewAsType(source, R.id.user_detail_rl_set, "field 'rl_set'", RelativeLayout.class);
        // tv_nickname takes the title nickname view; the profile nickname view with id
        // user_detail_tv_nickname goes to tv_base_nickname above.
        target.tv_nickname = Utils.findRequiredViewAsType(source, R.id.user_detail_tv_nickname_title, "field 'tv_nickname'", TextView.class);
        target.ll_send_video = Utils.findRequiredViewAsType(source, R.id.user_detail_ll_send_video, "field 'll_send_video'", LinearLayout.class);
        target.ll_send_voice = Utils.findRequiredViewAsType(source, R.id.user_detail_ll_send_voice, "field 'll_send_voice'", LinearLayout.class);
        target.tv_detail_sign = Utils.findRequiredViewAsType(source, R.id.user_detail_tv_sign, "field 'tv_detail_sign'", TextView.class);
        target.tv_detail_weight = Utils.findRequiredViewAsType(source, R.id.user_detail_tv_weight, "field 'tv_detail_weight'", TextView.class);
        target.iv_say_hello = Utils.findRequiredViewAsType(source, R.id.user_detail_iv_say_hello, "field 'iv_say_hello'", ImageView.class);
        target.ll_sayHello = Utils.findRequiredViewAsType(source, R.id.user_detail_ll_say_hello, "field 'll_sayHello'", LinearLayout.class);
        target.tv_say_hello = Utils.findRequiredViewAsType(source, R.id.user_detail_tv_say_hello, "field 'tv_say_hello'", TextView.class);
        target.tv_age = Utils.findRequiredViewAsType(source, R.id.user_detail_tv_age, "field 'tv_age'", TextView.class);
        target.iv_send_gifts = Utils.findRequiredViewAsType(source, R.id.user_detail_iv_send_gifts, "field 'iv_send_gifts'", ImageView.class);
        target.rl_isfollow = Utils.findRequiredViewAsType(source, R.id.user_detail_rl_is_follow, "field 'rl_isfollow'", RelativeLayout.class);
        target.ll_send_msg = Utils.findRequiredViewAsType(source, R.id.user_detail_ll_send_msg, "field 'll_send_msg'", LinearLayout.class);
        // mLlRoot is bound as a RelativeLayout; the class passed must match the view's real type
        // in the layout, or binding fails.
        target.mLlRoot = Utils.findRequiredViewAsType(source, R.id.user_detail_ll_root, "field 'mLlRoot'", RelativeLayout.class);
        target.tv_base_sex = Utils.findRequiredViewAsType(source, R.id.user_detail_tv_sex, "field 'tv_base_sex'", TextView.class);
        target.tv_price = Utils.findRequiredViewAsType(source, R.id.user_detail_tv_price, "field 'tv_price'", TextView.class);
        target.tv_state = Utils.findRequiredViewAsType(source, R.id.user_detail_tv_state, "field 'tv_state'", TextView.class);
        target.rl_sex = Utils.findRequiredViewAsType(source, R.id.user_detail_rl_sex, "field 'rl_sex'", RelativeLayout.class);
        target.tv_send_video = Utils.findRequiredViewAsType(source, R.id.user_detail_vidio_tv_price, "field 'tv_send_video'", TextView.class);
        target.tv_id = Utils.findRequiredViewAsType(source, R.id.user_detail_tv_id, "field 'tv_id'", TextView.class);
        target.tv_tag1 = Utils.findRequiredViewAsType(source, R.id.user_detail_tv_tag1, "field 'tv_tag1'", TextView.class);
        target.tv_tag2 = Utils.findRequiredViewAsType(source, R.id.user_detail_tv_tag2, "field 'tv_tag2'", TextView.class);
        target.tv_tag3 = Utils.findRequiredViewAsType(source, R.id.user_detail_tv_tag3, "field 'tv_tag3'", TextView.class);
        target.tv_ownwords = Utils.findRequiredViewAsType(source, R.id.user_detail_tv_ownwords, "field 'tv_ownwords'", TextView.class);
        // banner, rl_talk, rl_talk_bg and the three unread views are looked up by ids without the
        // user_detail_ prefix, so renaming them must follow those bare names.
        target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
        target.rl_talk = Utils.findRequiredViewAsType(source, R.id.rl_talk, "field 'rl_talk'", RelativeLayout.class);
        target.ll_tag = Utils.findRequiredViewAsType(source, R.id.user_detail_ll_tag, "field 'll_tag'", LinearLayout.class);
        target.iv_vip = Utils.findRequiredViewAsType(source, R.id.user_detail_iv_vip, "field 'iv_vip'", ImageView.class);
        target.rl_talk_bg = Utils.findRequiredViewAsType(source, R.id.rl_talk_bg, "field 'rl_talk_bg'", RelativeLayout.class);
        target.llUnreadInfo = Utils.findRequiredViewAsType(source, R.id.llUnreadInfo, "field 'llUnreadInfo'", LinearLayout.class);
        target.tvUnreadInfo = Utils.findRequiredViewAsType(source, R.id.tvUnreadInfo, "field 'tvUnreadInfo'", TextView.class);
        target.ivUnreadExit = Utils.findRequiredViewAsType(source, R.id.ivUnreadExit, "field 'ivUnreadExit'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // Reads the activity into a local before the field is cleared, so the assignments below
        // can still reach it.
        UserDetailActivity target = this.target;
        // A second call finds the field already null and throws instead of passing silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Drops each view reference so the activity no longer holds the layout's views; this list
        // must stay in step with the lookups in the constructor.
        target.tv_height = null;
        target.tv_distance = null;
        target.tv_base_nickname = null;
        target.tv_base_marital_status = null;
        target.rl_back = null;
        target.rl_follow = null;
        target.rl_set = null;
        target.tv_nickname = null;
        target.ll_send_video = null;
        target.ll_send_voice = null;
        target.tv_detail_sign = null;
        target.tv_detail_weight = null;
        target.iv_say_hello = null;
        target.ll_sayHello = null;
        target.tv_say_hello = null;
        target.tv_age = null;
        target.iv_send_gifts = null;
        target.rl_isfollow = null;
        target.ll_send_msg = null;
        target.mLlRoot = null;
        target.tv_base_sex = null;
        target.tv_price = null;
        target.tv_state = null;
        target.rl_sex = null;
        target.tv_send_video = null;
        target.tv_id = null;
        target.tv_tag1 = null;
        target.tv_tag2 = null;
        target.tv_tag3 = null;
        target.tv_ownwords = null;
        target.banner = null;
        target.rl_talk = null;
        target.ll_tag = null;
        target.iv_vip = null;
        target.rl_talk_bg = null;
        target.llUnreadInfo = null;
        target.tvUnreadInfo = null;
        target.ivUnreadExit = null;
    }
}
