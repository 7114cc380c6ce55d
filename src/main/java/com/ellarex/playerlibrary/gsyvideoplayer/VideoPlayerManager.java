/*
 * Tracks one current EmptyControlVideo in a single shared instance. Registering a different video
 * pauses the old one, and the static pause and resume act on whichever video is current, doing
 * nothing when there is none.
 */
package com.ellarex.playerlibrary.gsyvideoplayer;

import com.ellarex.playerlibrary.EmptyControlVideo;

/**
 * 同一时间只播放一个视频：新视频开始时暂停上一个；pause/resume 作用于当前视频
 */
public class VideoPlayerManager {
    private static final VideoPlayerManager INSTANCE = new VideoPlayerManager();

    private EmptyControlVideo currentVideo;

    public static VideoPlayerManager getInstance() {
        return INSTANCE;
    }

    public void setCurrentVideo(EmptyControlVideo video) {
        if (currentVideo != null && currentVideo != video) {
            currentVideo.pause();
        }
        currentVideo = video;
    }

    public void clearCurrentVideo(EmptyControlVideo video) {
        // Only the current video clears itself, so releasing an older video leaves a newer one
        // registered.
        if (currentVideo == video) {
            currentVideo = null;
        }
    }

    public static void pause() {
        if (INSTANCE.currentVideo != null) {
            INSTANCE.currentVideo.pause();
        }
    }

    public static void resume() {
        if (INSTANCE.currentVideo != null) {
            INSTANCE.currentVideo.start();
        }
    }
}
