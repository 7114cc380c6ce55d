/*
 * Renders a voice message received from the other party as a left-aligned chat row. convert shows
 * the other party's avatar, which posts a SeeDetailEvent when tapped, and shows a timestamp only
 * after a gap of more than five whole minutes since the previous message. If the voice attachment
 * has no local path yet, convert starts a download; tapping the bubble plays the file through the
 * shared VoicePlayer with an animated wave icon.
 */
package com.ellarex.jimoyue.ui.chat;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMVoiceMessageBody;
import com.ellarex.jimoyue.R;
import com.ellarex.jimoyue.common.HyphenateHelper;
import com.ellarex.jimoyue.common.VoicePlayer;
import com.ellarex.jimoyue.common.ImageOptions;
import com.ellarex.jimoyue.event.SeeDetailEvent;
import com.ellarex.library.adapter.RecyclerViewHolder;
import com.ellarex.library.adapter.delegate.ItemViewDelegate;
import com.ellarex.jimoyue.customload.CircleCropTransformation;
import com.ellarex.library.image.ImageLoadConfig;
import com.ellarex.library.image.ImageLoader;
import com.ellarex.library.util.DateUtil;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ChatVoiceLeftItem implements ItemViewDelegate<EMMessage> {
    private String avatarUrl;
    /**
     * Must mirror the adapter's list and order, since the timestamp logic reads the entry at
     * position - 1.
     */
    private List<EMMessage> messages;
    private Context context;

    /**
     * avatarUrl is the other party's avatar. It is passed in because these rows are not the
     * current user's.
     */
    public ChatVoiceLeftItem(Context context, String avatarUrl, List<EMMessage> messages) {
        this.context = context;
        this.avatarUrl = avatarUrl;
        this.messages = messages;
    }

    @Override
    public int getItemLayoutId() {
        return R.layout.item_chat_voice_left;
    }

    @Override
    public boolean isForViewType(EMMessage item, int position) {
        // Only received voice messages match; sent ones go to ChatVoiceRightItem.
        return item.getType() == EMMessage.Type.VOICE && item.direct() == EMMessage.Direct.RECEIVE;
    }

    @Override
    public void convert(EMMessage item, int position, RecyclerViewHolder holder) {
        ImageView iv_avatar_left = holder.getView(R.id.item_chat_voice_avatar_left);
        ImageLoader.getInstance().load(context,new ImageLoadConfig.Builder().transform(new CircleCropTransformation(context)).placeholder(ImageOptions.getAvatarPlaceholder()).error(ImageOptions.getAvatarPlaceholder()).url(avatarUrl).imageView(iv_avatar_left).build());
        // The event carries no data, so any subscriber must already know whose detail to open.
        iv_avatar_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(new SeeDetailEvent());
            }
        });

        if (item != null) {
            // Same rule as the other chat rows: the first row always shows its time, and later
            // rows show it only when the whole-minute gap exceeds 5 (360,000 ms or more).
            // Visibility is set in every branch because views are recycled.
            if(position > 0){
                long lastTime = messages.get(position - 1).getMsgTime();
                long currentTime = item.getMsgTime();
                long distanceTime = (currentTime - lastTime) / 60000;

                if (distanceTime > 5) {
                    holder.getView(R.id.item_chat_voice_time_left).setVisibility(View.VISIBLE);
                    holder.setText(R.id.item_chat_voice_time_left, DateUtil.formatTime(item.getMsgTime()));
                } else {
                    holder.getView(R.id.item_chat_voice_time_left).setVisibility(View.GONE);
                }
            }else{
                holder.getView(R.id.item_chat_voice_time_left).setVisibility(View.VISIBLE);
                holder.setText(R.id.item_chat_voice_time_left, DateUtil.formatTime(item.getMsgTime()));
            }


            // The cast relies on isForViewType having admitted only VOICE messages.
            final EMVoiceMessageBody body = (EMVoiceMessageBody) item.getBody();
            if (body != null) {
                final String attachmentLocalPath = body.getLocalUrl();
                // An empty or null local path means the audio is not on the device yet, so a
                // download is requested during bind; playback before it finishes gets the same
                // empty path.
                if (TextUtils.isEmpty(attachmentLocalPath)) {
                    //自动下载附件
                    HyphenateHelper.getInstance().downloadAttachment(item);
                }
                final ImageView iv = holder.getView(R.id.item_chat_voice_left);

                // Length followed by an apostrophe, so a length of 7 displays as 7'.
                holder.setText(R.id.item_chat_voice_left_duration, TextUtils.concat(String.valueOf(body.getLength()), "'").toString());
                holder.setOnClickListener(R.id.item_chat_voice_left_ll, new View.OnClickListener() {
                    @Override
                    public void onClick(final View view) {
                        // The path is read again at click time rather than reusing
                        // attachmentLocalPath, so a download that finished after binding is picked
                        // up.
                        VoicePlayer.getInstance().playWithAnimation(body.getLocalUrl(),iv,context, new VoicePlayer.PlaybackListener() {
                            @Override
                            public void onComplete() {
                                // On completion the icon is reset to the static third wave frame.
                                iv.setImageResource(R.drawable.sound_wave_left3);
                            }
                        });
                    }
                });
            }
        }
    }
}
