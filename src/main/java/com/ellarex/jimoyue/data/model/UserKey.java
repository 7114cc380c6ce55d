/*
 * Holds a per-user counter record with a count, last added amount, last order id, and add and
 * update times, using the same field names as UserBean but keeping only counts as an int and the
 * rest as strings. It defines no toString, so logging it, including inside UserDetail.toString,
 * shows only the class name and hash code.
 */
package com.ellarex.jimoyue.data.model;

public class UserKey {

    private String guid;
    /**
     * counts defaults to 0 when unset, while lastAddAmount is a string, so any sum with it needs
     * parsing first.
     */
    private int counts;
    private String userId;
    private String lastAddAmount;
    private String lastOrderId;
    private String addTime;
    private String updateTime;

    public String getAddTime() {
        return addTime;
    }

    public int getCounts() {
        return counts;
    }

    public String getGuid() {
        return guid;
    }

    public String getLastAddAmount() {
        return lastAddAmount;
    }

    public String getLastOrderId() {
        return lastOrderId;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public String getUserId() {
        return userId;
    }

    public void setAddTime(String addTime) {
        this.addTime = addTime;
    }

    public void setCounts(int counts) {
        this.counts = counts;
    }

    public void setGuid(String guid) {
        this.guid = guid;
    }

    public void setLastAddAmount(String lastAddAmount) {
        this.lastAddAmount = lastAddAmount;
    }

    public void setLastOrderId(String lastOrderId) {
        this.lastOrderId = lastOrderId;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
