/*
 * Mutable holder for a call's parameters: a user id, nickname and image URL, plus numeric type,
 * inviteType and time values, each with a plain getter and setter.
 */
package com.ellarex.jimoyue.data.model;

public class AgoraParams {

    private long uId;
    private String nickname;
    private String imageUrl;
    /**
     * This is kept as a string, unlike the long time field, and is not part of the constructor.
     */
    private String start_time;
    /**
     * Stored exactly as passed in; this class fixes no unit for it.
     */
    private long time;
    /**
     * Neither type nor inviteType has its values defined here; both are stored and returned as
     * given.
     */
    private int type;
    private int inviteType;

    /**
     * start_time is left null here; only setStart_time assigns it.
     */
    public AgoraParams(long uId, String nickname, String imageUrl, int type, int inviteType, long time) {
        this.uId = uId;
        this.nickname = nickname;
        this.imageUrl = imageUrl;
        this.type = type;
        this.inviteType = inviteType;
        this.time = time;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public int getInviteType() {
        return inviteType;
    }

    public String getNickname() {
        return nickname;
    }

    public String getStart_time() {
        return start_time;
    }

    public long getTime() {
        return time;
    }

    public int getType() {
        return type;
    }

    public long getuId() {
        return uId;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setInviteType(int inviteType) {
        this.inviteType = inviteType;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setuId(long uId) {
        this.uId = uId;
    }

    /**
     * Shows only uId, nickname and imageUrl; type, time, inviteType
     * and start_time are omitted.
     */
    @Override
    public String toString() {
        return "AgoraParams{" +
                "uId=" + uId +
                ", nickname=\'" + nickname + '\'' +
                ", imageUrl=\'" + imageUrl + '\'' +
                '}';
    }
}
