package com.ellarex.jimoyue.event;

/**
 * Posted when a message from this user arrived.
 */
public class MessageArrive {
    private String userId;

    public MessageArrive(String userId) {
        this.userId = userId;
    }

    public String getUserId() {
        return userId;
    }
}
