/*
 * Carries the result of a paid-call check: an intercept flag, two int statuses, a required count
 * and a message. The fields hold raw ints with no mapping to meanings here, so the code that reads
 * them decides what each value means.
 */
package com.ellarex.jimoyue.data.model;

public class PurchaseHowMoneyDionmads extends BaseModel {

    private int payIntercept;
    private int beanStatus;//鉴权贝儿状态

    /**
     * remoteStatus is declared below its accessors, which Java allows; toString prints it after
     * beanCount.
     */
    public int getRemoteStatus() {
        return remoteStatus;
    }

    public void setRemoteStatus(int remoteStatus) {
        this.remoteStatus = remoteStatus;
    }

    private int remoteStatus;//被呼叫支付鉴权状态
    private String callMsg;
    private int beanCount;//购买当前会话的人所需要的钻石数目

    public int getBeanCount() {
        return beanCount;
    }

    public int getBeanStatus() {
        return beanStatus;
    }

    public String getCallMsg() {
        return callMsg;
    }

    public int getPayIntercept() {
        return payIntercept;
    }

    public void setBeanCount(int beanCount) {
        this.beanCount = beanCount;
    }

    public void setBeanStatus(int beanStatus) {
        this.beanStatus = beanStatus;
    }

    public void setCallMsg(String callMsg) {
        this.callMsg = callMsg;
    }

    public void setPayIntercept(int payIntercept) {
        this.payIntercept = payIntercept;
    }

    /**
     * Prints all five fields, and only callMsg is quoted.
     */
    @Override
    public String toString() {
        return "PurchaseHowMoneyDionmads{" +
                "payIntercept=" + payIntercept +
                ", beanStatus=" + beanStatus +
                ", beanCount=" + beanCount +
                ", remoteStatus=" + remoteStatus +
                ", callMsg='" + callMsg + '\'' +
                '}';
    }

}
