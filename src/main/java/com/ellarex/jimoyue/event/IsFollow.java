package com.ellarex.jimoyue.event;

/**
 * Posted when the follow state of the user with this account changed.
 */
public class IsFollow {
    private String account;

    public IsFollow(String account) {
        this.account = account;
    }

    public String getAccount() {
        return account;
    }
}
