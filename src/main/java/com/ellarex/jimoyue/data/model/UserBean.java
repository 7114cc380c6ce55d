/*
 * Records a per-user counter with the last added amount, the last order id, and add and update
 * times, using long for ids and times and int for the count and amount. Accessors pass values
 * through unchanged and toString lists all seven fields. UserDetail holds one of these alongside a
 * UserKey that has the same field names but keeps most of them as strings.
 */
package com.ellarex.jimoyue.data.model;

public class UserBean {
    private long guid;
    private long userId;
    /**
     * counts and lastAddAmount are ints, so an unset value reads as 0 and a value above
     * Integer.MAX_VALUE cannot be held.
     */
    private int counts;
    private int lastAddAmount;
    private String lastOrderId;
    /**
     * Times are longs whose unit this class does not fix; they default to 0 when never set.
     */
    private long addTime;
    private long updateTime;

    public long getAddTime() {
        return addTime;
    }

    public int getCounts() {
        return counts;
    }

    public long getGuid() {
        return guid;
    }

    public int getLastAddAmount() {
        return lastAddAmount;
    }

    public String getLastOrderId() {
        return lastOrderId;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public long getUserId() {
        return userId;
    }

    public void setAddTime(long addTime) {
        this.addTime = addTime;
    }

    public void setCounts(int counts) {
        this.counts = counts;
    }

    public void setGuid(long guid) {
        this.guid = guid;
    }

    public void setLastAddAmount(int lastAddAmount) {
        this.lastAddAmount = lastAddAmount;
    }

    public void setLastOrderId(String lastOrderId) {
        this.lastOrderId = lastOrderId;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    @Override
    public String toString() {
        return "UserBean{" +
                "guid=" + guid +
                ", userId=" + userId +
                ", counts=" + counts +
                ", lastAddAmount=" + lastAddAmount +
                ", lastOrderId='" + lastOrderId + '\'' +
                ", addTime=" + addTime +
                ", updateTime=" + updateTime +
                '}';
    }
}
