/*
 * Holds one heartbeat reading of a video session as a mutable bean on BaseModel; setters store
 * values unchanged and toString reports the five fields declared here.
 */
package com.ellarex.jimoyue.data.model;

public class VideoHeartBeat extends BaseModel {
    private String connectStatus;
    private String beanStatus;
    /**
     * Minutes and seconds are separate strings and are not computed from each other or from
     * avalibleSeconds, so nothing here keeps the three consistent.
     */
    private String totalMinute;
    private String totalSeconds;
    private long avalibleSeconds;

    public long getAvalibleSeconds() {
        return avalibleSeconds;
    }

    public String getBeanStatus() {
        return beanStatus;
    }

    public String getConnectStatus() {
        return connectStatus;
    }

    public String getTotalMinute() {
        return totalMinute;
    }

    public String getTotalSeconds() {
        return totalSeconds;
    }

    public void setAvalibleSeconds(long avalibleSeconds) {
        this.avalibleSeconds = avalibleSeconds;
    }

    public void setBeanStatus(String beanStatus) {
        this.beanStatus = beanStatus;
    }

    public void setConnectStatus(String connectStatus) {
        this.connectStatus = connectStatus;
    }

    public void setTotalMinute(String totalMinute) {
        this.totalMinute = totalMinute;
    }

    public void setTotalSeconds(String totalSeconds) {
        this.totalSeconds = totalSeconds;
    }

    @Override
    public String toString() {
        // Does not call super.toString(), so any state inherited from BaseModel is left out of
        // this text.
        return "VideoHeartBeat{" +
                "connectStatus='" + connectStatus + '\'' +
                ", beanStatus='" + beanStatus + '\'' +
                ", totalMinute='" + totalMinute + '\'' +
                ", totalSeconds='" + totalSeconds + '\'' +
                ", avalibleSeconds=" + avalibleSeconds +
                '}';
    }
}
