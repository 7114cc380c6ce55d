/*
 * Response model adding two integer chat values, keyStatus and payIntercept, to BaseModel's
 * success flag.
 */
package com.ellarex.jimoyue.data.model;

public class ChatStatus extends BaseModel {
    private int keyStatus;
    private int payIntercept;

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

    @Override
    public String toString() {
        // The inherited isSucceed value is not printed.
        return "ChatStatus{" +
                "keyStatus=" + keyStatus +
                ", payIntercept=" + payIntercept +
                '}';
    }
}
