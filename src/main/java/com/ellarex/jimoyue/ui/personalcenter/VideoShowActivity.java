/*
 * Collects a video, a recorded voice clip and a short text, then hands them to VideoShowPresenter
 * for upload. onDataLoaded reads the incoming VideoShowParams and sets needsInfo. A pick from
 * GetVideoActivity fills videoPath, videoSeconds and videoThumbPath, saving a thumbnail in the
 * background when the picker gives none. Tapping rl_voice records a clip into replyVoicePath and
 * replyVoiceDuration, and the commit tap checks all of these before calling one of two submit
 * overloads. Handler messages 1 and 2 show or dismiss the incoming-call UI, and the lifecycle
 * callbacks pause, rewind or set up the player again.
 */
package com.ellarex.jimoyue.ui.personalcenter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.ellarex.jimoyue.R;
import com.ellarex.jimoyue.base.BaseAppCompatActivity;
import com.ellarex.jimoyue.params.PlayParams;
import com.ellarex.jimoyue.params.VideoShowParams;
import com.ellarex.jimoyue.common.BitmapSaver;
import com.ellarex.jimoyue.common.VoicePlayer;
import com.ellarex.jimoyue.common.SoundRecorder;
import com.ellarex.jimoyue.common.LoginStatus;
import com.ellarex.jimoyue.data.model.NettyMessage;
import com.ellarex.jimoyue.event.SingleLoginFinishEvent;
import com.ellarex.jimoyue.ui.personalcenter.contract.BalanceContract;
import com.ellarex.jimoyue.ui.personalcenter.presenter.VideoShowPresenter;
import com.ellarex.jimoyue.ui.photo.GetVideoActivity;
import com.ellarex.library.util.ActivityNavigator;
import com.ellarex.library.util.SnackbarHelper;
import com.ellarex.library.util.ToastHelper;
import com.ellarex.library.util.DrawableHelper;
import com.ellarex.library.dialog.LoadingDialog;
import com.ellarex.library.net.NetUtil;
import com.ellarex.library.widget.PlayView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

/**
 * Screen where the user picks a video, records a voice clip and types a short text, then submits
 * them through VideoShowPresenter. As the BalanceView, the presenter reaches back through
 * showMessage, showProgress, hideProgress, onApplySubmitted and closeScreen.
 */
public class VideoShowActivity extends BaseAppCompatActivity implements View.OnClickListener, BalanceContract.BalanceView {

    @BindView(R.id.ll_root)
    LinearLayout mLlRoot;
    @BindView(R.id.rl_sound)
    RelativeLayout rl_sound;
    @BindView(R.id.rl_video_show_commit)
    RelativeLayout rl_video_show_commit;
    @BindView(R.id.playview)
    PlayView playView;
    @BindView(R.id.iv_record)
    ImageView iv_record;
    @BindView(R.id.iv_re_record)
    ImageView iv_re_record;
    @BindView(R.id.rl_playview)
    RelativeLayout rl_playView;
    @BindView(R.id.rl_back)
    RelativeLayout rl_back;
    @BindView(R.id.iv_reply_sound)
    ImageView iv_reply_sound;
    @BindView(R.id.rl_voice)
    RelativeLayout rl_voice;
    @BindView(R.id.tv_reply_sound)
    TextView tv_reply_sound;
    @BindView(R.id.et_ownwords)
    EditText et_ownwords;
    @BindView(R.id.tv_number)
    TextView tv_number;
    /**
     * Set only in onDataLoaded and read only in the nine-argument submit branch, which runs while
     * needsInfo is false.
     */
    private VideoShowParams uploadInfo;
    /**
     * Chooses the submit overload: true sends the six-argument form. It starts false and is set
     * true by onDataLoaded when a value is empty and by onApplySubmitted; nothing sets it back to
     * false.
     */
    private boolean needsInfo = false;
    private String replyVoicePath;
    private long replyVoiceDuration;
    /**
     * Static, so one animation is shared by every instance of this activity. startSoundWave
     * replaces it, and the record and playback taps stop it and rest it on frame 2 before new
     * work.
     */
    private static AnimationDrawable soundWaveDrawable;
    /**
     * Time of the last accepted submit; 0 lets the first valid tap through.
     */
    private long lastClickTime = 0;
    private VideoShowPresenter presenter;
    /**
     * Kept as the string the picker returns and passed to submit unchanged.
     */
    private String videoSeconds;
    private String videoThumbPath;
    /**
     * The no-argument Handler uses the looper of the thread that builds the activity. Message 1
     * shows the incoming-call UI and 2 dismisses it; initViews and onEvent(NettyMessage) send
     * them.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    showIncomingCall(true);
                    break;
                case 2:
                    dismissIncomingCall();
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected boolean usesEventBus() {
        return true;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_video_show;
    }

    @Override
    protected void onNetworkDisconnected() {

    }

    @Override
    protected void onNetworkChanged(NetUtil.NetType netType) {

    }

    @Override
    protected void showIncomingCall(boolean bol) {
        super.showIncomingCall(bol);
    }

    @Override
    protected void dismissIncomingCall() {
        super.dismissIncomingCall();
    }

    @Override
    protected void onDataLoaded(Parcelable parcelable) {
        // A parcelable of another type throws ClassCastException here, and a null one makes the
        // getVideoNumber call below throw.
        uploadInfo = (VideoShowParams) parcelable;
        // If any of the three values is empty, onClick submits through the overload that sends
        // only the typed text, video, its length and voice. Otherwise it also passes these three
        // values.
        if (TextUtils.isEmpty(uploadInfo.getVideoNumber())
                || TextUtils.isEmpty(uploadInfo.getVideoPath())
                || TextUtils.isEmpty(uploadInfo.getThumbPath())) {
            needsInfo = true;
        }
    }

    @Override
    protected boolean usesDefaultStatusBar() {
        return false;
    }

    @Override
    protected View getContentView() {
        return mLlRoot;
    }

    @Override
    protected void initViews() {
        // The presenter gets this activity as its view, so its callbacks land on the methods
        // below.
        presenter = new VideoShowPresenter(this);
        // The message is posted, so the show or dismiss runs on a later pass of the handler's
        // looper, not inside initViews.
        if (LoginStatus.hasPendingIncomingCall()) {
            handler.sendEmptyMessage(1);
        } else if (!LoginStatus.hasPendingIncomingCall()) {
            handler.sendEmptyMessage(2);
        }

    }

    @Override
    protected void initData() {
        rl_video_show_commit.setOnClickListener(this);
        iv_record.setOnClickListener(this);
        iv_re_record.setOnClickListener(this);
        playView.setOnClickListener(this);
        rl_playView.setOnClickListener(this);
        rl_back.setOnClickListener(this);
        rl_voice.setOnClickListener(this);
        rl_sound.setOnClickListener(this);
        et_ownwords.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                // Counts the raw text, spaces included, so typing "hi there" shows "8/20". Submit
                // trims the text, and this counter only displays the length.
                tv_number.setText(charSequence.length() + "/20");
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
    }

    @Override
    protected void initListeners() {
    }

    /**
     * Null until a video is picked. The pick callback's parameter has the same name, which is why
     * the callback writes through VideoShowActivity.this.
     */
    String videoPath = null;

    /**
     * Runs when a video is picked, and from onRestart to set the URI and listeners again. It does
     * nothing while no video has been picked.
     */
    private void setupVideoPlayer() {
        if (!TextUtils.isEmpty(videoPath)) {
            playView.setVideoURI(Uri.parse(videoPath));
            playView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer) {
                    // Seeks back to 1 ms after playback ends, so the view shows a frame at the
                    // start instead of the last one.
                    playView.seekTo(1);
                }
            });

            playView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    // Passes the native size, for example 720 by 1280, to playView and then
                    // requests a layout pass.
                    int vW = mp.getVideoWidth();

                    int vH = mp.getVideoHeight();
                    playView.setSizeH(vH);
                    playView.setSizeW(vW);
                    playView.requestLayout();
                }
            });
        }
    }

    @Override
    public Context getContext() {
        // Returns the context field inherited from the base activity.
        return context;
    }

    @Override
    public void showMessage(String info) {
        SnackbarHelper.show(mLlRoot, info);
    }

    @Override
    public void showNetworkErrorTip() {
        super.showNetworkErrorTip();
    }

    @Override
    public void onApplySubmitted() {
        // After this, any later commit uses the six-argument overload.
        needsInfo = true;
    }

    @Override
    public void showProgress() {
        // The dialog can't be dismissed by the user; only hideProgress removes it.
        LoadingDialog.showNotCancelable(getSupportFragmentManager());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.rl_video_show_commit:
                // Submit needs non-blank text, a video, thumbnail, length and voice clip, and a clip
                // of at least 1000 ms. The thumbnail may still be saving in the background right
                // after a pick, so an early tap can hit the toast.
                if (!TextUtils.isEmpty(et_ownwords.getText().toString().trim())
                        && !TextUtils.isEmpty(videoPath)
                        && !TextUtils.isEmpty(videoThumbPath)
                        && !TextUtils.isEmpty(replyVoicePath)
                        && !TextUtils.isEmpty(videoSeconds)
                        && replyVoiceDuration >= 1000) {
                    // lastClickTime moves only on an accepted tap. With one accepted at 5000 ms, a
                    // tap at 5800 does nothing and one at 6001 submits again. Failed validation
                    // shows the toast on every tap.
                    if (System.currentTimeMillis() - lastClickTime > 1000) {
                        lastClickTime = System.currentTimeMillis();
                        if (needsInfo) {
                            // The duration goes as a decimal string of milliseconds, so a 2500 ms
                            // clip is sent as "2500".
                            presenter.submit(et_ownwords.getText().toString().trim(), videoPath, videoThumbPath,
                                    videoSeconds, replyVoicePath, "" + replyVoiceDuration);
                        } else {
                            // The argument order differs from the other overload: uploadInfo's
                            // three values come first, and the voice duration comes before the
                            // voice path.
                            presenter.submit(uploadInfo.getVideoNumber(), uploadInfo.getVideoPath(),
                                    uploadInfo.getThumbPath(), videoSeconds,
                                    videoPath, videoThumbPath, "" + replyVoiceDuration, replyVoicePath,
                                    et_ownwords.getText().toString().trim());
                        }
                    }
                } else {
                    // Shown when any single check fails, without saying which one.
                    ToastHelper.show(context, context.getString(R.string.improve_to_upload));
                }

                break;
            case R.id.iv_record:
            case R.id.iv_re_record:
                // Record and re-record open the same picker. A picked video replaces the previous
                // path, length and thumbnail.
                GetVideoActivity.start(context, new GetVideoActivity.VideoPickListener() {
                    @Override
                    public void onVideoPicked(String videoPath, String videoSeconds, String thumbPath) {
                        // An empty path is ignored, so the previous selection and views stay as
                        // they were.
                        if (!TextUtils.isEmpty(videoPath)) {
                            if (TextUtils.isEmpty(thumbPath)) {
                                // Extracting the frame runs on the calling thread before the task
                                // starts; only writing the file runs in the background.
                                final Bitmap thumbnail = ThumbnailUtils.createVideoThumbnail(videoPath,
                                        MediaStore.Video.Thumbnails.MINI_KIND);
                                new AsyncTask<Void, Void, File>() {

                                    @Override
                                    protected File doInBackground(Void... params) {
                                        return saveThumbnail(params);
                                    }

                                    protected File saveThumbnail(Void... params) {
                                        final File path = BitmapSaver.save(
                                                VideoShowActivity.this.context,
                                                thumbnail
                                        );
                                        return path;
                                    }

                                    @Override
                                    protected void onPostExecute(File file) {
                                        onThumbnailSaved(file);
                                    }

                                    protected void onThumbnailSaved(File file) {
                                        // A null file leaves videoThumbPath unchanged: the
                                        // previous pick's thumbnail if there was one, else null,
                                        // which blocks submit.
                                        if (file != null) {
                                            VideoShowActivity.this.videoThumbPath = file.getAbsolutePath();
                                        }
                                    }
                                }.execute();

                            } else {
                                VideoShowActivity.this.videoThumbPath = thumbPath;
                            }
                            // Path and length are set at once, before any thumbnail save finishes.
                            VideoShowActivity.this.videoPath = videoPath;
                            VideoShowActivity.this.videoSeconds = videoSeconds;
                            // Swaps the record button for the re-record button and reveals the
                            // player.
                            iv_record.setVisibility(View.GONE);
                            iv_re_record.setVisibility(View.VISIBLE);
                            playView.setVisibility(View.VISIBLE);
                            rl_playView.setVisibility(View.VISIBLE);
                            // Runs after the field is set, so the player loads the new path;
                            // seekTo(1) then shows a frame at the start.
                            setupVideoPlayer();
                            playView.seekTo(1);
                        }
                    }
                });
                break;
            case R.id.playview:
            case R.id.rl_playview:
                // Passes videoPath as it stands, which is null before any pick.
                ActivityNavigator.getInstance().startActivity(context, PlayActivity.class, new PlayParams(videoPath));
                break;
            case R.id.rl_voice:
                // Stops any playing clip and rests the animation on index 2, the third of the
                // three frames built in startSoundWave, before a new recording starts.
                VoicePlayer.getInstance().stop();
                if (soundWaveDrawable != null) {
                    soundWaveDrawable.selectDrawable(2);
                    soundWaveDrawable.stop();
                }
                // A new recorder per tap. A new clip replaces the stored path and duration, and
                // the label shows whole seconds by integer division: 2500 ms shows 2 and 999 ms
                // shows 0.
                SoundRecorder soundRecorder = new SoundRecorder();
                soundRecorder.setListener(new SoundRecorder.RecordListener() {
                    @Override
                    public void onRecorded(String path, long duration) {
                        rl_sound.setVisibility(View.VISIBLE);
                        replyVoiceDuration = duration;
                        replyVoicePath = path;
                        tv_reply_sound.setText((duration / 1000) + context.getString(R.string.second));
                    }
                });
                soundRecorder.start(context);
                break;
            case R.id.rl_sound:
                // Stops the old animation and any playback, builds a fresh animation and starts
                // it, then plays the stored clip. onComplete stops it and rests it on the last
                // frame.
                if (soundWaveDrawable != null) {
                    soundWaveDrawable.selectDrawable(2);
                    soundWaveDrawable.stop();
                }
                VoicePlayer.getInstance().stop();
                startSoundWave(iv_reply_sound, context);
                if (soundWaveDrawable != null) {
                    soundWaveDrawable.start();
                }
                if (!TextUtils.isEmpty(replyVoicePath)) {
                    VoicePlayer.getInstance().play(replyVoicePath, new VoicePlayer.PlaybackListener() {
                        @Override
                        public void onComplete() {
                            soundWaveDrawable.stop();
                            soundWaveDrawable.selectDrawable(2);
                        }
                    });
                }
                break;
            default:
                break;
        }
    }

    /**
     * Three frames at 150 ms each, so one cycle takes 450 ms. The new animation replaces the
     * static field and goes onto the given view.
     */
    private void startSoundWave(ImageView soundWaveView, Context context) {
        List<Drawable> drawables = new ArrayList<>();
        drawables.add(context.getResources().getDrawable(R.drawable.sound_wave_pink_left1));
        drawables.add(context.getResources().getDrawable(R.drawable.sound_wave_pink_left2));
        drawables.add(context.getResources().getDrawable(R.drawable.sound_wave_pink_left3));
        soundWaveDrawable = DrawableHelper.createAnimation(drawables, true, 150);
        soundWaveView.setImageDrawable(soundWaveDrawable);
    }

    @Override
    public void hideProgress() {
        // Closes the dialog opened by showProgress.
        LoadingDialog.dismissLoading();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the player as the activity is torn down.
        playView.stopPlayback();
    }

    @Override
    public void closeScreen() {
        finish();
    }

    @Subscribe
    public void onEvent(NettyMessage message) {
        // Any NettyMessage posts message 1, whatever it contains.
        handler.sendEmptyMessage(1);
    }

    @Subscribe
    public void onEvent(SingleLoginFinishEvent event) {
        // A SingleLoginFinishEvent closes this screen.
        finish();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pauses video playback while the activity is not in the foreground.
        playView.pause();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Sets the URI and listeners again from videoPath when the activity comes back from being
        // stopped.
        setupVideoPlayer();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Seeks to 1 ms on each resume, so the player shows a frame at the start.
        playView.seekTo(1);
    }
}
