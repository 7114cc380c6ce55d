/*
 * Binds each auto reply row and turns its checkbox into a server toggle. A click sends the new use
 * status; on success the item is updated and a ReplyEvent is posted, and on failure the box is
 * flipped back.
 */
package com.ellarex.jimoyue.ui.auto.adapter;

import android.view.View;
import android.widget.CheckBox;

import com.ellarex.jimoyue.R;
import com.ellarex.jimoyue.data.api.ResultCallback;
import com.ellarex.jimoyue.data.api.ServerApi;
import com.ellarex.jimoyue.data.model.BaseModel;
import com.ellarex.jimoyue.data.model.THostAutoReply;
import com.ellarex.jimoyue.event.ReplyEvent;
import com.ellarex.library.adapter.base.BaseQuickAdapter;
import com.ellarex.library.adapter.base.BaseViewHolder;
import com.ellarex.library.util.ToastHelper;

import org.greenrobot.eventbus.EventBus;

/**
 * 一条自动回复：文字，或语音的秒数；勾选框切换是否使用
 */
public class AutoReplyAdapter extends BaseQuickAdapter<THostAutoReply, BaseViewHolder> {

    public AutoReplyAdapter() {
        super(R.layout.item_auto_reply);
    }

    @Override
    protected void convert(BaseViewHolder holder, final THostAutoReply item) {
        // Content type "2" shows the voice string formatted with the audio seconds; any other type
        // shows the text content.
        holder.setText(R.id.item_auto_reply_tv_content, "2".equals(item.getContentType())
                ? context.getString(R.string.auto_reply_voice, item.getAudioSecond()) : item.getContent());
        final CheckBox useBox = holder.getView(R.id.item_auto_reply_cb_use);
        // Use status "1" checks the box; any other value, including null, leaves it unchecked.
        useBox.setChecked("1".equals(item.getUseStatus()));
        useBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A CheckBox toggles itself before its click listener runs, so isChecked is
                // already the requested state. A box going from unchecked to checked sends "1".
                final String useStatus = useBox.isChecked() ? "1" : "0";
                ServerApi.updateAutoReplyStatus(item.getGuid(), useStatus, new ResultCallback<BaseModel>() {
                    @Override
                    public void onResult(BaseModel result, boolean isEmptyOrNotEnough) {
                        item.setUseStatus(useStatus);
                        EventBus.getDefault().post(new ReplyEvent());
                    }

                    @Override
                    public void onResult(String msg, boolean isNetworkError) {
                        // Undoes the toggle the click already made, so the box matches the item's
                        // stored status again.
                        useBox.setChecked(!useBox.isChecked());
                        ToastHelper.show(context, context.getString(isNetworkError ? R.string.tip_network_error : R.string.load_fail));
                    }
                });
            }
        });
    }
}
