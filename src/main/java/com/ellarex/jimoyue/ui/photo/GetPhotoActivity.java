/*
 * Invisible helper activity that launches the system camera or a gallery picker, turns the result
 * into a file, and hands it to a one-shot callback. The callback is held in a static field set by
 * start and cleared after each result, so only the most recent caller is answered. A content URI
 * is copied byte for byte into the cache directory by copyToCache, which GetVideoActivity also
 * uses. A camera result without a URI is saved through BitmapSaver from the bitmap in its extras.
 */
package com.ellarex.jimoyue.ui.photo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;

import com.ellarex.jimoyue.common.BitmapSaver;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 无界面的选图页：打开系统相册或相机，把选中的图片复制到缓存目录后交给回调，然后关闭。
 * 取消或失败时不回调。
 */
public class GetPhotoActivity extends Activity {
    private static final String KEY_CAMERA = "camera";
    /**
     * Static so it carries over from the start call to onActivityResult in the new activity
     * instance; calling start again before a result replaces it.
     */
    private static PhotoPickCallback callback;

    public interface PhotoPickCallback {
        void onPhotoPicked(File file);
    }

    public static void start(Context context, PhotoPickCallback callback) {
        start(context, false, callback);
    }

    /**
     * @param camera true 拍照，false 从相册选
     */
    public static void start(Context context, boolean camera, PhotoPickCallback callback) {
        GetPhotoActivity.callback = callback;
        Intent intent = new Intent(context, GetPhotoActivity.class).putExtra(KEY_CAMERA, camera);
        // Starting an activity from a non-Activity context requires FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The picker is launched only on first creation. After a recreation the pending picker
        // result is still delivered, so launching again would open a second picker.
        if (savedInstanceState == null) {
            Intent pick = getIntent().getBooleanExtra(KEY_CAMERA, false)
                    ? new Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                    : new Intent(Intent.ACTION_GET_CONTENT).setType("image/*");
            startActivityForResult(pick, 0);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        File file = null;
        // On cancel the result code is not RESULT_OK, so file stays null and the callback is not
        // called.
        if (resultCode == RESULT_OK && data != null) {
            if (data.getData() != null) {
                file = copyToCache(this, data.getData(), ".jpg");
            } else if (data.getExtras() != null) {
                // 相机没有指定输出位置时，结果里只有一张缩略图
                file = BitmapSaver.save(this, (Bitmap) data.getExtras().get("data"));
            }
        }
        if (file != null && callback != null) {
            callback.onPhotoPicked(file);
        }
        // Cleared whether or not a file was delivered, so the callback is not held after this
        // activity finishes.
        callback = null;
        finish();
    }

    /**
     * 把 uri 的内容复制成缓存目录下的文件，失败时返回 null
     */
    static File copyToCache(Context context, Uri uri, String suffix) {
        // The file name is the current time in milliseconds followed by the suffix, e.g. ".jpg"
        // for photos and ".mp4" for videos.
        File file = new File(context.getCacheDir(), System.currentTimeMillis() + suffix);
        try (InputStream in = context.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            int count;
            // Copies in 8 KB chunks until read returns -1 at the end of the stream, writing only
            // the count actually read each time.
            while ((count = in.read(buffer)) != -1) {
                out.write(buffer, 0, count);
            }
            return file;
        } catch (IOException e) {
            Log.e("GetPhotoActivity", "copy " + uri, e);
            return null;
        }
    }
}
