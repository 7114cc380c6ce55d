package com.ellarex.jimoyue.data.model;

/**
 * Getter and setter names differ from the fields; the spellings getImgageUrl, setImgageUrl and
 * setTtime are used as they stand.
 */
public class AgoraParams {

    private long uId;
    private String nickname;
    private String imageUrl;
    private String start_time;
    private long time;
    private int type;
    private int inviteType;

    /**
     * start_time is left null here; only setTtime assigns it.
     */
    public AgoraParams(long uId, String nickname, String imageUrl, int type, int inviteType, long time) {
        this.uId = uId;
        this.nickname = nickname;
        this.imageUrl = imageUrl;
        this.type = type;
        this.inviteType = inviteType;
        this.time = time;
    }

    public String getImgageUrl() {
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

    public void setImgageUrl(String imgageUrl) {
        this.imageUrl = imgageUrl;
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

    /**
     * Writes start_time, which is read back through getStart_time.
     */
    public void setTtime(String ttime) {
        this.start_time = ttime;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setuId(long uId) {
        this.uId = uId;
    }

    /**
     * Shows only uId, nickname and imageUrl, the last labelled imgageUrl; type, time, inviteType
     * and start_time are omitted.
     */
    @Override
    public String toString() {
        return "AgoraParams{" +
                "uId=" + uId +
                ", nickname=\'" + nickname + '\'' +
                ", imgageUrl=\'" + imageUrl + '\'' +
                '}';
    }
}
