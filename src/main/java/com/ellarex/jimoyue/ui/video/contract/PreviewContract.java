package com.ellarex.jimoyue.ui.video.contract;

import android.view.SurfaceHolder;

import com.ellarex.jimoyue.view.ContextView;

public interface PreviewContract {

    interface PreviewView extends ContextView {

        void showToast(String message);

        /**
         * CallPresenter passes 1 on a normal close and 2 on failure, refusal, cancel or denied
         * permission.
         */
        void finishActivity(int code);

        void hideLoading();

        SurfaceHolder getPreviewHolder();
    }
}
