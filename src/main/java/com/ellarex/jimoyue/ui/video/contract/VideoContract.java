package com.ellarex.jimoyue.ui.video.contract;

import android.widget.FrameLayout;

import com.ellarex.jimoyue.view.ContextView;
import com.ellarex.jimoyue.data.model.VideoMsg;

public interface VideoContract {

    /**
     * Implemented by the call screen. The two containers hold the local and remote video, and the
     * channel name and token come from that screen.
     */
    interface VideoView extends ContextView {

        void showMessage(VideoMsg msg);

        void showVideoView();

        void startVideo();

        void leaveChannel();

        void postDelayed(Runnable runnable, int delayMillis);

        FrameLayout getLocalContainer();

        FrameLayout getRemoteContainer();

        void hideLoading();

        String getChannelName();

        String getToken();
    }
}
