package com.ellarex.jimoyue.data.model;

/**
 * One line of the in-call chat. type 0 is sent by me, 1 by the peer; a JSON message is a gift.
 */
public class VideoMsg {
    private String nickname;
    private String message;
    private int type;

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
