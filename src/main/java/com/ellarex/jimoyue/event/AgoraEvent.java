package com.ellarex.jimoyue.event;

/**
 * Agora signalling result. type: 0 invite failed, 1 ringing, 2 ended by me, 3 accepted,
 * 4 refused, 5 ended by peer, 6 join failed, 7 channel left, 8 message sent, 9 send failed,
 * 10 message received.
 */
public class AgoraEvent {
    public int type;
    public String channelId;
    public String account;
    public String message;

    public void setType(int type) {
        this.type = type;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
