/*
 * Holds one income entry as a plain bean: three ids, a channel and type code, a bean amount, an
 * add time, call minutes, gift type, id and quantity, two status codes, and an amount with its
 * currency. Every setter stores its argument as given, nothing is validated or derived, and
 * toString prints all fifteen fields.
 */
package com.ellarex.jimoyue.data.model;

public class IncomeRecord {

    /**
     * guid is an int here, while HostInfo stores its guid as a long.
     */
    private int guid;
    private int localId;
    private int remoteId;
    private int fromChannel;
    private int type;
    private int beanAmount;
    /**
     * addTime is a long, unlike the String addTime in HostInfo, so records can be compared or
     * sorted on it without parsing.
     */
    private long addTime;
    private int callMinute;
    /**
     * giftType is an int and giftId a string, and quantity has no bound enforced, so zero or
     * negative values are stored as given.
     */
    private int giftType;
    /**
     * incomeStatus and withdrawStatus are primitive ints, so a record whose setters were never
     * called reports 0 for each.
     */
    private int incomeStatus;
    private int withdrawStatus;
    private String incomeCurrency;
    /**
     * incomeAmount is a double and its currency is held separately in incomeCurrency; the two are
     * not checked against each other.
     */
    private double incomeAmount;
    private String giftId;
    private int quantity;

    public long getAddTime() {
        return addTime;
    }

    public int getBeanAmount() {
        return beanAmount;
    }

    public int getCallMinute() {
        return callMinute;
    }

    public int getFromChannel() {
        return fromChannel;
    }

    public String getGiftId() {
        return giftId;
    }

    public int getGiftType() {
        return giftType;
    }

    public int getGuid() {
        return guid;
    }

    public double getIncomeAmount() {
        return incomeAmount;
    }

    public String getIncomeCurrency() {
        return incomeCurrency;
    }

    public int getIncomeStatus() {
        return incomeStatus;
    }

    public int getLocalId() {
        return localId;
    }

    public int getQuantity() {
        return quantity;
    }

    public int getRemoteId() {
        return remoteId;
    }

    public int getType() {
        return type;
    }

    public int getWithdrawStatus() {
        return withdrawStatus;
    }

    public void setAddTime(long addTime) {
        this.addTime = addTime;
    }

    public void setBeanAmount(int beanAmount) {
        this.beanAmount = beanAmount;
    }

    public void setCallMinute(int callMinute) {
        this.callMinute = callMinute;
    }

    public void setFromChannel(int fromChannel) {
        this.fromChannel = fromChannel;
    }

    public void setGiftId(String giftId) {
        this.giftId = giftId;
    }

    public void setGiftType(int giftType) {
        this.giftType = giftType;
    }

    public void setGuid(int guid) {
        this.guid = guid;
    }

    public void setIncomeAmount(double incomeAmount) {
        this.incomeAmount = incomeAmount;
    }

    public void setIncomeCurrency(String incomeCurrency) {
        this.incomeCurrency = incomeCurrency;
    }

    public void setIncomeStatus(int incomeStatus) {
        this.incomeStatus = incomeStatus;
    }

    public void setLocalId(int localId) {
        this.localId = localId;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public void setRemoteId(int remoteId) {
        this.remoteId = remoteId;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setWithdrawStatus(int withdrawStatus) {
        this.withdrawStatus = withdrawStatus;
    }

    @Override
    public String toString() {
        return "IncomeRecord{" +
                "guid=" + guid +
                ", localId=" + localId +
                ", remoteId=" + remoteId +
                ", fromChannel=" + fromChannel +
                ", type=" + type +
                ", beanAmount=" + beanAmount +
                ", addTime=" + addTime +
                ", callMinute=" + callMinute +
                ", giftType=" + giftType +
                ", incomeStatus=" + incomeStatus +
                ", withdrawStatus=" + withdrawStatus +
                ", incomeCurrency='" + incomeCurrency + '\'' +
                ", incomeAmount=" + incomeAmount +
                ", giftId='" + giftId + '\'' +
                ", quantity=" + quantity +
                '}';
    }
}
