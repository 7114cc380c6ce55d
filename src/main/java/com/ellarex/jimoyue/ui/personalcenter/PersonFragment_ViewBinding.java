/*
 * Connects PersonFragment's annotated view fields to the views in its inflated layout, and later
 * disconnects them. The constructor looks up each view by id in source and assigns it straight
 * into the fragment's package-private fields, cast to each field's type. unbind nulls the same
 * fields and drops the target, and a second unbind fails. PersonFragment receives an instance as
 * the Unbinder returned by ButterKnife.bind in onCreateView, and calls unbind in onDestroyView.
 */
package com.ellarex.jimoyue.ui.personalcenter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ellarex.jimoyue.R;

/**
 * Because it implements Unbinder, the fragment can hold it in its unbinder field without knowing
 * this type.
 */
public class PersonFragment_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until the first unbind; null marks that the bindings are already
     * cleared.
     */
    private PersonFragment target;

    /**
     * Must run on the UI thread. Each lookup throws at once, with a message naming the field, if
     * the id is missing from source or the view has another type. A layout change therefore shows
     * up when the screen is created rather than on first use.
     */
    @UiThread
    public PersonFragment_ViewBinding(PersonFragment target, View source) {
        this.target = target;
        target.mRlUser = Utils.findRequiredViewAsType(source, R.id.person_user_layout, "field 'mRlUser'", RelativeLayout.class);
        target.mIvUserAvatar = Utils.findRequiredViewAsType(source, R.id.person_user_avatar, "field 'mIvUserAvatar'", ImageView.class);
        target.user_avatar_status = Utils.findRequiredViewAsType(source, R.id.user_avater_status, "field 'user_avatar_status'", ImageView.class);
        target.mTvUserName = Utils.findRequiredViewAsType(source, R.id.person_user_name, "field 'mTvUserName'", TextView.class);
        target.mTvUserId = Utils.findRequiredViewAsType(source, R.id.person_user_id, "field 'mTvUserId'", TextView.class);
        target.mTvUserPercent = Utils.findRequiredViewAsType(source, R.id.person_user_percent, "field 'mTvUserPercent'", TextView.class);
        target.mTvBalance = Utils.findRequiredViewAsType(source, R.id.person_account_balance, "field 'mTvBalance'", TextView.class);
        target.mTvRecharge = Utils.findRequiredViewAsType(source, R.id.person_recharge, "field 'mTvRecharge'", TextView.class);
        target.mTvWithdraw = Utils.findRequiredViewAsType(source, R.id.person_withdraw, "field 'mTvWithdraw'", TextView.class);
        target.mRlPrice = Utils.findRequiredViewAsType(source, R.id.person_price_layout, "field 'mRlPrice'", RelativeLayout.class);
        target.mRlSetting = Utils.findRequiredViewAsType(source, R.id.person_setting_layout, "field 'mRlSetting'", RelativeLayout.class);
        target.ll_buy_vip = Utils.findRequiredViewAsType(source, R.id.person_fragment_ll_vip, "field 'll_buy_vip'", LinearLayout.class);
        target.ll_authentication = Utils.findRequiredViewAsType(source, R.id.person_fragment_ll_authentication, "field 'll_authentication'", LinearLayout.class);
        target.ll_person_user = Utils.findRequiredViewAsType(source, R.id.person_fragment_ll_person_user, "field 'll_person_user'", LinearLayout.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.person_fragment_recyclerview, "field 'recyclerView'", RecyclerView.class);
        target.rl_mywallet = Utils.findRequiredViewAsType(source, R.id.person_fragment_rl_mywallet, "field 'rl_mywallet'", RelativeLayout.class);
        target.rl_mydiamond = Utils.findRequiredViewAsType(source, R.id.person_fragment_rl_mydiamond, "field 'rl_mydiamond'", RelativeLayout.class);
        target.rl_setting = Utils.findRequiredViewAsType(source, R.id.person_fragment_rl_setting, "field 'rl_setting'", RelativeLayout.class);
        target.rl_author = Utils.findRequiredViewAsType(source, R.id.person_fragment_center_rl_author, "field 'rl_author'", RelativeLayout.class);
        // The divider views use findRequiredView without a type, because their fields are plain
        // View.
        target.view1 = Utils.findRequiredView(source, R.id.person_fragment_view1, "field 'view1'");
        target.view2 = Utils.findRequiredView(source, R.id.person_fragment_view2, "field 'view2'");
        target.view3 = Utils.findRequiredView(source, R.id.person_fragment_view3, "field 'view3'");
        target.iv_vip = Utils.findRequiredViewAsType(source, R.id.person_fragment_iv_vip, "field 'iv_vip'", ImageView.class);
        target.tv_auth_status = Utils.findRequiredViewAsType(source, R.id.person_fragment_tv_renzheng, "field 'tv_auth_status'", TextView.class);
        target.tv_vip_status = Utils.findRequiredViewAsType(source, R.id.person_fragment_tv_kaitong, "field 'tv_vip_status'", TextView.class);
        target.iv_right2 = Utils.findRequiredViewAsType(source, R.id.person_fragment_iv_right2, "field 'iv_right2'", ImageView.class);
        target.ll_authentication2 = Utils.findRequiredViewAsType(source, R.id.person_fragment_ll_authentication2, "field 'll_authentication2'", LinearLayout.class);
        target.tv_auth_status2 = Utils.findRequiredViewAsType(source, R.id.person_fragment_tv_renzheng2, "field 'tv_auth_status2'", TextView.class);
        target.rl_author1 = Utils.findRequiredViewAsType(source, R.id.person_fragment_center_rl_author1, "field 'rl_author1'", RelativeLayout.class);
        target.rl_autoreceive = Utils.findRequiredViewAsType(source, R.id.person_fragment_rl_myreceive, "field 'rl_autoreceive'", RelativeLayout.class);
        target.rl_share = Utils.findRequiredViewAsType(source, R.id.person_fragment_rl_share, "field 'rl_share'", RelativeLayout.class);
        target.view4 = Utils.findRequiredView(source, R.id.person_fragment_view4, "field 'view4'");
        target.rlMyreceiveBaground = Utils.findRequiredViewAsType(source, R.id.rl_myreceive_baground, "field 'rlMyreceiveBaground'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PersonFragment target = this.target;
        // A second call finds target null and throws IllegalStateException.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields, so any later call fails the check above.
        this.target = null;

        // Every field set in the constructor is nulled here, so the fragment keeps no views after
        // onDestroyView. A new binding has to be added to both the constructor and this list.
        target.mRlUser = null;
        target.mIvUserAvatar = null;
        target.user_avatar_status = null;
        target.mTvUserName = null;
        target.mTvUserId = null;
        target.mTvUserPercent = null;
        target.mTvBalance = null;
        target.mTvRecharge = null;
        target.mTvWithdraw = null;
        target.mRlPrice = null;
        target.mRlSetting = null;
        target.ll_buy_vip = null;
        target.ll_authentication = null;
        target.ll_person_user = null;
        target.recyclerView = null;
        target.rl_mywallet = null;
        target.rl_mydiamond = null;
        target.rl_setting = null;
        target.rl_author = null;
        target.view1 = null;
        target.view2 = null;
        target.view3 = null;
        target.iv_vip = null;
        target.tv_auth_status = null;
        target.tv_vip_status = null;
        target.iv_right2 = null;
        target.ll_authentication2 = null;
        target.tv_auth_status2 = null;
        target.rl_author1 = null;
        target.rl_autoreceive = null;
        target.rl_share = null;
        target.view4 = null;
        target.rlMyreceiveBaground = null;
    }
}
