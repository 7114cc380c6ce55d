/*
 * Holds one withdrawal entry as a mutable bean; several accessors are named differently from the
 * fields they read and write.
 */
package com.ellarex.jimoyue.data.model;

public class WithdrawRecord {
    private long guid;
    private long addTime;
    private String withdrawType;
    private String withdrawAmount;
    private int auditStatus;
    private int withdrawBeanAmount;

    public int getAuditStatus() {
        return auditStatus;
    }

    public long getGuid() {
        return guid;
    }

    /**
     * Reads addTime, so bean-style introspection sees a property named recordTime while field
     * access and toString see addTime.
     */
    public long getRecordTime() {
        return addTime;
    }

    public int getWithdrawBeanAmount() {
        return withdrawBeanAmount;
    }

    /**
     * Returns withdrawAmount as text; the bean amount in withdrawBeanAmount is a separate int and
     * is not derived from it.
     */
    public String getWithdrawMoney() {
        return withdrawAmount;
    }

    /**
     * Exposes withdrawType under the property name withdrawWay.
     */
    public String getWithdrawWay() {
        return withdrawType;
    }

    public void setAuditStatus(int auditStatus) {
        this.auditStatus = auditStatus;
    }

    public void setGuid(long guid) {
        this.guid = guid;
    }

    public void setRecordTime(long addTime) {
        this.addTime = addTime;
    }

    public void setWithdrawBeanAmount(int withdrawBeanAmount) {
        this.withdrawBeanAmount = withdrawBeanAmount;
    }

    public void setWithdrawMoney(String withdrawAmount) {
        this.withdrawAmount = withdrawAmount;
    }

    public void setWithdrawWay(String withdrawType) {
        this.withdrawType = withdrawType;
    }

    @Override
    public String toString() {
        // Uses the field names, not the accessor names, so these labels differ from getRecordTime,
        // getWithdrawMoney and getWithdrawWay.
        return "WithdrawRecord{" +
                "guid=" + guid +
                ", addTime=" + addTime +
                ", withdrawType='" + withdrawType + '\'' +
                ", withdrawAmount='" + withdrawAmount + '\'' +
                ", auditStatus=" + auditStatus +
                ", withdrawBeanAmount=" + withdrawBeanAmount +
                '}';
    }
}
