/*
 * Binds one received image message into a chat row: the sender's avatar, an optional time stamp
 * and a fixed-size picture bubble. The avatar and the picture each come from a local file when a
 * path for them is cached in preferences, and otherwise through the shared image loader. The time
 * stamp shows on the first row and on any row more than five whole minutes after the previous
 * message in the shared list. Tapping the avatar posts a detail event, and tapping the picture
 * opens a full-screen preview of its remote URL.
 */
package com.ellarex.jimoyue.ui.chat;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.hyphenate.chat.EMImageMessageBody;
import com.hyphenate.chat.EMMessage;
import com.ellarex.jimoyue.R;
import com.ellarex.jimoyue.common.ImageOptions;
import com.ellarex.jimoyue.params.PhotoPreviewParams;
import com.ellarex.jimoyue.event.SeeDetailEvent;
import com.ellarex.jimoyue.ui.photo.BigPhotoActivity;
import com.ellarex.library.adapter.RecyclerViewHolder;
import com.ellarex.library.adapter.delegate.ItemViewDelegate;
import com.ellarex.jimoyue.customload.CircleCropTransformation;
import com.ellarex.library.image.ImageLoadConfig;
import com.ellarex.library.image.ImageLoader;
import com.ellarex.library.util.ActivityNavigator;
import com.ellarex.library.util.AppUtils;
import com.ellarex.library.util.DateUtil;
import com.ellarex.library.util.PrefsHelper;
import com.ellarex.library.widget.ChatImageView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ChatImageLeftItem implements ItemViewDelegate<EMMessage> {
    private Context context;
    /**
     * Holds the avatar string passed to the constructor. It is used both as the preference key for
     * a cached file path and as the URL loaded when no path is cached.
     */
    private String cacheKey;
    /**
     * Must be the list the adapter binds, in the same order, because convert reads index position
     * - 1 to find the previous message's time.
     */
    private List<EMMessage> messages;

    public ChatImageLeftItem(Context context, String avatar, List<EMMessage> messageList) {
        this.context = context;
        this.cacheKey = avatar;
        this.messages = messageList;
    }

    @Override
    public int getItemLayoutId() {
        return R.layout.item_chat_image_left;
    }

    @Override
    public void convert(EMMessage chat, int position, RecyclerViewHolder holder) {
        ImageView ivLeftAvatar = holder.getView(R.id.item_chat_image_avatar_left);
        // "url" is passed as the fallback. A result equal to it is treated as "no cached file",
        // and any other result is decoded directly as a local path.
        String path = PrefsHelper.getString(context, "cacheImg", cacheKey, "url");
        if (!path.equals("url")) {
            Bitmap bitmap = BitmapFactory.decodeFile(path);
            ivLeftAvatar.setImageBitmap(bitmap);
        } else {
            ImageLoader.getInstance().load(context, new ImageLoadConfig.Builder()
                    .transform(new CircleCropTransformation(context))
                    .placeholder(ImageOptions.getDefaultAvatar())
                    .error(ImageOptions.getDefaultAvatar())
                    .url(cacheKey).imageView(ivLeftAvatar).build());
        }
        // The event carries no payload, so it does not say which message or sender was tapped.
        ivLeftAvatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EventBus.getDefault().post(new SeeDetailEvent());
            }
        });
        if (chat != null) {
            // The first row always shows its time. Every later row compares its time with the
            // message just before it in the list.
            if (position > 0) {
                long lastTime = messages.get(position - 1).getMsgTime();
                long time = chat.getMsgTime();
                // Integer division floors to whole minutes, so the gap must reach six minutes:
                // 359000 ms gives 5 and is hidden, while 360000 ms gives 6 and is shown.
                if ((time - lastTime) / (60 * 1000) > 5) {
                    holder.getView(R.id.item_chat_image_time_left).setVisibility(View.VISIBLE);
                    holder.setText(R.id.item_chat_image_time_left, DateUtil.formatTime(chat.getMsgTime()));
                } else {
                    holder.getView(R.id.item_chat_image_time_left).setVisibility(View.GONE);
                }
            } else {
                holder.getView(R.id.item_chat_image_time_left).setVisibility(View.VISIBLE);
                holder.setText(R.id.item_chat_image_time_left, DateUtil.formatTime(chat.getMsgTime()));
            }
            // The cast relies on isForViewType routing only IMAGE messages to this delegate.
            final EMImageMessageBody body = (EMImageMessageBody) chat.getBody();
            if (body != null) {
                ChatImageView ivLeftBubble = holder.getView(R.id.item_chat_image_left);
                // The bubble is a third of the screen wide with a 3:4 shape: on a 1080 px screen
                // that is 360 by 480.
                int width = AppUtils.getScreenWidth(context) / 3;
                int height = (int) (width * 4f / 3);
                ivLeftBubble.setLayoutParams(new LinearLayout.LayoutParams(width, height));
                // The same cache lookup, keyed by the message's remote URL. On a miss the loader
                // fetches the thumbnail URL with the default image as placeholder and error.
                String remoteUrl = PrefsHelper.getString(context, "cacheImg", body.getRemoteUrl(), "url");
                if (!remoteUrl.equals("url")) {
                    Bitmap bitmap = BitmapFactory.decodeFile(remoteUrl);
                    Glide.clear(ivLeftBubble); // a load still pending for the row shown before
                    ivLeftBubble.setImageBitmap(bitmap);
                } else {
                    Log.e("AAAAAAA", "convert: -----------------------------" + body.getThumbnailUrl());
                    ImageLoader.getInstance().load(context, new ImageLoadConfig.Builder()
                            .placeholder(ImageOptions.getDefaultImage())
                            .error(ImageOptions.getDefaultImage())
                            .url(body.getThumbnailUrl())
                            .imageView(ivLeftBubble)
                            .build());
                }
                // The preview always gets a one-item list at index 0 holding the remote URL, even
                // when a cached local file was shown in the bubble.
                ivLeftBubble.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        List<String> images = new ArrayList<String>();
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
        // Only received images come here. Sent images match ChatImageRightItem, so each image
        // message has exactly one delegate.
        return message.getType() == EMMessage.Type.IMAGE && message.direct() == EMMessage.Direct.RECEIVE;
    }
}
