/*
 * Plays network video with no on-screen controls. It registers with VideoPlayerManager on start,
 * so starting it pauses any other video that was playing, and it unregisters on release.
 */
package com.ellarex.playerlibrary;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.VideoView;

import com.ellarex.playerlibrary.gsyvideoplayer.VideoPlayerManager;

/**
 * 没有任何控制按钮的视频播放控件，边下边播网络视频
 */
public class EmptyControlVideo extends VideoView {
    /**
     * Applied only in onPrepared, so it must be set before the video is prepared; a change made
     * afterwards waits for the next prepare.
     */
    private boolean looping;

    public EmptyControlVideo(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                mp.setLooping(looping);
            }
        });
    }

    /**
     * @param cacheWithPlay VideoView 本身边下边播，不另做缓存
     * @param title         无控制栏，标题不显示
     */
    public void setUp(String url, boolean cacheWithPlay, String title) {
        setVideoURI(Uri.parse(url));
    }

    public void setLooping(boolean looping) {
        this.looping = looping;
    }

    /**
     * 开始播放，并成为 VideoPlayerManager 管理的当前视频
     */
    public void startPlay() {
        // Registers before start() so that the previous video is paused first.
        VideoPlayerManager.getInstance().setCurrentVideo(this);
        start();
    }

    public void release() {
        stopPlayback();
        VideoPlayerManager.getInstance().clearCurrentVideo(this);
    }
}
