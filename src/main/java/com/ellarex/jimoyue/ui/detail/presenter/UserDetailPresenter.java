/*
 * Loads another user's profile from the server, turns the response into display strings and a
 * media list, and pushes them into the view. It then handles the screen's follow, chat, greeting
 * and call actions. loadUserDetail stores the fetched UserBase in targetUser. openChat, sayHello
 * and the male-or-anchor path of both invite methods do nothing until that field is set.
 * loadCheckStatus fills auditStatus and showStatus, which gate chat and calls for users who are
 * neither male nor anchors; every server call goes through ServerApi with a ResultCallback whose
 * two onResult overloads split success from failure.
 */
package com.ellarex.jimoyue.ui.detail.presenter;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.ellarex.jimoyue.params.CallInviteRequest;
import com.ellarex.jimoyue.params.ChatParams;
import com.ellarex.jimoyue.params.RechargeParams;
import com.ellarex.jimoyue.params.VideoShowParams;
import com.ellarex.jimoyue.common.CallManager;
import com.ellarex.jimoyue.common.StringUtil;
import com.ellarex.jimoyue.data.api.ResultCallback;
import com.ellarex.jimoyue.data.api.ServerApi;
import com.ellarex.jimoyue.data.model.BaseModel;
import com.ellarex.jimoyue.data.model.CheckStatus;
import com.ellarex.jimoyue.data.model.HostInfo;
import com.ellarex.jimoyue.data.model.TUserVideoShow;
import com.ellarex.jimoyue.data.model.UserBase;
import com.ellarex.jimoyue.data.model.UserDetail;
import com.ellarex.jimoyue.data.model.UserDetailforOther;
import com.ellarex.jimoyue.data.model.UserMend;
import com.ellarex.jimoyue.data.model.UserPhoto;
import com.ellarex.jimoyue.data.model.UserTag;
import com.ellarex.jimoyue.data.model.VideoOrImage;
import com.ellarex.jimoyue.data.preference.DataPreference;
import com.ellarex.jimoyue.data.preference.UserPreference;
import com.ellarex.jimoyue.event.SayHelloEvent;
import com.ellarex.jimoyue.ui.chat.ChatActivity;
import com.ellarex.jimoyue.ui.detail.contract.UserDetailContract;
import com.ellarex.jimoyue.ui.pay.activity.RechargeActivity;
import com.ellarex.jimoyue.ui.personalcenter.RecordActivity;
import com.ellarex.jimoyue.ui.personalcenter.VideoShowActivity;
import com.ellarex.library.util.ActivityNavigator;
import com.ellarex.library.dialog.AlertDialog;
import com.ellarex.library.dialog.AlertDialogListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class UserDetailPresenter {

    /**
     * The screen being driven, reached only through the UserDetailContract view interface; every
     * callback and dialog uses it.
     */
    private UserDetailContract.UserDetailView view;
    private Context context;
    /**
     * Null until a detail response carrying a UserBase arrives; the chat, greeting and call
     * actions read the guid, account, nickname and small icon from it.
     */
    private UserBase targetUser;

    /**
     * The context is read once here, so the view must already be able to supply it when the
     * presenter is built; toasts and navigation use this copy.
     */
    public UserDetailPresenter(UserDetailContract.UserDetailView view) {
        this.view = view;
        context = view.getContext();
    }

    public void release() {
    }

    /**
     * Shows loading and the anchor mode before the request. Both the success and the failure
     * callbacks dismiss the loading state.
     */
    public void loadUserDetail() {
        view.showLoading();
        view.setAnchorMode(UserPreference.isAnchor());
        // The isEmptyOrNotEnough flag is not checked: every answer renders the same way.
        ServerApi.getUserInfo(view.getTargetUserId(),new ResultCallback<UserDetailforOther>() {
            @Override
            public void onResult(UserDetailforOther response, boolean isEmptyOrNotEnough) {
                // A null response or a null UserDetail skips all rendering but still reaches
                // dismissLoading at the end.
                if (response!=null) {
                    UserDetail userDetail = response.getUserDetail();
                    if (userDetail != null) {
                        // Media order is fixed: the first video show as a video item, then the
                        // medium avatar, then every photo. With one video show, a user base and
                        // two photos the list holds four items; only the first video show is used
                        // even when several exist.
                        List<VideoOrImage> mediaList = new ArrayList<>();
                        List<TUserVideoShow> tUserVideoShows = userDetail.getUserVideoShows();
                        if (tUserVideoShows != null && tUserVideoShows.size() != 0) {
                            TUserVideoShow tUserVideoShow = tUserVideoShows.get(0);
                            mediaList.add(new VideoOrImage(tUserVideoShow.getThumbnailUrl(), true, tUserVideoShow.getVideoUrl()));
                        }
                        // The distance is appended as is, so 3.5 becomes "3.5km"; no rounding
                        // happens here.
                        view.setDistance(userDetail.getDistance() + "km");
                        UserBase userBase = userDetail.getUserBase();
                        //vip信息
                        String vipDays = userDetail.getVipDays();
                        // A vipDays of "30" or "-1" shows the badge, while "0" or any other
                        // negative value does not.
                        if (!TextUtils.isEmpty(vipDays)&&vipDays.length() > 0) {
                            int days = Integer.parseInt(vipDays);
                            if (days > 0 || days == -1) {
                                view.showVipBadge();
                            }
                        }
                        if (userBase != null) {
                            // Stored before the view calls so later actions target the user whose
                            // profile is on screen.
                            targetUser = userBase;

                            // The avatar comes after the video and before the photos, so it is
                            // first in the list when there is no video show.
                            mediaList.add(new VideoOrImage(userBase.getIconUrlMiddle(), false, null));
                            view.setNickName(userBase.getNickName());
                            view.setAge(userBase.getAge() + "岁");
                            view.setSign(StringUtil.toDisplayText(String.valueOf(userBase.getSign())));
                            view.setAccount(userBase.getAccount());
                            view.setAvatar(userBase.getIconUrlMininum());
                            view.setOwnWords(userBase.getOwnWords());
                            //性别显示规则
                            if (userBase.getUserType() == 1) {
                                // A userType of 1 shows the host label and sets the gender text
                                // without touching the call buttons.
                                view.showHostLabel();
                                if (userBase.getGender() == 0) {
                                    view.setGender("男");
                                } else {
                                    view.setGender("女");
                                }
                            } else {
                                // For other types, gender 0 calls updateCallButtons(true). Any
                                // other gender calls it with false only when userType is exactly
                                // 0, so another type leaves the buttons unchanged.
                                if (userBase.getGender() == 0) {
                                    view.setGender("男");
                                    view.updateCallButtons(true);
                                } else {
                                    view.setGender("女");
                                    if (userBase.getUserType() == 0) {
                                        view.updateCallButtons(false);
                                    }
                                }
                            }
                        }
                        List<UserPhoto> userPhotos = userDetail.getUserPhotos();
                        if (userPhotos != null && userPhotos.size() > 0) {
                            for (UserPhoto userPhoto : userPhotos) {
                                mediaList.add(new VideoOrImage(userPhoto.getFileUrlMiddle(), false, null));
                            }
                        }
                        view.setMediaList(mediaList);
                        // Only an isSayHello of exactly 1 marks the greeting as sent; this method
                        // never clears an earlier mark.
                        if (userDetail.getIsSayHello() == 1) {
                            view.markSaidHello();
                        }
                        UserMend userMend = userDetail.getUserMend();
                        if (userMend != null) {
                            String status = userMend.getIsLogin();
                            if (!TextUtils.isEmpty(status)&&status.length() > 0) {
                                int statusCode = Integer.parseInt(status);
                                // Login status 1, 2 and 3 map to three labels, and any other
                                // number, for example 7, falls back to the label for 1. An empty
                                // status leaves the label unchanged.
                                switch (statusCode) {
                                    case 1:
                                        view.setOnlineStatus("空闲");
                                        break;
                                    case 2:
                                        view.setOnlineStatus("私聊");
                                        break;
                                    case 3:
                                        view.setOnlineStatus("通话中");
                                        break;
                                    default:
                                        view.setOnlineStatus("空闲");
                                        break;
                                }
                            }
                            // Height and weight get unit suffixes, so 170 becomes "170cm". An
                            // empty value shows the same placeholder text as an undisclosed
                            // relationship.
                            if (!TextUtils.isEmpty(userMend.getHeight())) {
                                view.setHeight(userMend.getHeight() + "cm");
                            } else {
                                view.setHeight("保密");
                            }
                            // An empty id or "31" shows the placeholder; any other id is looked up
                            // in DataPreference with 1 as the second argument.
                            if (TextUtils.isEmpty(userMend.getRelationshipId()) || userMend.getRelationshipId().equals("31")) {
                                view.setRelationship("保密");
                            } else {
                                view.setRelationship(DataPreference.getValueByKey(userMend.getRelationshipId(), 1));
                            }
                            if (!TextUtils.isEmpty(userMend.getWeight())) {
                                view.setWeight(userMend.getWeight() + "kg");
                            } else {
                                view.setWeight("保密");
                            }
                        }
                        HostInfo hostInfo = userDetail.getHostInfo();
                        if (hostInfo != null) {
                            // The cast drops any fraction, so a price of 12.9 is shown as 12; a
                            // missing HostInfo shows 0.
                            int valuePerMinute = (int) hostInfo.getPrice();
                            view.setPrice(valuePerMinute);
                        } else {
                            view.setPrice(0);
                        }
                        view.setUserDetail(userDetail);
                        //标签设置
                        List<UserTag> userTags = userDetail.getUserTags();
                        if (userTags != null) {
                            // The first three tags are shown. Fewer than three hide the row just
                            // like null does.
                            if (userTags.size() >= 3) {
                                // With five tags only indices 0 to 2 are shown; the rest are
                                // ignored.
                                UserTag userTag1 = userTags.get(0);
                                UserTag userTag2 = userTags.get(1);
                                UserTag userTag3 = userTags.get(2);
                                view.setTags(userTag1.getTagName(), userTag2.getTagName(), userTag3.getTagName());
                                view.showTags();
                            } else {
                                view.hideTags();
                            }
                        } else {
                            view.hideTags();
                        }
                    }
                }
                view.dismissLoading();
            }

            // On failure, a network error shows the generic network message, and any other error
            // shows the server's text as received.
            @Override
            public void onResult(String errorMsg, boolean isNetworkError) {
                if (view!=null) {
                    view.dismissLoading();
                }
                if (isNetworkError) {
                    view.showNetworkError();
                } else {
                    view.showMessage(errorMsg);
                }

            }
        });
    }

    /**
     * On success onActionSuccess is called whatever the body holds. On failure onActionFailed is
     * called first, and then either the network error or the server message is shown.
     */
    public void followUser(String targetId) {
        ServerApi.follow(targetId, new ResultCallback<BaseModel>() {
            @Override
            public void onResult(BaseModel response, boolean isEmptyOrNotEnough) {
                UserDetailPresenter.this.view.onActionSuccess();
            }

            @Override
            public void onResult(String errorMsg, boolean isNetworkError) {
                view.onActionFailed();
                if (isNetworkError) {

                    view.showNetworkError();

                } else {
                    view.showMessage(errorMsg);
                }
            }
        });
    }

    /**
     * Reports back exactly as followUser does, so the view gets the same callbacks from either
     * action.
     */
    public void unfollowUser(String targetId) {
        ServerApi.unfollow(targetId, new ResultCallback<BaseModel>() {
            @Override
            public void onResult(BaseModel response, boolean isEmptyOrNotEnough) {
                UserDetailPresenter.this.view.onActionSuccess();
            }

            @Override
            public void onResult(String errorMsg, boolean isNetworkError) {
                view.onActionFailed();
                if (isNetworkError) {
                    view.showNetworkError();

                } else {
                    view.showMessage(errorMsg);
                }
            }
        });
    }

    /**
     * Routes the chat button by the local user's role. Anchors open the chat directly; male users
     * open it only when VIP and otherwise go to recharge; everyone else meets the verification
     * gate. Nothing happens before loadUserDetail has set targetUser.
     */
    public void openChat() {
        if (targetUser != null) {
            if (UserPreference.isAnchor()) {
                ActivityNavigator.getInstance().startActivity(context, ChatActivity.class, new ChatParams(targetUser.getGuid(), targetUser.getAccount(), targetUser.getNickName(), targetUser.getIconUrlMininum(), 0));
            } else if (UserPreference.isMale() || UserPreference.isAnchor()) {

                if (!UserPreference.isVip() && !UserPreference.isAnchor()) {
                    ActivityNavigator.getInstance().startActivity(context, RechargeActivity.class,

                            new RechargeParams("1", 0, 8));
                } else {
                    ActivityNavigator.getInstance().startActivity(context, ChatActivity.class, new ChatParams(targetUser.getGuid(), targetUser.getAccount(), targetUser.getNickName(), targetUser.getIconUrlMininum(), 0));
                }
            } else {
                // 非主播女性用户需先通过认证

                Log.e("AAAAAAA", "goWriteMessagePage: 111111===" + auditStatus);

                // The gate reads the values stored by loadCheckStatus. An auditStatus of 0 with
                // showStatus 1 shows the in-review toast, and with showStatus -1 it offers the
                // video show page. Any other showStatus, including the initial 0, does nothing.
                // Any non-zero auditStatus offers the record page instead.
                if (auditStatus == 0) {

                    if (showStatus == 1) {
                        Log.e("AAAAAAA", "goWriteMessagePage: 2222==" + showStatus);
                        Toast.makeText(context, "认证审核中.....", Toast.LENGTH_SHORT).show();
                    } else if (showStatus == -1) {

                        Log.e("AAAAAAA", "goWriteMessagePage: 333==" + showStatus);
                        // Cancel does nothing; confirm opens VideoShowActivity with three empty
                        // strings.
                        AlertDialog.showConfirm(view.getFragmentManagerForView(), "", "聊天交友要通过真人认证哦", "去认证", "取消", new AlertDialogListener() {
                            @Override
                            public void onNegative(View dialogView) {
                            }

                            @Override
                            public void onPositive(View dialogView) {
                                ActivityNavigator.getInstance().startActivity(context, VideoShowActivity.class, new VideoShowParams("", "", ""));
                            }
                        });
                    }
                } else {
                    // Here confirm opens RecordActivity with no params, unlike the showStatus -1
                    // branch.
                    AlertDialog.showConfirm(view.getFragmentManagerForView(), "", "聊天交友要通过真人认证哦", "去认证", "取消", new AlertDialogListener() {
                        @Override
                        public void onNegative(View dialogView) {
                        }

                        @Override
                        public void onPositive(View dialogView) {
                            ActivityNavigator.getInstance().startActivity(context, RecordActivity.class);
                        }
                    });
                }
            }
        }

    }

    /**
     * Male users and anchors start a call unless their own status is "3", the state the toast
     * calls do-not-disturb. The call also needs targetUser, so a tap before the profile loads is
     * ignored. Other users meet the same verification gate as openChat, with video-chat wording.
     */
    public void sendVideoInvite(String targetId) {
        Log.e("AAAAAAA", "sendVideoInvite: 11111111111111111111111111");
        if (UserPreference.isMale() || UserPreference.isAnchor()) {
            // getStatus() must return non-null here, because equals is called on its result.
            if (UserPreference.getStatus().equals("3")){
                Toast.makeText(context, "您当前处于勿扰模式，请从设置中修改状态", Toast.LENGTH_SHORT).show();
            }else if(targetUser !=null) {
                // The int after the icon is 0 here and 1 in sendVoiceInvite; that is the only
                // difference between the two call requests. The trailing "1" goes to CallManager
                // unchanged on both paths.
                CallManager.startCall(new CallInviteRequest(false, targetUser.getGuid(), targetUser.getAccount(), targetUser.getNickName(),
                        targetUser.getIconUrlMininum(), 0, 0), context, "1");
            }
        } else {
            Log.e("AAAAAAA", "sendVideoInvite: 222222222222222222222222");
            // With both status fields still 0, as before loadCheckStatus answers, this branch
            // neither toasts nor opens a dialog.
            if (auditStatus == 0) {
                if (showStatus == 1) {
                    Toast.makeText(context, "认证审核中.....", Toast.LENGTH_SHORT).show();
                } else if (showStatus == -1) {
                    AlertDialog.showConfirm(view.getFragmentManagerForView(), "", "视频聊天需要通过真人认证哦", "去认证", "取消", new AlertDialogListener() {
                        @Override
                        public void onNegative(View dialogView) {
                        }

                        @Override
                        public void onPositive(View dialogView) {
                            ActivityNavigator.getInstance().startActivity(context, VideoShowActivity.class, new VideoShowParams("", "", ""));
                        }
                    });
                }
            } else {
                AlertDialog.showConfirm(view.getFragmentManagerForView(), "", "视频聊天需要通过真人认证哦", "去认证", "取消", new AlertDialogListener() {
                    @Override
                    public void onNegative(View dialogView) {
                    }

                    @Override
                    public void onPositive(View dialogView) {
                        ActivityNavigator.getInstance().startActivity(context, RecordActivity.class);
                    }
                });
            }
        }
    }

    /**
     * The toast and the hello mark appear only after the server accepts the hello.
     */
    public void sayHello() {
        // Without a loaded targetUser no greeting is sent.
        if (targetUser != null) {
            ServerApi.sendOpeningRemarksSimple(String.valueOf(targetUser.getGuid()), new ResultCallback<BaseModel>() {
                @Override
                public void onResult(BaseModel response, boolean isEmptyOrNotEnough) {
                    Toast.makeText(context, "打招呼成功", Toast.LENGTH_SHORT).show();
                    view.markSaidHello();
                    // The event is built with no arguments and posted on the default EventBus
                    // after the toast and the hello mark.
                    EventBus.getDefault().post(new SayHelloEvent());
                }

                // Failures end here: no toast, no mark and no event.
                @Override
                public void onResult(String errorMsg, boolean isNetworkError) {

                }
            });
        }
    }

    /**
     * Uses the same role split, do-not-disturb check and targetUser requirement as
     * sendVideoInvite.
     */
    public void sendVoiceInvite(String targetId) {
        if (UserPreference.isMale() || UserPreference.isAnchor()) {
            if (UserPreference.getStatus().equals("3")){
                Toast.makeText(context, "您当前处于勿扰模式，请从设置中修改状态", Toast.LENGTH_SHORT).show();
            }else if(targetUser !=null) {
                // Passes 1 where the video invite passes 0; every other argument matches.
                CallManager.startCall(new CallInviteRequest(false, targetUser.getGuid(), targetUser.getAccount(), targetUser.getNickName(),
                        targetUser.getIconUrlMininum(), 1, 0), context, "1");

            }
        } else {
            // Same gate as sendVideoInvite, with the voice chat wording.
            if (auditStatus == 0) {
                if (showStatus == 1) {
                    Toast.makeText(context, "认证审核中.....", Toast.LENGTH_SHORT).show();
                } else if (showStatus == -1) {
                    AlertDialog.showConfirm(view.getFragmentManagerForView(), "", "语音聊天需要通过真人认证哦", "去认证", "取消", new AlertDialogListener() {
                        @Override
                        public void onNegative(View dialogView) {
                        }

                        @Override
                        public void onPositive(View dialogView) {
                            ActivityNavigator.getInstance().startActivity(context, VideoShowActivity.class, new VideoShowParams("", "", ""));
                        }
                    });
                }
            } else {
                AlertDialog.showConfirm(view.getFragmentManagerForView(), "", "语音聊天需要通过真人认证哦", "去认证", "取消", new AlertDialogListener() {
                    @Override
                    public void onNegative(View dialogView) {
                    }

                    @Override
                    public void onPositive(View dialogView) {
                        ActivityNavigator.getInstance().startActivity(context, RecordActivity.class);
                    }
                });
            }
        }

    }


    /**
     * Both start at 0, and only a non-null loadCheckStatus response overwrites them. The chat and
     * call gates read them, so the gates' behaviour depends on whether that request has finished.
     */
    private int auditStatus = 0;
    private int showStatus = 0;

    /**
     * Takes no user id and runs independently of loadUserDetail, in either order. A failure or a
     * null response keeps the previous values.
     */
    public void loadCheckStatus() {
        ServerApi.getApplyInfo(new ResultCallback<CheckStatus>() {
            @Override
            public void onResult(CheckStatus response, boolean isEmptyOrNotEnough) {
                if (response !=null) {
                    Log.e("AAAAAAA", "onResult: "+response.toString());
                    auditStatus = response.getAuditStatus();
                    showStatus = response.getShowStatus();
                }
            }

            @Override
            public void onResult(String errorMsg, boolean isNetworkError) {

            }
        });
    }
}
