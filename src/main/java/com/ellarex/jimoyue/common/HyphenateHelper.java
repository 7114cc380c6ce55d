/*
 * Wraps the Hyphenate chat client (EMClient) in one process-wide instance that handles SDK setup,
 * login and logout, sending messages and querying conversations. Outgoing text, image and voice
 * messages get the local user's profile attached as a JSON "msg" attribute. Incoming messages are
 * decoded from that same attribute into NettyMessage, saved as HuanXinUser rows, optionally shown
 * as notifications, and announced on EventBus. Command messages carry CustomCmd events,
 * incoming-call data and call invitations that open VideoInviteActivity2. Call initSdk first, then
 * init to attach the listeners, then login; logout detaches the message listener and the next
 * successful login attaches it again.
 */
package com.ellarex.jimoyue.common;

import android.app.ActivityManager;
import android.app.KeyguardManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.PowerManager;
import android.text.TextUtils;
import android.util.Log;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.FutureTarget;
import com.bumptech.glide.request.target.Target;
import com.google.gson.Gson;
import com.hyphenate.EMCallBack;
import com.hyphenate.EMConnectionListener;
import com.hyphenate.EMError;
import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMCmdMessageBody;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMImageMessageBody;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMOptions;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.exceptions.HyphenateException;
import com.ellarex.jimoyue.R;
import com.ellarex.jimoyue.base.BaseApplication;
import com.ellarex.jimoyue.params.CallInviteRequest;
import com.ellarex.jimoyue.params.ChatParams;
import com.ellarex.jimoyue.data.api.ResultCallback;
import com.ellarex.jimoyue.data.api.ServerApi;
import com.ellarex.jimoyue.data.model.BaseModel;
import com.ellarex.jimoyue.data.model.CustomCmd;
import com.ellarex.jimoyue.data.model.HuanXinUser;
import com.ellarex.jimoyue.data.model.NettyMessage;
import com.ellarex.jimoyue.data.preference.DataPreference;
import com.ellarex.jimoyue.data.preference.UserPreference;
import com.ellarex.jimoyue.database.AppComponent;
import com.ellarex.jimoyue.event.MessageArrive;
import com.ellarex.jimoyue.event.UnreadMsgChangedEvent;
import com.ellarex.jimoyue.ui.chat.ChatActivity;
import com.ellarex.jimoyue.ui.main.MainActivity;
import com.ellarex.jimoyue.ui.video.VideoInviteActivity2;
import com.ellarex.library.util.ActivityNavigator;
import com.ellarex.library.util.PrefsHelper;
import com.ellarex.library.util.ServiceManager;

import java.io.File;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class HyphenateHelper {
    /**
     * Log tag for the Log.i calls; the other log lines use literal tags instead.
     */
    private static final String TAG = HyphenateHelper.class.getSimpleName();
    /**
     * Sends the login failure code and description to the server under the current user's id. Both
     * result callbacks are empty, so whether the report arrives has no effect here. Only login's
     * onError calls this, and only once four or more failures have been counted.
     */
    private void reportLoginError(int code, String description) {
        String errorMessage = "onError: 环信登录出现的问题::" + code + "----" + description;
        ServerApi.sendActiveTagContent(UserPreference.getId(), errorMessage, new ResultCallback<BaseModel>() {
            @Override
            public void onResult(BaseModel baseModel, boolean isEmptyOrNotEnough) {
            }

            @Override
            public void onResult(String error, boolean isNetworkError) {
            }
        });
    }

    /**
     * login calls onSuccess at once if the SDK already holds a login. It calls onError for empty
     * credentials or for an SDK login failure.
     */
    public interface LoginCallback {
        void onSuccess();
        void onError();
    }

    /**
     * Called from the SDK's status callback for the sent message; onSuccess receives the same
     * EMMessage object that was sent.
     */
    public interface MessageSendCallback {
        void onError();
        void onSuccess(EMMessage message);
    }

    private static HyphenateHelper instance;
    /**
     * Created once by registerMessageListener. login and logout remove and re-add this same
     * object. It stays null until init runs, and add/removeMessageListener ignore null.
     */
    private EMMessageListener messageListener;
    /**
     * Together with the sender's notice flag, decides whether onMessageReceived raises a chat
     * notification and wakes the screen. Toggled only by enableNotify and disableNotify.
     */
    private boolean notifyEnabled = true;
    /**
     * Sender id of the last incoming message whose payload parsed. If a later payload fails to
     * parse, MessageArrive is posted with this earlier id.
     */
    private String currentUserId = "";
    /**
     * Incremented on every SDK login failure and kept across login calls. For example, the fourth
     * failure and each one after it also trigger reportLoginError.
     */
    private int loginErrorCount = 0;

    private HyphenateHelper() { }

    /**
     * Double-checked creation. The outer test avoids taking the lock once the instance exists. The
     * inner test stops two threads that both saw null from each creating an instance.
     */
    public static HyphenateHelper getInstance() {
        if (instance == null) {
            synchronized (HyphenateHelper.class) {
                if (instance == null) {
                    instance = new HyphenateHelper();
                }
            }
        }
        return instance;
    }

    /**
     * Must run before any other EMClient use. Passes the application context so no Activity is
     * held by the SDK. Messages are sorted by server time and read acknowledgements are turned
     * off.
     */
    public void initSdk(Context context) {
        Log.i(TAG, "init");
        EMOptions options = new EMOptions();
        options.setSortMessageByServerTime(true);
        options.setRequireAck(false);
        options.setGCMNumber("");
        EMClient.getInstance().init(context.getApplicationContext(), options);
        EMClient.getInstance().setDebugMode(true);
    }

    /**
     * Attaches the connection and message listeners. Call once after initSdk: a second call adds
     * another connection listener and replaces messageListener while the old one stays registered.
     */
    public void init() {
        registerConnectionListener();
        registerMessageListener();
    }

    private void registerConnectionListener() {
        EMClient.getInstance().addConnectionListener(new EMConnectionListener() {
            @Override
            public void onConnected() {
                Log.i(TAG, "onConnected");
            }

            // USER_REMOVED is deliberately left empty. When the account logs in on another device,
            // this client logs out, which also detaches the message listener, but only if the SDK
            // still records an earlier login.
            @Override
            public void onDisconnected(final int error) {
                if (error == EMError.USER_REMOVED) {
                } else if (error == EMError.USER_LOGIN_ANOTHER_DEVICE) {
                    if (EMClient.getInstance().isLoggedInBefore()) {
                        logout();
                    }
                }
            }
        });
    }

    private void registerMessageListener() {
        messageListener = new EMMessageListener() {
            @Override
            public void onMessageReceived(final List<EMMessage> messages) {
                // A message with no "msg" attribute is skipped completely, so it is neither saved
                // nor announced on EventBus.
                for (EMMessage message : messages) {
                    // Declared outside the parse branch so cacheImages below can use the sender's
                    // icon. It stays empty when the payload does not parse.
                    String userIcon = "";
                    String json = message.getStringAttribute("msg", "");
                    Log.e("msgcontent",json);
                    if (TextUtils.isEmpty(json)) {
                        continue;
                    }
                    NettyMessage nettyMsg = parseNettyMessage(json);
                    if (nettyMsg != null) {
                        Context context = BaseApplication.getAppContext();
                        String nickName = nettyMsg.getSendUserName();
                        userIcon = nettyMsg.getSendUserIcon();
                        String userAccount = nettyMsg.getSendUserAccount();
                        String userId = String.valueOf(nettyMsg.getSendUserId());
                        int extendType = nettyMsg.getExtendType();
                        int noticeType = nettyMsg.getNotice();
                      // Chooses the summary text saved with the sender. Branch order matters:
                      // extendType 2 or the body "msgCall" wins over everything else. For example,
                      // extendType 3 gives one_private_message, extendType 1 with body "hi" gives
                      // "hi", and extendType 1 with body "a.mp3" gives voice_message. Message
                      // types other than text, voice and image keep the greeting default.
                      String  msgContent = context.getString(R.string.how_are_you);
                        if (message.getType() == EMMessage.Type.TXT) {
                            EMTextMessageBody textBody = (EMTextMessageBody) message.getBody();
                            if (nettyMsg.getExtendType() == 2 || textBody.getMessage().equals("msgCall")) {
                                msgContent = context.getString(R.string.video_invitations);
                            } else if (nettyMsg.getExtendType() == 3) {
                                msgContent = context.getString(R.string.one_private_message);
                            } else if (nettyMsg.getExtendType() == 5) {
                                msgContent = context.getString(R.string.gift);
                            }else if (nettyMsg.getExtendType() == 19) {
                                msgContent = context.getString(R.string.voice_message);
                            }
                            else if (textBody.getMessage().contains(".mp3")) {
                                msgContent = context.getString(R.string.voice_message);
                            } else {
                                msgContent = textBody.getMessage();
                            }
                        } else if (message.getType() == EMMessage.Type.VOICE) {
                            msgContent = context.getString(R.string.voice_message);
                        } else if (message.getType() == EMMessage.Type.IMAGE) {
                            msgContent = context.getString(R.string.photo_message);
                        }
                        // sendMessageWithCallback always sets notice to 1, so messages from this
                        // code notify whenever notifyEnabled is true. showChatNotification
                        // additionally requires the app to be in the background, but the screen
                        // wake happens either way.
                        if (notifyEnabled && noticeType == 1) {
                            showChatNotification(message);
                            wakeUpScreen(BaseApplication.getAppContext());
                        }
                        // The message count starts at 0 and is overwritten below with the
                        // conversation's unread count when a conversation exists. The message time
                        // is stored as its decimal string.
                        HuanXinUser hxUser = new HuanXinUser(userId, nickName, userIcon, userAccount, "1", msgContent, 0, String.valueOf(message.getMsgTime()), extendType);
                        currentUserId = userId;
                        if (!TextUtils.isEmpty(currentUserId)) {
                            // The conversation is looked up by the sender's account, not by the
                            // numeric id held in currentUserId.
                            EMConversation conv = EMClient.getInstance().chatManager().getConversation(userAccount);
                            if (conv != null) {
                                int unreadNum = conv.getUnreadMsgCount();
                                hxUser.setMsgNum(unreadNum);
                            }
                        }
                        // Persists the sender row that chat lists read. It runs before the
                        // EventBus posts, so subscribers see the saved data.
                        AppComponent.getInstance().getAccountDao().saveUser(hxUser);

                        // Acknowledges delivery to the server only when the payload carries a
                        // message id; the result is ignored.
                        if (!TextUtils.isEmpty(nettyMsg.getMsgId())) {
                            markMessageReceived(nettyMsg.getMsgId());
                        }
                    }
                    // Posted for every message with a non-empty payload, even one that failed to
                    // parse. UnreadMsgChangedEvent carries the total unread count across all
                    // conversations.
                    EventBus.getDefault().post(new MessageArrive(currentUserId));
                    EventBus.getDefault().post(new UnreadMsgChangedEvent(getInstance().getUnreadMessageCount()));
                    // cacheImages casts the body to an image body, so it must only be reached for
                    // IMAGE messages.
                    if (message.getType() == EMMessage.Type.IMAGE) {
                        cacheImages(message, userIcon);
                    }
                }
            }

            // Fire-and-forget server call; both result callbacks are empty.
            private void markMessageReceived(String messageId) {
                ServerApi.markMessageReceived(messageId, new ResultCallback<BaseModel>() {
                    @Override
                    public void onResult(BaseModel baseModel, boolean isEmptyOrNotEnough) {
                    }

                    @Override
                    public void onResult(String error, boolean isNetworkError) {
                    }
                });
            }

            // Each command message goes through two independent paths: the body-text path below,
            // then the "msg" attribute path. Exceptions other than HyphenateException are not
            // caught here.
            @Override
            public void onCmdMessageReceived(List<EMMessage> messages) {
                for (EMMessage message : messages) {
                    try {

                        if (message.getBody().toString().contains("cmd")) {
                            String bodyString = message.getBody().toString();
                            // Takes the JSON out of the body's text form by dropping four leading
                            // characters, then one character at each end. For example,
                            // `cmd:"{"type":1}"` becomes `"{"type":1}"` and then `{"type":1}`.
                            String json = bodyString.substring(4);

                            if (!TextUtils.isEmpty(json)) {
                                json = json.substring(1, json.length() - 1);
                            }
                            if (!TextUtils.isEmpty(json)) {
                                CustomCmd cmd = new Gson().fromJson(json, CustomCmd.class);
                                if (cmd != null && cmd.getType() == 1) {
                                    EventBus.getDefault().post(cmd);
                                }
                            }
                        }


                        // The form without a default throws HyphenateException when the attribute
                        // is missing. The catch sits inside the loop, so only this message's
                        // processing stops.
                        String json = message.getStringAttribute("msg").toString();
                        if (!TextUtils.isEmpty(json)) {
                            NettyMessage nettyMsg = new Gson().fromJson(json, NettyMessage.class);
                            if (nettyMsg != null) {

                                // For an incoming call, the raw JSON and the local receipt time
                                // are stored in DataPreference, and the NettyMessage is posted to
                                // EventBus.
                                if (nettyMsg.getExtendType() == 7) {

                                    DataPreference.saveIncomingCallJson(json);
                                    DataPreference.saveIncomingCallTime(System.currentTimeMillis());


                                    EventBus.getDefault().post(nettyMsg);

                                }



                                // Raises a system notification that opens MainActivity.
                                if (nettyMsg.getExtendType() == 12) {
                                    showNotification(nettyMsg);
                                }
                                Log.e("AAAAAAA", "HyphenateHelper==onCmdMessageReceived: "+nettyMsg.getBaseType()+"===="+nettyMsg.getExtendType() );
                                // The extendType 10 and 11 branches differ only in the sixth
                                // CallInviteRequest argument, 0 versus 1. Both open
                                // VideoInviteActivity2 from the application context and wake the
                                // screen.
                                if (nettyMsg.getBaseType() == 1) {
                                    // Call invitations older than 110 seconds are ignored
                                    if (nettyMsg.getExtendType() == 10) {
                                        long curtime =TimeUtils.currentTimeMillis() ;
                                        long sendtime = TimeUtils.toMillis(nettyMsg.getSendTime());
                                        long desTime = curtime - sendtime;
                                        // (120 - 10) * 1000 = 110000 ms. For example, an invite
                                        // sent 100 s ago gives 100000, which passes; one sent 115
                                        // s ago gives 115000 and is dropped. A send time ahead of
                                        // the local clock gives a negative difference, which also
                                        // passes.
                                        if (desTime <= (120- 10) * 1000) {
                                            CallInviteRequest callInviteRequest = new CallInviteRequest(true, nettyMsg.getSendUserId(), nettyMsg.getSendUserAccount(), nettyMsg.getSendUserName(), nettyMsg.getSendUserIcon(), 0, 0);
                                            // Concatenates sender id and recipient id as decimal
                                            // text; for example, ids 12 and 345 give "12345".
                                            callInviteRequest.setChannelId("" + nettyMsg.getSendUserId() + nettyMsg.getRecvUserId());
                                            ActivityNavigator.getInstance().startActivity(BaseApplication.getAppContext(), VideoInviteActivity2.class, callInviteRequest);
                                            wakeUpScreen(BaseApplication.getAppContext());
                                        }

                                    }
                                    if (nettyMsg.getExtendType() == 11) {
                                        long curtime =TimeUtils.currentTimeMillis() ;
                                        long sendtime = TimeUtils.toMillis(nettyMsg.getSendTime());
                                        long desTime = curtime - sendtime;
                                        if (desTime <= (120- 10) * 1000) {

                                            CallInviteRequest callInviteRequest = new CallInviteRequest(true, nettyMsg.getSendUserId(), nettyMsg.getSendUserAccount(), nettyMsg.getSendUserName(), nettyMsg.getSendUserIcon(), 1, 0);
                                            callInviteRequest.setChannelId("" + nettyMsg.getSendUserId() + nettyMsg.getRecvUserId());
                                            ActivityNavigator.getInstance().startActivity(BaseApplication.getAppContext(), VideoInviteActivity2.class, callInviteRequest);
                                            wakeUpScreen(BaseApplication.getAppContext());
                                        }

                                    }
                                }
                            }
                            // The same JSON is also read as a CustomCmd. Gson ignores fields the
                            // target class lacks, so a NettyMessage payload usually yields a
                            // CustomCmd with default values, which is posted only if its type
                            // comes out as 1.
                            CustomCmd cmd = new Gson().fromJson(json, CustomCmd.class);
                            if (cmd != null && cmd.getType() == 1) {
                                EventBus.getDefault().post(cmd);
                            }
                        }

                    } catch (HyphenateException e) {
                        e.printStackTrace();
                    }
                }
            }

            // Dismisses the keyguard only when no secure lock is set. It then takes a wake lock
            // with ACQUIRE_CAUSES_WAKEUP, which turns the screen on, and releases it immediately
            // so no power is held afterwards.
            private void wakeUpScreen(Context context) {
                KeyguardManager mKeyguardManager = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
                if (!mKeyguardManager.isKeyguardSecure()) {
                    KeyguardManager.KeyguardLock mKeyguardLock = mKeyguardManager.newKeyguardLock("unLock");
                    mKeyguardLock.disableKeyguard();
                }
                PowerManager pm = (PowerManager) context
                        .getSystemService(Context.POWER_SERVICE);
                PowerManager.WakeLock wl = pm.newWakeLock(PowerManager.ACQUIRE_CAUSES_WAKEUP
                        | PowerManager.SCREEN_DIM_WAKE_LOCK, "bright");
                wl.acquire();
                wl.release();
            }

            // Read, delivery, recall and change notices are only logged or ignored; no state in
            // this class changes.
            @Override
            public void onMessageRead(List<EMMessage> msgs) {
                Log.e("AAAAAAA", "onMessageRead: "+msgs.size() );
            }

            @Override
            public void onMessageDelivered(List<EMMessage> messages) {
                Log.e("AAAAAAA", "onMessageDelivered: "+messages.size() );
            }

            @Override
            public void onMessageRecalled(List<EMMessage> messages) {
            }

            @Override
            public void onMessageChanged(EMMessage message, Object change) {
                Log.e("AAAAAAA", "onMessageChanged: 消息发生变动");
            }
        };
        addMessageListener(messageListener);
    }

    /**
     * An existing SDK login short-circuits to success without checking the given credentials.
     */
    public void login(String userName, String password, final LoginCallback callback) {
        if (isLoggedIn()) {
            if (callback != null) {
                callback.onSuccess();
            }
            return;
        }
        if (TextUtils.isEmpty(userName) || TextUtils.isEmpty(password)) {
            if (callback != null) {
                callback.onError();
            }
            return;
        }
        EMClient.getInstance().login(userName, password, new EMCallBack() {

            @Override
            public void onSuccess() {
                Log.e("AAAAAAA", "onSuccess: 33333333333333333333333333333333333333333");
                // Loads conversations on a separate thread so the success callback returns without
                // waiting for that load.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        EMClient.getInstance().chatManager().loadAllConversations();
                    }
                }).start();
                // logout took the listener off; it is put back once
                removeMessageListener(messageListener);
                addMessageListener(messageListener);
                if (callback != null) {
                    callback.onSuccess();
                }
            }

            @Override
            public void onProgress(int progress, String status) {
            }

            @Override
            public void onError(final int code, final String error) {
                Log.e("AAAAAAA", "onError: 环信登录出现的问题::"+code+"----"+error);
                // The counter is shared across all login calls (see loginErrorCount).
                loginErrorCount++;
                if (loginErrorCount >= 4) {
                    reportLoginError(code, error);
                }
                if (callback != null) {
                    callback.onError();
                }
            }
        });
    }

    /**
     * After this, incoming messages are not processed until a later successful login re-adds
     * messageListener.
     */
    public void logout() {
        EMClient.getInstance().logout(true);
        removeMessageListener(messageListener);
    }

    /**
     * Does nothing when the SDK has no conversation for the account.
     */
    public void markConversationRead(String account) {
        EMConversation conversation = EMClient.getInstance().chatManager().getConversation(account);
        if (conversation != null) {
            conversation.markAllMessagesAsRead();
        }
    }

    /**
     * All three send methods build an EMMessage for the account and hand it to
     * sendMessageWithCallback, which adds the profile attribute and sends it.
     */
    public void sendTextMessage(String account, String message, final MessageSendCallback callback) {
        Log.i(TAG, "sendTextMessage#account = " + account + " text = " + message);
        EMMessage emMessage = EMMessage.createTxtSendMessage(message, account);
        sendMessageWithCallback(emMessage, callback);
    }

    public void sendImageMessage(String account, String filePath, final MessageSendCallback callback) {
        Log.i(TAG, "sendImageMessage#account = " + account + " filePath = " + filePath);
        EMMessage emMessage = EMMessage.createImageSendMessage(filePath, false, account);
        sendMessageWithCallback(emMessage, callback);
    }

    public void sendVoiceMessage(String account, String filePath, int length, final MessageSendCallback callback) {
        Log.i(TAG, "sendVoiceMessage#account = " + account + " filePath = " + filePath + " duration = " + length);
        EMMessage emMessage = EMMessage.createVoiceSendMessage(filePath, length, account);
        sendMessageWithCallback(emMessage, callback);
    }

    /**
     * The status callback is attached before sendMessage so no status event is missed. The
     * attached NettyMessage is what receivers read in onMessageReceived: extendType 1 falls
     * through to the plain-text summary, and notice 1 makes the receiver notify. Long.parseLong
     * requires the stored user id to be numeric.
     */
    private void sendMessageWithCallback(final EMMessage message, final MessageSendCallback callback) {
        if (message != null) {
            message.setChatType(EMMessage.ChatType.Chat);
            message.setMessageStatusCallback(new EMCallBack() {
                @Override
                public void onProgress(int progress, String status) {
                }

                @Override
                public void onSuccess() {
                    if (callback != null) {
                        callback.onSuccess(message);
                    }
                }

                @Override
                public void onError(int code, String error) {
                    Log.e("AAAAAAA", "onError: 这是在HyphenateHelper消息发送失败的code="+code+"----错误信息为"+error );
                    if (callback != null) {
                        callback.onError();
                    }
                }
            });
            NettyMessage nettyContent = new NettyMessage();
            nettyContent.setSendUserAccount(UserPreference.getAccount());
            nettyContent.setSendUserName(UserPreference.getNickname());
            nettyContent.setSendUserIcon(UserPreference.getMiddleImage());
            nettyContent.setSendUserId(Long.parseLong(UserPreference.getId()));
            nettyContent.setNotice(1);
            nettyContent.setExtendType(1);
            nettyContent.setExt(null);
            String json = new Gson().toJson(nettyContent);
            message.setAttribute("msg", json);
            EMClient.getInstance().chatManager().sendMessage(message);
        }
    }

    /**
     * Starts two background downloads: the image's remote URL and the sender's icon. Both run only
     * when the image URL is non-empty. Each task stores its local file path under its URL.
     */
    private void cacheImages(EMMessage message, String image) {
        EMImageMessageBody body = (EMImageMessageBody) message.getBody();
        if (body != null) {
            String url = body.getRemoteUrl();
            if (!TextUtils.isEmpty(url)) {
                new ImageCacheTask(BaseApplication.getAppContext()).execute(url);
                new ImageCacheTask(BaseApplication.getAppContext()).execute(image);
            }
        }
    }

    /**
     * Uses notification id 1 every time, so each new notification replaces the previous one. The
     * intent clears the task and opens MainActivity.
     */
    private void showNotification(NettyMessage message) {
        if (message != null) {
            Context context = BaseApplication.getAppContext();
            Intent intent = new Intent(context, MainActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            ServiceManager.with(context)
                    .setTicker(context.getString(R.string.chat_new_msg_received, message.getSendUserName()))
                    .setSmallIcon(R.drawable.yingyongbao_logo)
                    .setTitle(message.getSendUserName())
                    .setContent(message.getContent())
                    .setWhen(System.currentTimeMillis())
                    .autoCancel()
                    .setContentIntent(0, intent, PendingIntent.FLAG_UPDATE_CURRENT)
                    .show(1);
        }
    }

    /**
     * Shown only while the app is in the background, and it parses the payload again. Its summary
     * rules differ from onMessageReceived: any text containing both braces gets a fixed label. The
     * notification id is the sender id and the request code is the sender account, both parsed as
     * int, so there is one notification per sender, refreshed by FLAG_UPDATE_CURRENT. For sender
     * id 10000 the ticker uses kefu_desc instead of the nickname.
     */
    private void showChatNotification(EMMessage message) {
        boolean isInBackground = isAppInBackground(BaseApplication.getAppContext());
        if (null != message && isInBackground) {
            String nickName = "";
            String json = "";
            String userIcon = "";
            String userId = "";
            json = message.getStringAttribute("msg", "");
            if (!TextUtils.isEmpty(json)) {
                NettyMessage nettyMessage = parseNettyMessage(json);
                if (nettyMessage != null) {
                    nickName = nettyMessage.getSendUserName();
                    userIcon = nettyMessage.getSendUserIcon();
                    userId = String.valueOf(nettyMessage.getSendUserId());
                }
            }
            Context context = BaseApplication.getAppContext();
            String content = "";
            if (message.getType() == EMMessage.Type.TXT) {
                EMTextMessageBody body = (EMTextMessageBody) message.getBody();
                if (null != body) {
                    if (body.getMessage().equals("msgCall")) {
                        content = context.getString(R.string.video_invitations);
                    } else if (body.getMessage().contains("{") && body.getMessage().contains("}")) {
                        content = "礼物";
                    } else if (body.getMessage().contains(".mp3")) {
                        content = context.getString(R.string.voice_message);
                     } else if (TextUtils.isEmpty(body.getMessage())) {
                       content = context.getString(R.string.private_news);
                    } else {
                        content = body.getMessage();
                    }
                }
            } else if (message.getType() == EMMessage.Type.VOICE) {
                content = context.getString(R.string.chat_type_voice);
            } else if (message.getType() == EMMessage.Type.IMAGE) {
                content = context.getString(R.string.chat_type_image);
            }
            Intent intent = new Intent(context, ChatActivity.class);
            if (null != userId && userId.length() > 0) {
                intent.putExtra("intent_key_common_parcelable", new ChatParams(Long.parseLong(userId), message.getFrom(), nickName, userIcon, 1));
            }
            ServiceManager.with(context)
                    .setTicker(context.getString(R.string.chat_new_msg_received, userId.equals("10000") ? context.getString(R.string.kefu_desc) : nickName))
                    .setSmallIcon(R.drawable.yingyongbao_logo)
                    .setTitle(nickName)
                    .setContent(content)
                    .setWhen(message.getMsgTime())
                    .autoCancel()
                    .setContentIntent(Integer.parseInt(message.getFrom()), intent, PendingIntent.FLAG_UPDATE_CURRENT)
                    .show(Integer.parseInt(userId));
        }
    }

    /**
     * Looks only at the top running task. It returns true only when that task's top activity
     * belongs to another package; an empty task list counts as foreground.
     */
    public static boolean isAppInBackground(Context context) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> tasks = activityManager.getRunningTasks(1);
        if (!tasks.isEmpty()) {
            ComponentName topActivity = tasks.get(0).topActivity;
            if (!topActivity.getPackageName().equals(context.getPackageName())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns null for empty input. Malformed JSON is not caught here, so Gson's exception reaches
     * the caller.
     */
    private NettyMessage parseNettyMessage(String json) {
        NettyMessage nettyMessage = null;
        if (!TextUtils.isEmpty(json)) {
            nettyMessage = new Gson().fromJson(json, NettyMessage.class);
        }
        return nettyMessage;
    }

    public void enableNotify() {
        notifyEnabled = true;
    }

    public void disableNotify() {
        notifyEnabled = false;
    }

    public void addMessageListener(EMMessageListener listener) {
        if (null != listener) {
            EMClient.getInstance().chatManager().addMessageListener(listener);
        }
    }

    public void removeMessageListener(EMMessageListener listener) {
        if (null != listener) {
            EMClient.getInstance().chatManager().removeMessageListener(listener);
        }
    }

    /**
     * Marks every conversation read in one SDK call.
     */
    public void markAllConversationsRead() {
        EMClient.getInstance().chatManager().markAllConversationsAsRead();
    }

    /**
     * Sums unread messages across all conversations; this is the value posted in
     * UnreadMsgChangedEvent.
     */
    public int getUnreadMessageCount() {
        return EMClient.getInstance().chatManager().getUnreadMessageCount();
    }

    /**
     * The true argument asks the SDK to remove the stored messages along with the conversation.
     */
    public void deleteConversation(String account) {
        EMClient.getInstance().chatManager().deleteConversation(account, true);
    }

    public boolean isLoggedIn() {
        return EMClient.getInstance().isLoggedInBefore();
    }

    /**
     * Sends the CustomCmd JSON as the command body with no status callback, so a failed send is
     * not reported. Receivers running onCmdMessageReceived take it out of the body text and post
     * it when its type is 1.
     */
    public void sendCmdMessage(String account, String content, int type) {
        EMMessage cmdMsg = EMMessage.createSendMessage(EMMessage.Type.CMD);
        CustomCmd cmd = new CustomCmd();
        cmd.setSendUserAccount(UserPreference.getAccount());
        cmd.setContent(content);
        cmd.setReservedField("预留");
        cmd.setSendUserImageUrl(UserPreference.getMiddleImage());
        cmd.setSendUserId(UserPreference.getId());
        cmd.setType(type);

        String json = new Gson().toJson(cmd);

        EMCmdMessageBody cmdBody = new EMCmdMessageBody(json);
        cmdMsg.setTo(account);
        cmdMsg.addBody(cmdBody);
        EMClient.getInstance().chatManager().sendMessage(cmdMsg);
    }

    public EMConversation getConversation(String account) {
        return EMClient.getInstance().chatManager().getConversation(account, EMConversation.EMConversationType.Chat);
    }

    /**
     * Passing null as the start id loads the newest page, here 5 messages.
     */
    public List<EMMessage> loadRecentMessages(String account) {
        EMConversation conversation = getConversation(account);
        if (conversation != null) {
            return conversation.loadMoreMsgFromDB(null, 5);
        }
        return null;
    }

    /**
     * Loads up to count messages stored before msgId; use it to page back through history.
     */
    public List<EMMessage> loadMessagesBefore(String account, String msgId, int count) {
        EMConversation conversation = getConversation(account);
        if (conversation != null) {
            return conversation.loadMoreMsgFromDB(msgId, count);
        }
        return null;
    }

    /**
     * Marks the whole conversation read as a side effect before loading startCount messages.
     */
    public List<EMMessage> loadMessages(String account, int startCount) {
        EMConversation conversation = getConversation(account);
        if (conversation != null) {
            conversation.markAllMessagesAsRead();
            return conversation.loadMoreMsgFromDB(null, startCount);
        }
        return null;
    }

    /**
     * Any exception, including a null conversation, yields 0.
     */
    public int getUnreadCount(String account) {
        int unread = 0;
        EMConversation conversation = EMClient.getInstance().chatManager().getConversation(account);
        try {
            unread = conversation.getUnreadMsgCount();
        } catch (Exception e) {
        }
        return unread;
    }

    /**
     * Returns 0 when no conversation exists for the account.
     */
    public int getMessageCount(String account) {
        EMConversation conversation = getConversation(account);
        if (conversation != null) {
            return conversation.getAllMsgCount();
        }
        return 0;
    }

    public void downloadAttachment(EMMessage message) {
        if (null != message) {
            EMClient.getInstance().chatManager().downloadAttachment(message);
        }
    }

    /**
     * Single-use AsyncTask: doInBackground downloads through Glide on a worker thread, and
     * onPostExecute records the local path on the main thread. The url field set in the background
     * is read in onPostExecute, and AsyncTask makes that write visible.
     */
    public class ImageCacheTask extends AsyncTask<String, Void, File> {
        private String url;

        private final Context context;

        public ImageCacheTask(Context context) {
            this.context = context;
        }

        @Override
        protected File doInBackground(String... params) {
            url = params[0];
            return downloadImage(params);
        }

        @Override
        protected void onPostExecute(File result) {
            saveImageToCache(result);
        }

        protected File downloadImage(String... params) {
            url = params[0];
            File file = null;
            try {
                // get() blocks until Glide finishes at the original size. Any failure is swallowed
                // and leaves file null, so nothing is saved.
                FutureTarget<File> target = Glide.with(context)
                        .load(url)
                        .downloadOnly(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL);
                file = target.get();
            } catch (Exception e) {
            }
            return file;
        }

        /**
         * Stores the local path in the "cacheImg" preferences keyed by the image URL, so a later
         * lookup by URL finds the cached file.
         */
        protected void saveImageToCache(File file) {
            if (file != null) {
                String path = file.getPath();
                Log.e("path",path);
                PrefsHelper.saveString(context, "cacheImg", url, path);
            }
        }
    }
}
