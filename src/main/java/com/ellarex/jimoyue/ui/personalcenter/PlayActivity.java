/*
 * Plays one video from the url in the PlayParams the screen receives, and closes itself when the
 * video ends. initData reads the url, sets up the PlayView with completion and prepared listeners,
 * then toggles playback, which starts it. onPause stores the current position, and onResume seeks
 * back to it, bounded by the duration recorded when the player was prepared.
 */
package com.ellarex.jimoyue.ui.personalcenter;

import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Parcelable;
import android.os.PowerManager;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;

import com.ellarex.jimoyue.R;
import com.ellarex.jimoyue.base.BaseAppCompatActivity;
import com.ellarex.jimoyue.params.PlayParams;
import com.ellarex.library.net.NetUtil;
import com.ellarex.library.widget.PlayView;

public class PlayActivity extends BaseAppCompatActivity {

    @BindView(R.id.play_activity_palayview)
    PlayView playView;

    private String videoUrl;
    private PlayParams playParams;
    // Saved playback position in ms
    private long savedPosition = -1;
    // Video duration in ms
    private long videoDuration = -1;

    /**
     * With an empty or null url, no source or listeners are set, but initData still calls
     * togglePlayback afterwards.
     */
    private void initPlayer() {
        if (!TextUtils.isEmpty(videoUrl)) {
            playView.setVideoURI(Uri.parse(videoUrl));
            //播放完成后
            playView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    // Rewinds to 1 ms before closing the screen.
                    playView.seekTo(1);
                    finish();
                }
            });
            playView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    // The video's own width and height size the view, and requestLayout applies
                    // them. The duration stored here bounds the seek in onResume.
                    int width = mp.getVideoWidth();
                    int height = mp.getVideoHeight();
                    playView.setSizeH(height);
                    playView.setSizeW(width);
                    playView.requestLayout();
                    videoDuration = mp.getDuration();
                }
            });
            // If the screen is already off, playback is paused right away.
            if (!((PowerManager) getSystemService(POWER_SERVICE)).isScreenOn()) {
                pausePlayback();
            }
        }
    }

    private void pausePlayback() {
        playView.pause();
    }

    private void startPlayback() {
        playView.start();
    }

    private void togglePlayback() {
        if (playView.isPlaying()) {
            pausePlayback();
        } else {
            // A video stopped exactly at its end restarts from 0 instead of starting at the end.
            if (playView.getCurrentPosition() == playView.getDuration()) {
                playView.seekTo(0);
            }
            startPlayback();
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_play;
    }

    @Override
    protected void onDataLoaded(Parcelable params) {
        // initData reads playParams.url, so this must have run first.
        playParams = (PlayParams) params;
    }

    @Override
    protected void onNetworkChanged(NetUtil.NetType netType) {

    }

    @Override
    protected boolean usesEventBus() {
        return false;
    }

    @Override
    protected boolean usesDefaultStatusBar() {
        return false;
    }

    @Override
    protected View getContentView() {
        return null;
    }

    @Override
    protected void initData() {
        videoUrl = playParams.url;
        initPlayer();
        togglePlayback();
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void initListeners() {

    }

    @Override
    protected void onNetworkDisconnected() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the player when the activity is destroyed.
        playView.stopPlayback();
    }

    @Override
    protected void onPause() {
        super.onPause();
        playView.pause();
        savedPosition = playView.getCurrentPosition();
        pausePlayback();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Example: saved 5000 with duration 30000 seeks to 5000. Saved 0, -1, or a value at or
        // past the duration seeks to 1. Returning with a saved position resumes playback.
        if (savedPosition > 0) {
            startPlayback();
        }
        playView.seekTo((int) (savedPosition > 0 && savedPosition < videoDuration
                ? savedPosition : 1));
    }
}
