package com.ellarex.jimoyue.event;

/**
 * RTC engine event. type: 0 first remote frame, 1 joined, 2 peer offline, 3 error.
 */
public class AgoraMediaEvent {
    public final int type;
    public final int uid;

    public AgoraMediaEvent(int type, int uid) {
        this.type = type;
        this.uid = uid;
    }
}
