/*
 * Builds a dialog with a text field, a send button and a record button. Send uploads the trimmed
 * text as an auto-reply of the configured type. Record captures audio with SoundRecorder and
 * uploads the file with its length in whole seconds. Both uploads share uploadCallback, which
 * closes the dialog and posts AutoReplyEvent on success and shows a toast otherwise. setContext
 * must be called before show.
 */
package com.ellarex.jimoyue.common;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.ellarex.jimoyue.R;
import com.ellarex.jimoyue.data.api.ResultCallback;
import com.ellarex.jimoyue.data.api.ServerApi;
import com.ellarex.jimoyue.data.model.HostAutoReplyBean;
import com.ellarex.jimoyue.event.AutoReplyEvent;
import com.ellarex.library.util.ToastHelper;

import org.greenrobot.eventbus.EventBus;

import java.io.File;

/**
 * 添加一条自动回复（文字或语音），type 为回复类别 1/2；上传成功后通知列表刷新
 */
public class AutoReplyDialog {
    private Context context;
    /**
     * Reply category sent to the server as a string; it stays 0 if setType is never called.
     */
    private int type;

    public void setContext(Context context) {
        this.context = context;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void show() {
        final Dialog dialog = new Dialog(context);
        dialog.setContentView(R.layout.dialog_auto_reply);
        final EditText input = dialog.findViewById(R.id.dialog_auto_reply_input);
        dialog.findViewById(R.id.dialog_auto_reply_send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String text = input.getText().toString().trim();
                // Blank or whitespace-only input sends nothing and leaves the dialog open without
                // any message.
                if (!TextUtils.isEmpty(text)) {
                    ServerApi.setAutoTextReply(String.valueOf(type), text, uploadCallback(dialog));
                }
            }
        });
        dialog.findViewById(R.id.dialog_auto_reply_record).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new recorder is made on each tap, and the upload starts only from its
                // onRecorded callback.
                SoundRecorder recorder = new SoundRecorder();
                recorder.setListener(new SoundRecorder.RecordListener() {
                    @Override
                    public void onRecorded(String path, long duration) {
                        // Integer division by 1000 drops the remainder, so a duration of 2900 is
                        // sent as "2" and anything under 1000 as "0".
                        ServerApi.sendVoiceAutoReply(String.valueOf(type), String.valueOf(duration / 1000), new File(path), uploadCallback(dialog));
                    }
                });
                recorder.start(context);
            }
        });
        dialog.show();
    }

    private ResultCallback<HostAutoReplyBean> uploadCallback(final Dialog dialog) {
        return new ResultCallback<HostAutoReplyBean>() {
            @Override
            public void onResult(HostAutoReplyBean result, boolean isEmptyOrNotEnough) {
                // Success is signalled only by isSucceed equal to "1". Any other value, including
                // null, shows the server's message and keeps the dialog open.
                if ("1".equals(result.getIsSucceed())) {
                    dialog.dismiss();
                    EventBus.getDefault().post(new AutoReplyEvent());
                } else {
                    ToastHelper.show(context, result.getMsg());
                }
            }

            @Override
            public void onResult(String msg, boolean isNetworkError) {
                // Failures show either the network-error tip or the generic upload_fail text; the
                // server's msg is not shown.
                ToastHelper.show(context, context.getString(isNetworkError ? R.string.tip_network_error : R.string.upload_fail));
            }
        };
    }
}
