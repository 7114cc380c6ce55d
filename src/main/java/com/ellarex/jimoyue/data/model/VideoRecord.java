/*
 * Holds one video call history entry as a mutable bean: local and remote user ids, begin and end
 * times, a status, a total minute count, a record time and an embedded UserBase. Getters and
 * setters pass values through unchanged, and toString prints all of them.
 */
package com.ellarex.jimoyue.data.model;

public class VideoRecord {
    private long guid;
    /**
     * User ids here are Strings while guid is a long, so matching them against a numeric user id
     * needs a conversion.
     */
    private String localUserId;
    private String remoteUserId;
    private long beginTime;
    private long endTime;
    private String callStatus;
    /**
     * Stored separately and never computed from beginTime and endTime, so nothing here keeps the
     * two in step.
     */
    private String totalMinute;
    private long recordTime;
    private UserBase userBase;

    public long getBeginTime() {
        return beginTime;
    }

    public String getCallStatus() {
        return callStatus;
    }

    public long getEndTime() {
        return endTime;
    }

    public long getGuid() {
        return guid;
    }

    public String getLocalUserId() {
        return localUserId;
    }

    public long getRecordTime() {
        return recordTime;
    }

    public String getRemoteUserId() {
        return remoteUserId;
    }

    public String getTotalMinute() {
        return totalMinute;
    }

    public UserBase getUserBase() {
        return userBase;
    }

    public void setBeginTime(long beginTime) {
        this.beginTime = beginTime;
    }

    public void setCallStatus(String callStatus) {
        this.callStatus = callStatus;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public void setGuid(long guid) {
        this.guid = guid;
    }

    public void setLocalUserId(String localUserId) {
        this.localUserId = localUserId;
    }

    public void setRecordTime(long recordTime) {
        this.recordTime = recordTime;
    }

    public void setRemoteUserId(String remoteUserId) {
        this.remoteUserId = remoteUserId;
    }

    public void setTotalMinute(String totalMinute) {
        this.totalMinute = totalMinute;
    }

    public void setUserBase(UserBase userBase) {
        this.userBase = userBase;
    }

    @Override
    public String toString() {
        // userBase is appended through string concatenation, which calls its toString or prints
        // null when unset, so this output depends on that class.
        return "VideoRecord{" +
                "guid=" + guid +
                ", localUserId='" + localUserId + '\'' +
                ", remoteUserId='" + remoteUserId + '\'' +
                ", beginTime=" + beginTime +
                ", endTime=" + endTime +
                ", callStatus='" + callStatus + '\'' +
                ", totalMinute='" + totalMinute + '\'' +
                ", recordTime=" + recordTime +
                ", userBase=" + userBase +
                '}';
    }
}
