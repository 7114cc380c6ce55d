// Stand-in for the beauty library's video recorder: camera frames drawn through the beauty filter on a GLSurfaceView
// and encoded to an mp4 file. A camera is a device and there is none here: the preview is a plain colour for the
// chosen camera, lightened by the filter, and a recording writes what was recorded (camera, beauty level, length in
// ms) to the output file in place of encoded frames.
package com.ellarex.jimoyue.beauty.beauty.core;

import android.content.Context;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.os.SystemClock;
import android.util.Log;

import com.ellarex.jimoyue.beauty.camera.CameraEngine;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class VideoRecorder {
    private final Context context;
    private final GLSurfaceView surfaceView;
    private volatile BeautyFilter filter;
    private String outputPath;
    private long startTime;

    public VideoRecorder(Context context, GLSurfaceView surfaceView) {
        this.context = context;
        this.surfaceView = surfaceView;
        surfaceView.setEGLContextClientVersion(2);
        surfaceView.setRenderer(new GLSurfaceView.Renderer() {
            @Override
            public void onSurfaceCreated(GL10 gl, EGLConfig config) {
            }

            @Override
            public void onSurfaceChanged(GL10 gl, int width, int height) {
                GLES20.glViewport(0, 0, width, height);
            }

            @Override
            public void onDrawFrame(GL10 gl) {
                CameraEngine camera = CameraEngine.getInstance();
                float grey = camera.isFrontCamera() ? 0.35f : 0.2f;
                BeautyFilter current = filter;
                if (current != null) {
                    grey = current.apply(grey, camera.getBeautyLevel());
                }
                GLES20.glClearColor(grey, grey, grey, 1f);
                GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
            }
        });
        surfaceView.setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);
    }

    public void setFilter(BeautyFilter filter) {
        this.filter = filter;
        surfaceView.requestRender();
    }

    public void switchCamera() {
        CameraEngine.getInstance().switchCamera();
        surfaceView.requestRender();
    }

    /** Each recording gets a new file in the cache dir. */
    public void startRecording() {
        outputPath = new File(context.getCacheDir(), "VID_" + System.currentTimeMillis() + ".mp4").getAbsolutePath();
        startTime = SystemClock.elapsedRealtime();
    }

    /** Writes the output file; without a running recording it does nothing. */
    public void stopRecording() {
        if (startTime == 0) {
            return;
        }
        CameraEngine camera = CameraEngine.getInstance();
        try (FileWriter writer = new FileWriter(outputPath)) {
            writer.write("camera=" + (camera.isFrontCamera() ? "front" : "back") + "\nbeauty=" + camera.getBeautyLevel()
                    + "\nfilter=" + (filter != null) + "\nms=" + (SystemClock.elapsedRealtime() - startTime) + "\n");
        } catch (IOException e) {
            Log.e("VideoRecorder", "write " + outputPath, e);
        }
        startTime = 0;
    }

    public String getOutputPath() {
        return outputPath;
    }

    public void onResume() {
        surfaceView.onResume();
    }

    /** A recording still running is dropped. */
    public void release() {
        startTime = 0;
        surfaceView.onPause();
    }
}
