/*
 * Runs one fixed-length video recording for identity checks. A random four-digit number is shown,
 * the user records while reading it, and the video goes on to VideoShowActivity with a saved
 * thumbnail. VideoRecorder draws the preview on the layout's surface view and writes the file,
 * while CameraEngine handles the flash; both are released in onDestroy. The fields isRecording,
 * handler and stopRunnable tie the record button, the timer and the lifecycle together, so a
 * second start is ignored while one is running.
 */
package com.ellarex.jimoyue.ui.personalcenter;

import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.opengl.GLSurfaceView;
import android.os.Handler;
import android.os.Parcelable;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.SurfaceView;
import android.view.View;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.ellarex.jimoyue.R;
import com.ellarex.jimoyue.base.BaseAppCompatActivity;
import com.ellarex.jimoyue.beauty.beauty.core.VideoRecorder;
import com.ellarex.jimoyue.beauty.camera.CameraEngine;
import com.ellarex.jimoyue.common.BitmapSaver;
import com.ellarex.jimoyue.params.VideoShowParams;
import com.ellarex.library.net.NetUtil;
import com.ellarex.library.util.ActivityNavigator;
import com.ellarex.library.util.ToastHelper;

import java.io.File;
import java.util.Locale;
import java.util.Random;

/**
 * 真人认证：念出屏幕上的随机数字并录一段 10 秒视频，下一步带着数字、视频和封面去上传秀场
 * （VideoShowActivity 提交时先提交认证）
 */
public class RecordActivity extends BaseAppCompatActivity implements View.OnClickListener {
    /**
     * 服务器把认证视频时长固定记为 10 秒
     */
    private static final long RECORD_MILLIS = 10 * 1000;

    @BindView(R.id.activity_record_camera_show_view)
    SurfaceView cameraShowView;
    @BindView(R.id.activity_record_video_flash_light)
    ImageView videoFlashLight;
    @BindView(R.id.activity_record_video_time)
    Chronometer videoTime;
    @BindView(R.id.activity_record_swicth_camera)
    ImageView switchCameraButton;
    @BindView(R.id.activity_record_iv_start)
    ImageView recordButton;
    @BindView(R.id.activity_record_iv_finish)
    ImageView iv_finish;
    @BindView(R.id.activity_record_tv_second_button)
    TextView tv_second_button;
    @BindView(R.id.activity_record_tv_random)
    TextView tv_random;

    /**
     * Created in initViews and used by every later callback, so it has to be set before onResume
     * and any click reach it.
     */
    private VideoRecorder recorder;
    private String videoNumber;
    /**
     * Stays null until a recording runs its full length. A stop from onPause leaves it null.
     */
    private String videoPath;
    private boolean isRecording = false;
    private Handler handler = new Handler();
    /**
     * Fires RECORD_MILLIS after a start. This is the only path that stores the output path and
     * reveals the next-step button.
     */
    private Runnable stopRunnable = new Runnable() {
        @Override
        public void run() {
            stopRecording();
            videoPath = recorder.getOutputPath();
            tv_second_button.setVisibility(View.VISIBLE);
        }
    };

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_record;
    }

    @Override
    protected View getContentView() {
        return null;
    }

    @Override
    protected boolean usesDefaultStatusBar() {
        return true;
    }

    @Override
    protected void onDataLoaded(Parcelable data) {
    }

    @Override
    protected void initViews() {
        // The layout's surface view has to actually be a GLSurfaceView, or this cast throws.
        recorder = new VideoRecorder(this, (GLSurfaceView) cameraShowView);
    }

    @Override
    protected void initData() {
        // nextInt(10000) gives 0 to 9999, and the format zero-pads it to four digits, so 7 becomes
        // "0007".
        videoNumber = String.format(Locale.US, "%04d", new Random().nextInt(10000));
        tv_random.setText(videoNumber);
    }

    @Override
    protected void initListeners() {
        videoFlashLight.setOnClickListener(this);
        switchCameraButton.setOnClickListener(this);
        recordButton.setOnClickListener(this);
        iv_finish.setOnClickListener(this);
        tv_second_button.setOnClickListener(this);
    }

    @Override
    protected boolean usesEventBus() {
        return false;
    }

    @Override
    protected void onNetworkChanged(NetUtil.NetType type) {
    }

    @Override
    protected void onNetworkDisconnected() {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.activity_record_video_flash_light:
                videoFlashLight.setSelected(CameraEngine.getInstance().toggleFlash());
                break;
            case R.id.activity_record_swicth_camera:
                recorder.switchCamera();
                // The flash icon is cleared after a camera switch.
                videoFlashLight.setSelected(false);
                break;
            case R.id.activity_record_iv_start:
                // 录满 10 秒自动停止，录制中再点不起作用
                if (!isRecording) {
                    startRecording();
                }
                break;
            case R.id.activity_record_iv_finish:
                finish();
                break;
            case R.id.activity_record_tv_second_button:
                toVideoShow();
                break;
        }
    }

    private void startRecording() {
        isRecording = true;
        videoPath = null;
        tv_second_button.setVisibility(View.GONE);
        // Camera switching stays blocked while recording and is re-enabled in stopRecording.
        switchCameraButton.setEnabled(false);
        recorder.startRecording();
        // Resetting the base to the current elapsedRealtime makes the chronometer start from zero.
        videoTime.setBase(SystemClock.elapsedRealtime());
        videoTime.start();
        handler.postDelayed(stopRunnable, RECORD_MILLIS);
    }

    private void stopRecording() {
        isRecording = false;
        // Removing the pending stop keeps an early stop, such as one from onPause, from being
        // followed by stopRunnable later. When stopRunnable itself calls this, the removal does
        // nothing.
        handler.removeCallbacks(stopRunnable);
        recorder.stopRecording();
        videoTime.stop();
        switchCameraButton.setEnabled(true);
    }

    private void toVideoShow() {
        // The thumbnail is taken from the recorded file. If BitmapSaver returns null, record_fail
        // is shown and the page stays open.
        Bitmap thumbnail = ThumbnailUtils.createVideoThumbnail(videoPath, MediaStore.Video.Thumbnails.MINI_KIND);
        File thumbFile = BitmapSaver.save(this, thumbnail);
        if (thumbFile == null) {
            ToastHelper.show(this, getString(R.string.record_fail));
            return;
        }
        ActivityNavigator.getInstance().startActivity(this, VideoShowActivity.class,
                new VideoShowParams(videoNumber, videoPath, thumbFile.getAbsolutePath()));
        // After finishing here, the next screen holds the number, the video path and the thumbnail
        // path.
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The preview resumes every time the page returns, while onPause only stops an active
        // recording.
        recorder.onResume();
    }

    /**
     * 中途离开的录制作废，要重新录
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (isRecording) {
            stopRecording();
        }
    }

    @Override
    protected void onDestroy() {
        // The recorder is released first, then the shared CameraEngine instance, and both before
        // super.onDestroy.
        recorder.release();
        CameraEngine.getInstance().release();
        super.onDestroy();
    }
}
