/*
 * Holds a send count as an int and a countDown value as a long, with plain accessors.
 */
package com.ellarex.jimoyue.data.model;

public class SendVideoOrVoice extends BaseModel {

    /**
     * 次数消息发送次数
     */
    private int count;
    /**
     * countDown 过期时间
     */
    private long countDown;

    public int getCount() {
        return count;
    }

    public long getCountDown() {
        return countDown;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setCountDown(long countDown) {
        this.countDown = countDown;
    }

    /**
     * Wraps both numbers in single quotes, so the output reads count='3' even though the fields
     * are numeric.
     */
    @Override
    public String toString() {
        return "SendVideoOrVoice{" +
                "count='" + count + '\'' +
                ", countDown='" + countDown + '\'' +
                '}';
    }

}
