/*
 * Invisible helper activity that asks, in a two-item dialog, whether to record a new video or pick
 * one from the gallery. It then reports the video path, the duration in whole seconds and the
 * cover path to a static one-shot listener. Recording goes to ShortRecordActivity, whose result
 * extras supply all three values. A gallery pick is copied into the cache with
 * GetPhotoActivity.copyToCache, its duration is read here, and its cover path is empty. The
 * listener is cleared and the activity finished both on dialog cancel and after every result.
 */
package com.ellarex.jimoyue.ui.photo;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.os.Bundle;

import com.ellarex.jimoyue.R;

import java.io.File;

/**
 * 无界面的选视频页：让用户选择拍摄（ShortRecordActivity）或从相册选，结果交给回调后关闭。
 * 取消或失败时不回调。
 */
public class GetVideoActivity extends Activity {
    private static final int REQUEST_RECORD = 1;
    private static final int REQUEST_ALBUM = 2;
    /**
     * Static so it outlives the start call; a later start replaces it.
     */
    private static VideoPickListener listener;

    public interface VideoPickListener {
        /**
         * @param videoSeconds 视频时长（整秒）
         * @param thumbPath    封面图路径，没有时为空串
         */
        void onVideoPicked(String videoPath, String videoSeconds, String thumbPath);
    }

    public static void start(Context context, VideoPickListener listener) {
        GetVideoActivity.listener = listener;
        Intent intent = new Intent(context, GetVideoActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The dialog is shown only on first creation; after a recreation, a result from a picker
        // that was already launched still arrives in onActivityResult.
        if (savedInstanceState == null) {
            new AlertDialog.Builder(this)
                    .setItems(new String[]{getString(R.string.get_video_record), getString(R.string.get_video_album)},
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // which is the item index: 0 is the record entry and 1 the
                                    // album entry, matching the order of the array above.
                                    if (which == 0) {
                                        startActivityForResult(new Intent(GetVideoActivity.this, ShortRecordActivity.class), REQUEST_RECORD);
                                    } else {
                                        startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("video/*"), REQUEST_ALBUM);
                                    }
                                }
                            })
                    .setOnCancelListener(new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialog) {
                            // Back or an outside tap drops the listener without calling it and
                            // closes this activity, since no picker was launched.
                            listener = null;
                            finish();
                        }
                    })
                    .show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && data != null && listener != null) {
            if (requestCode == REQUEST_RECORD) {
                // The recorded video's path, duration and cover come from the result's string
                // extras; a missing extra is passed on as null.
                listener.onVideoPicked(data.getStringExtra("videoFilePath"), data.getStringExtra("duration"),
                        data.getStringExtra("bitmapFilePath"));
            } else if (data.getData() != null) {
                File file = GetPhotoActivity.copyToCache(this, data.getData(), ".mp4");
                // A failed copy returns null, and then the listener is not called.
                if (file != null) {
                    listener.onVideoPicked(file.getAbsolutePath(), readSeconds(file), "");
                }
            }
        }
        listener = null;
        finish();
    }

    /**
     * 读不出时长时返回空串
     */
    private static String readSeconds(File file) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(file.getAbsolutePath());
            String ms = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            // METADATA_KEY_DURATION is in milliseconds, and integer division gives whole seconds:
            // "61999" becomes "61".
            return ms == null ? "" : String.valueOf(Long.parseLong(ms) / 1000);
        } catch (RuntimeException e) {
            return "";
        } finally {
            try {
                retriever.release();
            } catch (Exception e) {
                // 已读完，释放失败不影响结果
            }
        }
    }
}
