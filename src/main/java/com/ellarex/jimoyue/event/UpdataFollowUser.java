package com.ellarex.jimoyue.event;

/**
 * Posted when the user with this guid was unfollowed.
 */
public class UpdataFollowUser {
    private String userId;

    public UpdataFollowUser(String userId) {
        this.userId = userId;
    }

    public String getUserId() {
        return userId;
    }
}
