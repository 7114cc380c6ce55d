/*
 * One shared instance holds a lazily created MediaPlayer, reused across play calls, and a
 * MediaRecorder that exists only between startRecord and stopRecord. Playback prepares
 * asynchronously and starts once ready. The completion listener given to the latest play call is
 * the one invoked. playWithAnimation wraps play, running a wave animation until completion.
 */
package com.ellarex.jimoyue.common;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.support.v4.content.ContextCompat;
import android.widget.ImageView;

import com.ellarex.jimoyue.R;
import com.ellarex.library.util.DrawableHelper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 语音录制（AAC）和播放，全局一个实例
 */
public class VoicePlayer {
    /**
     * Eager singleton, so recorder and player state is shared by every caller.
     */
    private static final VoicePlayer INSTANCE = new VoicePlayer();

    private MediaPlayer player;
    private MediaRecorder recorder;

    public interface PlaybackListener {
        void onComplete();
    }

    /**
     * 同 PlaybackListener
     */
    public abstract static class OnCompletionListener implements PlaybackListener {
        /**
         * Adapter letting onCompletion implementations be passed where a PlaybackListener is
         * expected.
         */
        public abstract void onCompletion();

        @Override
        public void onComplete() {
            onCompletion();
        }
    }

    public static VoicePlayer getInstance() {
        return INSTANCE;
    }

    public void startRecord(String path) {
        // Each recording gets a fresh recorder. The ADTS AAC format matches the .aac files
        // SoundRecorder names.
        recorder = new MediaRecorder();
        recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        recorder.setOutputFormat(MediaRecorder.OutputFormat.AAC_ADTS);
        recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
        recorder.setOutputFile(path);
        try {
            recorder.prepare();
        } catch (IOException e) {
            e.printStackTrace();
        }
        recorder.start();
    }

    /**
     * 没在录音时什么也不做
     */
    public void stopRecord() {
        if (recorder != null) {
            recorder.stop();
            recorder.release();
            // Clearing the field makes a second stopRecord a no-op.
            recorder = null;
        }
    }

    /**
     * 播放本地文件或网址，正在播的会先停掉
     */
    public void play(String path, final PlaybackListener listener) {
        if (player == null) {
            player = new MediaPlayer();
        } else {
            // reset returns the existing player to its idle state, so a new data source can be set
            // and any current sound stops.
            player.reset();
        }
        try {
            player.setDataSource(path);
        } catch (IOException e) {
            e.printStackTrace();
            // On a bad source the method returns without calling the listener.
            return;
        }
        player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                mp.start();
            }
        });
        // Replacing the listener on each call means only the latest play's listener fires.
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                listener.onComplete();
            }
        });
        // prepareAsync makes play return before sound starts, so URLs do not block the caller.
        // Start happens in onPrepared.
        player.prepareAsync();
    }

    /**
     * 播放时 imageView 显示左侧声波动画
     */
    public void playWithAnimation(String path, ImageView imageView, Context context, final PlaybackListener listener) {
        List<Drawable> frames = new ArrayList<>();
        frames.add(ContextCompat.getDrawable(context, R.drawable.sound_wave_left1));
        frames.add(ContextCompat.getDrawable(context, R.drawable.sound_wave_left2));
        frames.add(ContextCompat.getDrawable(context, R.drawable.sound_wave_left3));
        // Three frames shown 200 ms each.
        final AnimationDrawable animation = DrawableHelper.createAnimation(frames, true, 200);
        imageView.setImageDrawable(animation);
        animation.start();
        play(path, new PlaybackListener() {
            @Override
            public void onComplete() {
                animation.stop();
                listener.onComplete();
            }
        });
    }

    public void playWithAnim(String path, ImageView imageView, Context context, OnCompletionListener listener) {
        playWithAnimation(path, imageView, context, listener);
    }

    public void stop() {
        if (isPlaying()) {
            player.stop();
        }
    }

    public void stopPlay() {
        stop();
    }

    public boolean isPlaying() {
        // False both before the first play and after release.
        return player != null && player.isPlaying();
    }

    public void reset() {
        if (player != null) {
            player.reset();
        }
    }

    public void release() {
        if (player != null) {
            player.release();
            // After release, the next play creates a new player.
            player = null;
        }
    }
}
