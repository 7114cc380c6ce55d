/*
 * Holds the logic behind a one-to-one chat screen and talks to it through the view's message
 * handler. Most actions post a numbered message, and handleMessage performs it, so sending,
 * history loading and the recording timer all pass through one switch. Voice recording keeps its
 * state in recording, recordDuration and cancelling, advanced by a 250 ms tick that reposts
 * itself. Text, voice and image sends first call the app server and then the chat SDK, gated by
 * vipAllowed and notBlocked, which refreshPermission and checkBlocked update. initVoiceDir must
 * run before a recording starts so the file path has a directory.
 */
package com.ellarex.jimoyue.ui.chat;

import android.content.Context;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.text.TextUtils;
import android.view.MotionEvent;

import com.hyphenate.chat.EMMessage;
import com.ellarex.jimoyue.R;
import com.ellarex.jimoyue.event.UnreadMsgChangedEvent;
import com.ellarex.jimoyue.common.HyphenateHelper;
import com.ellarex.jimoyue.common.VoicePlayer;
import com.ellarex.jimoyue.data.api.ResultCallback;
import com.ellarex.jimoyue.data.api.ServerApi;
import com.ellarex.jimoyue.data.model.BaseModel;
import com.ellarex.jimoyue.data.model.BlockBean;
import com.ellarex.jimoyue.data.model.CheckTextModel;
import com.ellarex.jimoyue.data.model.HuanXinUser;
import com.ellarex.jimoyue.data.model.ResultMessage;
import com.ellarex.jimoyue.data.preference.UserPreference;
import com.ellarex.jimoyue.database.AppComponent;
import com.ellarex.jimoyue.params.RechargeParams;
import com.ellarex.jimoyue.ui.pay.activity.RechargeActivity;
import com.ellarex.jimoyue.ui.photo.GetPhotoActivity;
import com.ellarex.library.util.ActivityNavigator;
import com.ellarex.library.util.DrawableHelper;
import com.ellarex.library.util.FileUtils;

import java.io.File;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ChatMessagePresenter {
    private static final String TAG = ChatMessagePresenter.class.getSimpleName();
    /**
     * Each code 0 message adds this many milliseconds to recordDuration and, while recording,
     * reposts itself after the same delay.
     */
    private static final long TICK_INTERVAL = 250;
    private static final int PAGE_SIZE = 20;

    private String chatUserId;
    /**
     * A directory with a trailing separator, set by initVoiceDir. startRecording appends a
     * generated file name to it.
     */
    private String voiceDir;
    /**
     * Path of the current take. The voice send, the server upload and the delete calls all read
     * it, so each new take replaces it.
     */
    private String voicePath;
    private boolean recording;
    /**
     * Counted by ticks, not measured: 250 per tick. startRecording and case 1 reset it to 0.
     */
    private long recordDuration;
    /**
     * Set by handleVoiceTouch while the finger is more than 100 px above the touched view. It is
     * read on release to choose cancel over send.
     */
    private boolean cancelling;
    /**
     * Starts true, so sending works until refreshPermission runs. When false, sendText, sendVoice
     * and selectPhoto open the recharge screen instead of sending.
     */
    private boolean vipAllowed = true;
    private long userId;
    private String nickname = "";
    private String avatar = "";
    private int userRole;
    private ChatContract.ChatView view;
    private Context context;
    /**
     * Starts true and is set false only by a checkBlocked reply reporting a block. Nothing sets it
     * back, so the local send and echo stay off for this presenter from then on.
     */
    private boolean notBlocked = true;
    /**
     * Text returned by the server check in sendText. When it is non-empty, case 4 sends it in
     * place of the raw input.
     */
    private String checkedText;

    /**
     * The context is taken from the view once, so the view must already supply one at
     * construction.
     */
    public ChatMessagePresenter(ChatContract.ChatView view, String chatUserId,
                                long userId, String nickName, String avatar, int role) {
        this.view = view;
        this.context = view.getContext();
        this.chatUserId = chatUserId;
        this.userId = userId;
        this.nickname = nickName;
        this.avatar = avatar;
        this.userRole = role;
    }

    public void initVoiceDir() {
        voiceDir = FileUtils.getDirPath(context, Environment.DIRECTORY_MUSIC) + File.separator;
    }

    /**
     * Sending is granted when the user is a VIP or anchor, or when userId equals 10000. Anyone
     * else loses it and sees the recharge hint.
     */
    public void refreshPermission(long peerId) {
        if (UserPreference.isVip() || UserPreference.isAnchor() || userId == 10000) {
            vipAllowed = true;
        } else {
            vipAllowed = false;
            view.showRechargeHint(true);
        }
    }

    /**
     * Codes handled: 0 timer tick, 1 short-take cleanup, 2 first history page, 3 appended page, 4
     * text send, 5 voice send, 6 image send, 7 earlier page, 100 scroll, 888 local echo of a sent
     * message.
     */
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                if (recording) {
                    recordDuration += TICK_INTERVAL;
                    // Ticks reach exactly 60000 after 240. The 241st gives 60250, which exceeds
                    // the cap, so stopRecording ends and sends the take.
                    if (recordDuration > 60 * 1000) {
                        stopRecording();
                    } else {
                        // The chain stops on its own once recording is false, because only this
                        // branch reposts the tick.
                        view.sendEmptyMessageDelayed(TICK_INTERVAL, 0);
                    }
                }
                break;
            case 1:
                // Scheduled 500 ms after a recording shorter than one second is discarded. It
                // stops the recorder and resets the counter, unless a new take has started since.
                if (!recording) {
                    VoicePlayer.getInstance().stopRecord();
                    recordDuration = 0;
                }
                break;
            case 2:
                // Loading the page marked the conversation read: the badge follows.
                EventBus.getDefault().post(new UnreadMsgChangedEvent(HyphenateHelper.getInstance().getUnreadMessageCount()));
                // This is the list read by loadHistory's background thread. When it is empty, the
                // empty view shows and the adapter's messages are left as they were.
                List<EMMessage> history = (List<EMMessage>) msg.obj;
                if (DrawableHelper.isEmpty(history)) {
                    view.showEmptyView(true, null);
                } else {
                    if (view != null) {
                        view.getChatAdapter().setMessages(history);
                    }
                }
                // The refresh finishes and the list scrolls to the bottom whether or not any
                // history came back.
                view.finishRefresh();
                view.scrollToBottom();
                break;
            case 3:
                List<EMMessage> moreHistory = (List<EMMessage>) msg.obj;
                if (!DrawableHelper.isEmpty(moreHistory)) {
                    view.getChatAdapter().appendMessages(moreHistory);
                }
                view.finishRefresh();
                break;
            case 4:
                //拿到聊天输入框数据并发送
                if (!TextUtils.isEmpty(chatUserId)) {
                    String contentStr = "";
                    // checkedText takes priority over the input box. It holds either the server's
                    // returned content or the input captured when the check replied.
                    if (!TextUtils.isEmpty(checkedText)) {
                        contentStr = checkedText;
                    } else {
                        contentStr = view.getInputText();
                    }
                    // This message only echoes the text into the list through code 888. The SDK
                    // send below takes the string, not this object, so the echo appears before
                    // delivery is known.
                    EMMessage message = EMMessage.createTxtSendMessage(contentStr, chatUserId);
                    Message textEcho = Message.obtain();
                    textEcho.what = 888;
                    textEcho.obj = message;
                    view.sendMessage(textEcho);
                    HyphenateHelper.getInstance()
                            .sendTextMessage(chatUserId, contentStr, new HyphenateHelper.MessageSendCallback() {
                                @Override
                                public void onSuccess(EMMessage message) {
                                }

                                @Override
                                public void onError() {
                                    // A failure only shows a toast, and the echoed message stays
                                    // in the list.
                                    ChatMessagePresenter.this.view.showToast(context.getString(R.string.chat_send_failed));
                                }
                            });
                } else {
                    view.showToast(context.getString(R.string.chat_send_failed));
                }
                // The input clears in both branches, including when nothing was sent because the
                // chat id is empty.
                view.clearInput();
                break;
            case 5:
                if (!TextUtils.isEmpty(chatUserId)) {
                    //发送录音
                    EMMessage voiceMessage = EMMessage.createVoiceSendMessage(voicePath, (int) (recordDuration / 1000), chatUserId);
                    Message voiceEcho = Message.obtain();
                    voiceEcho.what = 888;
                    voiceEcho.obj = voiceMessage;
                    view.sendMessage(voiceEcho);
                    // The duration passed is whole seconds from the tick count, rounded down: 2750
                    // ms gives 2.
                    HyphenateHelper.getInstance()
                            .sendVoiceMessage(chatUserId, voicePath, (int) (recordDuration / 1000), new HyphenateHelper.MessageSendCallback() {
                                @Override
                                public void onSuccess(EMMessage message) {
                                }

                                @Override
                                public void onError() {
                                    view.showToast(context.getString(R.string.chat_send_failed));
                                }
                            });
                } else {
                    view.showToast(context.getString(R.string.chat_send_failed));
                }
                break;
            case 6:
                if (!TextUtils.isEmpty(chatUserId)) {
                    //发送图片
                    EMMessage imageMessage = EMMessage.createImageSendMessage((String) msg.obj, false, chatUserId);
                    // msg.obj carries the picked file's absolute path, posted by selectPhoto. It
                    // feeds both the echo and the SDK send.
                    Message imageEcho = Message.obtain();
                    imageEcho.what = 888;
                    imageEcho.obj = imageMessage;
                    view.sendMessage(imageEcho);

                    HyphenateHelper.getInstance()
                            .sendImageMessage(chatUserId, (String) msg.obj, new HyphenateHelper.MessageSendCallback() {
                                @Override
                                public void onSuccess(EMMessage message) {
                                }

                                @Override
                                public void onError() {
                                    view.showToast(context.getString(R.string.chat_send_failed));
                                }
                            });
                } else {
                    view.showToast(context.getString(R.string.chat_send_failed));
                }
                break;
            case 7:
                //如果聊天界面已有Message, 以第一条Message的Id为参照加载历史信息
                List<EMMessage> datas = view.getChatAdapter().getMessages();
                // With no messages nothing loads, but the refresh still finishes below.
                if (datas != null && datas.size() > 0) {
                    EMMessage first = datas.get(0);
                    String msgId = first.getMsgId();
                    List<EMMessage> histories = HyphenateHelper.getInstance().loadMessagesBefore(chatUserId, msgId, PAGE_SIZE);
                    if (histories != null && histories.size() > 0) {
                        // Inserting at index 0 from last to first keeps the returned order: for
                        // [a, b, c] the inserts go c, then b, then a, leaving a, b, c ahead of the
                        // older first message.
                        for (int i = histories.size() - 1; i >= 0; i--) {
                            view.getChatAdapter().insertMessage(0, histories.get(i));
                        }
                    }
                }
                view.finishRefresh();
                break;
            case 100:
                view.scrollToBottom();
                break;
            case 888:
                ChatAdapter adapter = view.getChatAdapter();
                // Checked before inserting: a count of zero means the empty view is showing and
                // must hide before the first message appears.
                if (adapter.getItemCount() == 0) {
                    //第一次发送,刷新即将开启的欢聊
                    view.showEmptyView(false, null);
                }
                EMMessage emMessage = (EMMessage) msg.obj;
                if (adapter != null && emMessage != null) {
                    // The echo goes at the end, since a message just sent is the newest.
                    adapter.insertMessage(adapter.getItemCount(), emMessage);
                }
                view.scrollToBottom();
                break;
        }
    }

    private void startRecording() {
        // A short vibration marks the start of a take.
        Vibrator vibrator = (Vibrator) context.getSystemService(context.VIBRATOR_SERVICE);
        vibrator.vibrate(88);

        // Start recording
        String audioName = FileUtils.generateFileName() + ".aac";
        // Each take gets a freshly generated .aac name, so voicePath always points at the newest
        // file.
        voicePath = voiceDir + audioName;
        VoicePlayer.getInstance().startRecord(voicePath);
        recording = true;
        recordDuration = 0;
        // Starts the tick chain: code 0 after 250 ms, repeating while recording stays true.
        view.sendEmptyMessageDelayed(TICK_INTERVAL, 0);
    }

    private void stopRecording() {
        if (recording) {
            recording = false;
            // Three ticks (750 ms) land here and are discarded, while four ticks (1000 ms) are
            // sent. In this branch the recorder is stopped later by code 1, not here.
            if (recordDuration < 1000) { // Less than 1 second
                // Remove recorded audio file
                FileUtils.deleteFile(voicePath);
                view.sendEmptyMessageDelayed(500, 1);
            } else {
                VoicePlayer.getInstance().stopRecord();
                sendVoice();
            }
        }
    }

    private void cancelRecording() {
        // Acts only while cancelling is set. Otherwise the call leaves the recording running.
        if (cancelling) {
            VoicePlayer.getInstance().stopRecord();
            recording = false;
            cancelling = false;
            FileUtils.deleteFile(voicePath);
        }
    }

    public void handleVoiceTouch(MotionEvent event) {
        // getY is relative to the touched view, so a negative value lies above its top. More than
        // 100 px above, a release cancels and the view shows state 2; otherwise it shows state 1.
        if (event.getY() < -100) {
            cancelling = true;
            view.setRecordState(2);
        } else {
            cancelling = false;
            view.setRecordState(1);
        }
    }

    public void sendReadReceipt(String remoteUid) {
        // Both callbacks ignore the outcome, so a failed receipt is not retried or reported.
        ServerApi.markMessageRead(remoteUid, new ResultCallback<BaseModel>() {
            @Override
            public void onResult(BaseModel result, boolean isEmptyOrNotEnough) {
            }

            @Override
            public void onResult(String errorMsg, boolean isNetworkError) {
            }
        });
    }

    public void saveChatUser(String nick, String uid, String hxId, String avatar, String summary,
                             String time, int role) {
        // Nothing is stored for an empty uid. The saved row keeps the peer's details plus the
        // summary and time of the latest message, as the send methods pass them.
        if (!TextUtils.isEmpty(uid)) {
            HuanXinUser u = new HuanXinUser(uid, nick, avatar, hxId, "1", summary, 0, time, role);
            AppComponent.getInstance().getAccountDao().saveUser(u);
        }
    }

    //开始发送语音
    private void sendVoice() {
        if (vipAllowed) {
            // The server upload and the local send run independently: code 5 is posted right away
            // below, without waiting for this callback.
            ServerApi.sendAudioMessage(userId, new File(voicePath), String.valueOf(recordDuration / 1000), new ResultCallback<BaseModel>() {
                @Override
                public void onResult(BaseModel result, boolean isEmptyOrNotEnough) {
                    // Each of the two codes shows its own blocked tip and deletes the recorded
                    // file. Any other code leaves the file in place.
                    if (result.getIsSucceed().equals("-32")) {
                        view.showBlockedTip(context.getString(R.string.chat_who_interrupt));
                        FileUtils.deleteFile(voicePath);
                    } else if (result.getIsSucceed().equals("-31")) {
                        view.showBlockedTip(context.getString(R.string.chat_interrupt_who));
                        FileUtils.deleteFile(voicePath);
                    }

                }

                @Override
                public void onResult(String errorMsg, boolean isNetworkError) {
                    // A failed request also deletes the recorded file.
                    FileUtils.deleteFile(voicePath);
                }
            });
            // notBlocked reflects only the checkBlocked replies received so far, because that call
            // is asynchronous.
            if (notBlocked == true) {
                view.sendEmptyMessageDelayed(0, 5);//发送语音
                // The saved summary for a voice send is the voice_message string, not the audio
                // itself.
                saveChatUser(nickname, String.valueOf(userId), chatUserId, avatar, context.getString(R.string.voice_message),
                        String.valueOf(System.currentTimeMillis()), userRole);
            }
        } else {
            // Without permission the take is not sent, and the recharge screen opens instead.
            ActivityNavigator.getInstance().startActivity(context, RechargeActivity.class, new RechargeParams("1", 0, 8));
        }
    }

    //选择图片并发送
    public void selectPhoto(boolean camera) {
        // The picker returns a File. Its absolute path drives both the server upload and the local
        // send.
        GetPhotoActivity.start(context, camera, new GetPhotoActivity.PhotoPickCallback() {
            @Override
            public void onPhotoPicked(File photo) { String path = photo.getAbsolutePath();
                if (!TextUtils.isEmpty(path)) {
                    if (vipAllowed) {
                        ServerApi.sendImageMessage(userId, new File(path), new ResultCallback<BaseModel>() {
                            @Override
                            public void onResult(BaseModel result, boolean isEmptyOrNotEnough) {
                                if (result.getIsSucceed().equals("-32")) {
                                    view.showBlockedTip(context.getString(R.string.chat_who_interrupt));
                                } else if (result.getIsSucceed().equals("-31")) {
                                    view.showBlockedTip(context.getString(R.string.chat_interrupt_who));
                                }
                            }

                            @Override
                            public void onResult(String errorMsg, boolean isNetworkError) {
                            }
                        });
                        // As with voice, the local send via code 6 does not wait for the server
                        // reply. A blocked reply only shows a tip afterwards.
                        if (notBlocked == true) {
                            Message msg = Message.obtain();
                            msg.what = 6;
                            msg.obj = path;
                            view.sendMessage(msg);//向界面发送Handler
                            saveChatUser(nickname, String.valueOf(userId), chatUserId, avatar, context.getString(R.string.photo_message),
                                    String.valueOf(System.currentTimeMillis()), userRole);
                        }
                    } else {
                        ActivityNavigator.getInstance().startActivity(context, RechargeActivity.class, new RechargeParams("1", 0, 8));
                    }
                } else {
                    // An empty path shows a toast and sends nothing.
                    view.showToast(context.getString(R.string.chat_image_empty));
                }
            }
        });
    }

    public void releasePlayer() {
        // The order is reset, then stop if still playing, then release.
        VoicePlayer.getInstance().reset();
        if (VoicePlayer.getInstance().isPlaying()) {
            VoicePlayer.getInstance().stopPlay();
        }
        VoicePlayer.getInstance().release();
    }

    //判断该用户是否被执行过拉黑操作
    public void checkBlocked() {
        ServerApi.isBlocked(String.valueOf(userId), new ResultCallback<BlockBean>() {
            @Override
            public void onResult(BlockBean bean, boolean isEmptyOrNotEnough) {
                // Any non-zero isBlock turns sending off. A zero, null or failed reply leaves
                // notBlocked as it was.
                if (bean != null && bean.getIsBlock() != 0) {
                    notBlocked = false;
                }
            }

            @Override
            public void onResult(String errorMsg, boolean isNetworkError) {
            }
        });
    }

    public void scheduleLoadMore() {
        // new Handler() binds to the calling thread's Looper, so this must be called from a thread
        // that has one. The load starts after 2 s.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                loadMoreMessages();
            }
        }, 2000);
    }

    private void loadMoreMessages() {
        // This thread only posts code 7. The earlier page is read inside handleMessage on the
        // handler's thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                Message message = Message.obtain();
                message.what = 7;
                view.sendMessage(message);
            }
        }).start();
    }

    public void loadHistory() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Message msg = Message.obtain();
                msg.what = 2;
                // The SDK read runs on this background thread, and its list reaches handleMessage
                // as code 2's obj.
                msg.obj = HyphenateHelper.getInstance().loadMessages(chatUserId, PAGE_SIZE);
                view.sendMessage(msg);//向界面发送Handler
            }
        }).start();
    }

    //点击发送按钮发送文字
    public void sendText() {
        // Empty input does nothing. The input is read again inside the callbacks, so edits made
        // while the check runs change what is sent or saved.
        if (!TextUtils.isEmpty(view.getInputText())) {
            if (vipAllowed) {
                //调用服务器接口,判断当前该用户是否可发(但是还没有发,等到回调方法中再决定是否要发)
                ServerApi.sendTextMessageChecked(userId, view.getInputText(), new ResultCallback<CheckTextModel>() {
                    @Override
                    public void onResult(CheckTextModel checkText, boolean isEmptyOrNotEnough) {
                        // These codes only show a tip. Whether the text is sent still depends on
                        // notBlocked alone.
                        if (checkText.getIsSucceed().equals("-31")) {
                            view.showBlockedTip(context.getString(R.string.chat_interrupt_who));
                        } else if (checkText.getIsSucceed().equals("-32")) {
                            view.showBlockedTip(context.getString(R.string.chat_who_interrupt));
                        }
                        ResultMessage resultMessage = checkText.getResultMessage();
                        // Server content, when present, replaces the typed text. Otherwise the
                        // input at reply time is used.
                        if (resultMessage != null && !TextUtils.isEmpty(resultMessage.getContent())) {
                            checkedText = resultMessage.getContent();
                        } else {
                            checkedText = view.getInputText();
                        }
                        if (notBlocked == true) {
                            // Posts code 4 with no delay. Case 4 then sends checkedText and clears
                            // the input.
                            view.sendEmptyMessageDelayed(0, 4);
                            saveChatUser(nickname, String.valueOf(userId), chatUserId, avatar,
                                    checkedText, String.valueOf(System.currentTimeMillis()), userRole);
                        }
                    }

                    @Override
                    public void onResult(String errorMsg, boolean isNetworkError) {
                        // Drop text checked for an earlier message so the current input is sent
                        checkedText = view.getInputText();
                        if (notBlocked == true) {
                            view.sendEmptyMessageDelayed(0, 4);
                            saveChatUser(nickname, String.valueOf(userId), chatUserId, avatar, view.getInputText(),
                                    String.valueOf(System.currentTimeMillis()), userRole);
                        }
                    }
                });
            } else {
                ActivityNavigator.getInstance().startActivity(context, RechargeActivity.class, new RechargeParams("1", 0, 9));
            }
        }
    }

    public void onVoicePressed() {
        view.setRecordState(1);
        startRecording();
        // Reset after startRecording, so every press begins in the send state until
        // handleVoiceTouch reports otherwise.
        cancelling = false;
    }

    public void onVoiceReleased() {
        view.setRecordState(0);
        view.dismissRecordView();

        // Cancel stops the recorder and deletes the take. Otherwise stopRecording sends or
        // discards it by length.
        if (cancelling) {
            cancelRecording();
        } else {
            stopRecording();
        }
    }
}
