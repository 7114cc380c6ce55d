/*
 * Holds one contact's identity, display and message-summary fields and defines how such entries
 * sort. compareTo orders entries by msgNum from highest to lowest and, when counts tie, falls back
 * to the msgTime strings read as longs. Apart from that method, members only store and return
 * values.
 */
package com.ellarex.jimoyue.data.model;

import android.support.annotation.NonNull;
import android.text.TextUtils;

/**
 * 功能描述：最近联系反馈类， 环信部分信息<br>
 */
public class HuanXinUser implements Comparable<HuanXinUser>{
    private String hxId;
    private String hxName;
    private String hxIcon;
    private String account;
    /**
     * 是否已读
     */
    private String isRead;
    /**
     * 最后一条消息
     */
    private String lastMsg;
    /**
     * 消息数量
     */
    private int msgNum;
    /**
     * 消息时间
     */
    private String msgTime;
    //扩展类型
    private int extendType;
    //是否被选中
    private boolean isSelect;

    public HuanXinUser() {
    }

    /**
     * Fills every field except isSelect, which stays false until setSelect is called; the
     * no-argument constructor leaves all fields at their defaults.
     */
    public HuanXinUser(String hxId, String hxName, String hxIcon, String account, String isRead, String lastMsg, int msgNum, String msgTime, int extendType) {
        this.hxId = hxId;
        this.hxName = hxName;
        this.hxIcon = hxIcon;
        this.account = account;
        this.isRead = isRead;
        this.lastMsg = lastMsg;
        this.msgNum = msgNum;
        this.msgTime = msgTime;
        this.extendType = extendType;
    }

    /**
     * Parses both msgTime strings as longs only when both are non-empty; if either is null or
     * empty, both times stay 0, so entries with equal counts compare as equal. Parsing runs before
     * the count check, so a non-numeric time throws NumberFormatException even when the counts
     * differ.
     */
    @Override
    public int compareTo(@NonNull HuanXinUser o) {
        String msgTime1 = o.getMsgTime();
        String msgTime2 = getMsgTime();

        long time1 = 0;
        long time2 = 0;
        if(!TextUtils.isEmpty(msgTime1) && !TextUtils.isEmpty(msgTime2) && msgTime1.length()>0 && msgTime2.length()>0){
            time1 = Long.parseLong(msgTime1);
            time2 = Long.parseLong(msgTime2);
        }
        // Example: this has msgNum 2 and o has 5, giving 5 - 2 = 3, so this sorts after o. With
        // both at 3 and times 100 here and 200 in o, Long.compare(200, 100) is positive, so o
        // comes first.
        if (o.getMsgNum()==getMsgNum()){
            // The newer entry first.
            return Long.compare(time1, time2);
        }
        return o.getMsgNum() - getMsgNum();
    }
    public String getAccount() {
        return account;
    }

    public int getExtendType() {
        return extendType;
    }

    public String getHxIcon() {
        return hxIcon;
    }

    public String getHxId() {
        return hxId;
    }

    public String getHxName() {
        return hxName;
    }

    public String getIsRead() {
        return isRead;
    }

    public String getLastMsg() {
        return lastMsg;
    }

    public int getMsgNum() {
        return msgNum;
    }

    public String getMsgTime() {
        return msgTime;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public void setExtendType(int extendType) {
        this.extendType = extendType;
    }

    public void setHxIcon(String hxIcon) {
        this.hxIcon = hxIcon;
    }

    public void setHxId(String hxId) {
        this.hxId = hxId;
    }

    public void setHxName(String hxName) {
        this.hxName = hxName;
    }

    public void setIsRead(String isRead) {
        this.isRead = isRead;
    }

    public void setLastMsg(String lastMsg) {
        this.lastMsg = lastMsg;
    }

    public void setMsgNum(int msgNum) {
        this.msgNum = msgNum;
    }

    public void setMsgTime(String msgTime) {
        this.msgTime = msgTime;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    /**
     * Omits extendType and isSelect from the output.
     */
    @Override
    public String toString() {
        return "HuanXinUser{" +
                "hxId='" + hxId + '\'' +
                ", hxName='" + hxName + '\'' +
                ", hxIcon='" + hxIcon + '\'' +
                ", account='" + account + '\'' +
                ", isRead='" + isRead + '\'' +
                ", lastMsg='" + lastMsg + '\'' +
                ", msgNum=" + msgNum +
                ", msgTime='" + msgTime + '\'' +
                '}';
    }

}
