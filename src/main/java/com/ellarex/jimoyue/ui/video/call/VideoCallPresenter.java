/*
 * Runs the in-call logic of a voice or video call between the current user and one peer, driven by
 * the view and by Agora events passed in from outside. The view calls joinChannel to attach local
 * video and join the channel; onAgoraMediaEvent then attaches remote video and, once the call is
 * connected, starts the call timer and a repeating server heartbeat. The heartbeat polls until the
 * balance runs out or three checks in a row fail, then leaves the channel and settles the call.
 * retryCount, lessBalanceDialog and balanceAlertEnabled are shared between the heartbeat callbacks
 * and the view.
 */
package com.ellarex.jimoyue.ui.video.call;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;

import com.hyphenate.chat.EMMessage;
import com.ellarex.jimoyue.R;
import com.ellarex.jimoyue.common.AgoraManager;
import com.ellarex.jimoyue.common.HyphenateHelper;
import com.ellarex.jimoyue.common.ImageOptions;
import com.ellarex.jimoyue.common.Navigator;
import com.ellarex.jimoyue.data.api.ResultCallback;
import com.ellarex.jimoyue.data.api.ServerApi;
import com.ellarex.jimoyue.data.model.BaseModel;
import com.ellarex.jimoyue.data.model.HuanXinUser;
import com.ellarex.jimoyue.data.model.VideoHeartBeat;
import com.ellarex.jimoyue.data.model.VideoMsg;
import com.ellarex.jimoyue.data.model.VideoStop;
import com.ellarex.jimoyue.data.preference.AnchorPreference;
import com.ellarex.jimoyue.data.preference.BeanPreference;
import com.ellarex.jimoyue.data.preference.UserPreference;
import com.ellarex.jimoyue.database.AppComponent;
import com.ellarex.jimoyue.event.AgoraEvent;
import com.ellarex.jimoyue.event.AgoraMediaEvent;
import com.ellarex.jimoyue.event.FinishMassVideoOrVoiceActivity;
import com.ellarex.jimoyue.ui.video.contract.VideoContract;
import com.ellarex.library.dialog.AlertDialog;
import com.ellarex.library.dialog.AlertDialogListener;

import org.greenrobot.eventbus.EventBus;

public class VideoCallPresenter {
    private VideoContract.VideoView view;

    /**
     * Counts heartbeat failures in a row; any connected reply resets it to 0, and reaching 3 ends
     * the call.
     */
    private int retryCount = 0;
    private Context context;
    private String channelId;
    private String nickname;
    private String peerId;
    private String peerHxName;
    /**
     * Also selects the label text in sendCallInvite: 1 gives the voice-call string and any other
     * value gives the video-call string.
     */
    private int callType;//voice 1, otherwise video
    private String avatarUrl;
    /**
     * Kept so that repeated low-balance heartbeats reuse one alert instead of stacking a new
     * dialog on every poll.
     */
    private AlertDialog lessBalanceDialog;
    private boolean balanceAlertEnabled = true;

    private boolean autoStart;


    public VideoCallPresenter(VideoContract.VideoView view, String channelId, String nickname, String avatarUrl, String peerId, String peerHxName, int callType, boolean autoStart) {
        this.view = view;
        // The context comes from the view and is later cast to FragmentActivity to show dialogs,
        // so the view's context must be a FragmentActivity.
        this.context = view.getContext();
        this.channelId = channelId;
        this.nickname = nickname;
        this.peerId = peerId;
        this.peerHxName = peerHxName;
        this.callType = callType;
        this.avatarUrl = avatarUrl;
        this.autoStart = autoStart;


    }

    /**
     * 保存聊天用户信息
     *
     * @param nickname
     * @param hxUserId
     * @param hxName
     * @param headUrl
     * @param lastContent
     * @param updateTime
     * @param extendType
     */
    private void saveHuanXinUser(String nickname, String hxUserId, String hxName, String headUrl, String lastContent, String updateTime, int extendType) {
        // Rows without a user id are skipped, so nothing is written when hxUserId is null or
        // empty.
        if (!TextUtils.isEmpty(hxUserId)) {
            HuanXinUser huanXinUser = new HuanXinUser(hxUserId, nickname, headUrl, hxName, "1", lastContent, 0, updateTime, extendType);
            AppComponent.getInstance().getAccountDao().saveUser(huanXinUser);
        }
    }

    public void joinChannel() {
        // The local view is set up before joining, so the camera preview is in place when the
        // channel connects.
        AgoraManager.getInstance().setupLocalVideo(context, view.getLocalContainer());
        AgoraManager.getInstance().joinChannel(channelId);
    }

    public void onAgoraEvent(AgoraEvent event) {
        switch (event.type) {
            case 6:
                view.showMessage(context.getString(R.string.video_join_failed));
                AgoraManager.getInstance().leaveChannel(channelId);
                break;
            case 8:
                // When the stored gift content is null or "0", the typed text is echoed as the
                // local user's own message; otherwise the gift content is echoed in its place and
                // the gift display is triggered. Either way the input box is cleared here rather
                // than in sendMessage.
                if (UserPreference.getGiftsContent() != null) {
                    if (UserPreference.getGiftsContent().equals("0")) {
                        VideoMsg msg = new VideoMsg();
                        msg.setNickname(UserPreference.getNickname());
                        msg.setMessage(view.getInputText());
                        msg.setType(0);
                        view.showMessage(msg);
                        view.clearInput();
                    } else {
                        VideoMsg msg = new VideoMsg();
                        msg.setNickname(UserPreference.getNickname());
                        msg.setMessage(UserPreference.getGiftsContent());
                        msg.setType(0);
                        view.showMessage(msg);
                        view.clearInput();
                        view.onGiftShown();
                    }
                } else {
                    VideoMsg msg = new VideoMsg();
                    msg.setNickname(UserPreference.getNickname());
                    msg.setMessage(view.getInputText());
                    msg.setType(0);
                    view.showMessage(msg);
                    view.clearInput();
                }

                break;
            case 9:
                view.showMessage(context.getString(R.string.video_send_failed));
                break;
            case 10:
                // Messages from the peer are shown under the peer's nickname with type 1, while
                // local echoes use type 0.
                VideoMsg msg = new VideoMsg();
                msg.setNickname(nickname);
                msg.setMessage(event.message);
                msg.setType(1);
                view.showMessage(msg);
                // A message holding both "{" and "}" is treated as a gift, so text such as "a{b}"
                // also triggers the gift display.
                if (event.message.contains("{") && event.message.contains("}")) {
                    view.onGiftShown();
                }
                break;
            case 7:
                // Closing is posted with a delay of 1 rather than done inline, and the null check
                // runs when the task fires instead of when it is posted.
                view.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (view != null) {
                            view.closeScreen();
                        }
                    }
                }, 1);
                break;
            default:
                break;
        }
    }

    public void onAgoraMediaEvent(AgoraMediaEvent event) {

        if (event != null) {
            switch (event.type) {
                case 0:
                    // The remote view is bound to the uid carried by the event, so each remote
                    // user gets its own setup call.
                    AgoraManager.getInstance().setupRemoteVideo(context, view.getRemoteContainer(), event.uid);
                    break;
                case 1:
                    view.startCallTimer();

                    // A mass-call state of 1 is moved to 2 once, and the event is posted to close
                    // the mass-call screen, so a second connection does not post it again.
                    int massCallState = UserPreference.getMassCallState();
                    if (massCallState == 1) {
                        UserPreference.setMassCallState(2);
                        EventBus.getDefault().post(new FinishMassVideoOrVoiceActivity());
                    }

                    if (view != null) {
                        // The first heartbeat is posted with a delay of 20 rather than run inline;
                        // each reply then schedules the next one.
                        view.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                checkHeartBeat();
                            }
                        }, 20);
                    }
                    break;
                case 2:
                    view.showMessage(context.getString(R.string.video_leave));
                    AgoraManager.getInstance().leaveChannel(channelId);

                    break;
                case 3:
                    view.showMessage(context.getString(R.string.video_error));
                    AgoraManager.getInstance().leaveChannel(channelId);

                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 检查心跳状态
     */
    private void checkHeartBeat() {
        ServerApi.sendCallHeartbeat(peerId, new ResultCallback<VideoHeartBeat>() {
            @Override
            public void onResult(VideoHeartBeat result, boolean isEmptyOrNotEnough) {
                // Only a connect status of exactly "1" counts as connected; any other value,
                // including null, takes the failure path below.
                if ("1".equals(result.getConnectStatus())) {
                    retryCount = 0;
                    // A bean status of "-1" ends the call and settles it, and no further heartbeat
                    // is scheduled, so polling stops here.
                    if ("-1".equals(result.getBeanStatus())) {
                        view.showMessage(context.getString(R.string.video_balance_not_empty));
                        AgoraManager.getInstance().leaveChannel(channelId);
                        settleCall();
                    } else {
                        if (view != null) {
                            view.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    checkHeartBeat();
                                }
                            }, 20);
                        }
                        // The alert appears only for non-anchor users with alerts enabled and at
                        // most 120 available seconds; for example 150 seconds shows nothing, while
                        // 120 shows it.
                        if (balanceAlertEnabled && !UserPreference.isAnchor() && result.getAvalibleSeconds() <= 120) {
                            if (lessBalanceDialog == null) {
                                lessBalanceDialog = AlertDialog.newInstance("", context.getString(R.string.less_two_minutes), context.getString(R.string.cancel), context.getString(R.string.buy), false, new AlertDialogListener() {
                                    @Override
                                    public void onNegative(View view) {

                                    }

                                    @Override
                                    public void onPositive(View view) {
                                        Navigator.toRecharge(context, 11);
                                    }
                                });
                                lessBalanceDialog.show(((FragmentActivity) context).getSupportFragmentManager(), "alert");
                            } else {
                                // A new dialog is built only when the stored one reports no
                                // dialog; while it is still showing, later heartbeats leave it
                                // alone.
                                if (lessBalanceDialog.getDialog() == null) {
                                    lessBalanceDialog = null;
                                    lessBalanceDialog = AlertDialog.newInstance("", context.getString(R.string.less_two_minutes), context.getString(R.string.cancel), context.getString(R.string.buy), false, new AlertDialogListener() {
                                        @Override
                                        public void onNegative(View view) {

                                        }

                                        @Override
                                        public void onPositive(View view) {
                                            Navigator.toRecharge(context, 11);
                                        }
                                    });
                                    lessBalanceDialog.show(((FragmentActivity) context).getSupportFragmentManager(), "alert");
                                }
                            }
                        }
                    }
                } else {
                    // Failure trace: the first and second failures raise the count to 1 and 2 and
                    // schedule another check. The third raises it to 3, leaves the channel and
                    // settles. After that the count is no longer below 3, so later replies do
                    // nothing.
                    if (retryCount < 3) {
                        retryCount++;
                        if (retryCount == 3) {
                            AgoraManager.getInstance().leaveChannel(channelId);

                            settleCall();
                        } else {
                            view.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    checkHeartBeat();
                                }
                            }, 20);
                        }
                    }
                }
            }

            @Override
            public void onResult(String msg, boolean isNetworkError) {
                // A request-level error uses the same three-strikes count as a reply that is not
                // connected, so the two kinds of failure add up together.
                if (retryCount < 3) {
                    retryCount++;
                    if (retryCount == 3) {
                        AgoraManager.getInstance().leaveChannel(channelId);

                        settleCall();
                    } else {
                        view.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                checkHeartBeat();
                            }
                        }, 20);
                    }
                }
            }
        });


    }

    public String formatTime(int second) {
        return ImageOptions.formatTime(second);
    }

    public void sendMessage(String account) {
        // Only checks for empty text and sends it; the local echo and the clearing of the input
        // box happen later in onAgoraEvent's type 8 branch, which reads the input field again.
        String msg = view.getInputText();
        if (!TextUtils.isEmpty(msg)) {
            AgoraManager.getInstance().sendInstantMessage(account, msg);
        } else {
            view.showMessage(context.getString(R.string.video_send_tip));
        }
    }

    public void setBalanceAlertEnabled(boolean balanceAlertEnabled) {
        this.balanceAlertEnabled = balanceAlertEnabled;
    }

    public void switchCamera() {
        AgoraManager.getInstance().switchCamera();
    }

    public void settleCall() {
        // The channel is left whether closeCall succeeds or fails, so the call always ends locally
        // even if settling on the server fails.
        ServerApi.closeCall(peerId, UserPreference.getId(), new ResultCallback<VideoStop>() {
            @Override
            public void onResult(VideoStop result, boolean isEmptyOrNotEnough) {
                if (UserPreference.isAnchor()) {
                    // The total income is cast to int before it is stored, so any fractional part
                    // is dropped.
                    AnchorPreference.setIncome((int) result.getTotalIncome());
                } else {
                    BeanPreference.setBeanCount(result.getBeanCount());
                }
                AgoraManager.getInstance().leaveChannel(channelId);

            }

            @Override
            public void onResult(String msg, boolean isNetworkError) {
                AgoraManager.getInstance().leaveChannel(channelId);

            }
        });
    }

    public void sendCallInvite() {
        // Nothing is sent when the peer's chat name is empty. peerId must parse as a long, or
        // Long.valueOf throws a NumberFormatException before any request is made.
        if (!TextUtils.isEmpty(peerHxName)) {

            ServerApi.sendTextMessage(Long.valueOf(peerId), (callType == 1 ? context.getString(R.string.voice_call) : context.getString(R.string.video_call)) + view.getCallDuration(), new ResultCallback<BaseModel>() {
                @Override
                public void onResult(BaseModel result, boolean isEmptyOrNotEnough) {
                    // The chat message is sent only after the server call succeeds, and it uses
                    // the same label plus call duration as the server message.
                    HyphenateHelper.getInstance().sendTextMessage(peerHxName, (callType == 1 ? context.getString(R.string.voice_call) : context.getString(R.string.video_call)) + view.getCallDuration(), new HyphenateHelper.MessageSendCallback() {
                        @Override
                        public void onSuccess(EMMessage message) {
                        }

                        @Override
                        public void onError() {

                        }
                    });

                    HyphenateHelper.getInstance().markConversationRead(peerHxName);
                    // The peer is stored locally with the call summary as last content, the
                    // current time in milliseconds as update time, and extendType 1.
                    saveHuanXinUser(nickname, peerId, peerHxName, avatarUrl, (callType == 1 ? context.getString(R.string.voice_call) : context.getString(R.string.video_call)) + view.getCallDuration(), String.valueOf(System.currentTimeMillis()), 1);
                }

                @Override
                public void onResult(String msg, boolean isNetworkError) {

                }
            });
        }
    }
}
