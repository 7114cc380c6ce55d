/*
 * Binds one sent image message into a chat row on the right: the current user's avatar, an
 * optional time stamp and a fixed-size bubble showing the picture from its local file. The time
 * stamp follows the same rule as received rows, reading the previous message from the shared list.
 * Tapping the bubble opens a full-screen preview of the message's remote URL.
 */
package com.ellarex.jimoyue.ui.chat;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.hyphenate.chat.EMImageMessageBody;
import com.hyphenate.chat.EMMessage;
import com.ellarex.jimoyue.R;
import com.ellarex.jimoyue.common.ImageOptions;
import com.ellarex.jimoyue.params.PhotoPreviewParams;
import com.ellarex.jimoyue.data.preference.UserPreference;
import com.ellarex.jimoyue.ui.photo.BigPhotoActivity;
import com.ellarex.library.adapter.RecyclerViewHolder;
import com.ellarex.library.adapter.delegate.ItemViewDelegate;
import com.ellarex.jimoyue.customload.CircleCropTransformation;
import com.ellarex.library.image.ImageLoadConfig;
import com.ellarex.library.image.ImageLoader;
import com.ellarex.library.util.ActivityNavigator;
import com.ellarex.library.util.AppUtils;
import com.ellarex.library.util.DateUtil;
import com.ellarex.library.widget.ChatImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ChatImageRightItem implements ItemViewDelegate<EMMessage> {
    private Context context;
    /**
     * Must match the adapter's list and order, because convert reads position - 1 from it for the
     * previous message's time.
     */
    private List<EMMessage> messages;

    public ChatImageRightItem(Context context, List<EMMessage> messageList) {
        this.context = context;
        this.messages = messageList;
    }

    @Override
    public int getItemLayoutId() {
        return R.layout.item_chat_image_right;
    }

    @Override
    public void convert(EMMessage chat, int position, RecyclerViewHolder holder) {
        // The current user's avatar is always loaded by URL from preferences, with a circle crop.
        // There is no cached-file lookup here, unlike the received row.
        ImageLoader.getInstance().load(context, new ImageLoadConfig.Builder()
                .transform(new CircleCropTransformation(context))
                .placeholder(ImageOptions.getDefaultAvatar())
                .error(ImageOptions.getDefaultAvatar())
                .url(UserPreference.getSmallImage())
                .imageView(holder.getView(R.id.item_chat_image_avatar_right))
                .build());
        if (chat != null) {
            // The first row always shows its time. Later rows show it only when floor((time -
            // lastTime) / 60000) exceeds 5, so a gap of 6 minutes or more.
            if (position > 0) {
                long lastTime = messages.get(position - 1).getMsgTime();
                long time = chat.getMsgTime();
                if ((time - lastTime) / (60 * 1000) > 5) {
                    holder.getView(R.id.item_chat_image_time_right).setVisibility(View.VISIBLE);
                    holder.setText(R.id.item_chat_image_time_right, DateUtil.formatTime(chat.getMsgTime()));
                } else {
                    holder.getView(R.id.item_chat_image_time_right).setVisibility(View.GONE);
                }
            } else {
                holder.getView(R.id.item_chat_image_time_right).setVisibility(View.VISIBLE);
                holder.setText(R.id.item_chat_image_time_right, DateUtil.formatTime(chat.getMsgTime()));
            }

            // The cast relies on isForViewType passing only IMAGE messages here.
            final EMImageMessageBody body = (EMImageMessageBody) chat.getBody();
            if (body != null) {

                ChatImageView ivRightBubble = holder.getView(R.id.item_chat_image_right);
                int width = AppUtils.getScreenWidth(context) / 3;
                int height = (int) (width * 4f / 3);
                ivRightBubble.setLayoutParams(new LinearLayout.LayoutParams(width, height));
                // The bubble reads the file at the message's local path, since the image was sent
                // from this device. The default image covers loading and a missing file.
                Glide.with(context).load(new File(body.getLocalUrl())).error(ImageOptions.getDefaultImage()).placeholder(ImageOptions.getDefaultImage()).into(ivRightBubble);
                ivRightBubble.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        List<String> images = new ArrayList<String>();
                        // The preview opens the remote URL rather than the local file that the
                        // bubble shows.
                        images.add(body.getRemoteUrl());
                        ActivityNavigator.getInstance().startActivity(context,
                                BigPhotoActivity.class, new PhotoPreviewParams(0, images));
                    }
                });
            }
        }
    }

    @Override
    public boolean isForViewType(EMMessage message, int position) {
        // Only sent images come here. Received ones go to ChatImageLeftItem.
        return message.getType() == EMMessage.Type.IMAGE && message.direct() == EMMessage.Direct.SEND;
    }
}
