/*
 * Binds each conversation row from a HuanXinUser and handles its click in one of two modes.
 * Outside edit mode, a click opens ChatActivity for that user. In edit mode, a click toggles the
 * item's own select flag, redraws the checkbox and reports the id to the SelectListener.
 */
package com.ellarex.jimoyue.ui.message.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.ellarex.jimoyue.R;
import com.ellarex.jimoyue.common.ImageOptions;
import com.ellarex.jimoyue.customload.CircleCropTransformation;
import com.ellarex.jimoyue.data.model.HuanXinUser;
import com.ellarex.jimoyue.params.ChatParams;
import com.ellarex.jimoyue.ui.chat.ChatActivity;
import com.ellarex.library.adapter.CommonRecyclerViewAdapter;
import com.ellarex.library.adapter.RecyclerViewHolder;
import com.ellarex.library.image.ImageLoadConfig;
import com.ellarex.library.image.ImageLoader;
import com.ellarex.library.util.ActivityNavigator;
import com.ellarex.library.util.DateUtil;

/**
 * 会话列表：头像、昵称、最后一条消息、时间、未读数；编辑模式下点击勾选（客服 10000 不能选），否则进入聊天
 */
public class NewRecyclerAdapter extends CommonRecyclerViewAdapter<HuanXinUser> {
    private SelectListener selectListener;
    /**
     * Read at click time by the row listeners, so rows already bound change behaviour as soon as
     * the flag changes.
     */
    private boolean editMode;

    public interface SelectListener {
        void onSelect(String hxId);

        void onDeselect(String hxId);
    }

    public NewRecyclerAdapter(Context context) {
        super(context, R.layout.item_conversation);
    }

    public void setSelectListener(SelectListener listener) {
        selectListener = listener;
    }

    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
        // Rebinds every row so that each checkbox shows or hides for the new mode.
        notifyDataSetChanged();
    }

    @Override
    public void convert(final HuanXinUser item, int position, final RecyclerViewHolder holder) {
        ImageLoader.getInstance().load(context, new ImageLoadConfig.Builder().url(item.getHxIcon())
                .transform(new CircleCropTransformation(context)).placeholder(ImageOptions.getDefaultAvatar())
                .error(ImageOptions.getDefaultAvatar()).imageView(holder.getView(R.id.item_conversation_iv_avatar)).build());
        holder.setText(R.id.item_conversation_tv_name, item.getHxName());
        holder.setText(R.id.item_conversation_tv_msg, item.getLastMsg());
        // An empty time leaves the field blank. Otherwise the text must parse as a long before it
        // is formatted.
        holder.setText(R.id.item_conversation_tv_time, TextUtils.isEmpty(item.getMsgTime()) ? "" : DateUtil.formatTime(Long.parseLong(item.getMsgTime())));
        // The badge shows only for a positive count. Its text is set even while it is hidden.
        holder.setVisible(R.id.item_conversation_tv_num, item.getMsgNum() > 0);
        holder.setText(R.id.item_conversation_tv_num, String.valueOf(item.getMsgNum()));
        final boolean selectable = !"10000".equals(item.getHxId());
        holder.setVisible(R.id.item_conversation_cb_select, editMode && selectable);
        // The checked state comes from the item, not the view, so it stays correct when a recycled
        // holder is bound again.
        holder.setChecked(R.id.item_conversation_cb_select, item.isSelect());
        holder.getItemView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!editMode) {
                    // The chat id is hxId parsed as a long, so this works only for numeric ids.
                    ActivityNavigator.getInstance().startActivity(context, ChatActivity.class,
                            new ChatParams(Long.parseLong(item.getHxId()), item.getAccount(), item.getHxName(), item.getHxIcon(), 0));
                } else if (selectable) {
                    item.setSelect(!item.isSelect());
                    holder.setChecked(R.id.item_conversation_cb_select, item.isSelect());
                    if (selectListener != null) {
                        if (item.isSelect()) {
                            selectListener.onSelect(item.getHxId());
                        } else {
                            selectListener.onDeselect(item.getHxId());
                        }
                    }
                }
            }
        });
    }
}
