/*
 * Drives the ringing screen of a voice or video call. It asks for camera and microphone
 * permission, shows a front-camera preview on the view's surface, and turns AgoraEvent types into
 * tips, a delayed close of the screen or the start of the call screen. The camera field is the
 * only state changed after construction: openCamera sets it, startPreview uses it, and
 * releaseCamera stops and clears it, so release must be called when the screen goes away. Cancel
 * and reject notify Agora, close the call record on the server, and post the ended-call text to
 * the server and the chat service. Server and chat calls are asynchronous, and most of their
 * results are ignored.
 */
package com.ellarex.jimoyue.ui.video.call;

import android.Manifest;
import android.content.Context;
import android.hardware.Camera;
import android.os.Handler;
import android.text.TextUtils;

import com.hyphenate.chat.EMMessage;
import com.ellarex.jimoyue.R;
import com.ellarex.jimoyue.params.InviteInfo;
import com.ellarex.jimoyue.common.AgoraManager;
import com.ellarex.jimoyue.common.CallManager;
import com.ellarex.jimoyue.common.HyphenateHelper;
import com.ellarex.jimoyue.data.api.ResultCallback;
import com.ellarex.jimoyue.data.api.ServerApi;
import com.ellarex.jimoyue.data.model.BaseModel;
import com.ellarex.jimoyue.data.model.HuanXinUser;
import com.ellarex.jimoyue.data.model.VideoStop;
import com.ellarex.jimoyue.data.preference.UserPreference;
import com.ellarex.jimoyue.database.AppComponent;
import com.ellarex.jimoyue.event.AgoraEvent;
import com.ellarex.jimoyue.ui.video.VideoActivity;
import com.ellarex.jimoyue.ui.video.contract.PreviewContract;
import com.ellarex.library.util.ActivityNavigator;
import com.ellarex.library.permission.PermissionCallback;
import com.ellarex.library.permission.PermissionChecker;
import com.ellarex.library.permission.PermissionItem;

import java.io.IOException;

public class CallPresenter {

    private Context context;
    private Camera camera;
    private PreviewContract.PreviewView view;
    /**
     * Used as the server-side user id for sendTextMessage, and as a string for the saved
     * conversation's user id.
     */
    private long peerId;
    /**
     * Forwarded only in the InviteInfo built for event type 3.
     */
    private String pricePerMinute;
    private String nickname;
    private String chatUserName;
    /**
     * A value of 1 selects the voice wording in tips and chat texts; any other value selects the
     * video wording.
     */
    private int callType;
    private String imageUrl;

    public CallPresenter(PreviewContract.PreviewView view,
                         long peerId,
                         String chatUserName,
                         String nickname,
                         String pricePerMinute,
                         int callType,
                         String imageUrl) {
        this.view = view;
        // The context is taken from the view once and serves string lookups, permission checks and
        // navigation.
        this.context = view.getContext();
        this.peerId = peerId;
        this.chatUserName = chatUserName;
        this.nickname = nickname;
        this.pricePerMinute = pricePerMinute;
        this.callType = callType;
        this.imageUrl = imageUrl;
    }

    /**
     * 更新聊天消息：通话已取消或已拒绝
     *
     * @param type 1为取消，其他为拒绝
     */
    public void sendInviteEndedMessage(final int type) {
        // 留言
        if (!TextUtils.isEmpty(chatUserName)) {
            // The text is callType's label followed by type's outcome. For example, callType 1
            // with type 2 gives the voice_call string followed by the refused string. Nothing is
            // sent when there is no chat user name.
            ServerApi.sendTextMessage(peerId,
                    (callType == 1 ? context.getString(R.string.voice_call) : context.getString(R.string.video_call))
                            + (type == 1 ? context.getString(R.string.canceled) : context.getString(R.string.refused)),
                    new ResultCallback<BaseModel>() {
                        @Override
                        public void onResult(BaseModel data, boolean isEmptyOrNotEnough) {
                            // The chat message, the read mark and the local record are written
                            // only after the server accepts the text. On a server error, none of
                            // them happens.
                            HyphenateHelper.getInstance().sendTextMessage(chatUserName,
                                    (callType == 1 ? context.getString(R.string.voice_call) : context.getString(R.string.video_call))
                                            + (type == 1 ? context.getString(R.string.canceled) : context.getString(R.string.refused)), new HyphenateHelper.MessageSendCallback() {

                                        @Override
                                        public void onSuccess(EMMessage message) {
                                        }

                                        @Override
                                        public void onError() {
                                        }
                                    });

                            HyphenateHelper.getInstance().markConversationRead(chatUserName);
                            // The record stores the current time in milliseconds as text, with 1
                            // as the extend type.
                            saveHuanXinUser(nickname, String.valueOf(peerId),
                                    chatUserName, imageUrl,
                                    (callType == 1 ? context.getString(R.string.voice_call) : context.getString(R.string.video_call))
                                            + (type == 1 ? context.getString(R.string.canceled) : context.getString(R.string.refused)),
                                    String.valueOf(System.currentTimeMillis()),
                                    1);
                        }

                        @Override
                        public void onResult(String errMsg, boolean isNetworkError) {
                        }
                    });
        }
    }

    /**
     * 保存消息记录
     */
    private void saveHuanXinUser(String nickname, String userId, String account, String avatarUrl, String lastMsg, String msgTime, int extendType) {
        // When called from sendInviteEndedMessage, userId is String.valueOf(peerId), which is never empty.
        if (!TextUtils.isEmpty(userId)) {
            // Fixed values "1" and 0 fill two constructor slots; the other arguments pass through
            // unchanged to the DAO.
            HuanXinUser huanXinUser = new HuanXinUser(userId, nickname, avatarUrl, account, "1", lastMsg, 0, msgTime, extendType);
            AppComponent.getInstance().getAccountDao().saveUser(huanXinUser);
        }
    }

    /**
     * 上报视频通话结束
     */
    private void reportVideoStop(String localId, String remoteId) {
        // Sends the local id first and the remote id second; both outcomes are ignored.
        ServerApi.barCall(localId, remoteId, new ResultCallback<VideoStop>() {
            @Override
            public void onResult(VideoStop data, boolean isEmptyOrNotEnough) {
            }

            @Override
            public void onResult(String errMsg, boolean isNetworkError) {
            }
        });
    }

    /**
     * 开启前置摄像头
     */
    private void openCamera() {
        // Opens the first front-facing camera. If none exists, or it is busy or unavailable,
        // camera stays null and startPreview does nothing.
        int cameraCount = Camera.getNumberOfCameras();
        Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
        for (int camIndex = 0; camIndex < cameraCount; camIndex++) {
            // Camera.getCameraInfo fills the same CameraInfo object for every index.
            Camera.getCameraInfo(camIndex, cameraInfo);
            if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                try {
                    camera = Camera.open(camIndex);
                } catch (RuntimeException e) {
                    e.printStackTrace();
                }
                // The loop stops at the first front camera even when opening it failed, so a
                // second front camera is never tried.
                break;
            }
        }
    }

    /**
     * 结束通话记录，完成后离开频道
     */
    private void endCallRecord(final String channelId, String remoteId) {
        // The channel is left on both result and error, whatever the server answers.
        ServerApi.closeCall(remoteId, UserPreference.getId(), new ResultCallback<VideoStop>() {
            @Override
            public void onResult(VideoStop data, boolean isEmptyOrNotEnough) {
                AgoraManager.getInstance().leaveChannel(channelId);
            }

            @Override
            public void onResult(String errMsg, boolean isNetworkError) {
                AgoraManager.getInstance().leaveChannel(channelId);
            }
        });
    }

    /**
     * 开始相机预览
     */
    private void startPreview() {
        // Without an open camera, for example when no front camera exists, nothing is shown.
        if (camera != null) {
            try {
                // If setPreviewDisplay throws, the error is only printed and the preview is still
                // rotated and started.
                camera.setPreviewDisplay(view.getPreviewHolder());
            } catch (IOException e) {
                e.printStackTrace();
            }
            camera.setDisplayOrientation(90); // 调整预览角度
            camera.startPreview();
        }
    }

    /**
     * 释放相机
     */
    private void releaseCamera() {
        if (camera != null) {
            // The preview is stopped before release. The field is then cleared, so repeated calls
            // do nothing and a later permission callback can open the camera again.
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    /**
     * 申请所需权限
     */
    public void requestPermissions() {
        // Both permissions are checked together. Only the camera result opens the preview, while a
        // denial of either one closes the screen after 2 seconds.
        PermissionChecker.getInstance(context)
                .addPermission(new PermissionItem(Manifest.permission.CAMERA, context.getString(R.string.permission_camera), R.drawable.camera_permission))
                .addPermission(new PermissionItem(Manifest.permission.RECORD_AUDIO, context.getString(R.string.permission_record), R.drawable.voice_permission))
                .checkPermissions(new PermissionCallback() {

                    @Override
                    public void onGranted(String perm, int index) {
                        // A grant of RECORD_AUDIO alone changes nothing here.
                        if (Manifest.permission.CAMERA.equals(perm)) {
                            openCamera();
                            startPreview();
                        }
                    }

                    @Override
                    public void onDenied(String perm, int index) {
                        if (Manifest.permission.CAMERA.equals(perm)) {
                            view.hidePreview();
                            view.showTip(context.getString(R.string.video_permission_camera));

                        } else if (Manifest.permission.RECORD_AUDIO.equals(perm)) {
                            view.showTip(context.getString(R.string.video_permission_record));
                        }
                        // Each denial closes the screen after 2 seconds, with a tip only for the
                        // two requested permissions.
                        view.finishActivity(2);
                    }

                    @Override
                    public void onAllGranted() {
                        // 已有权限时不会回调 onGranted，在这里打开预览
                        if (camera == null) {
                            openCamera();
                            startPreview();
                        }
                    }

                    @Override
                    public void onCancelled() {
                        // Cancelling the request closes the screen without a tip.
                        view.hidePreview();
                        view.finishActivity(2);
                    }
                });
    }

    /**
     * 释放资源
     */
    public void release() {
        releaseCamera();
    }

    /**
     * 处理通话事件
     */
    public void onCallEvent(AgoraEvent event) {
        if (event == null)
            return;
        // Types 0 to 5 are handled; any other type is ignored.
        switch (event.type) {
            case 0:
                // The channel is left at once. The runnable posted below runs on the Looper of the
                // calling thread, which new Handler() requires to exist.
                AgoraManager.getInstance().leaveChannel(event.channelId);
                // 50秒后提示邀请失败并关闭页面
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (view != null) {
                            view.showTip(context.getString(R.string.video_invite_failed));
                            view.finishActivity(2);
                        }
                    }
                }, 50000);
                break;

            case 1:
                // Type 1 only shows the inviting tip and keeps the screen open.
                view.showTip(context.getString(R.string.video_inviting));
                break;

            case 2:
                AgoraManager.getInstance().leaveChannel(event.channelId);
                // Type 2 closes the screen after 1 second, with no tip.
                view.finishActivity(1);
                break;

            case 3: // 跳转到通话页面
                // The call screen is started with the stored price and false as the last flag;
                // this screen is not closed here.
                ActivityNavigator.getInstance().startActivity(context, VideoActivity.class,
                        new InviteInfo(peerId, chatUserName, imageUrl, nickname, event.channelId, pricePerMinute, callType, false));
                break;

            case 4: // 拒接
                // Refusal leaves the channel here; cancellation (type 5) does not.
                AgoraManager.getInstance().leaveChannel(event.channelId);
                if (callType == 1) {
                    view.showTip(context.getString(R.string.video_invite_refused2));
                } else {
                    view.showTip(context.getString(R.string.video_invite_refused));
                }
                view.finishActivity(2);
                break;

            case 5: // 取消
                if (callType == 1) {
                    view.showTip(context.getString(R.string.video_invite_canceled2));
                } else {
                    view.showTip(context.getString(R.string.video_invite_canceled));
                }
                view.finishActivity(2);
                break;

            default:
                break;
        }
    }

    public void openCallPage(String channelId, String account) {
        // Builds the same InviteInfo as case 3, but with "0" where case 3 passes pricePerMinute and
        // with the flag true.
        CallManager.startCall(new InviteInfo(peerId, chatUserName, imageUrl, nickname, channelId, "0", callType, true), channelId, context, "1");
    }

    /**
     * 发起呼叫
     *
     */
    public void sendInvite(String channelId, String account, String extra) {
        // Starts the invite through AgoraManager; nothing on the view changes here.
        AgoraManager.getInstance().startInvite(channelId, account, extra);
    }

    /**
     * 结束通话计费，并发送通话已取消的消息
     *
     */
    public void cancelInvite(String channelId, String account, String remoteId) {
        // Order: the Agora invite is ended, the server record is closed and the channel left, then
        // the text with type 1 (the cancelled wording) is sent.
        AgoraManager.getInstance().endInvite(channelId, account);
        // closeCall and the text send below both run asynchronously, so their callbacks can finish
        // in either order. This method neither closes the screen nor reports the stopped call.
        endCallRecord(channelId, remoteId);
        sendInviteEndedMessage(1);
    }

    /**
     * 拒接通话
     *
     */
    public void rejectInvite(String channelId, String account, String remoteId) {
        AgoraManager.getInstance().refuseInvite(channelId, account);
        // The channel is left at once, and endCallRecord asks to leave it again when the server
        // answers.
        AgoraManager.getInstance().leaveChannel(channelId);
        // The close is scheduled 1 second out before the server calls start, so the remaining
        // steps run while the screen is closing.
        view.finishActivity(1);
        endCallRecord(channelId, remoteId);
        // Type 2 selects the refused wording.
        sendInviteEndedMessage(2);
        // Only rejection reports the stopped call, with this user's id as the local id.
        reportVideoStop(UserPreference.getId(), remoteId);
    }

    /**
     * 上报通话状态给服务端
     *
     */
    public void reportCallStatus(String remoteId, String status, String callType) {
        // The String callType parameter shadows the int field, so the value passed in is sent
        // unchanged; both results are ignored.
        ServerApi.callPush(remoteId, status, callType, new ResultCallback<BaseModel>() {

            @Override
            public void onResult(BaseModel data, boolean isEmptyOrNotEnough) {
            }

            @Override
            public void onResult(String errMsg, boolean isNetworkError) {
            }
        });
    }
}
