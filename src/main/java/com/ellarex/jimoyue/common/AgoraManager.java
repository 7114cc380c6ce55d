/*
 * Wraps one Agora signaling engine and one RTC engine behind a lazily created singleton: the
 * constructor connects both engines to the static callback objects, and the public methods pass
 * login, invite, message, channel and video calls on to them. Most signaling and RTC callbacks are
 * turned into AgoraEvent or AgoraMediaEvent objects with a numeric type and posted on the default
 * EventBus for screens to react to. Incoming invites are handled here instead: they either ask the
 * server to answer and open the video screen, or open the invite screen and wake the display.
 * joinChannel joins the signaling channel first and the RTC channel only after the server returns
 * a channel key, and leaveChannel undoes both.
 */
package com.ellarex.jimoyue.common;

import android.app.KeyguardManager;
import android.content.Context;
import android.os.PowerManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.SurfaceView;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.google.gson.Gson;
import com.ellarex.jimoyue.base.BaseApplication;
import com.ellarex.jimoyue.data.api.ResultCallback;
import com.ellarex.jimoyue.data.api.ServerApi;
import com.ellarex.jimoyue.data.model.AgoraChannelKey;
import com.ellarex.jimoyue.data.model.AgoraParams;
import com.ellarex.jimoyue.data.model.AgoraToken;
import com.ellarex.jimoyue.data.model.ChannelJoinFailedEvent;
import com.ellarex.jimoyue.data.model.PurchaseHowMoneyDionmads;
import com.ellarex.jimoyue.data.preference.DataPreference;
import com.ellarex.jimoyue.data.preference.UserPreference;
import com.ellarex.jimoyue.event.AgoraEvent;
import com.ellarex.jimoyue.event.AgoraMediaEvent;
import com.ellarex.jimoyue.event.SingleLoginFinishEvent;
import com.ellarex.jimoyue.params.LoginParams;
import com.ellarex.jimoyue.params.CallInviteRequest;
import com.ellarex.jimoyue.params.InviteInfo;
import com.ellarex.jimoyue.ui.login.LoginActivity;
import com.ellarex.jimoyue.ui.video.VideoActivity;
import com.ellarex.jimoyue.ui.video.VideoInviteActivity;
import com.ellarex.library.util.ActivityNavigator;
import com.ellarex.library.util.DebugLog;
import com.ellarex.library.util.ServiceManager;

import io.agora.AgoraAPIOnlySignal;
import io.agora.IAgoraAPI;
import io.agora.rtc.IRtcEngineEventHandler;
import io.agora.rtc.RtcEngine;
import io.agora.rtc.video.VideoCanvas;

import org.greenrobot.eventbus.EventBus;

/**
 * 声网管理类(接收的消息直接发送出去)
 */
public class AgoraManager {

    /**
     * Set on the first getInstance call; the engine fields below are assigned only in the
     * constructor, so they stay null until then.
     */
    private static AgoraManager instance;
    private static AgoraAPIOnlySignal signalEngine;
    private static RtcEngine rtcEngine;
    /**
     * Kept across calls so wakeUpScreen creates the lock only once and reenableKeyguard undoes the
     * same lock that was disabled.
     */
    private static KeyguardManager.KeyguardLock keyguardLock;
    /**
     * Each handled callback posts an AgoraEvent whose type tells subscribers which callback fired:
     * 0 invite failed, 1 received by peer, 2 ended by self, 3 accepted, 4 refused, 5 ended by
     * peer, 6 channel join failed, 7 channel left, 8 message sent, 9 send error, 10 instant
     * message received.
     */
    private static final IAgoraAPI.ICallBack signalCallback = new IAgoraAPI.ICallBack() {
        @Override
        public void onLoginSuccess(int uid, int fd) {

        }

        @Override
        public void onLoginFailed(int ecode) {
        }

        @Override
        public void onError(String name, int ecode, String desc) {
        }

        @Override
        public void onQueryUserStatusResult(String name, String status) {

        }


        @Override
        public void onMessageInstantReceive(String account, int uid, String msg) {
            Log.e("AAAAAAA", "onMessageInstantReceive: " + account + "-----" + msg + "----" + uid + "------");
            // Only the message text goes onto the event; the sender account and uid are logged but
            // not passed on.
            AgoraEvent agoraEvent = new AgoraEvent();
            agoraEvent.setType(10);
            agoraEvent.setMessage(msg);
            EventBus.getDefault().post(agoraEvent);
        }

        @Override
        public void onMessageChannelReceive(String channelId, String account, int uid, String msg) {

        }
        @Override
        public void onLog(String txt) {

        }

        @Override
        public void onInvokeRet(String callId, int err, String reason, String resp) {

        }

        @Override
        public void onMessageSendError(String messageId, int ecode) {
            Log.e("AAAAAAA", "onMessageSendError: " + messageId + "---------" + ecode + "------");
            // The message id and error code are not copied into the event, so subscribers only
            // learn that some send failed.
            AgoraEvent agoraEvent = new AgoraEvent();
            agoraEvent.setType(9);
            EventBus.getDefault().post(agoraEvent);
        }

        @Override
        public void onMessageSendSuccess(String messageId) {
            Log.e("AAAAAAA", "onMessageSendSuccess: " + messageId);
            AgoraEvent agoraEvent = new AgoraEvent();
            agoraEvent.setType(8);
            EventBus.getDefault().post(agoraEvent);
        }

        @Override
        public void onMessageAppReceived(String msg) {

        }

        @Override
        public void onMsg(String key, final String msg, final String accountType) {
        }

        @Override
        public void onInviteReceived(final String channelID, final String account, final int uID, final String extra) {
            // These defaults are kept when extra is null or empty, so the getters below never run
            // on a null object in that case.
            AgoraParams params  = new AgoraParams(0L,"","",0,0,0L);
            if(!TextUtils.isEmpty(extra)){
               params = new Gson().fromJson(extra, AgoraParams.class);
            }
            // Invite type 1 is answered through the server at once; any other value is treated as
            // a direct call that must pass the time check below.
            if(params.getInviteType()==1){
                //邀请通话
                Log.e("AAAAAAA", "onInviteReceived: " + channelID + "---" + account + "----" + uID+"-------"+extra);
                // Locks on the shared callback object, so two invites arriving together reset the
                // flag and send the answer request one at a time; the server reply arrives later,
                // outside this lock.
                synchronized (this) {
                    DataPreference.saveNoSeeVideo(false);
                    // The peer uid is turned into a string here and parsed back to a long in
                    // answerCall, and "2" is sent to the server as the answer origin.
                    answerCall(channelID, String.valueOf(params.getuId()), account, params.getImageUrl(), params.getNickname(), params.getType(),"2");
                }
            }else{
                //直接拨打通话请求
                long currentTime = ImageOptions.getCurrentTime();
                DataPreference.saveNoSeeVideo(false);
                Log.e("AAAAAAA", "onInvit直接拨打eReceived: " + Math.abs(currentTime - params.getTime()));
                // A direct call counts only if it carries a non-zero time within 3000 of the local
                // clock in either direction; for example time 10000 with local time 12500 gives
                // 2500 and opens the invite screen, while local time 13500 gives 3500 and the
                // invite is dropped with no event.
                if (params.getTime() != 0 && Math.abs(currentTime - params.getTime()) <= (3000)) {
                    // 有效邀请
                    CallInviteRequest info = new CallInviteRequest(true, params.getuId(), account, params.getNickname(), params.getImageUrl(), params.getType(), 0);
                    info.setChannelId(channelID);
                    ActivityNavigator.getInstance().startActivity(BaseApplication.getGlobalContext(), VideoInviteActivity.class, info);
                    // Runs after the invite screen is started; the keyguard stays disabled until
                    // reenableKeyguard is called.
                    wakeUpScreen(BaseApplication.getGlobalContext());
                }
            }
        }

        /**
         * 应答视频邀请：服务端返回后进入视频页并接受邀请
         */
        public void answerCall(final String channelID, final String uId, final String account, final String imageUrl, final String nickname, final int type,String fromType) {
            // uId is parsed with Long.parseLong, so a non-numeric value throws before any server
            // request is made.
            final InviteInfo info = new InviteInfo(Long.parseLong(uId), account, imageUrl, nickname, channelID,"", type, false);
            ServerApi.callAnswer(String.valueOf(info.callType), String.valueOf(info.peerId),fromType, new ResultCallback<PurchaseHowMoneyDionmads>() {
                @Override
                public void onResult(PurchaseHowMoneyDionmads result, boolean isEmptyOrNotEnough) {
                    // A remote status of 2 leaves the call unanswered; any other status opens the
                    // video screen in a new task and then accepts the signaling invite, using
                    // info.peerHxName as the account.
                    if (result.getRemoteStatus() != 2) {
                        ActivityNavigator.getInstance().navigateToNewTask(LoginStatus.context, VideoActivity.class, info);
                        AgoraManager.getInstance().acceptInvite(channelID, info.peerHxName);
                    }
                }

                // Server errors and network failures are ignored, so the invite is neither
                // accepted nor refused on this path.
                @Override
                public void onResult(String msg, boolean isNetworkError) {

                }
            });
        }

        @Override
        public void onInviteReceivedByPeer(String channelId, String account, int uid) {
            Log.e("AAAAAAA", "onInviteReceivedByPeer: " + channelId + "----" + account + "----" + uid);
            AgoraEvent agoraEvent = new AgoraEvent();
            agoraEvent.setType(1);
            EventBus.getDefault().post(agoraEvent);
        }

        @Override
        public void onInviteAcceptedByPeer(String channelId, String account, int uid, String extra) {
            Log.e("AAAAAAA", "onInviteAcceptedByPeer: " + channelId + "----" + account + "----" + uid + "------" + extra);
            // Channel and account go on the event so subscribers can match the answer to their own
            // call; extra is only logged.
            AgoraEvent agoraEvent = new AgoraEvent();
            agoraEvent.setType(3);
            agoraEvent.setChannelId(channelId);
            agoraEvent.setAccount(account);
            EventBus.getDefault().post(agoraEvent);
        }

        @Override
        public void onInviteRefusedByPeer(String channelId, String account, int uid, String extra) {
            Log.e("AAAAAAA", "onInviteRefusedByPeer: " + channelId + "----" + account + "-----" + uid + "----" + extra);
            AgoraEvent agoraEvent = new AgoraEvent();
            agoraEvent.setType(4);
            agoraEvent.setChannelId(channelId);
            agoraEvent.setAccount(account);
            EventBus.getDefault().post(agoraEvent);
        }

        @Override
        public void onInviteEndByPeer(String channelId, String account, int uid, String extra) {
            Log.e("AAAAAAA", "onInviteEndByPeer: " + channelId + "-----" + account + "----" + uid + "------" + extra);
            AgoraEvent agoraEvent = new AgoraEvent();
            agoraEvent.setType(5);
            agoraEvent.setChannelId(channelId);
            agoraEvent.setAccount(account);
            EventBus.getDefault().post(agoraEvent);
        }

        @Override
        public void onInviteEndByMyself(String channelId, String account, int uid) {
            Log.e("AAAAAAA", "onInviteEndByMyself: " + channelId + "-----" + account + "----" + uid + "------");
            AgoraEvent agoraEvent = new AgoraEvent();
            agoraEvent.setType(2);
            agoraEvent.setChannelId(channelId);
            agoraEvent.setAccount(account);
            EventBus.getDefault().post(agoraEvent);
        }

        @Override
        public void onInviteFailed(String channelId, String account, int uid, int ecode, String extra) {
            Log.e("AAAAAAA", "onInviteFailed: " + channelId + "----" + account + "----" + uid + "------" + ecode + "-----" + extra);
            AgoraEvent agoraEvent = new AgoraEvent();
            agoraEvent.setType(0);
            agoraEvent.setChannelId(channelId);
            agoraEvent.setAccount(account);
            EventBus.getDefault().post(agoraEvent);
        }

        @Override
        public void onInviteMsg(String channelId, String account, int uid, String msgType, String msgData, String extra) {
        }

        @Override
        public void onReconnecting(int nretry) {

        }

        @Override
        public void onReconnected(int fd) {

        }

        @Override
        public void onChannelJoined(String channelId) {
            Log.e("AAAAAAA", "  onChannelJoined: " + channelId);
        }

        @Override
        public void onChannelJoinFailed(String channelId, int ecode) {
            // Posts both a type 6 AgoraEvent and a separate ChannelJoinFailedEvent, so listeners
            // of either kind are notified.
            AgoraEvent agoraEvent = new AgoraEvent();
            agoraEvent.setType(6);
            EventBus.getDefault().post(agoraEvent);
            EventBus.getDefault().post(new ChannelJoinFailedEvent());
        }

        @Override
        public void onChannelLeaved(String channelId, int ecode) {
            AgoraEvent agoraEvent = new AgoraEvent();
            agoraEvent.setType(7);
            EventBus.getDefault().post(agoraEvent);
        }

        @Override
        public void onChannelUserList(String[] accounts, int[] uids) {

        }

        @Override
        public void onChannelQueryUserNumResult(String channelId, int ecode, int num) {

        }

        @Override
        public void onChannelAttrUpdated(String channelId, String name, String value, String type) {

        }

        @Override
        public void onDbg(String a, String b) {
        }

        @Override
        public void onUserAttrResult(String channelName, String uid, String names) {

        }

        @Override
        public void onUserAttrAllResult(String channelName, String names) {

        }

        @Override
        public void onChannelUserJoined(String account, int uid) {

        }

        @Override
        public void onChannelUserLeaved(String account, int uid) {

        }

        @Override
        public void onLogout(int ecode) {
            // Any other logout code is ignored. For 103 the login screen is opened and the finish
            // event posted before the service, the Agora session and the IM session are stopped,
            // in that order.
            if (103 == ecode) {
                //账号在别处登陆
                ActivityNavigator.getInstance().navigateToNewTask(BaseApplication.getGlobalContext(), LoginActivity.class, new LoginParams(1));
                EventBus.getDefault().post(new SingleLoginFinishEvent());
                //停止服务
                ServiceManager.getInstance(LoginStatus.context).stopService();
                //退出Agora
                AgoraManager.getInstance().logout();
                //退出IM
                HyphenateHelper.getInstance().logout();
            }
        }
    };

    /**
     * Turns RTC engine events into AgoraMediaEvent objects: 0 first remote frame decoded, with the
     * remote uid; 1 local join succeeded; 2 remote user offline, with its uid; 3 engine error. The
     * join and error events carry 0 as uid.
     */
    private static final IRtcEngineEventHandler rtcEventHandler = new IRtcEngineEventHandler() {
        @Override
        public void onFirstRemoteVideoDecoded(int uid, int width, int height, int elapsed) {
            EventBus.getDefault().post(new AgoraMediaEvent(0, uid));
        }

        @Override
        public void onJoinChannelSuccess(String channel, int uid, int elapsed) {
            super.onJoinChannelSuccess(channel, uid, elapsed);
            EventBus.getDefault().post(new AgoraMediaEvent(1, 0));
        }

        @Override
        public void onUserOffline(int uid, int reason) {
            super.onUserOffline(uid, reason);
            EventBus.getDefault().post(new AgoraMediaEvent(2, uid));
        }

        @Override
        public void onError(int err) {
            super.onError(err);
            EventBus.getDefault().post(new AgoraMediaEvent(3, 0));
        }
    };
    private static final String tag = AgoraManager.class.getSimpleName();

    /**
     * Both engines get the same app id; the signaling callback is registered as soon as the engine
     * is obtained, and the RTC engine is set to the communication profile before any channel is
     * joined.
     */
    private AgoraManager() {
        signalEngine = AgoraAPIOnlySignal.getInstance(BaseApplication.getGlobalContext(), "YOUR_AGORA_APP_ID");
        signalEngine.callbackSet(signalCallback);

        rtcEngine = RtcEngine.create(BaseApplication.getGlobalContext(), "YOUR_AGORA_APP_ID", rtcEventHandler);
        rtcEngine.setChannelProfile(io.agora.rtc.Constants.CHANNEL_PROFILE_COMMUNICATION);
    }

    /**
     * The first call builds the manager under the class lock, and later calls return the same
     * object.
     */
    public static AgoraManager getInstance() {
        if (instance == null) {
            synchronized (AgoraManager.class) {
                if (instance == null) {
                    instance = new AgoraManager();
                }
            }
        }
        return instance;
    }

    /**
     * Fetches a signaling token from the server and logs the stored account in with it. Login is
     * skipped when the token or its text is empty or the signaling engine is null, and server
     * errors are only logged, so callers get no failure signal. The login result reaches
     * onLoginSuccess or onLoginFailed, and both do nothing.
     */
    public void login() {
        ServerApi.getSignalingKey(new ResultCallback<AgoraToken>() {
            @Override
            public void onResult(AgoraToken signalingKey, boolean isEmptyOrNotEnough) {
                if (null != signalingKey) {
                    String key = signalingKey.getToken();
                    if (!TextUtils.isEmpty(key) && null != signalEngine) {
                        signalEngine.login("YOUR_AGORA_APP_ID", UserPreference.getAccount(), key, 0, null);
                    }
                }
            }

            @Override
            public void onResult(String msg, boolean isNetworkError) {
                Log.e("AAAAAAA", "onError: -------------------" + msg + "---------------------" + isNetworkError);
            }
        });
    }


    /**
     * On a receiver that handles invites with onInviteReceived above, extra is parsed as
     * AgoraParams, so it decides between the auto-answer path and the timed direct-call path.
     */
    public void startInvite(String channelName, String account, String extra) {
        Log.e("AAAAAAA", "startInvite: shipinyaoiqng-------" + channelName+"---"+ account+"--"+extra);
        signalEngine.channelInviteUser2(channelName, account, extra);
    }

    public void acceptInvite(String channelName, String account) {
        signalEngine.channelInviteAccept(channelName, account, 0);
    }

    public void refuseInvite(String channelName, String account) {
        signalEngine.channelInviteRefuse(channelName, account, 0, null);
    }

    public void endInvite(String channelName, String account) {
        signalEngine.channelInviteEnd(channelName, account, 0);
    }

    /**
     * Logs out only when the engine reports online state 1, so a second call, or a call before
     * login, does nothing.
     */
    public void logout() {
        if (signalEngine.isOnline() == 1) {
            signalEngine.logout();
        }
    }

    public void sendInstantMessage(String account, String message) {
        // The outcome comes back through onMessageSendSuccess or onMessageSendError as AgoraEvent
        // types 8 and 9.
        signalEngine.messageInstantSend(account, 0, message, "0");
    }

    /**
     * Enables video, fills the container with a new renderer view for the local camera and starts
     * the preview. Each call adds another view, unlike setupRemoteVideo, which checks for an
     * existing child.
     */
    public void setupLocalVideo(Context context, FrameLayout container) {
        DebugLog.log(tag, "setupLocalVideo");
        rtcEngine.setVideoProfile(50, false);
        rtcEngine.enableVideo();

        SurfaceView surface = RtcEngine.CreateRendererView(context);
        container.addView(surface, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        rtcEngine.setupLocalVideo(new VideoCanvas(surface, 3, 0));
        rtcEngine.startPreview();
    }

    public void setupRemoteVideo(Context context, FrameLayout container, int uid) {
        DebugLog.log(tag, "setupRemoteVideo#uId = " + uid);
        // Only the first call for a container adds a view, so repeated calls do not stack
        // renderers. The uid is stored as the view tag so callers can read which user the view
        // shows.
        if (container.getChildCount() < 1) {
            SurfaceView surface = RtcEngine.CreateRendererView(context);
            container.addView(surface, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            rtcEngine.setupRemoteVideo(new VideoCanvas(surface, 3, uid));
            surface.setTag(uid);
        }
    }

    /**
     * The signaling channel is joined at once, and the RTC channel only after the server returns a
     * non-empty key. On a server error the signaling channel is left again. A null or empty key
     * leaves signaling joined with no media.
     */
    public void joinChannel(final String channelID) {
        signalEngine.channelJoin(channelID);
        ServerApi.getChannelKey(channelID, new ResultCallback<AgoraChannelKey>() {
            @Override
            public void onResult(AgoraChannelKey channelKey, boolean isEmptyOrNotEnough) {
                if (null != channelKey) {
                    String key = channelKey.getKey();
                    if (!TextUtils.isEmpty(key)) {
                        // The local RTC uid is the stored user id parsed as an int, so it must be
                        // numeric and fit in an int.
                        rtcEngine.joinChannel(key, channelID, null, Integer.parseInt(UserPreference.getId()));
                    }
                }
            }

            @Override
            public void onResult(String msg, boolean isNetworkError) {
                signalEngine.channelLeave(channelID);
            }
        });
    }

    /**
     * Leaves both the signaling and RTC channels and stops the preview started by setupLocalVideo;
     * renderer views added to containers are not removed here.
     */
    public void leaveChannel(String channelName) {
        DebugLog.log(tag, "leaveChannel#channelId = " + channelName);
        signalEngine.channelLeave(channelName);
        rtcEngine.leaveChannel();
        rtcEngine.stopPreview();
    }

    public void switchCamera() {
        rtcEngine.switchCamera();
    }

    public void muteLocalAudio() {
        // Stops sending local audio only; audio from the remote side keeps playing.
        rtcEngine.muteLocalAudioStream(true);
    }

    public void unmuteLocalAudio() {
        rtcEngine.muteLocalAudioStream(false);
    }

    /**
     * Disables the keyguard with the shared lock, then takes a screen-dim wake lock flagged to
     * cause wakeup so the display turns on. The wake lock is released right away, so it only
     * triggers the wakeup and does not keep the screen on.
     */
    private static void wakeUpScreen(Context context) {
        KeyguardManager km = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
        if (keyguardLock == null) {
            keyguardLock = km.newKeyguardLock("unLock");
        }
        keyguardLock.disableKeyguard();
        PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        PowerManager.WakeLock wakeLock = powerManager.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK |
                PowerManager.ACQUIRE_CAUSES_WAKEUP, "bright");
        wakeLock.acquire();
        wakeLock.release();
    }

    /**
     * 来电结束（邀请页未接通就关闭，或通话页关闭）后恢复来电时解除的锁屏
     */
    public static void reenableKeyguard() {
        // Null means wakeUpScreen never ran, so there is no disabled keyguard to restore.
        if (keyguardLock != null) {
            keyguardLock.reenableKeyguard();
        }
    }
}
