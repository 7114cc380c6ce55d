package com.ellarex.jimoyue.ui.video.contract;

import android.widget.FrameLayout;

import com.ellarex.jimoyue.view.ContextView;
import com.ellarex.jimoyue.data.model.VideoMsg;

public interface VideoContract {

    /**
     * Implemented by the call screen. The two containers hold the local and remote video, and the
     * typed text and the call's duration come from that screen.
     */
    interface VideoView extends ContextView {

        void showMessage(VideoMsg msg);

        void startCallTimer();

        void clearInput();

        void onGiftShown();

        void postDelayed(Runnable runnable, int delaySeconds);

        FrameLayout getLocalContainer();

        FrameLayout getRemoteContainer();

        void closeScreen();

        String getInputText();

        String getCallDuration();
    }
}
