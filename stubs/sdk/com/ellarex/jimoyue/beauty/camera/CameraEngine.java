// Stand-in for the beauty library's camera engine (the camera device with its torch, plus the beauty level). A camera
// is a device and there is none here: it keeps the chosen camera, torch and level for the recorder's plain preview.
package com.ellarex.jimoyue.beauty.camera;

public class CameraEngine {
    private static final CameraEngine INSTANCE = new CameraEngine();

    private boolean frontCamera = true;
    private boolean flashOn;
    private float beautyLevel;

    public static CameraEngine getInstance() {
        return INSTANCE;
    }

    public void setBeautyLevel(float level) {
        beautyLevel = level;
    }

    public float getBeautyLevel() {
        return beautyLevel;
    }

    /** The torch goes off with the camera it belonged to. */
    public void switchCamera() {
        frontCamera = !frontCamera;
        flashOn = false;
    }

    public boolean isFrontCamera() {
        return frontCamera;
    }

    /** Returns whether the torch is on afterwards. */
    public boolean toggleFlash() {
        flashOn = !flashOn;
        return flashOn;
    }

    public void release() {
        flashOn = false;
    }
}
