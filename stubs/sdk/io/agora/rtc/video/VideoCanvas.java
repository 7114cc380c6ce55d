// Stand-in for Agora's RTC SDK: a view to render a user's video into.
package io.agora.rtc.video;

import android.view.SurfaceView;

public class VideoCanvas {
    public final SurfaceView view;
    public final int renderMode;
    public final int uid;

    public VideoCanvas(SurfaceView view, int renderMode, int uid) {
        this.view = view;
        this.renderMode = renderMode;
        this.uid = uid;
    }
}
