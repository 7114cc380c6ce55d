/*
 * Message list for a chat: seven row delegates are registered against one shared message list, six
 * for incoming and outgoing text, image and voice, plus a catch-all. The list object is created
 * once here, and setMessages, appendMessages and insertMessage change its contents rather than
 * replace it, so the delegates keep seeing the current messages.
 */
package com.ellarex.jimoyue.ui.chat;

import android.content.Context;
import android.support.v4.app.FragmentManager;

import com.ellarex.jimoyue.R;
import com.ellarex.library.adapter.MultiTypeRecyclerViewAdapter;
import com.ellarex.library.adapter.RecyclerViewHolder;
import com.ellarex.library.adapter.delegate.ItemViewDelegate;
import com.hyphenate.chat.EMMessage;

import java.util.ArrayList;
import java.util.List;

/**
 * 聊天消息列表：收发的文字、图片、语音各用一种条目；所有条目共用本适配器的同一个消息列表
 */
public class ChatAdapter extends MultiTypeRecyclerViewAdapter<EMMessage> {

    public ChatAdapter(Context context, String peerAvatar, FragmentManager fragmentManager) {
        super(context, new ArrayList<EMMessage>());
        // Fetched once and handed to every delegate, so they all read the same list the adapter
        // displays.
        List<EMMessage> messages = getDataList();
        addItemViewDelegate(new LeftTextMessageDelegate(context, peerAvatar, fragmentManager, messages));
        addItemViewDelegate(new ChatTextRightItem(context, messages));
        addItemViewDelegate(new ChatImageLeftItem(context, peerAvatar, messages));
        addItemViewDelegate(new ChatImageRightItem(context, messages));
        addItemViewDelegate(new ChatVoiceLeftItem(context, peerAvatar, messages));
        addItemViewDelegate(new ChatVoiceRightItem(context, messages));
        // 其他类型的消息不显示内容
        addItemViewDelegate(new ItemViewDelegate<EMMessage>() {
            @Override
            public int getItemLayoutId() {
                return R.layout.item_chat_unknown;
            }

            @Override
            public boolean isForViewType(EMMessage item, int position) {
                // Accepts every message, which makes this the fallback row; its convert does
                // nothing.
                return true;
            }

            @Override
            public void convert(EMMessage item, int position, RecyclerViewHolder holder) {
            }
        });
    }

    /**
     * 换成 messages 的内容，列表对象不变
     */
    public void setMessages(List<EMMessage> messages) {
        getDataList().clear();
        getDataList().addAll(messages);
        notifyDataSetChanged();
    }

    public void appendMessages(List<EMMessage> messages) {
        addData(messages);
    }

    public List<EMMessage> getMessages() {
        return getDataList();
    }

    public void insertMessage(int position, EMMessage message) {
        // position must lie between 0 and the current size, or add throws; notifyItemInserted then
        // animates just that row.
        getDataList().add(position, message);
        notifyItemInserted(position);
    }
}
