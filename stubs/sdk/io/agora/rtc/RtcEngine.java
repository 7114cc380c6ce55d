// Stand-in for Agora's RTC SDK: no camera or media; records what the app sets and tells the handler of its join and of
// peers in the same channel (tests play peers with remoteJoin/remoteLeave).
package io.agora.rtc;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.SurfaceView;

import io.agora.rtc.video.VideoCanvas;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class RtcEngine {
    private static final Map<String, Set<Integer>> channels = new HashMap<>();
    private static RtcEngine engine;
    private final IRtcEngineEventHandler handler;
    public int channelProfile;
    public int videoProfile;
    public boolean videoEnabled;
    public boolean previewing;
    public boolean audioMuted;
    public boolean frontCamera = true;
    public VideoCanvas localCanvas;
    public VideoCanvas remoteCanvas;
    public String channel;
    private int uid;

    private RtcEngine(IRtcEngineEventHandler handler) {
        this.handler = handler;
    }

    /**
     * Ignores context and appId and replaces the engine on every call, unlike Agora, whose create
     * checks the app ID and declares that it throws Exception.
     */
    public static synchronized RtcEngine create(Context context, String appId, IRtcEngineEventHandler handler) {
        engine = new RtcEngine(handler);
        return engine;
    }

    /** The engine the app created last. */
    public static synchronized RtcEngine current() {
        return engine;
    }

    public static SurfaceView CreateRendererView(Context context) {
        return new SurfaceView(context);
    }

    public void setChannelProfile(int profile) {
        channelProfile = profile;
    }

    /**
     * swapWidthAndHeight is ignored in this stub, unlike Agora, which swaps the profile's width
     * and height when it is true.
     */
    public void setVideoProfile(int profile, boolean swapWidthAndHeight) {
        videoProfile = profile;
    }

    public void enableVideo() {
        videoEnabled = true;
    }

    public void setupLocalVideo(VideoCanvas canvas) {
        localCanvas = canvas;
    }

    public void setupRemoteVideo(VideoCanvas canvas) {
        remoteCanvas = canvas;
    }

    public void startPreview() {
        previewing = true;
    }

    public void stopPreview() {
        previewing = false;
    }

    public void switchCamera() {
        frontCamera = !frontCamera;
    }

    public void muteLocalAudioStream(boolean muted) {
        audioMuted = muted;
    }

    /**
     * Returns nothing, while Agora's joinChannel returns an error code; key and info are ignored,
     * and a uid of 0 is kept and reported as 0 rather than assigned by the SDK.
     */
    public void joinChannel(String key, final String channel, String info, final int uid) {
        synchronized (RtcEngine.class) {
            leaveChannel();
            this.channel = channel;
            this.uid = uid;
            post(new Runnable() {
                @Override
                public void run() {
                    handler.onJoinChannelSuccess(channel, uid, 0);
                }
            });
            for (int peer : members(channel)) {
                peerJoined(peer);
            }
            members(channel).add(uid);
        }
    }

    public void leaveChannel() {
        synchronized (RtcEngine.class) {
            if (channel != null) {
                members(channel).remove(uid);
                channel = null;
            }
        }
    }

    /** The uids in channel (the app's own once it joined). */
    public static synchronized Set<Integer> members(String channel) {
        Set<Integer> members = channels.get(channel);
        if (members == null) {
            members = new HashSet<>();
            channels.put(channel, members);
        }
        return members;
    }

    /** A peer joins channel: the app's engine, if in it, gets onUserJoined and (video on) onFirstRemoteVideoDecoded. */
    public static synchronized void remoteJoin(String channel, int uid) {
        members(channel).add(uid);
        if (engine != null && channel.equals(engine.channel)) {
            engine.peerJoined(uid);
        }
    }

    /** A peer leaves channel: the app's engine, if in it, gets onUserOffline(uid, 0). */
    public static synchronized void remoteLeave(String channel, final int uid) {
        members(channel).remove(uid);
        if (engine != null && channel.equals(engine.channel)) {
            final IRtcEngineEventHandler handler = engine.handler;
            post(new Runnable() {
                @Override
                public void run() {
                    handler.onUserOffline(uid, 0);
                }
            });
        }
    }

    private void peerJoined(final int peer) {
        post(new Runnable() {
            @Override
            public void run() {
                handler.onUserJoined(peer, 0);
                if (videoEnabled) {
                    handler.onFirstRemoteVideoDecoded(peer, 0, 0, 0);
                }
            }
        });
    }

    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
