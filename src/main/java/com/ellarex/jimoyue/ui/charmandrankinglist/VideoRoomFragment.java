/*
 * Shows one video-square entry as a page of the vertical video list: name, text, avatar and
 * looping video, plus chat, gift, follow and video-call buttons. setVideoSquare must supply the
 * entry before the view binds. refreshContent fills the views and starts playback only once
 * initData has run and the page holds the user-visible hint, so both initData and
 * setUserVisibleHint call it. Button actions depend on the viewer's gender, anchor and VIP flags,
 * and EventBus events pause and resume playback and keep the follow icon in step.
 */
package com.ellarex.jimoyue.ui.charmandrankinglist;

import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.ellarex.jimoyue.R;
import com.ellarex.jimoyue.base.BaseFragment;
import com.ellarex.jimoyue.params.UserDetailParams;
import com.ellarex.jimoyue.params.CallInviteRequest;
import com.ellarex.jimoyue.params.VideoShowParams;
import com.ellarex.jimoyue.params.ChatParams;
import com.ellarex.jimoyue.common.GiftSender;
import com.ellarex.jimoyue.common.ImageOptions;
import com.ellarex.jimoyue.common.CallManager;
import com.ellarex.jimoyue.data.api.ResultCallback;
import com.ellarex.jimoyue.data.api.ServerApi;
import com.ellarex.jimoyue.data.model.BaseModel;
import com.ellarex.jimoyue.data.model.CheckStatus;
import com.ellarex.jimoyue.data.model.VideoSquare;
import com.ellarex.jimoyue.data.preference.DataPreference;
import com.ellarex.jimoyue.data.preference.UserPreference;
import com.ellarex.jimoyue.event.GiftSendEvent;
import com.ellarex.jimoyue.event.IsFollow;
import com.ellarex.jimoyue.event.PauseEvent;
import com.ellarex.jimoyue.event.StartEvent;
import com.ellarex.jimoyue.event.UpdataFollowUser;
import com.ellarex.jimoyue.ui.chat.ChatActivity;
import com.ellarex.jimoyue.ui.detail.UserDetailActivity;
import com.ellarex.jimoyue.ui.main.MainActivity;
import com.ellarex.jimoyue.ui.personalcenter.RecordActivity;
import com.ellarex.jimoyue.ui.personalcenter.VideoShowActivity;
import com.ellarex.library.image.ImageLoader;
import com.ellarex.library.image.ImageLoadConfig;
import com.ellarex.jimoyue.customload.CircleCropTransformation;
import com.ellarex.library.util.ActivityNavigator;
import com.ellarex.library.util.PrefsHelper;
import com.ellarex.library.util.ToastHelper;
import com.ellarex.library.dialog.AlertDialog;
import com.ellarex.library.dialog.AlertDialogListener;
import com.ellarex.playerlibrary.EmptyControlVideo;
import com.ellarex.playerlibrary.gsyvideoplayer.VideoPlayerManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class VideoRoomFragment extends BaseFragment implements View.OnClickListener {


    /**
     * Returned by ButterKnife.bind in onCreateView and released in onDestroyView.
     */
    Unbinder unbinder;
    @BindView(R.id.iv_video)
    ImageView ivVideo;
    @BindView(R.id.iv_avatar)
    ImageView ivAvatar;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_account)
    TextView tvAccount;
    @BindView(R.id.tv_chat)
    TextView tvChat;
    @BindView(R.id.player_empty_room)
    EmptyControlVideo player_empty_room;
    @BindView(R.id.iv_send_gift)
    ImageView ivSendGift;
    @BindView(R.id.ll_chat)
    LinearLayout llChat;
    @BindView(R.id.rl_avatar)
    RelativeLayout rlAvatar;
    @BindView(R.id.rl_video)
    RelativeLayout rlVideo;
    @BindView(R.id.iv_follow)
    ImageView iv_follow;
    @BindView(R.id.iv_cover_photo)
    ImageView iv_cover_photo;
    /**
     * Set at the end of initData and cleared in onDestroyView. refreshContent does nothing while
     * it is false, so visibility changes outside the view's life leave the views alone.
     */
    protected boolean initialized = false;
    protected boolean dataLoaded = false;

    /**
     * Shared by the chat (when not a greeting), gift and video-call buttons. A tap within 1000 ms
     * of the last accepted tap on any of them is ignored. For example, chat at t=0 then gift at
     * t=600 does nothing, while gift at t=1200 goes through.
     */
    private long lastClickTime = 0;
    /**
     * Supplied by setVideoSquare. It must be set before the view is bound, because bindListeners
     * reads it at once.
     */
    private VideoSquare videoSquare;

    /**
     * Records an interaction with the shown user. baseTag is sent before extendTag, the reverse of
     * this method's parameter order. Both callbacks are empty, so the result is ignored.
     */
    private void sendInteraction(String remoteId, String extendTag, String baseTag) {
        ServerApi.setUserActiveTag(UserPreference.getId(), remoteId,
                baseTag, extendTag, new ResultCallback<BaseModel>() {
                    @Override
                    public void onResult(BaseModel data, boolean isEmptyOrNotEnough) {
                    }

                    @Override
                    public void onResult(String msg, boolean isNetworkError) {
                    }
                });
    }

    /**
     * Only stores the entry. The views change on the next refreshContent, not here.
     */
    public void setVideoSquare(VideoSquare videoSquare) {
        this.videoSquare = videoSquare;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_video_show;
    }


    @Override
    protected boolean isLazyLoad() {
        return true;
    }

    @Override
    protected View getContentView() {
        return null;
    }

    @Override
    protected void onRestoreState(Parcelable savedInstanceState) {
    }

    @Override
    protected void initData() {

        // Decides whether non-VIP viewers keep the gift button; VIP viewers always keep it. With
        // flag "1", the button is hidden when the account's last character, read as a digit, is
        // even, so an account ending in 4 hides it and one ending in 7 keeps it. Flag "3" and an
        // empty flag hide it, and any other flag keeps it.
        String flag = DataPreference.getABTest();
        if (!TextUtils.isEmpty(flag)) {
            if (flag.equals("1")) {
                String account = UserPreference.getAccount();
                String s = account.charAt(account.length() - 1) + "";
                int i = Integer.parseInt(s);
                boolean isEvenNumber = i % 2 == 0;
                if (!UserPreference.isVip()) {
                    if (isEvenNumber) {
                        ivSendGift.setVisibility(View.GONE);
                    }
                }
            } else if (flag.equals("3")) {
                if (!UserPreference.isVip()) {
                    ivSendGift.setVisibility(View.GONE);
                }
            }
        } else {
            if (!UserPreference.isVip()) {
                ivSendGift.setVisibility(View.GONE);
            }
        }
        // initialized must be true before refreshContent, which otherwise returns at once. The
        // page then fills if it is already the visible one.
        initialized = true;
        refreshContent();
        // Registered after the first refresh; onDestroyView unregisters.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void bindListeners() {
        // Non-VIP viewers lose the video-call button, and the chat button becomes a one-time
        // greeting. It stays enabled only if neither the entry (getIsSayHello() == 1) nor the
        // local flag stored under the user's guid marks the greeting as sent. onClick later reads
        // the hidden rlVideo to choose the greeting path. VIP viewers get a plain,
        // always-clickable chat button.
        if (!UserPreference.isVip()) {
            rlVideo.setVisibility(View.GONE);
            boolean isSayHello = PrefsHelper.getBoolean(context, String.valueOf(videoSquare.getUserBase().getGuid()), "isSayHello", false);
            if (videoSquare.getIsSayHello() != 1 && !isSayHello) {
                tvChat.setText("打招呼");
                llChat.setClickable(true);
                llChat.setOnClickListener(this);
            } else {
                tvChat.setText("已打招呼");
                llChat.setClickable(false);
            }
        } else {
            llChat.setOnClickListener(this);
            llChat.setClickable(true);
            tvChat.setText("聊天");
        }
        // rlVideo gets its listener even when it is gone, but a gone view receives no taps.
        rlAvatar.setOnClickListener(this);
        rlVideo.setOnClickListener(this);
        ivSendGift.setOnClickListener(this);
    }

    @Override
    protected void loadData() {

    }

    /**
     * Name and text need only userBase. The follow icon, avatar and playback need the video show,
     * and the avatar also reads userBase.
     */
    protected void refreshContent() {
        if (initialized) {
            if (getUserVisibleHint()) {
                if (videoSquare != null && videoSquare.getUserBase() != null) {
                    tvName.setText(videoSquare.getUserBase().getNickName());
                    tvAccount.setText(videoSquare.getUserBase().getOwnWords());
                }
                if (videoSquare != null && videoSquare.gettUserVideoShow() != null) {
                    // isFollow 1 hides the follow icon and any other value shows it. The IsFollow
                    // and UpdataFollowUser handlers flip the same state later.
                    if (videoSquare.getIsFollow() == 1) {
                        iv_follow.setVisibility(View.GONE);
                    } else {
                        iv_follow.setVisibility(View.VISIBLE);
                    }
                    ImageLoader.getInstance()
                            .load(this, new ImageLoadConfig.Builder()
                                    .url(videoSquare.getUserBase().getIconUrlMininum())
                                    .transform(new CircleCropTransformation(context))
                                    .placeholder(ImageOptions.getDefaultPlaceholder())
                                    .error(ImageOptions.getDefaultPlaceholder())
                                    .imageView(ivAvatar)
                                    .build());
                    //初始化播放流
                    playVideo();
                    dataLoaded = true;
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Every button first gives non-male viewers only a toast, and anchors get the
        // raising_profile toast instead of the action. The default label placed before
        // iv_send_gift does not change matching, since each case ends in break.
        switch (v.getId()) {
            case R.id.ll_chat:

                if (!UserPreference.isMale()) {
                    ToastHelper.show(context, "快去上传视频，提高曝光");
                    break;
                }

                // A gone video button marks a non-VIP viewer, so the tap acts as a one-time
                // greeting. The local flag and the UI are updated before sayHelloFromVideoSquare
                // runs, and the request's outcome does not change them.
                if (rlVideo.getVisibility() == View.GONE) {
                    tvChat.setText("已打招呼");
                    PrefsHelper.putBoolean(context, String.valueOf(videoSquare.getUserBase().getGuid()), "isSayHello", true);
                    ToastHelper.show(context, "打招呼成功");
                    llChat.setClickable(false);
                    ServerApi.sayHelloFromVideoSquare(String.valueOf(videoSquare.getUserBase().getGuid()), "1", new ResultCallback<BaseModel>() {
                        @Override
                        public void onResult(BaseModel data, boolean isEmptyOrNotEnough) {

                        }

                        @Override
                        public void onResult(String msg, boolean isNetworkError) {

                        }
                    });
                } else {
                    if (System.currentTimeMillis() - lastClickTime > 1000) {
                        lastClickTime = System.currentTimeMillis();
                        // Outside the greeting path, chat is sent with extend and base tags
                        // "1"/"12" for VIP viewers and "2"/"14" otherwise.
                        if (UserPreference.isAnchor()) {
                            ToastHelper.show(context, context.getString(R.string.raising_profile));
                        } else {
                            startChat(true);
                            if (UserPreference.isVip()) {
                                sendInteraction(String.valueOf(videoSquare.getUserBase().getGuid()), "1", "12");
                            } else {
                                sendInteraction(String.valueOf(videoSquare.getUserBase().getGuid()), "2", "14");
                            }
                        }
                    }
                }
                break;
            default:
                break;
            case R.id.iv_send_gift:

                if (!UserPreference.isMale()) {
                    ToastHelper.show(context, "快去上传视频，提高曝光");
                    break;
                }
                if (System.currentTimeMillis() - lastClickTime > 1000) {
                    lastClickTime = System.currentTimeMillis();
                    if (UserPreference.isAnchor()) {
                        ToastHelper.show(context, context.getString(R.string.raising_profile));
                    } else {
                        // The dialog gets the guid as a string plus account, avatar URL and
                        // nickname; the trailing 1, false and 2 are passed as they are.
                        GiftSender.showGiftDialog(context, videoSquare.getUserBase().getGuid() + "",
                                videoSquare.getUserBase().getAccount(),
                                videoSquare.getUserBase().getIconUrlMininum(),
                                videoSquare.getUserBase().getNickName(),
                                1, false, 2);
                        // Gift taps use base tag "14" for everyone, with extend "1" for VIP
                        // viewers and "2" otherwise.
                        if (UserPreference.isVip()) {
                            sendInteraction(String.valueOf(videoSquare.getUserBase().getGuid()), "1", "14");
                        } else {
                            sendInteraction(String.valueOf(videoSquare.getUserBase().getGuid()), "2", "14");
                        }
                    }
                }
                break;
            case R.id.rl_avatar:

                if (!UserPreference.isMale()) {
                    ToastHelper.show(context, "快去上传视频，提高曝光");
                    break;
                }

                // Only this branch checks for a missing entry before using it.
                if (videoSquare == null) {
                    break;
                }
                if (UserPreference.isAnchor()) {
                    ToastHelper.show(context, context.getString(R.string.raising_profile));
                } else {
                    // A followed user opens the detail screen. Otherwise a follow request is sent,
                    // and the icon changes only when the IsFollow event posted on success comes
                    // back.
                    if (videoSquare.getIsFollow() == 1) {
                        ActivityNavigator.getInstance().startActivity(context, UserDetailActivity.class,
                                new UserDetailParams(String.valueOf(videoSquare.getUserBase().getGuid())));
                    } else {
                        followUser();
                    }
                }
                break;
            case R.id.rl_video:

                if (!UserPreference.isMale()) {
                    ToastHelper.show(context, "快去上传视频，提高曝光");
                    break;
                }

                if (System.currentTimeMillis() - lastClickTime > 1000) {
                    lastClickTime = System.currentTimeMillis();

                    if (UserPreference.isAnchor()) {
                        ToastHelper.show(context, context.getString(R.string.raising_profile));
                    } else {
                        startVideoCall();
                        // Video-call taps use base tag "12", with extend "1" for VIP viewers and
                        // "2" otherwise.
                        if (UserPreference.isVip()) {
                            sendInteraction(String.valueOf(videoSquare.getUserBase().getGuid()), "1", "12");
                        } else {
                            sendInteraction(String.valueOf(videoSquare.getUserBase().getGuid()), "2", "12");
                        }
                    }
                }
                break;
        }
    }

    /**
     * type true opens ChatActivity for anchors and male viewers, with the same parameters in both
     * branches, and sends other viewers to checkAuthentication. type false only runs that check
     * for viewers who are neither. Both do nothing when the entry has no userBase.
     */
    private void startChat(boolean type) {
        if (type) {
            if (videoSquare.getUserBase() != null) {
                if (UserPreference.isAnchor()) {
                    ActivityNavigator.getInstance().startActivity(context, ChatActivity.class,
                            new ChatParams(videoSquare.getUserBase().getGuid(), videoSquare.getUserBase().getAccount()
                                    , videoSquare.getUserBase().getNickName(), videoSquare.getUserBase().getIconUrlMininum(), 0));
                } else if (UserPreference.isMale() || UserPreference.isAnchor()) {
                    ActivityNavigator.getInstance().startActivity(context, ChatActivity.class,
                            new ChatParams(videoSquare.getUserBase().getGuid(), videoSquare.getUserBase().getAccount()
                                    , videoSquare.getUserBase().getNickName(), videoSquare.getUserBase().getIconUrlMininum(), 0));
                } else {
                    checkAuthentication();
                }
            }
        } else {
            if (videoSquare.getUserBase() != null) {
                if (UserPreference.isAnchor()) {

                } else if (UserPreference.isMale() || UserPreference.isAnchor()) {

                } else {
                    checkAuthentication();
                }
            }
        }
    }

    /**
     * Callers check gettUserVideoShow first, because its URL is read here. Playback loops until
     * something pauses it.
     */
    private void playVideo() {
        //初始化播放流
        player_empty_room.setUp(videoSquare.gettUserVideoShow().getVideoUrl(), true, "123");
        player_empty_room.setLooping(true);
        player_empty_room.startPlay();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Binds the @BindView fields to the view returned by BaseFragment, so they are usable from
        // initData and bindListeners onward.
        View view = super.onCreateView(inflater, container, savedInstanceState);

        unbinder = ButterKnife.bind(this, view);

        return view;
    }


    @Override
    public void onDestroyView() {
        // Clearing both flags keeps refreshContent away from views that unbind nulls. unbind runs
        // last, after the EventBus unregistering.
        super.onDestroyView();
        dataLoaded = false;
        initialized = false;
        EventBus.getDefault().unregister(this);
        unbinder.unbind();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        refreshContent();
    }

    @Subscribe
    public void onEvent(GiftSendEvent event) {
        if (getUserVisibleHint()) {
            if (player_empty_room.isPlaying()) {
                startChat(false);
            }
        }
    }

    @Subscribe
    public void onEvent(StartEvent event) {
        if (getUserVisibleHint()) {
            VideoPlayerManager.getInstance();
            VideoPlayerManager.resume();
        }
    }

    @Subscribe
    public void onEvent(PauseEvent event) {
        if (player_empty_room != null) {
            VideoPlayerManager.getInstance();
            VideoPlayerManager.pause();
        }
    }

    private int getMainTabIndex() {
        // Assumes the host is MainActivity; for any other host the cast throws ClassCastException.
        return ((MainActivity) getActivity()).getCurrentTabIndex();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (getUserVisibleHint()) {
            // Playback starts on resume, and pauses in onPause, only for the visible page while
            // the main activity reports tab index 2, and only when the entry has a video show.
            if (getMainTabIndex() == 2 && videoSquare != null && videoSquare.gettUserVideoShow() != null) {
                playVideo();
            }
        }
    }

    @Override
    public void onPause() {
        // Pauses before super.onPause, under the same visible-page and tab-2 condition that
        // onResume uses to start playback.
        if (getUserVisibleHint()) {
            if (getMainTabIndex() == 2) {
                VideoPlayerManager.getInstance();
                VideoPlayerManager.pause();
            }
        }
        super.onPause();
    }

    @Subscribe
    public void onEvent(IsFollow isFollow) {
        // Matching is by account, and the flag is flipped rather than set, so each matching event
        // toggles it once. For example, 0 becomes 1 after a successful follow and the icon is
        // hidden.
        if (isFollow.getAccount().equals(videoSquare.getUserBase().getAccount())) {

            videoSquare.setIsFollow(videoSquare.getIsFollow() == 1 ? 0 : 1);
            if (videoSquare.getIsFollow() == 1) {
                iv_follow.setVisibility(View.GONE);
            } else {
                iv_follow.setVisibility(View.VISIBLE);
            }
        }
    }

    @Subscribe
    public void onEvent(UpdataFollowUser updataFollowUser) {
        // Same toggle as the IsFollow handler, but matched against the guid as a string.
        if (updataFollowUser.getUserId().equals(String.valueOf(videoSquare.getUserBase().getGuid()))) {
            videoSquare.setIsFollow(videoSquare.getIsFollow() == 1 ? 0 : 1);
            if (videoSquare.getIsFollow() == 1) {
                iv_follow.setVisibility(View.GONE);
            } else {
                iv_follow.setVisibility(View.VISIBLE);
            }
        }
    }

    private void followUser() {
        // On success, posts IsFollow with the followed account, and every registered page showing
        // that account toggles, this one included. A failure only shows a toast.
        ServerApi.follow(videoSquare.getUserBase().getGuid() + "", new ResultCallback<BaseModel>() {
            @Override
            public void onResult(BaseModel data, boolean isEmptyOrNotEnough) {
                EventBus.getDefault().post(new IsFollow(videoSquare.getUserBase().getAccount()));
            }

            @Override
            public void onResult(String msg, boolean isNetworkError) {
                ToastHelper.show(context, context.getString(R.string.follow_fail));
            }
        });
    }

    private void startVideoCall() {
        // Only male viewers and anchors can call. A status of "3" shows the quiet_hours_me toast
        // and stops before any call starts, and other viewers go to the authentication check.
        if (UserPreference.isMale() || UserPreference.isAnchor()) {
            if (UserPreference.getStatus().equals("3")) {
                Toast.makeText(context, context.getString(R.string.quiet_hours_me), Toast.LENGTH_SHORT).show();
                return;
            }
            if (videoSquare.getUserBase() != null) {
                // No call starts when userBase is missing. The request carries the guid, account,
                // nickname and avatar URL with two zero arguments.
                CallManager.startCall(new CallInviteRequest(false, videoSquare.getUserBase().getGuid(), videoSquare.getUserBase().getAccount()
                        , videoSquare.getUserBase().getNickName(), videoSquare.getUserBase().getIconUrlMininum(), 0, 0), context, "1");
            }
        } else {
            checkAuthentication();
        }
    }

    private void checkAuthentication() {
        // With auditStatus 0, showStatus 1 shows a pending toast, showStatus -1 offers
        // VideoShowActivity, and other values do nothing. A non-zero auditStatus offers
        // RecordActivity (verification). Null data and failures do nothing.
        ServerApi.getApplyInfo(new ResultCallback<CheckStatus>() {
            @Override
            public void onResult(CheckStatus data, boolean isEmptyOrNotEnough) {
                if (data != null) {
                    if (data.getAuditStatus() == 0) {
                        if (data.getShowStatus() == 1) {
                            //审核中
                            Toast.makeText(context, "认证审核中.....", Toast.LENGTH_SHORT).show();
                        } else if (data.getShowStatus() == -1) {
                            //未认证状态
                            AlertDialog.showConfirm(getFragmentManager(), "", "视频聊天需要通过真人认证哦",
                                    "去认证", "取消", new AlertDialogListener() {
                                        @Override
                                        public void onNegative(View view) {

                                        }

                                        @Override
                                        public void onPositive(View view) {
                                            ActivityNavigator.getInstance().startActivity(context, VideoShowActivity.class, new VideoShowParams("", "", ""));
                                        }
                                    });
                        }
                    } else {
                        AlertDialog.showConfirm(getFragmentManager(), "", "视频聊天需要通过真人认证哦",
                                "去认证", "取消", new AlertDialogListener() {
                                    @Override
                                    public void onNegative(View view) {

                                    }

                                    @Override
                                    public void onPositive(View view) {
                                        ActivityNavigator.getInstance().startActivity(context, RecordActivity.class);
                                    }
                                });
                    }
                }
            }

            @Override
            public void onResult(String msg, boolean isNetworkError) {
            }
        });
    }
}
