/*
 * Holds one user's VIP service record as a plain mutable bean whose getters and setters store and
 * return each field unchanged, with toString printing every field. Times are split across types:
 * addTime and endTime are longs that read 0 until set, while startTime is a String, so comparing a
 * start with an end needs a conversion first.
 */
package com.ellarex.jimoyue.data.model;

/**
 * VIP信息
 */
public class UserVip {

    private long guid;
    private long userId;
    private long addTime;
    private long endTime;
    /**
     * The validity flag is an int, not a boolean; this class gives no meaning to its values and
     * does not derive it from endTime.
     */
    private int isvalid;
    private String orderId;
    private String serviceName;
    /**
     * Held as text, unlike addTime and endTime, so nothing here checks it against them.
     */
    private String startTime;
    private String serviceId;
    private String nickName;
    private String fromChannel;

    public long getAddTime() {
        return addTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public String getFromChannel() {
        return fromChannel;
    }

    public long getGuid() {
        return guid;
    }

    public int getIsvalid() {
        return isvalid;
    }

    public String getNickName() {
        return nickName;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getServiceId() {
        return serviceId;
    }

    public String getServiceName() {
        return serviceName;
    }

    public String getStartTime() {
        return startTime;
    }

    /**
     * 获取用户主键
     */
    public long getUserId() {
        return userId;
    }

    public void setAddTime(long addTime) {
        this.addTime = addTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public void setFromChannel(String fromChannel) {
        this.fromChannel = fromChannel;
    }

    public void setGuid(long guid) {
        this.guid = guid;
    }

    public void setIsvalid(int isvalid) {
        this.isvalid = isvalid;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setServiceId(String serviceId) {
        this.serviceId = serviceId;
    }

    public void setServiceName(String serviceName) {
        this.serviceName = serviceName;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    /**
     * 设置用户主键
     */
    public void setUserId(long userId) {
        this.userId = userId;
    }

    @Override
    public String toString() {
        // Prints the fields in a different order from their declaration, with nickName and
        // startTime moved in; string fields are quoted, so null shows as 'null'.
        return "UserVip{" +
                "guid=" + guid +
                ", userId=" + userId +
                ", orderId='" + orderId + '\'' +
                ", serviceName='" + serviceName + '\'' +
                ", nickName='" + nickName + '\'' +
                ", addTime=" + addTime +
                ", startTime='" + startTime + '\'' +
                ", endTime=" + endTime +
                ", isvalid=" + isvalid +
                ", serviceId='" + serviceId + '\'' +
                ", fromChannel='" + fromChannel + '\'' +
                '}';
    }
}
