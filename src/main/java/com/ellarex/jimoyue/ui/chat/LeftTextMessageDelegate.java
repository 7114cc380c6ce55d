/*
 * Binds each received text message in a chat list to one shared row layout, and picks which bubble
 * to show: plain text, a gift card, a voice clip, a call invite with a countdown, or locked text,
 * image or video. convert first shows or hides the date header from the gap to the previous entry
 * in the messages list. It then reads the body: a body holding braces is parsed as gift JSON, and
 * any other body takes its payload from the "msg" attribute, parsed into a NettyMessage whose
 * extendType and baseType choose the bubble. Invite rows start a CountDownTimer kept in
 * inviteTimer or resumedInviteTimer, and each tick asks stillShown whether the row still belongs
 * to that invite. Accepting, refusing and the first timer's timeout report to the server through
 * reportInviteStatus. The reportOnTimeout flag and lastClickTime are shared by every row this
 * delegate binds.
 */
package com.ellarex.jimoyue.ui.chat;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.ellarex.jimoyue.R;
import com.ellarex.jimoyue.common.CallUtil;
import com.ellarex.jimoyue.common.CommonUtil;
import com.ellarex.jimoyue.common.PrivateMediaUnlockHelper;
import com.ellarex.jimoyue.common.PrivateTextUnlockHelper;
import com.ellarex.jimoyue.common.VoicePlayer;
import com.ellarex.jimoyue.database.AppComponent;
import com.ellarex.jimoyue.data.api.ResultCallback;
import com.ellarex.jimoyue.data.api.ServerApi;
import com.ellarex.jimoyue.data.model.BaseModel;
import com.ellarex.jimoyue.data.model.NettyMessage;
import com.ellarex.jimoyue.data.model.PicInfo;
import com.ellarex.jimoyue.data.model.QaMessage;
import com.ellarex.jimoyue.data.model.QaMsg;
import com.ellarex.jimoyue.data.preference.SwitchPreference;
import com.ellarex.jimoyue.data.preference.UserPreference;
import com.ellarex.jimoyue.event.QAEvent;
import com.ellarex.jimoyue.event.SeeDetailEvent;
import com.ellarex.jimoyue.params.ShortPlayParams;
import com.ellarex.jimoyue.params.CallInviteRequest;
import com.ellarex.jimoyue.params.PlayParams;
import com.ellarex.jimoyue.ui.detail.PrivateImageTransformation;
import com.ellarex.jimoyue.ui.detail.ShortPlayActivity;
import com.ellarex.jimoyue.ui.personalcenter.PlayActivity;
import com.ellarex.library.adapter.RecyclerViewHolder;
import com.ellarex.library.adapter.delegate.ItemViewDelegate;
import com.ellarex.jimoyue.customload.CircleCropTransformation;
import com.ellarex.library.image.ImageLoadConfig;
import com.ellarex.library.image.ImageLoader;
import com.ellarex.library.util.ActivityNavigator;
import com.ellarex.library.util.DrawableHelper;
import com.ellarex.library.util.DateUtil;
import com.ellarex.library.util.AppUtils;
import com.ellarex.library.util.PrefsHelper;
import com.ellarex.library.widget.ChatImageView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class LeftTextMessageDelegate implements ItemViewDelegate<EMMessage> {
    /**
     * Must be an Activity, because stillShown casts it to one on every timer tick and finish.
     */
    private Context context;
    /**
     * One avatar is used for every row. It is also passed as the avatar in CallUtil.acceptInvite
     * when an invite is accepted.
     */
    private String avatarUrl;
    /**
     * Holds the timer of the fresh invite bound most recently. Binding another fresh invite
     * replaces the reference, so only the latest one can be reached through this field or the
     * handler.
     */
    private CountDownTimer inviteTimer;
    /**
     * Same role as inviteTimer, for an invite first bound between 2 and 30 seconds after it was
     * sent. It counts down only the time left.
     */
    private CountDownTimer resumedInviteTimer;
    /**
     * Only ever checked for null in sendCallRequest; a null value there means no call request is
     * sent.
     */
    private FragmentManager fragmentManager;
    /**
     * Shared debounce stamp for the accept and callback buttons of every row. With a click at
     * 10000 ms, a second click at 11500 ms is ignored (gap 1500) and one at 12100 ms goes through
     * (gap 2100).
     */
    private long lastClickTime = 0;
    /**
     * Starts true. Accepting or refusing on any row sets it false, and after that no fresh invite
     * row handled by this delegate reports a timeout.
     */
    private boolean reportOnTimeout = true;
    /**
     * Read by adapter position in convert to get the previous message's time, so it must be
     * indexed the same way as the positions the adapter passes in.
     */
    private List<EMMessage> messages;
    /**
     * Created with the no-argument constructor, so it runs on the looper of the thread that builds
     * the delegate. It is the path the resumed-invite refuse button uses to finish the timers.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Codes 1 and 2 share one block; this class only ever sends 2.
            switch (msg.what) {
                case 1:
                case 2:
                    if (inviteTimer != null) {
                        inviteTimer.cancel();
                        // Calling onFinish directly after cancel applies the expired look at once
                        // instead of waiting for the countdown. It still goes through the
                        // stillShown check inside onFinish.
                        inviteTimer.onFinish();
                        // Clearing the field means a later message finds nothing to cancel, so
                        // each timer is finished this way at most once.
                        inviteTimer = null;
                    }

                    if (resumedInviteTimer != null) {
                        resumedInviteTimer.cancel();
                        resumedInviteTimer.onFinish();
                        resumedInviteTimer = null;
                    }
            }
        }
    };

    /**
     * Only stores the four references. context is later cast to Activity, so passing any other
     * kind of Context fails on the first invite tick.
     */
    public LeftTextMessageDelegate(Context context, String avatarUrl, FragmentManager fragmentManager, List<EMMessage> messages) {
        this.context = context;
        this.avatarUrl = avatarUrl;
        this.fragmentManager = fragmentManager;
        this.messages = messages;
    }

    @Override
    public int getItemLayoutId() {
        return R.layout.item_chat_text_left;
    }

    @Override
    public void convert(final EMMessage item, final int position, final RecyclerViewHolder holder) {
        ImageView avatar = holder.getView(R.id.item_chat_text_avatar_left);
        // Each row's avatar is cropped to a circle, with the default avatar as both placeholder
        // and error image.
        ImageLoader.getInstance().load(context, new ImageLoadConfig.Builder().transform(new CircleCropTransformation(context)).placeholder(CommonUtil.getDefaultAvatarRes()).error(CommonUtil
                .getDefaultAvatarRes()).url(avatarUrl).imageView(avatar).build());
        final TextView countdownTv = holder.getView(R.id.item_chat_send_video_tv_countdown_left);
        countdownTv.setTag(item == null ? null : item.getMsgId()); // the message this row shows now, see stillShown
        final ImageView videoTitleIv = holder.getView(R.id.item_chat_send_video_iv_left);
        final TextView priceTv = holder.getView(R.id.item_chat_send_video_tv_price_left);
        final TextView chargeTv = holder.getView(R.id.item_chat_send_video_tv_charge_left);
        final TextView refuseTv = holder.getView(R.id.item_chat_send_video_tv_refuse_left);
        final TextView callbackTv = holder.getView(R.id.item_chat_send_video_tv_callback_left);
        // 接受邀请
        final TextView acceptTv = holder.getView(R.id.item_chat_send_video_tv_accept_left);
        // 视频聊天邀请
        final TextView videoTv = holder.getView(R.id.item_chat_send_video_tv_left);
        final ImageView privateMessageIv = holder.getView(R.id.item_chat_private_message_iv_left);
        final ImageView iv_send_text = holder.getView(R.id.iv_send_text);
        final TextView privateMessageTv = holder.getView(R.id.item_chat_private_message_tv_left);
        final TextView tvSendType = holder.getView(R.id.tv_send_type);
        final TextView tvSendTextClick = holder.getView(R.id.tv_send_text_click);
        final TextView privateMessageCallback = holder.getView(R.id.item_chat_private_message_tv_callback_left);

        final ChatImageView privateImg = holder.getView(R.id.item_chat_image_left);
        final RelativeLayout privateImgLayout = holder.getView(R.id.item_chat_private_image_left);

        final ImageView privateLockIv = holder.getView(R.id.private_video_lock_iv_left);

        final RelativeLayout privateUnlockLayout = holder.getView(R.id.item_private_video_unlock_left);

        final ImageView privateVideoImg = holder.getView(R.id.item_chat_voice_left);
        final TextView voiceDurationTv = holder.getView(R.id.item_chat_voice_left_duration);
        final LinearLayout voiceLayout = holder.getView(R.id.item_chat_voice_left_ll);

        holder.getView(R.id.item_chat_view_bottom);
        final LinearLayout giftLayout = holder.getView(R.id.item_chat_ll_left_send_gifts);
        final ImageView giftIcon = holder.getView(R.id.item_chat_iv_left_gifts);
        final TextView hiTv = holder.getView(R.id.item_chat_tv_left_meinv_or_shuaige);
        final TextView giftNameTv = holder.getView(R.id.item_chat_tv_left_gifts_num);

        final LinearLayout qaLinearLayout = holder.getView(R.id.item_chat_voice_left_ll_qa_voice);
        final ImageView qaVoiceIv = holder.getView(R.id.item_chat_voice_iv_qa_left);
        final TextView tvQaVoiceTime = holder.getView(R.id.item_chat_voice_tv_qa_time);


        // Posts an empty SeeDetailEvent. The event carries no user data, so the subscriber decides
        // whose details to open.
        avatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(new SeeDetailEvent());
            }
        });
        // With a null item only the avatar, its click listener and a null countdown tag are set.
        if (item != null) {
            // The first row always shows the time. Later rows show it only when more than five
            // whole minutes have passed since the previous message.
            if (position > 0) {
                long prevTime = messages.get(position - 1).getMsgTime();
                // Whole minutes come from integer division. A gap of 359999 ms gives 5, which is
                // not above 5, so the time is hidden; a gap of 360000 ms gives 6 and shows it. A
                // negative gap also hides it.
                if (((item.getMsgTime() - prevTime) / 60000) > 5) {
                    holder.getView(R.id.item_chat_text_time_left).setVisibility(View.VISIBLE);
                    holder.setText(R.id.item_chat_text_time_left, DateUtil.formatTime(item.getMsgTime()));
                } else {
                    holder.getView(R.id.item_chat_text_time_left).setVisibility(View.GONE);
                }
            } else {
                holder.getView(R.id.item_chat_text_time_left).setVisibility(View.VISIBLE);
                holder.setText(R.id.item_chat_text_time_left, DateUtil.formatTime(item.getMsgTime()));

            }
            // The cast holds because isForViewType accepts only TXT messages.
            final EMTextMessageBody body = (EMTextMessageBody) item.getBody();
            if (body != null) {
                // Any body holding both '{' and '}' is read as gift JSON; text that is not JSON is
                // shown as plain text.
                if (body.getMessage().contains("{") && body.getMessage().contains("}")) {
                    // Before the gift card is shown, every other bubble group is hidden so nothing
                    // from a recycled row stays visible.
                    holder.setVisible(R.id.item_chat_text_left, false);
                    holder.setVisible(R.id.item_chat_voice_left_ll, false);
                    holder.setVisible(R.id.item_chat_voice_left_ll_qa_voice, false);
                    holder.setVisible(R.id.item_send_text_left, false);
                    holder.setVisible(R.id.item_chat_private_message_left, false);
                    holder.setVisible(R.id.item_private_video_unlock_left, false);
                    holder.setVisible(R.id.item_chat_private_image_left, false);
                    holder.setVisible(R.id.item_chat_send_video_left, false);
                    giftLayout.setVisibility(View.VISIBLE);
                    PicInfo picInfo = null;
                    try {
                        // When the JSON is malformed, picInfo stays null and the gift fill below
                        // is skipped. showPlainText then hides the gift layout this branch just
                        // made visible.
                        picInfo = new Gson().fromJson(body.getMessage(), PicInfo.class);
                    } catch (JsonSyntaxException e) {
                        showPlainText(holder, body.getMessage());
                    }
                    if (picInfo != null) {
                        ImageLoader.getInstance().load(context, new ImageLoadConfig.Builder().url(picInfo.getPicIcon()).placeholder(0).error(0).imageView(giftIcon).build());
                        // The greeting depends on the local user's gender stored in
                        // UserPreference, not on the sender's.
                        if (UserPreference.isMale()) {
                            hiTv.setText(context.getString(R.string.hi_boy));
                        } else {
                            hiTv.setText(context.getString(R.string.hi_girl));
                        }
                        // The label joins the count, the R.string.one text and the gift name. With
                        // picNum 3 and name Rose it is "3", then the one string, then "Rose".
                        giftNameTv.setText(picInfo.getPicNum()+context.getString(R.string.one) + picInfo.getPicName());
                    }
                } else {
                    // Hidden here because every other branch below relies on the gift card being
                    // off, apart from extendType 5, which shows it again.
                    giftLayout.setVisibility(View.GONE);
                    // The payload lives in the "msg" attribute, which defaults to empty. Without
                    // it the body is shown as plain text.
                    String szContent = item.getStringAttribute("msg", "");
                    // The whole raw payload is logged at error level on every bind.
                    Log.e("msgContent", szContent);
                    if (!TextUtils.isEmpty(szContent)) {
                        // Gson builds the model straight from the attribute. Every later branch
                        // reads its fields from this object.
                        final NettyMessage nettyMessage = parseNettyMessage(szContent);
                        if (nettyMessage != null) {
                            final String sendUserName = nettyMessage.getSendUserName();
                            final String sendUserIcon = nettyMessage.getSendUserIcon();
                            final String sendUserAccount = nettyMessage.getSendUserAccount();
                            // The sender id becomes a string once here. It is used as the call
                            // target and as the first half of the accept channel id.
                            final String sendUserIdStr = String.valueOf(nettyMessage.getSendUserId());
                            final int extendType = nettyMessage.getExtendType();
                            final int hostCallTag = nettyMessage.getHostCallTag();

                            // The price text is filled whenever ext has a non-empty hostPrice,
                            // with the invite unit string added. Whether it is visible is decided
                            // later, and only in the invite branch.
                            Map<String, String> emMap = nettyMessage.getExt();
                            if (emMap != null) {
                                String hostPrice = emMap.get("hostPrice");
                                if (!TextUtils.isEmpty(hostPrice)) {
                                    priceTv.setText(new StringBuilder().append(hostPrice).append(context.getString(R.string.invite_video_unit)));
                                }
                            }
                            // extendType 19 shows the voice bubble and hides the text and invite
                            // groups. It does not return, so the final else further down also runs
                            // for it, where the voice bubble is kept visible.
                            if (extendType == 19) {
                                qaLinearLayout.setVisibility(View.VISIBLE);
                                qaVoiceIv.setVisibility(View.VISIBLE);
                                tvQaVoiceTime.setVisibility(View.VISIBLE);
                                holder.setVisible(R.id.item_chat_text_left, false);
                                holder.setVisible(R.id.item_chat_send_video_left, false);
                                String qaMsgText = nettyMessage.getQaContent();
                                if (!TextUtils.isEmpty(qaMsgText)) {
                                    // qaContent is a nested JSON string inside the payload, so it
                                    // is parsed a second time into a QaMessage.
                                    final QaMessage qaMessage = new Gson().fromJson(qaMsgText, QaMessage.class);
                                    if (qaMessage != null) {
                                        // A QaMsg record is saved for this message id and sender
                                        // each time the row binds, not just once.
                                        QaMsg qaMsg = new QaMsg(item.getMsgId(), item.getFrom(), 1);
                                        if (qaMsg != null) {
                                            AppComponent.getInstance().getAccountDao().saveQaMsg(qaMsg);
                                            // The QA event is posted only while the stored flag
                                            // for this message id reads 1, so whatever the DAO
                                            // keeps for that id decides whether rebinding posts
                                            // again.
                                            if (AppComponent.getInstance().getAccountDao().getQaFlag(item.getMsgId()) == 1) {
                                                EventBus.getDefault().post(new QAEvent(qaMessage, item.getFrom(), sendUserIdStr, qaMsg));
                                            }
                                        }
                                        // The duration label is always "5'", whatever the real
                                        // length of the clip.
                                        tvQaVoiceTime.setText(TextUtils.concat(String.valueOf(5), "'").toString());
                                        qaLinearLayout.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                // Plays the question content through VoicePlayer,
                                                // which animates qaVoiceIv. On completion the icon
                                                // is set back to the last wave frame as its resting
                                                // image.
                                                VoicePlayer.getInstance().playWithAnim(qaMessage.getQuestionContent(), qaVoiceIv, context, new VoicePlayer.OnCompletionListener() {
                                                    @Override
                                                    public void onCompletion() {
                                                        qaVoiceIv.setImageResource(R.drawable.sound_wave_left3);
                                                    }
                                                });
                                            }
                                        });
                                    }
                                }
                            } else if (body.getMessage().contains(".mp3")) {
                                // An mp3 body that is not type 19 gets the same voice bubble and
                                // fixed "5'" label. The body text itself is passed to the player
                                // as the audio source.
                                qaLinearLayout.setVisibility(View.VISIBLE);
                                qaVoiceIv.setVisibility(View.VISIBLE);
                                tvQaVoiceTime.setVisibility(View.VISIBLE);
                                holder.setVisible(R.id.item_chat_text_left, false);
                                holder.setVisible(R.id.item_chat_send_video_left, false);
                                tvQaVoiceTime.setText(TextUtils.concat(String.valueOf(5), "'").toString());
                                qaLinearLayout.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // The three-frame wave animation is built on each click at
                                        // 200 ms per frame, so every tap starts it from its first
                                        // frame.
                                        final List<Drawable> frames = new ArrayList<>();
                                        frames.add(context.getDrawable(R.drawable.sound_wave_left1));
                                        frames.add(context.getDrawable(R.drawable.sound_wave_left2));
                                        frames.add(context.getDrawable(R.drawable.sound_wave_left3));
                                        final AnimationDrawable animationDrawable = DrawableHelper.createAnimation(frames, true, 200);
                                        holder.setImageDrawable(R.id.item_chat_voice_iv_qa_left,animationDrawable);
                                        animationDrawable.start();
                                        // Any clip already playing is stopped first, so only one
                                        // clip sounds at a time.
                                        if (VoicePlayer.getInstance().isPlaying()) {
                                            VoicePlayer.getInstance().stop();
                                        }
                                        // Completion stops the animation and leaves the last frame
                                        // showing, the same resting image the type 19 path uses.
                                        VoicePlayer.getInstance().play(body.getMessage(), new VoicePlayer.OnCompletionListener() {
                                            @Override
                                            public void onCompletion() {
                                                animationDrawable.stop();
                                                qaVoiceIv.setImageResource(R.drawable.sound_wave_left3);
                                            }
                                        });
                                    }
                                });
                            }
                            // extendType 9 only records the QA message and may post the QA event.
                            // It changes no visibility itself and falls through to the final else,
                            // which shows the text bubble.
                            if (extendType == 9) {
                                String qaMsgText = nettyMessage.getQaContent();
                                if (!TextUtils.isEmpty(qaMsgText)) {
                                    QaMessage qaMessage = new Gson().fromJson(qaMsgText, QaMessage.class);
                                    if (qaMessage != null) {
                                        QaMsg qaMsg = new QaMsg(item.getMsgId(), item.getFrom(), 1);
                                        if (qaMsg != null) {
                                            AppComponent.getInstance().getAccountDao().saveQaMsg(qaMsg);
                                            if (AppComponent.getInstance().getAccountDao().getQaFlag(item.getMsgId()) == 1) {
                                                EventBus.getDefault().post(new QAEvent(qaMessage, item.getFrom(), sendUserIdStr, qaMsg));
                                            }
                                        }
                                    }
                                }
                            }
                            // extendType 5 is a gift card filled from the locally cached gift
                            // record for giftId, with the payload's content as the count. When no
                            // record is cached, the icon and labels are left unset.
                            if (extendType == 5) {
                                holder.setVisible(R.id.item_chat_text_left, false);
                                holder.setVisible(R.id.item_chat_voice_left_ll, false);
                                holder.setVisible(R.id.item_chat_voice_left_ll_qa_voice, false);
                                holder.setVisible(R.id.item_send_text_left, false);
                                holder.setVisible(R.id.item_chat_private_message_left, false);
                                holder.setVisible(R.id.item_private_video_unlock_left, false);
                                holder.setVisible(R.id.item_chat_private_image_left, false);
                                holder.setVisible(R.id.item_chat_send_video_left, false);
                                giftLayout.setVisibility(View.VISIBLE);
                                PicInfo picInfo = AppComponent.getInstance().getAccountDao().getPicById(nettyMessage.getGiftId());
                                if (picInfo != null) {
                                    ImageLoader.getInstance().load(context, new ImageLoadConfig.Builder().url(picInfo.getPicIcon()).placeholder(0).error(0).imageView(giftIcon).build());
                                    if (UserPreference.isMale()) {
                                        hiTv.setText(context.getString(R.string.hi_boy));
                                    } else {
                                        hiTv.setText(context.getString(R.string.hi_girl));
                                    }
                                    giftNameTv.setText(nettyMessage.getContent()+context.getString(R.string.one) + picInfo.getPicName());
                                }
                            } else if (extendType == 2 || extendType == 4) {
                                // extendType 2 and 4 are call invites. 4 gets the voice label and
                                // icon and passes 1 as the call type; 2 gets the video label and
                                // icon and passes 0.
                                holder.setVisible(R.id.item_chat_text_left, false);
                                holder.setVisible(R.id.item_chat_private_message_left, false);
                                holder.setVisible(R.id.item_private_video_unlock_left, false);
                                holder.setVisible(R.id.item_chat_private_image_left, false);
                                holder.setVisible(R.id.item_chat_send_video_left, true);
                                holder.setVisible(R.id.item_chat_voice_left_ll_qa_voice, false);
                                // The invite's age is now minus the send time. Over 30000 ms it
                                // shows as expired. At 2000 ms or less it gets a full 30-second
                                // timer. Anything in between resumes with the time left, so an age
                                // of 12000 ms starts a timer of 18000 ms.
                                if (System.currentTimeMillis() - item.getMsgTime() > 30 * 1000) {
                                    refuseTv.setVisibility(View.GONE);
                                    acceptTv.setVisibility(View.GONE);
                                    callbackTv.setVisibility(View.VISIBLE);
                                    countdownTv.setText(context.getString(R.string.invalable));
                                } else if (System.currentTimeMillis() - item.getMsgTime() <= 2000) {
                                    // Ticks once a second for 30 seconds. The field is
                                    // overwritten, so an earlier fresh invite's timer keeps
                                    // running but can no longer be reached through inviteTimer.
                                    inviteTimer = new CountDownTimer(30 * 1000, 1000) {
                                        @Override
                                        public void onTick(long millisUntilFinished) {
                                            // Checked before touching any view. A row rebound to
                                            // another message, or a closing Activity, cancels the
                                            // timer instead of writing into the wrong row.
                                            if (!stillShown(this, countdownTv, item)) {
                                                return;
                                            }
                                            // Seconds come from integer division, so 29500 ms left
                                            // shows "29s".
                                            countdownTv.setText(millisUntilFinished / 1000 + "s");
                                            // Buttons are made visible on each tick rather than
                                            // once at bind, so the first tick, which
                                            // CountDownTimer delivers right after start, sets
                                            // them.
                                            refuseTv.setVisibility(View.VISIBLE);
                                            acceptTv.setVisibility(View.VISIBLE);
                                            callbackTv.setVisibility(View.GONE);
                                        }

                                        @Override
                                        public void onFinish() {
                                            if (!stillShown(this, countdownTv, item)) {
                                                return;
                                            }
                                            refuseTv.setVisibility(View.GONE);
                                            acceptTv.setVisibility(View.GONE);
                                            callbackTv.setVisibility(View.VISIBLE);
                                            countdownTv.setText(context.getString(R.string.invalable));
                                            // Reports the timeout as "3" only while no accept or
                                            // refuse on any row has cleared the shared flag.
                                            if (reportOnTimeout) {
                                                reportInviteStatus(String.valueOf(nettyMessage.getSendUserId()), "3");
                                            }
                                        }
                                    };

                                    inviteTimer.start();

                                    // This refuse listener is set only for fresh invites; resumed
                                    // invites get their own below.
                                    refuseTv.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            refuseTv.setVisibility(View.GONE);
                                            // Refusing reports type "2" and, like the resumed
                                            // invite, stops the timeout report, so onFinish below
                                            // reports nothing.
                                            reportInviteStatus(String.valueOf(nettyMessage.getSendUserId()), "2");
                                            reportOnTimeout = false;
                                            acceptTv.setVisibility(View.GONE);
                                            callbackTv.setVisibility(View.VISIBLE);
                                            countdownTv.setText(context.getString(R.string.invalable));
                                            inviteTimer.cancel();
                                            inviteTimer.onFinish();
                                        }
                                    });

                                } else if ((30 * 1000 - (System.currentTimeMillis() - item.getMsgTime())) >= 0) {
                                    // The remaining time is worked out again from the current
                                    // clock. For an age of 12000 ms the timer runs 18000 ms and
                                    // its first tick shows about 18 seconds left.
                                    resumedInviteTimer = new CountDownTimer(30 * 1000 - (System.currentTimeMillis() - item.getMsgTime()), 1000) {
                                        @Override
                                        public void onTick(long millisUntilFinished) {
                                            if (!stillShown(this, countdownTv, item)) {
                                                return;
                                            }
                                            countdownTv.setText(millisUntilFinished / 1000 + "s");
                                            refuseTv.setVisibility(View.VISIBLE);
                                            acceptTv.setVisibility(View.VISIBLE);
                                            callbackTv.setVisibility(View.GONE);
                                        }

                                        @Override
                                        public void onFinish() {
                                            // Unlike the fresh timer, a resumed invite reports
                                            // nothing when its countdown runs out.
                                            if (!stillShown(this, countdownTv, item)) {
                                                return;
                                            }
                                            refuseTv.setVisibility(View.GONE);
                                            acceptTv.setVisibility(View.GONE);
                                            callbackTv.setVisibility(View.VISIBLE);
                                            countdownTv.setText(context.getString(R.string.invalable));
                                        }
                                    };

                                    resumedInviteTimer.start();

                                    refuseTv.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            refuseTv.setVisibility(View.GONE);
                                            // The message is queued, so it runs after this click
                                            // listener returns, when reportOnTimeout is already
                                            // false. It then finishes whichever timers the two
                                            // fields hold at that moment and clears both.
                                            handler.sendEmptyMessage(2);
                                            acceptTv.setVisibility(View.GONE);
                                            callbackTv.setVisibility(View.VISIBLE);
                                            countdownTv.setText(context.getString(R.string.invalable));
                                            // Cancelling here stops further ticks. The direct
                                            // onFinish call repeats the expired look that the
                                            // lines above have just applied.
                                            resumedInviteTimer.cancel();
                                            resumedInviteTimer.onFinish();
                                            // The refusal is reported as "2" once the row is
                                            // already showing its expired state.
                                            reportInviteStatus(String.valueOf(nettyMessage.getSendUserId()), "2");
                                            reportOnTimeout = false;
                                        }
                                    });
                                }

                                // Charge and price labels appear only when the switch preference
                                // returns 1; any other value hides both.
                                if (SwitchPreference.getAllPay() == 1) {
                                    chargeTv.setVisibility(View.VISIBLE);
                                    priceTv.setVisibility(View.VISIBLE);

                                } else {
                                    chargeTv.setVisibility(View.GONE);
                                    priceTv.setVisibility(View.GONE);
                                }
                                // Set for every invite row, including expired ones, though accept
                                // is hidden on those.
                                acceptTv.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // Clicks within 2000 ms of the last accepted click on any
                                        // row are dropped.
                                        if (System.currentTimeMillis() - lastClickTime > 2000) {
                                            lastClickTime = System.currentTimeMillis();
                                            // With hostCallTag 0 the invite is accepted in place.
                                            // The channel id joins the sender's id and the local
                                            // user's id, so "1001" and "2002" give "10012002". The
                                            // call type is 1 for extendType 4 and 0 for 2.
                                            if (hostCallTag == 0 && extendType == 4) {

                                                // acceptInvite receives the delegate's avatarUrl
                                                // field, while sendCallRequest below receives the
                                                // sender's icon from the payload.
                                                CallUtil.acceptInvite(sendUserIdStr + UserPreference.getId(), sendUserAccount, sendUserIdStr, avatarUrl,
                                                        1, context, "2");
                                                videoTv.setText(context.getString(R.string.user_detail_voice));
                                                videoTitleIv.setImageResource(R.drawable.icon_voice_invite);
                                            } else if (hostCallTag == 0 && extendType == 2) {
                                                CallUtil.acceptInvite(sendUserIdStr + UserPreference.getId(), sendUserAccount, sendUserIdStr, avatarUrl,
                                                        0, context, "2");
                                                videoTv.setText(context.getString(R.string.video_video));
                                                videoTitleIv.setImageResource(R.drawable.icon_vido_invite);
                                            }
                                            // With hostCallTag 1 a new outgoing call request goes
                                            // to the sender instead of accepting. A hostCallTag
                                            // other than 0 or 1 starts no call, yet the accept is
                                            // still reported below.
                                            if (hostCallTag == 1 && extendType == 4) {
                                                sendCallRequest(sendUserName, sendUserIcon, sendUserAccount, sendUserIdStr, 1);
                                                videoTv.setText(context.getString(R.string.user_detail_voice));
                                                videoTitleIv.setImageResource(R.drawable.icon_voice_invite);
                                            } else if (hostCallTag == 1 && extendType == 2) {
                                                sendCallRequest(sendUserName, sendUserIcon, sendUserAccount, sendUserIdStr, 0);
                                                videoTv.setText(context.getString(R.string.video_video));
                                                videoTitleIv.setImageResource(R.drawable.icon_vido_invite);
                                            }
                                            // Reported as "1" after any accept click that passes
                                            // the debounce. Clearing reportOnTimeout also keeps
                                            // every fresh invite row from reporting its timeout
                                            // afterwards.
                                            reportInviteStatus(String.valueOf(nettyMessage.getSendUserId()), "1");
                                            reportOnTimeout = false;
                                        }

                                    }
                                });

                                // Calling back ignores hostCallTag and always sends a new request.
                                // It uses the same 1-for-4 and 0-for-2 mapping as accept and the
                                // same shared debounce.
                                callbackTv.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        if (System.currentTimeMillis() - lastClickTime > 2000) {
                                            lastClickTime = System.currentTimeMillis();
                                            if (extendType == 4) {
                                                sendCallRequest(sendUserName, sendUserIcon, sendUserAccount, sendUserIdStr, 1);
                                                videoTv.setText(context.getString(R.string.user_detail_voice));
                                                videoTitleIv.setImageResource(R.drawable.icon_voice_invite);
                                            } else if (extendType == 2) {
                                                sendCallRequest(sendUserName, sendUserIcon, sendUserAccount, sendUserIdStr, 0);
                                                videoTv.setText(context.getString(R.string.video_video));
                                                videoTitleIv.setImageResource(R.drawable.icon_vido_invite);
                                            }
                                        }
                                    }
                                });

                                // The title and icon are set at bind with the same mapping the
                                // click handlers reapply, so a recycled row always shows its own
                                // kind.
                                if (extendType == 4) {
                                    videoTv.setText(context.getString(R.string.user_detail_voice));
                                    videoTitleIv.setImageResource(R.drawable.icon_voice_invite);
                                } else {
                                    videoTv.setText(context.getString(R.string.video_video));
                                    videoTitleIv.setImageResource(R.drawable.icon_vido_invite);
                                }
                            } else if (extendType == 3) {
                                // baseType 1 and 2 are locked text whose label and icon come from
                                // the gift record, when it is cached. A baseType other than 1 to 4
                                // changes no visibility at all.
                                if (nettyMessage.getBaseType() == 1 || nettyMessage.getBaseType() == 2) {
                                    holder.setVisible(R.id.item_chat_text_left, false);
                                    holder.setVisible(R.id.item_chat_voice_left_ll, false);
                                    holder.setVisible(R.id.item_send_text_left, true);
                                    holder.setVisible(R.id.item_chat_private_message_left, false);
                                    holder.setVisible(R.id.item_private_video_unlock_left, false);
                                    holder.setVisible(R.id.item_chat_private_image_left, false);
                                    holder.setVisible(R.id.item_chat_send_video_left, false);
                                    // When the gift record for giftId is not cached, the label is
                                    // only the one_one text and the image is loaded with a null
                                    // url.
                                    PicInfo gift = AppComponent.getInstance().getAccountDao().getPicById(nettyMessage.getGiftId());
                                    holder.setText(R.id.tv_send_type, context.getString(R.string.one_one) + (gift != null ? gift.getPicName() : ""));
                                    ImageLoader.getInstance().load(context, new ImageLoadConfig.Builder().placeholder(CommonUtil.getDefaultImageRes()).error(CommonUtil.getDefaultImageRes())
                                            .url(gift != null ? gift.getPicIcon() : null).imageView(iv_send_text).build());
                                    // Unlocking is left to PrivateTextUnlockHelper, which receives
                                    // the message id, gift id, sender details and baseType from
                                    // the payload.
                                    tvSendTextClick.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            new PrivateTextUnlockHelper().unlock(context, nettyMessage.getMsgId(), nettyMessage.getGiftId(), String.valueOf(nettyMessage.getSendUserId()), nettyMessage.getSendUserAccount(), nettyMessage.getSendUserName(), nettyMessage.getSendUserIcon(), nettyMessage.getBaseType());

                                        }
                                    });
                                } else {
                                    // a stored entry for this message id means it has already been unlocked
                                    if (PrefsHelper.getString(context, nettyMessage.getMsgId(), nettyMessage.getMsgId(), null) != null) {
                                        // An unlocked image loads without
                                        // PrivateImageTransformation and opens the player on its
                                        // url.
                                        if (nettyMessage.getBaseType() == 3) {
                                            // Unlocked image: only the image group is shown.
                                            holder.setVisible(R.id.item_send_text_left, false);
                                            holder.setVisible(R.id.item_chat_text_left, false);
                                            holder.setVisible(R.id.item_chat_voice_left_ll, false);
                                            holder.setVisible(R.id.item_chat_private_message_left, false);
                                            holder.setVisible(R.id.item_private_video_unlock_left, false);
                                            holder.setVisible(R.id.item_chat_private_image_left, true);
                                            holder.setVisible(R.id.item_chat_send_video_left, false);
                                            // The image takes a third of the screen width at a 3:4
                                            // ratio. On a 1080-pixel screen that is 360 wide and
                                            // (int)(1.3333334 × 360) = 480 high.
                                            int width = AppUtils.getScreenWidth(context) / 3;
                                            int height = (int) (1.3333334f * width);
                                            // New LayoutParams replace any layout rules the view
                                            // had, on each bind.
                                            privateImg.setLayoutParams(new RelativeLayout.LayoutParams(width, height));
                                            // No PrivateImageTransformation is applied here, so
                                            // the picture loads as it is.
                                            ImageLoader.getInstance().load(context, new ImageLoadConfig.Builder().placeholder(CommonUtil.getDefaultImageRes()).error(CommonUtil
                                                    .getDefaultImageRes()).url(nettyMessage.getUrl()).imageView(privateImg).build());
                                            privateImgLayout.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    // Tapping opens PlayActivity on the payload url.
                                                    ActivityNavigator.getInstance().startActivity(context, PlayActivity.class,
                                                            new PlayParams(nettyMessage.getUrl()));
                                                }
                                            });
                                        }
                                        // Unlocked video shows the unlock layout, and tapping it
                                        // opens ShortPlayActivity with the url and thumbnail.
                                        if (nettyMessage.getBaseType() == 4) {
                                            holder.setVisible(R.id.item_send_text_left, false);
                                            holder.setVisible(R.id.item_chat_text_left, false);
                                            holder.setVisible(R.id.item_chat_voice_left_ll, false);
                                            holder.setVisible(R.id.item_chat_private_message_left, false);
                                            holder.setVisible(R.id.item_private_video_unlock_left, true);
                                            holder.setVisible(R.id.item_chat_private_image_left, false);
                                            holder.setVisible(R.id.item_chat_send_video_left, false);
                                            privateUnlockLayout.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    ActivityNavigator.getInstance().startActivity(context, ShortPlayActivity.class,
                                                            new ShortPlayParams(nettyMessage.getUrl(),
                                                                    nettyMessage.getThumbnail()));
                                                }
                                            });
                                        }
                                    } else {
                                        // Still-locked image: the same 3:4 sizing, but loaded
                                        // through PrivateImageTransformation. Tapping goes to
                                        // PrivateMediaUnlockHelper instead of the player.
                                        if (nettyMessage.getBaseType() == 3) {
                                            holder.setVisible(R.id.item_send_text_left, false);
                                            holder.setVisible(R.id.item_chat_text_left, false);
                                            holder.setVisible(R.id.item_chat_voice_left_ll, false);
                                            holder.setVisible(R.id.item_chat_private_message_left, false);
                                            holder.setVisible(R.id.item_private_video_unlock_left, false);
                                            holder.setVisible(R.id.item_chat_private_image_left, true);
                                            holder.setVisible(R.id.item_chat_send_video_left, false);
                                            int width = AppUtils.getScreenWidth(context) / 3;
                                            int height = (int) (1.3333334f * width);
                                            privateImg.setLayoutParams(new RelativeLayout.LayoutParams(width, height));
                                            ImageLoader.getInstance().load(context, new ImageLoadConfig.Builder().placeholder(CommonUtil.getDefaultImageRes()).error(CommonUtil
                                                    .getDefaultImageRes()).url(nettyMessage.getUrl()).transform(new PrivateImageTransformation(context)).imageView(privateImg).build());
                                            privateImgLayout.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    new PrivateMediaUnlockHelper().unlock(context, nettyMessage.getMsgId(), nettyMessage.getGiftId(),
                                                            String.valueOf(nettyMessage.getSendUserId()), nettyMessage.getSendUserAccount(), nettyMessage.getSendUserName(), nettyMessage.getSendUserIcon(), nettyMessage.getBaseType());
                                                }
                                            });
                                        }
                                        // Still-locked video shows the private message card with
                                        // the video icon and label. Only its callback view starts
                                        // the unlock, not the whole card.
                                        if (nettyMessage.getBaseType() == 4) {
                                            holder.setVisible(R.id.item_send_text_left, false);
                                            holder.setVisible(R.id.item_chat_text_left, false);
                                            holder.setVisible(R.id.item_chat_voice_left_ll, false);
                                            holder.setVisible(R.id.item_chat_private_message_left, true);
                                            holder.setVisible(R.id.item_private_video_unlock_left, false);
                                            holder.setVisible(R.id.item_chat_private_image_left, false);
                                            holder.setVisible(R.id.item_chat_send_video_left, false);
                                            privateMessageIv.setImageResource(R.drawable.icon_private_video);
                                            privateMessageTv.setText(context.getString(R.string.video_video));
                                            privateMessageCallback.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    new PrivateMediaUnlockHelper().unlock(context, nettyMessage.getMsgId(), nettyMessage.getGiftId(),
                                                            String.valueOf(nettyMessage.getSendUserId()), nettyMessage.getSendUserAccount(), nettyMessage.getSendUserName(), nettyMessage.getSendUserIcon(), nettyMessage.getBaseType());
                                                }
                                            });
                                        }
                                    }
                                }
                            } else {
                                // Handles every extendType not matched above, including 9 and 19.
                                // The text bubble is shown unless the body names an mp3, in which
                                // case the voice bubble set up earlier stands in for it.
                                holder.setVisible(R.id.item_send_text_left, false);
                                if (body.getMessage().contains(".mp3")) {
                                    holder.setVisible(R.id.item_chat_text_left, false);
                                } else {
                                    holder.setVisible(R.id.item_chat_text_left, true);
                                }
                                holder.setVisible(R.id.item_chat_voice_left_ll, false);
                                holder.setVisible(R.id.item_chat_private_message_left, false);
                                holder.setVisible(R.id.item_private_video_unlock_left, false);
                                holder.setVisible(R.id.item_chat_private_image_left, false);
                                holder.setVisible(R.id.item_chat_send_video_left, false);
                                // For an empty body, contains(".mp3") is false, so the text bubble
                                // shows the decoded content of the payload instead of the body.
                                if (TextUtils.isEmpty(body.getMessage())) {
                                    if (body.getMessage().contains(".mp3")) {
                                        holder.setVisible(R.id.item_chat_text_left, false);
                                        holder.setVisible(R.id.item_chat_send_video_left, false);
                                    } else {
                                        holder.setVisible(R.id.item_chat_voice_left_ll_qa_voice, false);
                                        holder.setText(R.id.item_chat_text_left, CommonUtil.decodeText(nettyMessage.getContent()));
                                    }
                                } else {
                                    // For type 19, and for an mp3 body, the voice bubble shown
                                    // above stays visible. Every other body hides it here.
                                    if (extendType != 19 && !body.getMessage().contains(".mp3")) {
                                        holder.setVisible(R.id.item_chat_voice_left_ll_qa_voice, false);
                                    }
                                    // A non-empty body is shown as it is, even when the text view
                                    // was hidden above for an mp3.
                                    holder.setText(R.id.item_chat_text_left, body.getMessage());
                                }
                            }
                        }
                    } else {
                        showPlainText(holder, body.getMessage());
                    }
                }
            }
        }
    }

    /**
     * Shows text in the plain text view and hides every other part of the row.
     */
    private void showPlainText(RecyclerViewHolder holder, String text) {
        // Shows the row as plain text by visibility alone. It serves both gift JSON that fails to
        // parse and messages without a "msg" payload.
        holder.setVisible(R.id.item_chat_ll_left_send_gifts, false);
        holder.setVisible(R.id.item_chat_voice_left_ll, false);
        holder.setVisible(R.id.item_chat_voice_left_ll_qa_voice, false);
        holder.setVisible(R.id.item_chat_private_message_left, false);
        holder.setVisible(R.id.item_private_video_unlock_left, false);
        holder.setVisible(R.id.item_chat_private_image_left, false);
        holder.setVisible(R.id.item_chat_send_video_left, false);
        holder.setVisible(R.id.item_send_text_left, false);
        holder.setVisible(R.id.item_chat_text_left, true);
        holder.setText(R.id.item_chat_text_left, text);
    }

    /**
     * Returns null for empty input; otherwise Gson's result is returned as it is.
     */
    private NettyMessage parseNettyMessage(String szContent) {
        if (!TextUtils.isEmpty(szContent)) {
            return new Gson().fromJson(szContent, NettyMessage.class);
        }
        return null;
    }

    /**
     * An invite row's countdown runs only while the chat is open and the row still shows that
     * invite; otherwise it stops, so it writes to no other row and reports nothing after the user
     * has left.
     */
    private boolean stillShown(CountDownTimer timer, TextView countdownTv, EMMessage item) {
        // The cast is a precondition: a non-Activity context throws ClassCastException here.
        Activity activity = (Activity) context;
        // The tag holds the message id of the last bind. Once the row is rebound to another
        // message, or to a null item that sets a null tag, the ids differ and the timer stops.
        if (activity.isFinishing() || activity.isDestroyed() || !item.getMsgId().equals(countdownTv.getTag())) {
            // Cancelling from inside onTick or onFinish stops any further callbacks from this
            // timer.
            timer.cancel();
            return false;
        }
        return true;
    }

    /**
     * Success and failure are both ignored, so a failed report is silent. Types used in this class
     * are "1" for accept, "2" for refusing an invite and "3" for a finished countdown.
     */
    private void reportInviteStatus(String targetId, String type) {
        // Sends the local user's id, the inviter's id, the fixed tag "11" and the given type. Both
        // result callbacks are empty.
        ServerApi.setUserActiveTag(UserPreference.getId(), targetId, "11", type, new ResultCallback<BaseModel>() {
            @Override
            public void onResult(BaseModel data, boolean isEmptyOrNotEnough) {

            }

            @Override
            public void onResult(String data, boolean isNetworkError) {

            }
        });
    }

    /**
     * 发起视频或语音聊天邀请
     */
    private void sendCallRequest(String nickname, String avatarUrl, String account, String toChatUserId, int type) {

        // toChatUserId must be a decimal number string or parseLong throws. When fragmentManager
        // is null, no request is sent.
        if (fragmentManager != null) {
            // Long.parseLong runs only when fragmentManager is non-null, so a non-numeric id
            // throws only on that path. Callers pass 1 for voice-labelled invites and 0 for
            // video-labelled ones.
            CallInviteRequest request = new CallInviteRequest(false,
                    Long.parseLong(toChatUserId),
                    account, nickname, avatarUrl, type, 0);
            // Passes "1", where the hostCallTag 0 accept path passes "2" to CallUtil.acceptInvite.
            CallUtil.sendInvite(request, context, "1");
        }
    }

    @Override
    public boolean isForViewType(EMMessage item, int position) {
        // True only for received TXT messages. item is dereferenced without a null check, so it
        // must not be null here.
        return item.getType() == EMMessage.Type.TXT
                && item.direct() == EMMessage.Direct.RECEIVE;
    }
}
