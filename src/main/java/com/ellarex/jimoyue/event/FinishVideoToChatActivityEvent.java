package com.ellarex.jimoyue.event;

/**
 * Posted when a call screen closes, with the peer the chat continues with.
 */
public class FinishVideoToChatActivityEvent {
    public final long remoteId;
    public final String account;
    public final String nickname;
    public final String avatarUrl;
    public final int flag;

    public FinishVideoToChatActivityEvent(long remoteId, String account, String nickname, String avatarUrl, int flag) {
        this.remoteId = remoteId;
        this.account = account;
        this.nickname = nickname;
        this.avatarUrl = avatarUrl;
        this.flag = flag;
    }
}
