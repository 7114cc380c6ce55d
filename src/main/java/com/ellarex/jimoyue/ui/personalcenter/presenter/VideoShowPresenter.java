/*
 * Uploads a user's show (own words, a video with its cover, and a voice clip) to the server,
 * optionally after first submitting a real-person verification with its own recording. Both public
 * entry points show progress and end in uploadShow. The verification path reaches it only once the
 * apply reply parses as a BaseModel whose isSucceed is "1". Every failure path goes through
 * onFailed, which hides progress and picks either a network message or a generic upload message.
 * On a successful upload a RefreshEvent is posted on the default EventBus before the screen
 * closes.
 */
package com.ellarex.jimoyue.ui.personalcenter.presenter;

import com.ellarex.jimoyue.R;
import com.ellarex.jimoyue.data.api.ResultCallback;
import com.ellarex.jimoyue.data.api.ServerApi;
import com.ellarex.jimoyue.data.model.BaseModel;
import com.ellarex.jimoyue.event.RefreshEvent;
import com.ellarex.jimoyue.ui.personalcenter.contract.BalanceContract;
import com.google.gson.Gson;

import java.io.File;

import org.greenrobot.eventbus.EventBus;

/**
 * 上传秀场（文字、视频、封面、语音）；带着真人认证的录像时先提交认证
 */
public class VideoShowPresenter {
    /**
     * The screen driving this presenter; every server callback reports progress, messages and
     * closing back through it.
     */
    private BalanceContract.BalanceView view;

    public VideoShowPresenter(BalanceContract.BalanceView view) {
        this.view = view;
    }

    /**
     * @param voiceDurationMs 语音时长（毫秒），上传时换算成秒
     */
    public void submit(String ownWords, String videoPath, String thumbPath, String videoSeconds, String voicePath,
                       String voiceDurationMs) {
        view.showProgress();
        uploadShow(ownWords, videoPath, thumbPath, videoSeconds, voicePath, voiceDurationMs);
    }

    /**
     * 先用认证数字、认证录像和它的封面提交真人认证，成功后再上传秀场
     */
    public void submit(String videoNumber, String applyVideoPath, String applyThumbPath, final String videoSeconds,
                       final String videoPath, final String thumbPath, final String voiceDurationMs, final String voicePath,
                       final String ownWords) {
        view.showProgress();
        // This callback is raw, so its success branch receives the reply as a JSON string and
        // parses it itself with Gson. A reply that doesn't parse to a BaseModel with isSucceed "1"
        // counts as a plain upload failure, not a network one.
        ServerApi.submitApply(videoNumber, new File(applyVideoPath), new File(applyThumbPath), new ResultCallback() {
            @Override
            public void onResult(Object json, boolean isEmptyOrNotEnough) {
                BaseModel model = new Gson().fromJson((String) json, BaseModel.class);
                if (model != null && "1".equals(model.getIsSucceed())) {
                    // 认证已提交，之后重试只上传秀场
                    view.onApplySubmitted();
                    // The show upload reuses the progress indicator already shown, so it stays up
                    // across both requests.
                    uploadShow(ownWords, videoPath, thumbPath, videoSeconds, voicePath, voiceDurationMs);
                } else {
                    onFailed(false);
                }
            }

            @Override
            public void onResult(String msg, boolean isNetworkError) {
                onFailed(isNetworkError);
            }
        });
    }

    private void uploadShow(String ownWords, String videoPath, String thumbPath, String videoSeconds, String voicePath,
                            String voiceDurationMs) {
        // Converts milliseconds to whole seconds by integer division, dropping the remainder:
        // "4500" gives "4". The value must be a decimal number, otherwise parseLong throws before
        // any request is sent.
        String audioSeconds = String.valueOf(Long.parseLong(voiceDurationMs) / 1000);
        ServerApi.uploadAllShow(ownWords, new File(videoPath), new File(thumbPath), videoSeconds, new File(voicePath),
                audioSeconds, new ResultCallback<BaseModel>() {
                    @Override
                    public void onResult(BaseModel model, boolean isEmptyOrNotEnough) {
                        if (model != null && "1".equals(model.getIsSucceed())) {
                            view.hideProgress();
                            EventBus.getDefault().post(new RefreshEvent());
                            view.closeScreen();
                        } else {
                            onFailed(false);
                        }
                    }

                    @Override
                    public void onResult(String msg, boolean isNetworkError) {
                        onFailed(isNetworkError);
                    }
                });
    }

    private void onFailed(boolean isNetworkError) {
        view.hideProgress();
        // A true isNetworkError picks tip_network_error. False, used for a rejected or unparsable
        // reply, picks upload_fail.
        view.showMessage(view.getContext().getString(isNetworkError ? R.string.tip_network_error : R.string.upload_fail));
    }
}
