/*
 * Holds two int values from a gift-sending check, beanStatus and beanCount, with plain accessors
 * and a toString that prints both.
 */
package com.ellarex.jimoyue.data.model;

public class SendGiftsType extends BaseModel {
    private int beanStatus;//贝儿状态
    private int beanCount;//赠送小于价格的差值

    /**
     * Returns 0 until it is set, as any unset int field does.
     */
    public int getBeanCount() {
        return beanCount;
    }

    public int getBeanStatus() {
        return beanStatus;
    }

    public void setBeanCount(int beanCount) {
        this.beanCount = beanCount;
    }

    public void setBeanStatus(int beanStatus) {
        this.beanStatus = beanStatus;
    }

    @Override
    public String toString() {
        return "SendGiftsType{" +
                "beanCount=" + beanCount +
                ", beanStatus=" + beanStatus +
                '}';
    }
}
