/*
 * Records a short video from a camera preview drawn on a GLSurfaceView, capped at ten seconds, and
 * returns the file to the caller as an activity result. Start swaps the buttons, sets isRecording
 * and starts the recorder and a one-second tick. The tick at its limit and the complete button
 * both end in timerHandler's what 1, which stops the recorder, has the media scanner index the
 * file, then saves a thumbnail in the background. The result intent carries the video path, the
 * thumbnail path and the counted seconds. While isRecording is set, back presses and orientation
 * changes are ignored.
 */
package com.ellarex.jimoyue.ui.photo;

import android.animation.ValueAnimator;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.opengl.GLSurfaceView;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.util.Log;
import android.view.OrientationEventListener;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.ellarex.jimoyue.R;
import com.ellarex.jimoyue.base.BaseAppCompatActivity;
import com.ellarex.jimoyue.beauty.beauty.core.BeautyFilter;
import com.ellarex.jimoyue.beauty.beauty.core.VideoRecorder;
import com.ellarex.jimoyue.beauty.beauty.utils.FilterFactory;
import com.ellarex.jimoyue.beauty.camera.CameraEngine;
import com.ellarex.jimoyue.beauty.util.BeautySettings;
import com.ellarex.jimoyue.common.BitmapSaver;
import com.ellarex.library.net.NetUtil;

import java.io.File;

public class ShortRecordActivity extends BaseAppCompatActivity implements View.OnClickListener {

    @BindView(R.id.surfaceview)
    GLSurfaceView surfaceview;
    @BindView(R.id.iv_finish)
    ImageView iv_finish;
    @BindView(R.id.iv_swicth_camera)
    ImageView iv_switch_camera;
    @BindView(R.id.tv_record_time)
    TextView tv_record_time;
    @BindView(R.id.iv_record_complete)
    ImageView iv_record_complete;
    @BindView(R.id.iv_record_start)
    ImageView iv_record_start;

    /**
     * Built in initData around the bound surfaceview; every later use assumes initData has run,
     * and only onResume and releaseCamera check it for null.
     */
    private VideoRecorder recorder;
    /**
     * Angles in degrees of the switch-camera icon; currentRotation is the angle the icon was last
     * animated to, so each new animation starts from it, and both begin at 90.
     */
    int previousRotation = 90;
    int currentRotation = 90;
    OrientationEventListener orientationListener;
    /**
     * Set on start and cleared when the recorder stops or the activity is destroyed; it gates back
     * presses, the orientation listener and the stop in onPause.
     */
    boolean isRecording = false;
    /**
     * Whole seconds counted by timerRunnable, shown through formatTime and sent back as the
     * duration extra.
     */
    private int recordSeconds = 0;

    @Override
    protected boolean usesEventBus() {
        return false;
    }

    @Override
    protected View getContentView() {
        return null;
    }

    @Override
    protected boolean usesDefaultStatusBar() {
        return false;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_short_record;
    }

    @Override
    protected void onDataLoaded(Parcelable state) {

    }

    /**
     * The surfaceview must already be bound when the recorder is built here. The beauty level goes
     * to the CameraEngine singleton at once, while the filter is set one second later from a post
     * on this thread's looper.
     */
    @Override
    protected void initData() {
        recorder = new VideoRecorder(this, surfaceview);
        new Handler().postDelayed(new Runnable(){
            @Override
            public void run() {
                applyBeautyFilter();
            }
        }, 1000);
        float level = BeautySettings.getLevel(this);
        CameraEngine.getInstance().setBeautyLevel(level);
        initOrientation();
    }

    @Override
    protected void onNetworkChanged(NetUtil.NetType netType) {

    }

    @Override
    protected void initListeners() {
        iv_switch_camera.setOnClickListener(this);
        iv_finish.setOnClickListener(this);
        iv_record_start.setOnClickListener(this);
        iv_record_complete.setOnClickListener(this);
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void onNetworkDisconnected() {

    }

    /**
     * Builds a TYPE_BEAUTY filter from FilterFactory and installs it on the recorder; it is
     * reached from the delayed post in initData, so the recorder exists by then.
     */
    protected void applyBeautyFilter() {
        BeautyFilter filter = FilterFactory.createFilter(FilterFactory.TYPE_BEAUTY, this);
        this.recorder.setFilter(filter);
    }

    /**
     * While a recording runs the back key does nothing, so the way out is the complete button or
     * the ten-second limit.
     */
    @Override
    public void onBackPressed() {
        if (! this.isRecording) {
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_finish:
                finish();
                break;
            case R.id.iv_swicth_camera:
                recorder.switchCamera();
                break;
            // Buttons are swapped and the flag set before the recorder starts, and the first tick
            // is queued one second out, so recordSeconds reads 1 after one full second.
            case R.id.iv_record_start:
                showCompleteButton();
                isRecording = true;
                recorder.startRecording();
                timerHandler.postDelayed(timerRunnable, 1000);
                break;
            case R.id.iv_record_complete:
                // Takes the same what 1 path as the ten-second limit, so a manual stop also
                // removes the pending tick before the recorder stops.
                timerHandler.sendEmptyMessage(1);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Pending ticks and stop messages are dropped first, so none of them reach the recorder
        // after it is released below.
        timerHandler.removeCallbacksAndMessages(null);
        if (orientationListener != null) {
            orientationListener.disable();
        }
        releaseCamera();
        this.isRecording = false;
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (this.isRecording) {
            this.recorder.stopRecording();
            this.isRecording = false;
            // The timer counts this recording, so it stops with it.
            timerHandler.removeCallbacks(timerRunnable);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Restarts the recorder if the flag is still set, then forwards the resume to the recorder
        // when one exists.
        if (isRecording) {
            recorder.startRecording();
        }
        if (recorder != null) {
            recorder.onResume();
        }
    }

    /**
     * Animates the icon's rotation from start to end over 300 ms, setting the angle on every
     * frame; going from 0 to 270 sweeps through 90 and 180 instead of turning back 90 degrees.
     */
    private void animateRotation(int start, int end) {
        ValueAnimator va = ValueAnimator.ofInt(start, end);
        int mDuration = 300;
        va.setDuration(mDuration);
        va.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int value = (int) animation.getAnimatedValue();
                iv_switch_camera.setRotation(value);
            }
        });
        va.start();
    }

    /**
     * ThumbnailUtils can return null for a video it cannot read, which the log line records; the
     * bitmap is written by BitmapSaver in doInBackground and the result is built in onPostExecute.
     */
    private void returnVideoResult(final String path) {
        new File(path);
        final Bitmap thumbnail = ThumbnailUtils.createVideoThumbnail(path,
                MediaStore.Video.Thumbnails.MINI_KIND);
        Log.e("bitmap", thumbnail == null ? "null" : thumbnail.getHeight() + "");
        AsyncTask saveTask = new AsyncTask() {
            @Override
            protected File doInBackground(Object[] params) {
                return BitmapSaver.save(ShortRecordActivity.this, thumbnail);
            }
            @Override
            protected void onPostExecute(Object o) {
                onThumbnailSaved((File) o);
            }

            // A null file from BitmapSaver becomes an empty bitmapFilePath, so the caller gets all
            // three extras; duration is the count as text, for example "7" after seven ticks.
            protected void onThumbnailSaved(File bitmapFile) {
                Intent intent = new Intent(ShortRecordActivity.this, GetVideoActivity.class);
                if (bitmapFile == null) {
                    intent.putExtra("bitmapFilePath", "");
                } else {
                    intent.putExtra("bitmapFilePath", bitmapFile.getAbsolutePath());
                }
                intent.putExtra("duration", recordSeconds + "");
                intent.putExtra("videoFilePath", path);
                ShortRecordActivity.this.setResult(RESULT_OK, intent);
                ShortRecordActivity.this.finish();
            }
        };
        saveTask.execute(new Void[0]);
    }

    /**
     * Pads to mm:ss within the recording's range: 7 gives "00:07", 42 gives "00:42", and 60 or
     * more keeps the "00:00" default.
     */
    private String formatTime(int recordSeconds) {
        String recordTimeText = "00:00";
        if (recordSeconds < 10) {
            recordTimeText = "00:0" + recordSeconds;
        } else if (recordSeconds < 60) {
            recordTimeText = "00:" + recordSeconds;
        }
        return recordTimeText;
    }

    /**
     * The flag is cleared first, then the recorder stops and its output file goes to the media
     * scanner; returnVideoResult runs only when the scan completes, with the path the scanner
     * reports.
     */
    private void stopRecording() {
        isRecording = false;
        recorder.stopRecording();
        MediaScannerConnection.scanFile(this, new String[]{recorder.getOutputPath()}, null, new MediaScannerConnection.OnScanCompletedListener() {
            @Override
            public void onScanCompleted(String path, Uri uri)
            {
                Log.e("ssss", path );
                returnVideoResult(path);
            }
        });
    }

    /**
     * From here until the stop, the complete button is the only one of these four left visible.
     */
    private void showCompleteButton() {
        iv_switch_camera.setVisibility(View.GONE);
        iv_finish.setVisibility(View.GONE);
        iv_record_complete.setVisibility(View.VISIBLE);
        iv_record_start.setVisibility(View.GONE);

    }

    /**
     * what 1 stops the recording; any other what updates the label.
     */
    Handler timerHandler = new Handler() {
        // The handler is bound to the looper of the thread that builds the activity, the main
        // thread, so both branches touch views and the recorder there; what 1 removes the pending
        // tick before stopping so the loop cannot fire again.
        public void handleMessage(Message msg) {

            switch (msg.what) {
                case 1:
                    timerHandler.removeCallbacks(timerRunnable);
                    stopRecording();
                    break;
                default:
                    tv_record_time.setText(formatTime(recordSeconds));
                    break;
            }

            super.handleMessage(msg);
        }
    };

    // Ticks once a second, counting the seconds; stops the recording on the tenth tick.
    Runnable timerRunnable = new Runnable() {
        @Override
        public void run() {
            // The pre-increment makes the check see the new count, so the tenth tick sends what 1
            // in place of a label update and the label shows at most "00:09"; that message is
            // handled after run returns, so its removeCallbacks also catches the repost below.
            if (++recordSeconds >= 10) {
                Message msg = new Message();
                msg.what = 1;
                timerHandler.sendMessage(msg);
            } else {
                Message msg = new Message();
                msg.what = 0;
                timerHandler.sendMessage(msg);
            }
            // Posted every time; only removeCallbacks ends the loop: in the stop branch, in onPause
            // while recording, or in onDestroy.
            timerHandler.postDelayed(this, 1000);
        }
    };

    private void startOrientationListener() {
        orientationListener = new OrientationEventListener(this) {
            @Override
            public void onOrientationChanged(int orientation) {
                // The icon keeps its angle for as long as a recording runs.
                if (isRecording) {
                    return;
                }
                // Device angles of 0 to 30 or 330 and up map to 0, 230 to 310 map to 90, and 31 to
                // 94 map to 270; angles of 95 to 229, 311 to 329 and the unknown value -1 leave
                // the icon alone. For example, 60 turns the icon from 90 to 270 over 300 ms.
                if (((orientation >= 0) && (orientation <= 30)) || (orientation >= 330)) {
                    if (currentRotation != 0) {
                        animateRotation(currentRotation, 0);
                        previousRotation = 90;
                        currentRotation = 0;
                    }
                } else if ((orientation >= 230) && (orientation <= 310)) {
                    if (currentRotation != 90) {
                        animateRotation(currentRotation, 90);
                        previousRotation = 0;
                        currentRotation = 90;
                    }
                } else if ((orientation > 30) && (orientation < 95)) {
                    if (currentRotation != 270) {
                        animateRotation(currentRotation, 270);
                        previousRotation = 180;
                        currentRotation = 270;
                    }
                }
            }
        };
        orientationListener.enable();
    }

    /**
     * Releases the shared CameraEngine singleton, then the recorder, which is skipped if initData
     * never built it.
     */
    private void releaseCamera() {
        CameraEngine.getInstance().release();
        if (recorder != null) {
            recorder.release();
        }
    }

    private void initOrientation() {
        startOrientationListener();
    }
}
