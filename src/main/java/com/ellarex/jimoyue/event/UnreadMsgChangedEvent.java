package com.ellarex.jimoyue.event;

/**
 * Posted with the new total of unread messages.
 */
public class UnreadMsgChangedEvent {
    public final int count;

    public UnreadMsgChangedEvent(int count) {
        this.count = count;
    }
}
