/*
 * Renders a voice message sent by the current user as a right-aligned chat row. convert loads the
 * user's own avatar and shows the time only for the first row or after a gap of more than five
 * whole minutes. It starts a download when the attachment has no local path. Tapping the bubble
 * builds a three-frame wave animation, stops any clip already playing on the singleton
 * VoicePlayer, plays this file, and resets the icon when playback completes.
 */
package com.ellarex.jimoyue.ui.chat;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;

import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMVoiceMessageBody;
import com.ellarex.jimoyue.R;
import com.ellarex.jimoyue.common.HyphenateHelper;
import com.ellarex.jimoyue.common.VoicePlayer;
import com.ellarex.jimoyue.common.ImageOptions;
import com.ellarex.jimoyue.data.preference.UserPreference;
import com.ellarex.library.adapter.RecyclerViewHolder;
import com.ellarex.library.adapter.delegate.ItemViewDelegate;
import com.ellarex.jimoyue.customload.CircleCropTransformation;
import com.ellarex.library.image.ImageLoadConfig;
import com.ellarex.library.image.ImageLoader;
import com.ellarex.library.util.DateUtil;
import com.ellarex.library.util.DrawableHelper;

import java.util.ArrayList;
import java.util.List;

public class ChatVoiceRightItem implements ItemViewDelegate<EMMessage> {
    /**
     * Shared with the adapter; position - 1 must index the message displayed just above this row.
     */
    private List<EMMessage> messages;
    private Context context;

    public ChatVoiceRightItem(Context context, List<EMMessage> messages) {
        this.context = context;
        this.messages = messages;
    }

    @Override
    public int getItemLayoutId() {
        return R.layout.item_chat_voice_right;
    }

    @Override
    public boolean isForViewType(EMMessage item, int position) {
        // Only sent voice messages match; received ones go to ChatVoiceLeftItem.
        return item.getType() == EMMessage.Type.VOICE && item.direct() == EMMessage.Direct.SEND;
    }

    @Override
    public void convert(final EMMessage item, final int position, final RecyclerViewHolder holder) {
        // The avatar comes from UserPreference because every row here was sent by the current
        // user.
        ImageLoader.getInstance().load(context,new ImageLoadConfig.Builder().transform(new CircleCropTransformation(context)).placeholder(ImageOptions.getAvatarPlaceholder()).error(ImageOptions.getAvatarPlaceholder()).url(UserPreference.getSmallImage()).imageView(holder.getView(R.id.item_chat_voice_avatar_right)).build());

        if (item != null) {
            // Truncated whole minutes: a gap of 359,999 ms gives 5 and hides the time, while
            // 360,000 ms gives 6 and shows it. Both branches set visibility because the row may be
            // reused.
            if(position > 0){
                long lastTime = messages.get(position - 1).getMsgTime();
                long currentTime = item.getMsgTime();
                long distanceTime = (currentTime - lastTime) / 60000;

                if (distanceTime > 5) {
                    holder.getView(R.id.item_chat_voice_time_right).setVisibility(View.VISIBLE);
                    holder.setText(R.id.item_chat_voice_time_right, DateUtil.formatTime(item.getMsgTime()));
                } else {
                    holder.getView(R.id.item_chat_voice_time_right).setVisibility(View.GONE);
                }
            }else{
                holder.getView(R.id.item_chat_voice_time_right).setVisibility(View.VISIBLE);
                holder.setText(R.id.item_chat_voice_time_right, DateUtil.formatTime(item.getMsgTime()));
            }

            // The cast relies on isForViewType having admitted only VOICE messages.
            final EMVoiceMessageBody body = (EMVoiceMessageBody) item.getBody();
            if (body != null) {
                final String attachmentLocalPath = body.getLocalUrl();
                // A missing local file triggers a download while binding; the click handler reads
                // getLocalUrl() again when tapped.
                if (TextUtils.isEmpty(attachmentLocalPath)) {
                    HyphenateHelper.getInstance().downloadAttachment(item);
                }

                // For example, a length of 12 is shown as 12'.
                holder.setText(R.id.item_chat_voice_right_duration, TextUtils.concat(String.valueOf(body.getLength()), "'").toString());
                holder.setOnClickListener(R.id.item_chat_voice_right_ll, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A fresh animation is built on every tap, so repeated taps each get their
                        // own drawable and do not share animation state.
                        List<Drawable> drawables = new ArrayList<>();
                        drawables.add(context.getDrawable(R.drawable.sound_wave_right1));
                        drawables.add(context.getDrawable(R.drawable.sound_wave_right2));
                        drawables.add(context.getDrawable(R.drawable.sound_wave_right3));
                        final AnimationDrawable drawable = DrawableHelper.createAnimation(drawables, true, 200);
                        // The animation is installed and started before playback begins, so the
                        // icon animates from the moment of the tap.
                        holder.setImageDrawable(R.id.item_chat_voice_right,drawable);
                        drawable.start();

                        // VoicePlayer is a single shared instance, so any clip already playing is
                        // stopped before this one starts.
                        if(VoicePlayer.getInstance().isPlaying()){
                            VoicePlayer.getInstance().stop();
                        }
                        VoicePlayer.getInstance().play(body.getLocalUrl(), new VoicePlayer.PlaybackListener() {
                            @Override
                            public void onComplete() {
                                // The listener holds this tap's drawable, so only that animation
                                // is stopped; the icon is then set to the static third frame.
                                drawable.stop();

                                holder.setImageResource(R.id.item_chat_voice_right,R.drawable.sound_wave_right3);
                            }
                        });
                    }
                });
            }
        }
    }

}
