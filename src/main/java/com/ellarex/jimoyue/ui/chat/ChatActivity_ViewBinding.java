/*
 * ButterKnife view binding for the chat screen. The constructor resolves twenty views of the
 * inflated layout into the activity's fields, and unbind sets each back to null; unbind can be
 * called only once per binding.
 */
package com.ellarex.jimoyue.ui.chat;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ellarex.jimoyue.R;
import com.ellarex.library.widget.AutoSwipeRefreshLayout;

public class ChatActivity_ViewBinding implements Unbinder {
    /**
     * Holds the activity until unbind and is null afterwards, which the check against a second
     * call relies on.
     */
    private ChatActivity target;

    @UiThread
    public ChatActivity_ViewBinding(ChatActivity target, View source) {
        this.target = target;

        // Every lookup is required: a missing id, or a view of a different class from the one
        // named, throws at binding time with the field named in the message.
        target.mRlRoot = Utils.findRequiredViewAsType(source, R.id.chat_root, "field 'mRlRoot'", RelativeLayout.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.chat_rv_message, "field 'mRecyclerView'", RecyclerView.class);
        // The refresh container is bound as the library's AutoSwipeRefreshLayout, so the layout
        // must declare that class at this id.
        target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.chat_sr_refresh, "field 'mSwipeRefreshLayout'", AutoSwipeRefreshLayout.class);
        target.mEtInput = Utils.findRequiredViewAsType(source, R.id.chat_input, "field 'mEtInput'", EditText.class);
        target.mIvSwitch = Utils.findRequiredViewAsType(source, R.id.chat_switch, "field 'mIvSwitch'", ImageView.class);
        target.mBtnSend = Utils.findRequiredViewAsType(source, R.id.chat_send, "field 'mBtnSend'", Button.class);
        // The hold-to-talk button is a separate view from the send button and is bound under its
        // own id.
        target.mBtnVoiceSend = Utils.findRequiredViewAsType(source, R.id.chat_press_to_speak, "field 'mBtnVoiceSend'", Button.class);
        target.mIvMore = Utils.findRequiredViewAsType(source, R.id.chat_more, "field 'mIvMore'", ImageView.class);
        target.mLlMore = Utils.findRequiredViewAsType(source, R.id.chat_ll_more, "field 'mLlMore'", LinearLayout.class);
        target.mTvAlbum = Utils.findRequiredViewAsType(source, R.id.chat_album, "field 'mTvAlbum'", TextView.class);
        target.mTvCamera = Utils.findRequiredViewAsType(source, R.id.chat_camera, "field 'mTvCamera'", TextView.class);
        target.rl_back = Utils.findRequiredViewAsType(source, R.id.chat_activity_rl_back, "field 'rl_back'", RelativeLayout.class);
        target.rl_set = Utils.findRequiredViewAsType(source, R.id.chat_activity_rl_set, "field 'rl_set'", RelativeLayout.class);
        target.tv_name = Utils.findRequiredViewAsType(source, R.id.chat_activity_tv_nickname, "field 'tv_name'", TextView.class);
        target.tv_writing = Utils.findRequiredViewAsType(source, R.id.chat_activity_tv_writting, "field 'tv_writing'", TextView.class);
        target.ll_bottom = Utils.findRequiredViewAsType(source, R.id.chat_activity_ll_bottom, "field 'll_bottom'", LinearLayout.class);
        target.btn_receive = Utils.findRequiredViewAsType(source, R.id.chat_activity_btn_receive, "field 'btn_receive'", Button.class);
        target.iv_send_gifts = Utils.findRequiredViewAsType(source, R.id.chat_activity_iv_send_gifts, "field 'iv_send_gifts'", ImageView.class);
        target.btn_write_report = Utils.findRequiredViewAsType(source, R.id.btn_write_report, "field 'btn_write_report'", Button.class);
        // giftAnchor is bound from an id whose name does not match the field, and it must be a
        // TextView in the layout.
        target.giftAnchor = Utils.findRequiredViewAsType(source, R.id.chat_activity_v, "field 'giftAnchor'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ChatActivity target = this.target;
        // Guards against a second unbind by reading the field before it is cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first means a repeated call fails at the check instead of touching the
        // fields again.
        this.target = null;

        // Nulling every bound field lets the activity drop its view references. Any field added to
        // the constructor must also be cleared here.
        target.mRlRoot = null;
        target.mRecyclerView = null;
        target.mSwipeRefreshLayout = null;
        target.mEtInput = null;
        target.mIvSwitch = null;
        target.mBtnSend = null;
        target.mBtnVoiceSend = null;
        target.mIvMore = null;
        target.mLlMore = null;
        target.mTvAlbum = null;
        target.mTvCamera = null;
        target.rl_back = null;
        target.rl_set = null;
        target.tv_name = null;
        target.tv_writing = null;
        target.ll_bottom = null;
        target.btn_receive = null;
        target.iv_send_gifts = null;
        target.btn_write_report = null;
        target.giftAnchor = null;
    }
}
