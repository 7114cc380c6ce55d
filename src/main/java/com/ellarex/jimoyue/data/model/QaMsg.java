/*
 * Identifies a message by msgId and userId and carries an int flag. It offers an empty constructor
 * and one that sets all three fields.
 */
package com.ellarex.jimoyue.data.model;

public class QaMsg {

    private String msgId; //消息Id
    private String userId; //用户id
    /**
     * flag is a primitive int, so an object built with the empty constructor reports 0 until
     * setFlag is called.
     */
    private int flag; //本人表情

    public QaMsg() {

    }

    public QaMsg(String msgId, String userId, int flag) {
        this.msgId = msgId;
        this.userId = userId;
        this.flag = flag;
    }

    public int getFlag() {
        return flag;
    }

    public String getMsgId() {
        return msgId;
    }

    public String getUserId() {
        return userId;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    @Override
    public String toString() {
        return "QaMsg{" +
                "msgId='" + msgId + '\'' +
                ", userId='" + userId + '\'' +
                ", flag=" + flag +
                '}';
    }
}
