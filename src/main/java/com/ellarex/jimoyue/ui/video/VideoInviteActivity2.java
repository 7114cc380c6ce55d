/*
 * Shows the same invite layout as VideoInviteActivity, but works without a presenter. Accepting
 * calls CallManager.startCall, and rejecting reports to ServerApi.barCall and closes the screen.
 * initViews fills the screen, picks the channel id, starts the ringtone for the callee and arms a
 * 50 s timeout. ringHandler runs every ringtone action, the timeout and the busy toast on the main
 * thread. The screen also closes when a FinishVideoInviteActivity2 event arrives.
 */
package com.ellarex.jimoyue.ui.video;

import android.content.Context;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.os.Vibrator;
import android.view.KeyEvent;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.ellarex.jimoyue.R;
import com.ellarex.jimoyue.base.BaseAppCompatActivity;
import com.ellarex.jimoyue.params.CallInviteRequest;
import com.ellarex.jimoyue.common.ImageOptions;
import com.ellarex.jimoyue.common.CallManager;
import com.ellarex.jimoyue.data.api.ResultCallback;
import com.ellarex.jimoyue.data.api.ServerApi;
import com.ellarex.jimoyue.data.model.ChannelJoinFailedEvent;
import com.ellarex.jimoyue.data.model.VideoStop;
import com.ellarex.jimoyue.data.preference.DataPreference;
import com.ellarex.jimoyue.data.preference.UserPreference;
import com.ellarex.jimoyue.event.FinishVideoInviteActivity2;
import com.ellarex.jimoyue.event.FinishVideoToChatActivityEvent;
import com.ellarex.jimoyue.customload.CircleCropTransformation;
import com.ellarex.library.image.ImageLoadConfig;
import com.ellarex.library.image.ImageLoader;
import com.ellarex.library.net.NetUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 视频聊天邀请界面
 */
public class VideoInviteActivity2 extends BaseAppCompatActivity implements
		View.OnClickListener {

	/**
	 * One 1000 ms tap guard shared by reject and accept.
	 */
	private long lastClickTime = 0;
	@BindView(R.id.video_invite_avatar)
	ImageView mIvAvatar;
	@BindView(R.id.video_invite_avatar_big)
	ImageView mIvAvatarBig;
	@BindView(R.id.video_invite_nickname)
	TextView mTvNickname;
	@BindView(R.id.video_invite_tip)
	TextView mTvVideoTip;
	@BindView(R.id.video_cancel)
	TextView mTvVideoCancel;
	@BindView(R.id.video_reject)
	TextView mTvVideoReject;
	@BindView(R.id.video_accept)
	TextView mTvVideoAccept;
	@BindView(R.id.video_invite_preview)
	SurfaceView mSurfaceView;
	@BindView(R.id.video_invite_mask)
	View mMaskView;
	private CallInviteRequest inviteInfo;
	/**
	 * For an invited user this is the channel named in the invite. Otherwise it is the own id
	 * concatenated with remoteId, for example "105" and 27 give "10527".
	 */
	private String channelId;
	/**
	 * An 88 ms vibration used as tap feedback.
	 */
	public static void vibrate(Context ctx) {
		Vibrator vibrator = (Vibrator) ctx.getSystemService(Context.VIBRATOR_SERVICE);
		vibrator.vibrate(88);
	}
	
	/**
	 * Reports the ended or rejected call to the server. Both result callbacks are empty, so
	 * success and failure are both ignored.
	 */
	private void reportVideoStop(String localId, String remoteId) {
		ServerApi.barCall(localId, remoteId, new ResultCallback<VideoStop>() {

			@Override
			public void onResult(VideoStop result, boolean isEmptyOrNotEnough) {
			}

			@Override
			public void onResult(String msg, boolean isNetworkError) {
			}
		});
	}

	@Override
	protected int getLayoutResId() {
		return R.layout.activity_video_invite;
	}

	@Override
	protected void onDataLoaded(Parcelable params) {
		// Takes the incoming Parcelable as the CallInviteRequest that the rest of the screen
		// reads.
		inviteInfo = (CallInviteRequest) params;
	}

	@Override
	protected void onNetworkChanged(NetUtil.NetType mNetWorkState) {

	}

	@Override
	protected boolean usesEventBus() {
		return true;
	}

	@Override
	protected boolean usesDefaultStatusBar() {
		return true;
	}

	@Override
	protected View getContentView() {
		return null;
	}

	@Override
	protected void initViews() {
		if (null != inviteInfo) {
			ImageLoader.getInstance().load(
					this,
					new ImageLoadConfig.Builder().url(inviteInfo.avatarUrl)
							.transform(new CircleCropTransformation(context))
							.placeholder(ImageOptions.getAvatarPlaceholder()).error(ImageOptions.getAvatarPlaceholder()).imageView(mIvAvatar).build());
			mTvNickname.setText(inviteInfo.nickname);
			// callType 1 picks the "…2" strings, and any other value picks the plain ones.
			if (inviteInfo.callType == 1) {
				mTvVideoTip.setText(inviteInfo.isInvited ? getString(R.string.video_invited2) : getString(R.string.video_invite2));
			} else {
				mTvVideoTip.setText(inviteInfo.isInvited ? getString(R.string.video_invited) : getString(R.string.video_invite));
			}
			// Cancel is visible only when not invited. Reject and accept are visible only when
			// invited.
			mTvVideoCancel.setVisibility(inviteInfo.isInvited ? View.GONE : View.VISIBLE);
			mTvVideoReject.setVisibility(!inviteInfo.isInvited ? View.GONE : View.VISIBLE);
			mTvVideoAccept.setVisibility(!inviteInfo.isInvited ? View.GONE : View.VISIBLE);
			if (inviteInfo.isInvited) {
				// 被视频邀请
				ImageLoader.getInstance().load(
						this,
						new ImageLoadConfig.Builder().url(inviteInfo.avatarUrl).placeholder(ImageOptions.getBigAvatarPlaceholder())
								.error(ImageOptions.getBigAvatarPlaceholder()).imageView(mIvAvatarBig).build());

				mIvAvatarBig.setVisibility(View.VISIBLE);
				mMaskView.setVisibility(View.VISIBLE);
				mSurfaceView.setVisibility(View.GONE);
				channelId = inviteInfo.channelId;
				//播放铃声
				ringHandler.sendEmptyMessage(1);
			} else {
				mIvAvatarBig.setVisibility(View.GONE);
				mMaskView.setVisibility(View.GONE);
				mSurfaceView.setVisibility(View.VISIBLE);
				channelId = UserPreference.getId() + inviteInfo.remoteId;
			}
		}
		// Message 4 after 50 × 1000 = 50000 ms stops any ringtone and finishes the screen. It is
		// armed whether or not the user was invited.
		ringHandler.sendEmptyMessageDelayed(4, 50 * 1000);

	}

	@Override
	protected void initListeners() {
		// Only reject and accept have a case in onClick, so a cancel tap falls to the default
		// branch.
		mTvVideoCancel.setOnClickListener(this);
		mTvVideoReject.setOnClickListener(this);
		mTvVideoAccept.setOnClickListener(this);
	}


	@Override
	protected void initData() {
	}
	
	@Override
	protected void onNetworkDisconnected() {

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			
		case R.id.video_reject:
			if (System.currentTimeMillis() - lastClickTime > 1000) {
				lastClickTime = System.currentTimeMillis();
				// Vibrates, stops the ring, reports the stop to the server, then finishes. The
				// FinishVideoToChatActivityEvent is posted after finish(), which only schedules
				// the close, so the event still goes out.
				vibrate(this);
				ringHandler.sendEmptyMessage(3);
				reportVideoStop(UserPreference.getId(), String.valueOf(inviteInfo.remoteId));
				finish();
				EventBus.getDefault().post(
						new FinishVideoToChatActivityEvent(inviteInfo.remoteId, inviteInfo.remoteAccount,
								inviteInfo.nickname, inviteInfo.avatarUrl, 0));

			}
			break;

		case R.id.video_accept:
			if (System.currentTimeMillis() - lastClickTime > 1000) {
				lastClickTime = System.currentTimeMillis();
				vibrate(this);
				// Accept hands off to CallManager with "2" as the last argument. This screen stays
				// open until FinishVideoInviteActivity2 arrives or message 4 fires.
				CallManager.startCall(channelId, inviteInfo.remoteAccount, String.valueOf(inviteInfo.remoteId), inviteInfo.nickname, inviteInfo.avatarUrl, inviteInfo.callType, VideoInviteActivity2.this,"2");
				// The ring stop is queued after startCall returns, so the ringtone may still sound
				// while the call starts.
				ringHandler.sendEmptyMessage(3);
			}
			break;

		default:
			break;
		}
	}
	
	Ringtone ringtone;

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Queues a ring stop that runs after destruction on the main looper. The 50 s timeout
		// message is still queued as well.
		ringHandler.sendEmptyMessage(3);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Sets only the no-see-video flag. The incoming-call state is left as it is here.
		DataPreference.saveNoSeeVideo(true);
	}


	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key is consumed, so the screen closes only through its buttons, the timeout or
		// FinishVideoInviteActivity2.
		return keyCode == KeyEvent.KEYCODE_BACK ? true : super.onKeyDown(keyCode, event);
	}

	/**
	 * Ensures message 1 starts the ringtone once only.
	 */
	private boolean ringPending = true;
	private boolean ringStarted = false;
	/**
	 * Built during construction on the main thread, so every message here runs on the main looper.
	 * Message 1 rings, 3 stops the ring, 4 is the timeout, and 5 shows the busy toast.
	 */
	private Handler ringHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 1:
				//响铃
				if (ringPending){
					Uri notification = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE);
					ringtone = RingtoneManager.getRingtone(VideoInviteActivity2.this, notification);
					ringtone.play();
					ringPending = false;
					ringStarted = true;
				}
				break;
					
			case 3:
				// Stops only a ringtone that is still playing. One that ended by itself keeps its
				// reference.
				if (ringStarted && null != ringtone) {
					if (ringtone.isPlaying()) {
						ringtone.stop();
						ringtone = null;
					}

				}

				break;
			// The timeout stops the ring the same way as message 3 and then closes the screen.
			case 4:

				if (ringStarted && null != ringtone) {
					if (ringtone.isPlaying()) {
						ringtone.stop();
						ringtone = null;
					}
				}

				finish();
				break;
			// Shown from the handler because the ChannelJoinFailedEvent subscriber runs on the poster's
			// thread, which may not be the main thread.
			case 5:
				Toast.makeText(VideoInviteActivity2.this, "对方正在通话中，请稍等", Toast.LENGTH_SHORT).show();
				break;
			default:
				break;
			}
		}

	};


    /**
     * Default thread mode delivers on the posting thread, so the toast is handed to the
     * main-thread handler as message 5.
     */
    @Subscribe
    public void onEvent(ChannelJoinFailedEvent event) {
        ringHandler.sendEmptyMessage(5);
    }
    @Subscribe
    public void onEvent(FinishVideoInviteActivity2 event) {

        finish();
    }


}
