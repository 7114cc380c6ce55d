/*
 * Shows a target user's profile and lets the viewer follow, greet, chat with, call or send gifts
 * to that user. The target id arrives as UserDetailParams through onDataLoaded; initViews creates
 * a UserDetailPresenter, and initListeners asks it to load the profile. The
 * UserDetailContract.UserDetailView setters fill the fields, while onActionSuccess and
 * onActionFailed settle follow requests. Which gift, call, message and tag controls appear depends
 * on the viewer's own VIP status, gender, anchor flag and A/B test value from the preference
 * classes. Incoming-call events from EventBus go through a Handler, and one timestamp throttles
 * the chat, greeting and call buttons together.
 */
package com.ellarex.jimoyue.ui.detail;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ellarex.jimoyue.R;
import com.ellarex.jimoyue.base.BaseAppCompatActivity;
import com.ellarex.jimoyue.params.ShortPlayParams;
import com.ellarex.jimoyue.params.UserDetailParams;
import com.ellarex.jimoyue.common.GiftSender;
import com.ellarex.jimoyue.common.LoginStatus;
import com.ellarex.jimoyue.common.Navigator;
import com.ellarex.jimoyue.data.model.NettyMessage;
import com.ellarex.jimoyue.data.model.UserDetail;
import com.ellarex.jimoyue.data.model.VideoOrImage;
import com.ellarex.jimoyue.data.preference.DataPreference;
import com.ellarex.jimoyue.data.preference.SwitchPreference;
import com.ellarex.jimoyue.data.preference.UserPreference;
import com.ellarex.jimoyue.database.AppComponent;
import com.ellarex.jimoyue.event.IsFollow;
import com.ellarex.jimoyue.event.SingleLoginFinishEvent;
import com.ellarex.jimoyue.event.UnReadMsgEvent;
import com.ellarex.jimoyue.ui.detail.contract.UserDetailContract;
import com.ellarex.jimoyue.ui.detail.banner.Banner;
import com.ellarex.jimoyue.ui.detail.banner.listener.OnBannerListener;
import com.ellarex.jimoyue.ui.detail.banner.loader.GlideImageLoader;
import com.ellarex.jimoyue.ui.detail.presenter.UserDetailPresenter;
import com.ellarex.library.util.ActivityNavigator;
import com.ellarex.library.util.SnackbarHelper;
import com.ellarex.library.dialog.LoadingDialog;
import com.ellarex.library.net.NetUtil;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 用户详情界面
 */
public class UserDetailActivity extends BaseAppCompatActivity implements View.OnClickListener, UserDetailContract.UserDetailView {
    @BindView(R.id.user_detail_tv_height)
    TextView tv_height;
    @BindView(R.id.user_detail_tv_distance)
    TextView tv_distance;
    @BindView(R.id.user_detail_tv_nickname)
    TextView tv_base_nickname;
    @BindView(R.id.user_detail_tv_marital)
    TextView tv_base_marital_status;
    @BindView(R.id.user_detail_rl_back)
    RelativeLayout rl_back;
    @BindView(R.id.user_detail_rl_follow)
    RelativeLayout rl_follow;
    @BindView(R.id.user_detail_rl_set)
    RelativeLayout rl_set;
    @BindView(R.id.user_detail_tv_nickname_title)
    TextView tv_nickname;
    @BindView(R.id.user_detail_ll_send_video)
    LinearLayout ll_send_video;
    @BindView(R.id.user_detail_ll_send_voice)
    LinearLayout ll_send_voice;
    @BindView(R.id.user_detail_tv_sign)
    TextView tv_detail_sign;
    @BindView(R.id.user_detail_tv_weight)
    TextView tv_detail_weight;
    @BindView(R.id.user_detail_iv_say_hello)
    ImageView iv_say_hello;
    @BindView(R.id.user_detail_ll_say_hello)
    LinearLayout ll_sayHello;
    @BindView(R.id.user_detail_tv_say_hello)
    TextView tv_say_hello;
    @BindView(R.id.user_detail_tv_age)
    TextView tv_age;
    @BindView(R.id.user_detail_iv_send_gifts)
    ImageView iv_send_gifts;
    @BindView(R.id.user_detail_rl_is_follow)
    RelativeLayout rl_isfollow;
    @BindView(R.id.user_detail_ll_send_msg)
    LinearLayout ll_send_msg;
    @BindView(R.id.user_detail_ll_root)
    RelativeLayout mLlRoot;
    @BindView(R.id.user_detail_tv_sex)
    TextView tv_base_sex;
    @BindView(R.id.user_detail_tv_price)
    TextView tv_price;
    @BindView(R.id.user_detail_tv_state)
    TextView tv_state;
    @BindView(R.id.user_detail_rl_sex)
    RelativeLayout rl_sex;
    @BindView(R.id.user_detail_vidio_tv_price)
    TextView tv_send_video;
    @BindView(R.id.user_detail_tv_id)
    TextView tv_id;
    @BindView(R.id.user_detail_tv_tag1)
    TextView tv_tag1;
    @BindView(R.id.user_detail_tv_tag2)
    TextView tv_tag2;
    @BindView(R.id.user_detail_tv_tag3)
    TextView tv_tag3;
    @BindView(R.id.user_detail_tv_ownwords)
    TextView tv_ownwords;
    @BindView(R.id.banner)
    Banner banner;
    @BindView(R.id.rl_talk)
    RelativeLayout rl_talk;
    /**
     * Shared by the message, greeting, video and voice buttons: a tap on any of them within 1000
     * ms of the last accepted tap on any of them is dropped. Starting at 0 lets the first tap
     * through.
     */
    private long lastClickTime=0;

    @BindView(R.id.user_detail_ll_tag)
    LinearLayout ll_tag;
    @BindView(R.id.user_detail_iv_vip)
    ImageView iv_vip;
    @BindView(R.id.rl_talk_bg)
    RelativeLayout rl_talk_bg;
    @BindView(R.id.llUnreadInfo)
    LinearLayout llUnreadInfo;
    @BindView(R.id.tvUnreadInfo)
    TextView tvUnreadInfo;
    @BindView(R.id.ivUnreadExit)
    ImageView ivUnreadExit;

    /**
     * Cleared only by markSaidHello and never set back; after that the greeting button does
     * nothing for the rest of this activity's life.
     */
    private boolean canSayHello = true;
    /**
     * Starts true, which by the inverted meaning described at showFollowed stands for the unfollow
     * state, so a tap before setUserDetail arrives sends a follow request.
     */
    private boolean isFollowed = true;
    /**
     * Created in initViews; initListeners and onClick call it without a null check, so initViews
     * must have run before either.
     */
    private UserDetailPresenter presenter;
    /**
     * Set by onDataLoaded. onClick reads params.userId directly, while getTargetUserId checks for
     * null.
     */
    private UserDetailParams params;
    private String avatarUrl;
    private String nickname;
    private String userId;

    /**
     * Built with the no-argument constructor while the activity is being created on the main
     * thread, so it handles messages there; the EventBus handler posts to it instead of touching
     * the call UI directly.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // what 1 shows the incoming-call UI with reqDatas true, what 2 dismisses it, and any
            // other value is ignored.
            switch (msg.what) {
                case 1:
                    showIncomingCall(true);
                    break;
                case 2:
                    dismissIncomingCall();
                    break;
            }
        }
    };

    /**
     * Reads the unread total only when initViews calls it, so the banner does not update while the
     * screen stays open.
     */
    private void updateUnreadInfo() {
        int unReadInfoCount = AppComponent.getInstance().getAccountDao().getTotalUnreadCount();
        // For example a count of 3 shows the banner with that number; a count of 0 or below hides
        // it.
        if (unReadInfoCount > 0) {
            llUnreadInfo.setVisibility(View.VISIBLE);
            tvUnreadInfo.setText("你有" + unReadInfoCount + "条未读消息" + "，请查看");
            // Tapping the text posts UnReadMsgEvent and closes this screen; the close icon only
            // hides the banner.
            tvUnreadInfo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    EventBus.getDefault().post(new UnReadMsgEvent());
                    finish();
                }
            });
            ivUnreadExit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    llUnreadInfo.setVisibility(View.GONE);
                }
            });
        } else
            llUnreadInfo.setVisibility(View.GONE);
    }

    /**
     * isFollowed holds the opposite of the icon shown. While the followed icon is up it is false,
     * and while the unfollow icon is up it is true. onClick, onActionSuccess and onActionFailed
     * all read it this way.
     */
    private void showFollowed() {
        isFollowed = false;
        rl_isfollow.setBackgroundResource(R.drawable.icon_followed);
    }

    private void showUnfollowed() {
        isFollowed = true;
        rl_isfollow.setBackgroundResource(R.drawable.icon_unfollow);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_user_detail;
    }

    @Override
    protected void onDataLoaded(Parcelable extra) {
        this.params = (UserDetailParams) extra;
    }

    /**
     * A null detail, or an isFollow value other than "1" or "0", leaves the current icon and flag
     * as they were.
     */
    @Override
    public void setUserDetail(UserDetail userDetail) {
        if (userDetail != null) {
            if ("1".equals(userDetail.getIsFollow())) {
                showFollowed();
            } else if ("0".equals(userDetail.getIsFollow())) {
                showUnfollowed();
            }
        }
    }

    @Override
    protected void onNetworkChanged(NetUtil.NetType netType) {

    }

    @Override
    public void showMessage(String message) {
        SnackbarHelper.show(mLlRoot, message);
    }

    /**
     * 用户标签
     */
    @Override
    public void setTags(String tag1, String tag2, String tag3) {
        tv_tag1.setText(tag1);
        tv_tag2.setText(tag2);
        tv_tag3.setText(tag3);
    }

    @Override
    public void setMediaList(final List<VideoOrImage> banners) {
        // The click handler keeps the list passed here and looks items up by position; only a
        // video item with a non-empty video URL opens ShortPlayActivity, with its video and bitmap
        // URLs, and image items do nothing when tapped.
        banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void onBannerClick(int position) {
                if (banners.get(position) != null) {
                    if (banners.get(position).isVideo() && !TextUtils.isEmpty(banners.get(position).getVideoUrl())) {
                        ActivityNavigator.getInstance().startActivity(context, ShortPlayActivity.class,
                                new ShortPlayParams(banners.get(position).getVideoUrl(), banners.get(position).getBitmapUrl()));
                    }
                }
            }
        });
        banner.isAutoPlay(false).setImages(banners).setImageLoader(new GlideImageLoader()).start();

    }


    @Override
    protected void showIncomingCall(boolean reqDatas) {
        super.showIncomingCall(reqDatas);

    }

    @Override
    public void setPrice(int price) {
        // Appends the invite_video_unit string to the number, e.g. a price of 30 shows "30"
        // followed by that unit.
        tv_price.setText(price + context.getString(R.string.invite_video_unit));
    }

    @Override
    public void setOnlineStatus(String stateText) {
        tv_state.setText(stateText);
    }

    @Override
    public void updateCallButtons(boolean isMale) {
        // isMale tells whether the user shown is male. Male viewers lose the call buttons on any
        // other user; nothing in this method shows them again.
        if (!isMale) {
            if (UserPreference.isMale()) {
                ll_send_video.setVisibility(View.GONE);
                ll_send_voice.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected boolean usesDefaultStatusBar() {
        return true;
    }

    @Override
    public void setNickName(final String nickname) {
        // Kept for the gift sender and shown both in the profile body and the title.
        this.nickname = nickname;
        tv_base_nickname.setText(nickname);
        tv_nickname.setText(nickname);
    }

    @Override
    public void setAnchorMode(boolean stopSendGifts) {
        // Relabels the video button and hides the gift button when stopSendGifts is true; false
        // leaves the button as it is, so one hidden by initViews stays hidden.
        tv_send_video.setText(context.getString(R.string.video_video));
        if (stopSendGifts) {
            iv_send_gifts.setVisibility(View.GONE);
        }
    }

    @Override
    protected boolean usesEventBus() {
        return true;
    }

    @Override
    protected View getContentView() {
        return mLlRoot;
    }

    @Override
    public void setGender(String gender) {
        tv_base_sex.setText(gender);
        rl_sex.setVisibility(View.VISIBLE);
        // gender must not be null, since equals is called on it; any value other than "男", even an
        // empty one, picks the female icon.
        if (gender.equals("男")) {
            rl_sex.setBackgroundResource(R.drawable.icon_male);
        } else {
            rl_sex.setBackgroundResource(R.drawable.icon_famle);
        }
    }

    @Override
    protected void initViews() {
        // The gift button's visibility depends on the A/B value: "1" hides it for non-VIP viewers
        // whose account ends in an even digit, "3" and an empty or null value hide it for every
        // non-VIP viewer, and any other value leaves it shown.
        String abTest = DataPreference.getABTest();
        if (!TextUtils.isEmpty(abTest)) {
            if (abTest.equals("1")) {
                String account = UserPreference.getAccount();
                // Parses the account's last character as a digit, so the account must be non-empty
                // and end in 0-9, or this throws; e.g. account "10386" gives 6, even, so a non-VIP
                // viewer loses the gift button.
                boolean isEvenAccount = Integer.parseInt(account.charAt(account.length() - 1) + "") % 2 == 0;
                if (!UserPreference.isVip() && isEvenAccount) {
                    iv_send_gifts.setVisibility(View.GONE);
                }
            } else if (abTest.equals("3")) {
                if (!UserPreference.isVip()) {
                    iv_send_gifts.setVisibility(View.GONE);
                }
            }
        } else {
            if (!UserPreference.isVip()) {
                iv_send_gifts.setVisibility(View.GONE);
            }
        }
        updateUnreadInfo();
        iv_say_hello.setBackgroundResource(R.drawable.userdetail_say_hello);
        presenter = new UserDetailPresenter(this);
        presenter.release();
        // Exactly one of the two messages is queued, so the handler either shows or dismisses the
        // call UI on its next turn.
        if (LoginStatus.hasPendingIncomingCall())
            handler.sendEmptyMessage(1);
        else if (!LoginStatus.hasPendingIncomingCall())
            handler.sendEmptyMessage(2);
        // Only non-anchor viewers ask the presenter for check status.
        if (!UserPreference.isAnchor()) {
            presenter.loadCheckStatus();
        }
        // 女生看不到 用户标签
        if (!UserPreference.isMale()) {
            ll_tag.setVisibility(View.GONE);
        }
    }

    @Override
    public void setAge(String age) {
        tv_age.setText(age);
    }

    @Override
    protected void initData() {
        // Every clickable control goes to onClick, which tells them apart by view id.
        rl_back.setOnClickListener(this);
        rl_follow.setOnClickListener(this);
        ll_send_video.setOnClickListener(this);
        ll_sayHello.setOnClickListener(this);
        rl_isfollow.setOnClickListener(this);
        ll_send_msg.setOnClickListener(this);
        rl_set.setOnClickListener(this);
        iv_send_gifts.setOnClickListener(this);
        ll_send_voice.setOnClickListener(this);
    }

    @Override
    public void setDistance(String distance) {
        tv_distance.setText(distance);
    }

    @Override
    protected void initListeners() {
        presenter.loadUserDetail();
    }

    @Override
    public void setHeight(String height) {
        tv_height.setVisibility(View.VISIBLE);
        tv_height.setText(height);
    }

    @Override
    protected void onNetworkDisconnected() {

    }

    @Override
    public void setRelationship(String maritalStatus) {
        tv_base_marital_status.setText(maritalStatus);
    }

    @Override
    public Context getContext() {
        return context;
    }

    @Override
    public void setWeight(String weight) {
        tv_detail_weight.setText(weight);
    }

    @Override
    public void setSign(String sign) {
        tv_detail_sign.setText(sign);
    }

    @Override
    public void setAvatar(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    @Override
    protected void dismissIncomingCall() {
        super.dismissIncomingCall();
    }

    @Override
    public void setAccount(String userId) {
        this.userId = userId;
        // The id is also kept for the gift sender and for the IsFollow event posted after a follow
        // change.
        tv_id.setText("ID: " + userId);
    }

    @Override
    public void showNetworkError() {
        super.showNetworkErrorTip();
    }

    @Override
    public void setOwnWords(String ownwords) {
        // Null or empty text hides the field instead of showing a blank line.
        if (!TextUtils.isEmpty(ownwords)) {
            tv_ownwords.setVisibility(View.VISIBLE);
            tv_ownwords.setText(ownwords);
        } else {
            tv_ownwords.setVisibility(View.GONE);
        }

    }

    @Override
    public String getTargetUserId() {
        String targetUserId = null;
        if (params != null) {
            targetUserId = params.userId;
        }
        // Missing params and an empty id both come back as null, e.g. params.userId "" returns
        // null.
        return TextUtils.isEmpty(targetUserId) ? null : targetUserId;
    }

    @Override
    public void showLoading() {
        LoadingDialog.show(getSupportFragmentManager());
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.user_detail_rl_back) {
            finish();
        } else if (v.getId() == R.id.user_detail_rl_set) {
            // This and the follow, call and gift branches read params.userId without a null check,
            // so params must be set before any tap.
            Navigator.openSettings(this, params.userId);
        } else if (v.getId() == R.id.user_detail_ll_send_msg) {    // 发消息
            // Throttle: with the last accepted tap at t=0, a tap at t=800 ms is dropped and one at
            // t=1200 ms goes through.
            if(System.currentTimeMillis() - lastClickTime > 1000){
                lastClickTime=System.currentTimeMillis();
                presenter.openChat();
            }
        } else if (v.getId() == R.id.user_detail_rl_is_follow) {
            // The icon and flag switch before the request; onActionFailed switches them back, also
            // when the request fails at once (no network).
            if (isFollowed) {
                showFollowed();
                presenter.followUser(params.userId);// 添加关注
            } else if (!isFollowed) {           // 取消关注
                showUnfollowed();
                presenter.unfollowUser(params.userId);
            }
        } else if (v.getId() == R.id.user_detail_ll_say_hello) {   // 打招呼
            if(System.currentTimeMillis() - lastClickTime > 1000){
                lastClickTime=System.currentTimeMillis();
                // The timestamp is refreshed even when canSayHello is false, so a rejected
                // greeting tap still blocks the other throttled buttons for 1000 ms.
                if (canSayHello){
                    presenter.sayHello();
                }
            }
        } else if (v.getId() == R.id.user_detail_ll_send_video) {   // 邀请视频
            if(System.currentTimeMillis() - lastClickTime > 1000){
                lastClickTime=System.currentTimeMillis();
                presenter.sendVideoInvite(params.userId);
            }

        } else if (v.getId() == R.id.user_detail_ll_send_voice) {   // 邀请语音
            if(System.currentTimeMillis() - lastClickTime > 1000){
                lastClickTime=System.currentTimeMillis();
                presenter.sendVoiceInvite(params.userId);
            }

        } else if (v.getId() == R.id.user_detail_iv_send_gifts) {   // 送礼物
            // userId and nickname are whatever setAccount and setNickName last stored. Before
            // those calls they are null.
            GiftSender.send(this, params.userId, userId, avatarUrl, nickname, 1, false, 1);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Subscribe
    public void onEvent(NettyMessage nettyMessage) {
        // Any NettyMessage, whatever its content, shows the incoming-call UI; the work goes
        // through the handler rather than running in the subscriber.
        handler.sendEmptyMessage(1);
    }

    @Subscribe
    public void onEvent(SingleLoginFinishEvent event) {
        finish(); // 单点登陆的时候 就finish 掉
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Applied on every resume: a male viewer without VIP loses the message, voice and video
        // buttons, and this class never makes them visible again.
        if (!UserPreference.isVip()) {
            if (UserPreference.isMale()) {
                ll_send_msg.setVisibility(View.GONE);
                ll_send_voice.setVisibility(View.GONE);
                ll_send_video.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void dismissLoading() {
        LoadingDialog.dismissLoading();
    }

    @Override
    public void onActionSuccess() {
        // Because the flag is inverted, false here means the followed icon is up, so the
        // follow-success toast shows; true shows the unfollow toast.
        if (!isFollowed) {
            Toast.makeText(this, getString(R.string.user_detail_follow_success), Toast.LENGTH_SHORT).show();
        } else if (isFollowed) {
            Toast.makeText(this, getString(R.string.user_detail_follow_cancle), Toast.LENGTH_SHORT).show();
        }
        // Other screens learn of the change through the stored userId, which may be null if
        // setAccount has not run.
        EventBus.getDefault().post(new IsFollow(userId));
    }

    /**
     * Example: the unfollow icon is up with isFollowed true; a tap calls showFollowed, leaving
     * false, and followUser fails; the else branch then calls showUnfollowed, restoring true and
     * the unfollow icon.
     */
    @Override
    public void onActionFailed() {
        if (isFollowed) {
            showFollowed();
        } else {
            showUnfollowed();
        }
    }

    @Override
    public FragmentManager getFragmentManagerForView() {
        return getSupportFragmentManager();
    }

    @Override
    public void showHostLabel() {
        // The talk row shows only when the SwitchPreference flag equals 1 and the viewer is VIP;
        // its background row is shown in every case.
        if (SwitchPreference.getAlipay() == 1) {
            if (UserPreference.isVip()) {
                rl_talk.setVisibility(View.VISIBLE);
            } else {
                rl_talk.setVisibility(View.GONE);
            }
        } else {
            rl_talk.setVisibility(View.GONE);
        }
        rl_talk_bg.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideTags() {
        ll_tag.setVisibility(View.GONE);
    }

    @Override
    public void showVipBadge() {
        iv_vip.setVisibility(View.VISIBLE);
    }

    @Override
    public void showTags() {
        // Female viewers never see tags, matching the rule applied in initViews.
        ll_tag.setVisibility(UserPreference.isMale() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void markSaidHello() {
        // The icon and label switch to the greeted state, and nothing here switches them back.
        canSayHello = false;
        iv_say_hello.setBackgroundResource(R.drawable.userdetail_say_helloed);
        tv_say_hello.setText(context.getString(R.string.helloed));
    }

}
