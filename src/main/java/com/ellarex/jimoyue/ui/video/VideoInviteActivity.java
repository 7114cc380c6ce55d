/*
 * Shows a voice or video call invite screen for either side of a call: the caller when isInvited
 * is false, the callee when it is true. The invite data arrives through onDataLoaded. initViews
 * then fills the screen, picks the channel id and creates the CallPresenter, and initData and the
 * click, surface and event-bus handlers later call into that presenter. For the caller, the
 * preview surface's create and destroy callbacks drive the presenter's permission request and
 * release. For the callee, ringHandler plays the system ringtone and stops it on reject, accept or
 * destroy.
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
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.ellarex.jimoyue.R;
import com.ellarex.jimoyue.base.BaseAppCompatActivity;
import com.ellarex.jimoyue.params.CallInviteRequest;
import com.ellarex.jimoyue.common.AgoraManager;
import com.ellarex.jimoyue.common.ImageOptions;
import com.ellarex.jimoyue.data.model.AgoraParams;
import com.ellarex.jimoyue.data.preference.DataPreference;
import com.ellarex.jimoyue.data.preference.UserPreference;
import com.ellarex.jimoyue.event.AgoraEvent;
import com.ellarex.jimoyue.event.FinishVideoInviteActivity2;
import com.ellarex.jimoyue.event.FinishVideoToChatActivityEvent;
import com.ellarex.jimoyue.ui.video.call.CallPresenter;
import com.ellarex.jimoyue.ui.video.contract.PreviewContract;
import com.ellarex.jimoyue.customload.CircleCropTransformation;
import com.ellarex.library.image.ImageLoadConfig;
import com.ellarex.library.image.ImageLoader;
import com.ellarex.library.util.ToastHelper;
import com.ellarex.library.net.NetUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 视频聊天邀请界面
 */
public class VideoInviteActivity extends BaseAppCompatActivity implements SurfaceHolder.Callback,
		View.OnClickListener, PreviewContract.PreviewView {

	/**
	 * Shared by all three buttons. A tap within 1000 ms of the last accepted tap on any of them is
	 * ignored.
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
	 * Created at the end of initViews. initData, onClick, the surface callbacks and
	 * onEvent(AgoraEvent) all call it.
	 */
	private CallPresenter presenter;
	/**
	 * Set only on the caller side in initListeners. On the callee side getPreviewHolder returns
	 * null.
	 */
	private SurfaceHolder surfaceHolder;
	/**
	 * The callee takes the channel from the invite. The caller builds it by string concatenation,
	 * so an own id "105" and remoteId 27 give "10527".
	 */
	private String channelId;
	/**
	 * Vibrates for 88 ms as tap feedback on cancel, reject and accept.
	 */
	public static void vibrate(Context ctx) {
		Vibrator vibrator = (Vibrator) ctx.getSystemService(Context.VIBRATOR_SERVICE);
		vibrator.vibrate(88);
	}

	@Override
	protected int getLayoutResId() {
		return R.layout.activity_video_invite;
	}

	@Override
	protected void onDataLoaded(Parcelable params) {
		// Expects a non-null CallInviteRequest. Another type throws ClassCastException. initViews,
		// initListeners and initData read inviteInfo without null checks from the presenter line
		// on.
		inviteInfo = (CallInviteRequest) params;
	}

	@Override
	protected void onNetworkChanged(NetUtil.NetType mNetWorkState) {

	}

	@Override
	public void showMessage(String msg) {
		ToastHelper.show(context, msg);
	}

	@Override
	public void showTip(String msg) {

		// A null or empty message leaves the current tip text unchanged.
		if (TextUtils.isEmpty(msg))
			return;
		mTvVideoTip.setText(msg);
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
			// callType 1 selects the "…2" strings. Any other value selects the plain invite
			// strings.
			if (inviteInfo.callType == 1) {
				mTvVideoTip.setText(inviteInfo.isInvited ? getString(R.string.video_invited2) : getString(R.string.video_invite2));
			} else {
				mTvVideoTip.setText(inviteInfo.isInvited ? getString(R.string.video_invited) : getString(R.string.video_invite));
			}
			// The caller sees only the cancel button, and the callee sees only reject and accept.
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

		// The fifth presenter argument is passed as an empty string.
		presenter = new CallPresenter(this, inviteInfo.remoteId, inviteInfo.remoteAccount, inviteInfo.nickname, "", inviteInfo.callType,inviteInfo.avatarUrl);
		// Only the caller reports a status here, with "1" as the second argument. The third
		// argument is "2" for callType 1 and "1" otherwise, the same mapping the cancel branch
		// uses with "2".
		if (!inviteInfo.isInvited){
			if (inviteInfo.callType == 1){
				presenter.reportCallStatus(String.valueOf(inviteInfo.remoteId), "1", "2");
			}else{
				presenter.reportCallStatus(String.valueOf(inviteInfo.remoteId), "1", "1");
			}

		}
		// After 1 s, if an incoming-call tip is stored, it replaces the tip, and a time 60000 ms before
		// now is saved.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				if (!TextUtils.isEmpty(DataPreference.getIncomingCallTip())) {
					DataPreference.saveIncomingCallTime(System.currentTimeMillis() - 60000);
					mTvVideoTip.setText(DataPreference.getIncomingCallTip());
				}
			}
		}, 1000);

	}

	@Override
	protected void initListeners() {
		mTvVideoCancel.setOnClickListener(this);
		mTvVideoReject.setOnClickListener(this);
		mTvVideoAccept.setOnClickListener(this);
		// Only the caller registers for surface callbacks, so permission requests and presenter
		// release through the surface happen only on that side.
		if (!inviteInfo.isInvited) {
			surfaceHolder = mSurfaceView.getHolder();
			surfaceHolder.addCallback(this);
		}
	}
	
	/**
	 * delaySeconds 3 gives 3000 ms. The event is posted before finish() so listeners
	 * receive the remote user's data. The invite ends here without a call, so the lock screen that
	 * an incoming invite lifted comes back.
	 */
	@Override
	public void finishActivity(int delaySeconds){
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				EventBus.getDefault().post(
						new FinishVideoToChatActivityEvent(inviteInfo.remoteId, inviteInfo.remoteAccount,
								inviteInfo.nickname, inviteInfo.avatarUrl, 0));
				AgoraManager.reenableKeyguard();
				finish();
			}
		}, delaySeconds * 1000);
	}

	@Override
	protected void initData() {
		// Only the caller sends the invite. The payload is AgoraParams serialized to JSON by Gson.
		// It carries the own id parsed as an int, which throws NumberFormatException if the stored
		// id is not numeric.
		if (!inviteInfo.isInvited) {
			//上传数据
			presenter.sendInvite(channelId, inviteInfo.remoteAccount, new Gson().toJson(new AgoraParams(Integer.parseInt(UserPreference.getId()), UserPreference.getNickname(), UserPreference.getSmallImage(), inviteInfo.callType,inviteInfo.inviteType,ImageOptions.getInviteTime())));

		}
	}
	
	@Override
	protected void onNetworkDisconnected() {

	}

    /**
     * Blocks repeat cancel taps until the 3 s delayed task below sets it back and closes the
     * screen.
     */
    private boolean cancelEnabled = true;
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.video_cancel:
            // Once cancelEnabled is true, the screen is scheduled to close 3000 ms later even if
            // the 1000 ms tap guard skips the cancel call and the status report.
            if (cancelEnabled){
				cancelEnabled = false;
				if (System.currentTimeMillis() - lastClickTime > 1000) {
					lastClickTime = System.currentTimeMillis();
					// The cancel is sent first, then the status report with "2" as the status,
					// then the vibration.
					presenter.cancelInvite(channelId, inviteInfo.remoteAccount, String.valueOf(inviteInfo.remoteId));
				
					if (inviteInfo.callType == 1){
						presenter.reportCallStatus(String.valueOf(inviteInfo.remoteId), "2", "2");
					}else{
						presenter.reportCallStatus(String.valueOf(inviteInfo.remoteId), "2", "1");
					}
					vibrate(this);
				}
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						cancelEnabled = true;
						finishActivity(0);
					}
				}, 3000);
			}

			break;
			
		case R.id.video_reject:
			if (System.currentTimeMillis() - lastClickTime > 1000) {
				lastClickTime = System.currentTimeMillis();
				// Message 3 stops the ringtone before the presenter is told. The
				// FinishVideoToChatActivityEvent is then posted with the remote user's data and 0
				// as the last argument.
				ringHandler.sendEmptyMessage(3);
				presenter.rejectInvite(channelId, inviteInfo.remoteAccount, String.valueOf(inviteInfo.remoteId));
				EventBus.getDefault().post(
						new FinishVideoToChatActivityEvent(inviteInfo.remoteId, inviteInfo.remoteAccount,
								inviteInfo.nickname, inviteInfo.avatarUrl, 0));
				vibrate(this);

			}
			break;

		case R.id.video_accept:

			if (System.currentTimeMillis() - lastClickTime > 1000) {
				lastClickTime = System.currentTimeMillis();
				// Stops the ringtone, then asks the presenter to open the call page on the same
				// channel.
				ringHandler.sendEmptyMessage(3);
				presenter.openCallPage(channelId, inviteInfo.remoteAccount);
				vibrate(this);
			}
			break;

		default:
			break;
		}
	}

	@Override
	public Context getContext() {
		return context;
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The stop message is queued on the main looper, so it runs after onDestroy returns.
		ringHandler.sendEmptyMessage(3);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Runs on every pause, including a move to the background: the stored incoming-call state is
		// reset and the no-see-video flag is set.
		DataPreference.saveIncomingCallState(0);
		DataPreference.saveNoSeeVideo(true);
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEvent(AgoraEvent event) {
		presenter.onCallEvent(event);
	}

	/**
	 * 通话页打开后关闭邀请页
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEvent(FinishVideoInviteActivity2 event) {
		finish();
	}

	@Override
	public void hidePreview() {
		mSurfaceView.setVisibility(View.GONE);
	}

	@Override
	public SurfaceHolder getPreviewHolder() {
		return surfaceHolder;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key is consumed here, and onBackPressed below does nothing, so back never
		// closes this screen.
		return keyCode == KeyEvent.KEYCODE_BACK ? true : super.onKeyDown(keyCode, event);
	}

	@Override
	public void onBackPressed() {

	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		// The caller's preview surface existing triggers the presenter's permission request. Its
		// destruction releases the presenter.
		presenter.requestPermissions();
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		presenter.release();
	}

	Ringtone ringtone;

	/**
	 * Lets message 1 start the ringtone at most once for this activity, even if the message is
	 * sent again.
	 */
	private boolean ringPending = true;
	private boolean ringStarted = false;
	/**
	 * Created while the activity is constructed, so it uses the main thread's looper. Message 1
	 * starts the default ringtone and message 3 stops it.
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
					ringtone = RingtoneManager.getRingtone(VideoInviteActivity.this, notification);
					ringtone.play();
					ringPending = false;
					ringStarted = true;
				}
				break;
				
			case 3:
				// Stops only a ringtone this handler started that is still playing. If it already
				// finished on its own, the reference is kept.
				if (ringStarted && null != ringtone) {
					if (ringtone.isPlaying()) {
						ringtone.stop();
						ringtone = null;
					}

				}
				break;

			default:
				break;
			}
		}

	};

}
