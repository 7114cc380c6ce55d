/*
 * Describes one chat message: sender and receiver identity fields, send time, type strings, text
 * content, a media url, audio length and a map of custom values. Every value is a string apart
 * from the ext map, so the time and audio length must be parsed before any date or number work.
 * Only content has a getter and setter here, and toString prints every field.
 */
package com.ellarex.jimoyue.data.model;

import java.util.Map;

/**
 * 结果消息对象
 */
public class ResultMessage {
    /**
     * 消息Id
     */
    private String msgId;
    /**
     * 发送者昵称
     */
    private String sendUserName;
    /**
     * 发送者头像
     */
    private String sendUserIcon;
    /**
     * 发送者userId
     */
    private String sendUserId;
    /**
     * 发送者所属应用
     */
    private String sendUserFrom;
    /**
     * 消息发送时间
     */
    private String sendTime;
    /**
     * 发送者账号
     */
    private String sendUserAccount;
    /**
     * 接受者账号
     */
    private String recvUserAccount;
    /**
     * 接受者昵称
     */
    private String recvUserName;
    /**
     * 接受者头像
     */
    private String recvUserIcon;
    /**
     * 接受者userId
     */
    private String recvUserId;
    /**
     * 接受者账号所属应用
     */
    private String recvUserFrom;
    /**
     * 消息类型
     */
    private String baseType;
    /**
     * 自定义类型
     */
    private String extendType;
    /**
     * 内容体
     */
    private String content;
    /**
     * 图片或语音的url地址
     */
    private String url;
    /**
     * 语音时长
     */
    private String audioSeconds;
    /**
     * 自定义消息内容
     */
    private Map<String, String> ext;

    /**
     * Returns the body text as stored, or null if no content was set.
     */
    public String getContent() {
        return content;
    }

    /**
     * Replaces only the content; all other fields keep their values.
     */
    public void setContent(String content) {
        this.content = content;
    }

    /**
     * Lists all eighteen fields in declaration order and quotes the strings. ext is printed
     * through Map.toString, and a null map prints as null.
     */
    @Override
    public String toString() {
        return "ResultMessage{" +
                "msgId='" + msgId + '\'' +
                ", sendUserName='" + sendUserName + '\'' +
                ", sendUserIcon='" + sendUserIcon + '\'' +
                ", sendUserId='" + sendUserId + '\'' +
                ", sendUserFrom='" + sendUserFrom + '\'' +
                ", sendTime='" + sendTime + '\'' +
                ", sendUserAccount='" + sendUserAccount + '\'' +
                ", recvUserAccount='" + recvUserAccount + '\'' +
                ", recvUserName='" + recvUserName + '\'' +
                ", recvUserIcon='" + recvUserIcon + '\'' +
                ", recvUserId='" + recvUserId + '\'' +
                ", recvUserFrom='" + recvUserFrom + '\'' +
                ", baseType='" + baseType + '\'' +
                ", extendType='" + extendType + '\'' +
                ", content='" + content + '\'' +
                ", url='" + url + '\'' +
                ", audioSeconds='" + audioSeconds + '\'' +
                ", ext=" + ext +
                '}';
    }
}
