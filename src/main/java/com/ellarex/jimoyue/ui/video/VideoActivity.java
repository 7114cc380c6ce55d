/*
 * Runs the screen for an active video or voice call. VideoCallPresenter is built in initViews from
 * the InviteInfo parcel and joins the channel; this view gives it the local and remote containers,
 * the typed text and the Agora events that EventBus delivers. Once the presenter calls
 * startCallTimer, a one-second handler loop updates the duration label. At each full minute it
 * also credits an anchor's stored income, or debits a user's bean count, by the per-minute price.
 * A full wake lock is held only between onResume and onPause, the back key is ignored, and
 * onDestroy posts FinishVideoToChatActivityEvent, stops the loop and re-enables the keyguard.
 */
package com.ellarex.jimoyue.ui.video;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.os.PowerManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.ellarex.jimoyue.R;
import com.ellarex.jimoyue.base.BaseAppCompatActivity;
import com.ellarex.jimoyue.params.InviteInfo;
import com.ellarex.jimoyue.common.AgoraManager;
import com.ellarex.jimoyue.common.ClientSession;
import com.ellarex.jimoyue.common.GiftSender;
import com.ellarex.jimoyue.common.ImageOptions;
import com.ellarex.jimoyue.data.model.VideoMsg;
import com.ellarex.jimoyue.data.preference.AnchorPreference;
import com.ellarex.jimoyue.data.preference.BeanPreference;
import com.ellarex.jimoyue.data.preference.DataPreference;
import com.ellarex.jimoyue.data.preference.UserPreference;
import com.ellarex.jimoyue.event.AgoraEvent;
import com.ellarex.jimoyue.event.AgoraMediaEvent;
import com.ellarex.jimoyue.event.FinishVideoInviteActivity2;
import com.ellarex.jimoyue.event.FinishVideoToChatActivityEvent;
import com.ellarex.jimoyue.ui.video.call.VideoCallPresenter;
import com.ellarex.jimoyue.ui.video.contract.VideoContract;
import com.ellarex.library.image.ImageLoader;
import com.ellarex.library.image.ImageLoadConfig;
import com.ellarex.library.util.SnackbarHelper;
import com.ellarex.library.net.NetUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 视频聊天界面
 */
public class VideoActivity extends BaseAppCompatActivity implements
        OnClickListener, VideoContract.VideoView {
    @BindView(R.id.video_recyclerview)
    RecyclerView mRecyclerView;
    @BindView(R.id.video_remote)
    FrameLayout mFlRemote;
    @BindView(R.id.video_local)
    FrameLayout mFlLocal;
    @BindView(R.id.video_time)
    TextView mTvTime;
    @BindView(R.id.video_bean)
    TextView mTvBalance;
    @BindView(R.id.video_root)
    RelativeLayout mRlRoot;
    @BindView(R.id.video_edit)
    EditText mEtInput;
    @BindView(R.id.video_switch)
    ImageView mIvSwitch;
    @BindView(R.id.video_exit)
    ImageView mIvExit;
    @BindView(R.id.video_report)
    ImageView mIvReport;
    @BindView(R.id.video_send)
    Button mBtnSend;
    @BindView(R.id.iv_avatar_big)
    ImageView iv_avatar_big;
    @BindView(R.id.viewmask)
    View viewmask;
    @BindView(R.id.video_chat_iv_msg)
    ImageView iv_msg;
    @BindView(R.id.video_chat_iv_vioce)
    ImageView iv_voice;
    @BindView(R.id.video_chat_iv_gift)
    ImageView iv_gift;
    @BindView(R.id.video_chat_av_bottom)
    RelativeLayout rl_bottom;

    private VideoMsgAdapter msgAdapter;
    private VideoCallPresenter videoPresenter;
    /**
     * Call details from the launch parcel: channel, peer identity, callType, autoStart and
     * pricePerMinute are read throughout, so onDataLoaded must run before initViews.
     */
    private InviteInfo callParams;

    /**
     * Seconds since the first tick after startCallTimer; it drives both the duration label and the
     * per-minute billing.
     */
    private int elapsedSeconds;
    InputMethodManager inputMethodManager;
    PowerManager powerManager = null;
    /**
     * Created in initViews, acquired in onResume and released in onPause, so it keeps the screen
     * on only while this call screen is in front.
     */
    PowerManager.WakeLock wakeLock = null;
    private boolean needsInit = true;

    /**
     * Only what=0 is handled. Each tick adds one second, updates the label and re-posts itself. At
     * every whole minute (elapsedSeconds 60, 120, …) the rate is applied to the balance.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message message) {
            super.handleMessage(message);
            switch (message.what) {
                case 0:
                    elapsedSeconds++;
                    mTvTime.setText(getString(R.string.duration)
                            + videoPresenter.formatTime(elapsedSeconds));
                    if (elapsedSeconds % 60 == 0) {
                        if (UserPreference.isAnchor()) {
                            // Anchor income is stored as a string. It is parsed as a float, added
                            // to the rate and truncated to int: income "12" plus rate "5" becomes
                            // 17 at the one-minute tick, and "12.5" plus "5" also becomes 17.
                            if (!TextUtils.isEmpty(callParams.pricePerMinute)) {
                                // 主播显示是收益的钻石
                                AnchorPreference
                                        .setIncome((int) (Float
                                                .parseFloat(AnchorPreference
                                                        .getIncome()) + Float
                                                .parseFloat(callParams.pricePerMinute)));
                                mTvBalance.setText(AnchorPreference.getIncome());
                            }
                        } else {
                            // Users are charged in whole beans: 100 beans at rate "5" read 95 at
                            // 60 s and 90 at 120 s. An empty rate skips billing, but the timer
                            // keeps running.
                            if (!TextUtils.isEmpty(callParams.pricePerMinute)) {
                                BeanPreference
                                        .setBeanCount(BeanPreference
                                                .getBeanCount()
                                                - Integer.parseInt(callParams.pricePerMinute));
                                mTvBalance.setText(String
                                        .valueOf(BeanPreference.getBeanCount()));
                            }
                        }
                    }
                    // Re-posting at the end keeps one tick per second until onDestroy clears the
                    // handler.
                    mHandler.sendEmptyMessageDelayed(0, 1000);
                    break;
            }
        }
    };

    @Override
    protected void onNetworkChanged(NetUtil.NetType netType) {
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_video;
    }

    @Override
    protected void onDataLoaded(Parcelable params) {
        callParams = (InviteInfo) params;
    }

    @Override
    public void showMessage(VideoMsg msg) {
        // The adapter takes lists, so the single message is wrapped in one. Scrolling to size − 1
        // keeps the newest message in view, and the saved gifts content is reset to "0" after
        // every shown message.
        List<VideoMsg> msgList = new ArrayList<>();
        msgList.add(msg);
        msgAdapter.addData(msgList);
        mRecyclerView.scrollToPosition(msgAdapter.getDataList().size() - 1);
        UserPreference.saveGiftsContent("0");
    }

    @Override
    public void postDelayed(Runnable runnable, int delaySeconds) {
        // Converts seconds to milliseconds (3 becomes 3000 ms). Because the runnable is posted on
        // mHandler, onDestroy's removeCallbacksAndMessages also drops it if it is still pending.
        mHandler.postDelayed(runnable, delaySeconds * 1000);
    }

    @Override
    public void showMessage(String msgText) {
        SnackbarHelper.show(mRlRoot, msgText);
    }

    @Override
    protected boolean usesDefaultStatusBar() {
        return true;
    }

    @Override
    protected boolean usesEventBus() {
        return true;
    }

    @Override
    protected View getContentView() {
        return null;
    }

    @Override
    protected void initViews() {
        LinearLayoutManager manager = new LinearLayoutManager(this,
                LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(manager);
        msgAdapter = new VideoMsgAdapter(this, R.layout.item_video_msg_list);
        mRecyclerView.setAdapter(msgAdapter);
        if (UserPreference.isAnchor()) {
            // The balance label starts from the same stores that the minute ticks update: income
            // for anchors, bean count for users.
            mTvBalance.setText(AnchorPreference.getIncome());
        } else {
            mTvBalance.setText(String.valueOf(BeanPreference.getBeanCount()));
        }
        videoPresenter = new VideoCallPresenter(this, callParams.channelName,
                callParams.nickname, callParams.avatarUrl,
                String.valueOf(callParams.peerId), callParams.peerHxName,
                callParams.callType, callParams.autoStart);
        // The presenter joins the channel as soon as it is built. The wake lock is only created
        // here; onResume acquires it.
        videoPresenter.joinChannel();
        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

        powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
        wakeLock = this.powerManager.newWakeLock(
                PowerManager.FULL_WAKE_LOCK, "My Lock");

        // callType 1 hides both video containers and shows the peer's avatar over a mask instead.
        if (callParams.callType == 1) {
            mFlRemote.setVisibility(View.GONE);
            mFlLocal.setVisibility(View.GONE);
            viewmask.setVisibility(View.VISIBLE);
            iv_avatar_big.setVisibility(View.VISIBLE);
            ImageLoader.getInstance().load(this,
                    new ImageLoadConfig.Builder().url(callParams.avatarUrl)
                            .placeholder(ImageOptions.getBigAvatarPlaceholder())
                            .error(ImageOptions.getBigAvatarPlaceholder()).imageView(iv_avatar_big).build());

        }

        // Posted once the channel join has been started; ClientSession is then reset and the saved
        // gifts content set to "0" for this call.
        EventBus.getDefault().post(new FinishVideoInviteActivity2());
        ClientSession.getInstance().reset();
        UserPreference.saveGiftsContent("0");
        if (UserPreference.isAnchor()) {
            // Anchors get no gift button, so the gift branch in onClick is reached only by users.
            iv_gift.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initListeners() {
        mIvSwitch.setOnClickListener(this);
        mIvReport.setOnClickListener(this);
        mIvExit.setOnClickListener(this);
        mBtnSend.setOnClickListener(this);
        iv_msg.setOnClickListener(this);
        // A tap on the root is the gesture that dismisses the input bar; onClick handles it.
        mRlRoot.setOnClickListener(this);
        iv_voice.setOnClickListener(this);
        iv_gift.setOnClickListener(this);
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void onNetworkDisconnected() {
        // Losing the network settles the call the same way the exit button does.
        videoPresenter.settleCall();
    }

    @Override
    public Context getContext() {
        return this.context;
    }

    @Override
    public void closeScreen() {
        finish();
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    public FrameLayout getLocalContainer() {
        return mFlLocal;
    }

    @Override
    public FrameLayout getRemoteContainer() {
        return mFlRemote;
    }

    /**
     * True while local audio is being sent; the voice button flips it together with its icon.
     */
    private boolean voiceEnabled = true;

    /**
     * Back is swallowed: the call is left only through the exit button (settleCall), a network
     * loss, or the presenter's closeScreen.
     */
    @Override
    public void onBackPressed() {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.video_switch:
                videoPresenter.switchCamera();
                break;
            case R.id.video_exit:
                videoPresenter.settleCall();
                break;
            case R.id.video_root:
                // A tap on the root restores the message and voice icons and hides both the
                // keyboard and the input bar; the message icon does the reverse.
                iv_msg.setVisibility(View.VISIBLE);
                iv_voice.setVisibility(View.VISIBLE);
                inputMethodManager.hideSoftInputFromWindow(mEtInput
                        .getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                rl_bottom.setVisibility(View.GONE);
                break;
            case R.id.video_send:
                videoPresenter.sendMessage(callParams.peerHxName);
                break;
            case R.id.video_chat_iv_msg:
                rl_bottom.setVisibility(View.VISIBLE);
                iv_msg.setVisibility(View.GONE);
                iv_voice.setVisibility(View.GONE);
                break;
            case R.id.video_chat_iv_vioce:
                // The first tap mutes and the next unmutes; the icon always follows voiceEnabled.
                if (voiceEnabled) {
                    AgoraManager.getInstance().muteLocalAudio();
                    voiceEnabled = false;
                    iv_voice.setImageResource(R.drawable.vioce_close);
                } else if (!voiceEnabled) {
                    AgoraManager.getInstance().unmuteLocalAudio();
                    voiceEnabled = true;
                    iv_voice.setImageResource(R.drawable.vioce_open);
                }
                break;
            case R.id.video_chat_iv_gift:
                GiftSender.send(this, String.valueOf(callParams.peerId),
                        callParams.peerHxName, callParams.avatarUrl,
                        callParams.nickname, 0, true, 4);
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AgoraEvent event) {
        // ThreadMode.MAIN delivers these on the main thread, whatever thread posted them.
        videoPresenter.onAgoraEvent(event);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AgoraMediaEvent event) {
        videoPresenter.onAgoraMediaEvent(event);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Matches the acquire in onResume, so the wake lock is not held in the background. The
        // balance alert is turned off while hidden, and NoSeeVideo is saved as true.
        wakeLock.release();
        videoPresenter.setBalanceAlertEnabled(false);
        DataPreference.saveNoSeeVideo(true);
    }

    @Override
    protected void onResume() {
        super.onResume();
        wakeLock.acquire();
        // The balance alert is enabled only while the screen is in front.
        videoPresenter.setBalanceAlertEnabled(true);
    }

    @Override
    protected void onDestroy() {
        // Runs once, when the call screen closes: the caller side records the call in the chat.
        if (!callParams.autoStart) {
            videoPresenter.sendCallInvite();
        }
        // Posted on every close, carrying the peer's id, hx name, nickname and avatar.
        EventBus.getDefault().post(new FinishVideoToChatActivityEvent(callParams.peerId
                , callParams.peerHxName, callParams.nickname, callParams.avatarUrl, 0));
        // Stops the minute ticks and any runnables from postDelayed before the activity goes away.
        mHandler.removeCallbacksAndMessages(null);
        AgoraManager.reenableKeyguard(); // 通话结束，恢复来电时解除的锁屏
        super.onDestroy();
    }

    @Override
    public void startCallTimer() {
        // The first tick comes one second later, so the duration and billing count from this call,
        // not from when the screen was created.
        mHandler.sendEmptyMessageDelayed(0, 1000);
    }

    @Override
    public void onGiftShown() {

    }

    @Override
    public String getInputText() {
        return mEtInput.getText().toString();
    }

    @Override
    public String getCallDuration() {
        // Uses the same formatting as the on-screen label, so callers get the duration as it is
        // shown at that moment.
        return videoPresenter.formatTime(elapsedSeconds);
    }

    @Override
    public void clearInput() {
        mEtInput.setText("");
    }

}
