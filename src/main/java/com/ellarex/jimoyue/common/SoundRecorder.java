/*
 * Records a voice clip through the shared VoicePlayer into a new cache file while a dialog is
 * showing. Pressing finish stops the recorder and hands the file path and elapsed milliseconds to
 * the listener.
 */
package com.ellarex.jimoyue.common;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.ellarex.jimoyue.R;

import java.io.File;

/**
 * 录一段语音：显示“正在录音”，点完成后回调文件路径和时长（毫秒）
 */
public class SoundRecorder {

    public interface RecordListener {
        void onRecorded(String path, long duration);
    }

    private RecordListener listener;

    /**
     * Set this before start; the finish button calls the listener with no null check.
     */
    public void setListener(RecordListener listener) {
        this.listener = listener;
    }

    public void start(Context context) {
        // Naming by the current time in milliseconds gives each recording its own file in the
        // cache directory.
        final String path = new File(context.getCacheDir(), System.currentTimeMillis() + ".aac").getAbsolutePath();
        // Duration is the wall time from here to the finish press, not a length read from the
        // file.
        final long startTime = System.currentTimeMillis();
        VoicePlayer.getInstance().startRecord(path);
        // The dialog is not cancelable, so finish is the only way out and every start is paired
        // with a stop.
        new AlertDialog.Builder(context)
                .setMessage(R.string.recording)
                .setCancelable(false)
                .setPositiveButton(R.string.record_finish, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        VoicePlayer.getInstance().stopRecord();
                        listener.onRecorded(path, System.currentTimeMillis() - startTime);
                    }
                })
                .show();
    }
}
