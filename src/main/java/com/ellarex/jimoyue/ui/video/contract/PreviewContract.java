package com.ellarex.jimoyue.ui.video.contract;

import android.view.SurfaceHolder;

import com.ellarex.jimoyue.view.ContextView;

public interface PreviewContract {

    interface PreviewView extends ContextView {

        void showTip(String message);

        /**
         * CallPresenter waits 1 s on a normal close and 2 s on failure, refusal, cancel or denied
         * permission.
         */
        void finishActivity(int delaySeconds);

        void hidePreview();

        SurfaceHolder getPreviewHolder();
    }
}
