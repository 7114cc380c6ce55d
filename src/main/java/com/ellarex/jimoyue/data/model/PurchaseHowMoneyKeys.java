/*
 * Holds two int flags from a payment check, payIntercept and keyStatus, with plain accessors; the
 * class defines no toString of its own.
 */
package com.ellarex.jimoyue.data.model;

public class PurchaseHowMoneyKeys extends BaseModel {
    private int payIntercept;//是否需要支付
    private int keyStatus;//拆信类型返回的钥匙的状态
    public int getKeyStatus() {
        return keyStatus;
    }
    public int getPayIntercept() {
        return payIntercept;
    }
    public void setKeyStatus(int keyStatus) {
        this.keyStatus = keyStatus;
    }
    public void setPayIntercept(int payIntercept) {
        this.payIntercept = payIntercept;
    }
}
