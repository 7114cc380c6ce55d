/*
 * Carries one message between two users as a Serializable bean. It holds sender and receiver ids,
 * names, accounts, icons and origin codes, and a send time string. It also holds payload fields
 * (baseType, extendType, content, url, audioSeconds, thumbnail, qaContent, giftId), push token and
 * channel, several integer flags and a string map. Getters and setters only store and return
 * fields, and nothing here checks or combines the values. The fixed serialVersionUID decides
 * whether serialized instances stay readable as the class changes.
 */
package com.ellarex.jimoyue.data.model;

import java.io.Serializable;
import java.util.Map;

/**
 * 功能描述：推送消息实体对象NettyMessage<br>
 */
public class NettyMessage implements Serializable{
    /**
     * Declared explicitly so that adding fields keeps older serialized messages readable; changing
     * this number makes deserializing them fail with InvalidClassException.
     */
    private static final long serialVersionUID =-4714460968143025450L;

    private String msgId;
    /**
     * sendUserId and recvUserId are boxed Longs that can be null, and unboxing a null one into a
     * long throws NullPointerException.
     */
    private Long sendUserId;
    private String sendUserName;
    private String sendUserAccount;
    private String sendUserIcon;
    private int sendUserFrom;
    /**
     * sendTime is held as text, not as a number.
     */
    private String sendTime;
    private Long recvUserId;
    private int recvUserFrom;

    private String recvUserName;
    private String recvUserAccount;
    private String recvUserIcon;

    /**
     * baseType is a short while extendType is an int; setBaseType takes a short, so passing an
     * int, even a literal, needs an explicit cast.
     */
    private short baseType;
    private int extendType;
    private String content;
    private String url;
    /**
     * audioSeconds is an Integer and is null until set, unlike the primitive int fields, which
     * default to 0.
     */
    private Integer audioSeconds;
    private String pushToken;
    /**
     * pushToken and pushChannel are stored side by side, but nothing here ties a token to a
     * particular channel value.
     */
    private int pushChannel;
    private int type;
    private int status;
    private String giftId;

    /**
     * visible, notice and hostCallTag are plain ints that default to 0; their values are not
     * constrained here.
     */
    private int visible;
    private int notice;
    private int hostCallTag;
    /**
     * For the whole message to serialize, the runtime map must itself be Serializable, such as a
     * HashMap. getExt returns this stored map, so changes made through it alter the message.
     */
    private Map<String,String> ext;
    private String qaContent;

    /**
     * thumbnail is stored like the other strings but has no counterpart in toString.
     */
    private String thumbnail;

    public Integer getAudioSeconds() {
        return audioSeconds;
    }

    public short getBaseType() {
        return baseType;
    }

    public String getContent() {
        return content;
    }

    public Map<String, String> getExt() {
        return ext;
    }

    public int getExtendType() {
        return extendType;
    }

    public String getGiftId() {
        return giftId;
    }

    public int getHostCallTag() {
        return hostCallTag;
    }

    public String getMsgId() {
        return msgId;
    }

    public int getNotice() {
        return notice;
    }

    public int getPushChannel() {
        return pushChannel;
    }

    public String getPushToken() {
        return pushToken;
    }

    public String getQaContent() {
        return qaContent;
    }

    public String getRecvUserAccount() {
        return recvUserAccount;
    }

    public int getRecvUserFrom() {
        return recvUserFrom;
    }

    public String getRecvUserIcon() {
        return recvUserIcon;
    }

    public Long getRecvUserId() {
        return recvUserId;
    }

    public String getRecvUserName() {
        return recvUserName;
    }

    public String getSendTime() {
        return sendTime;
    }

    public String getSendUserAccount() {
        return sendUserAccount;
    }

    public int getSendUserFrom() {
        return sendUserFrom;
    }

    public String getSendUserIcon() {
        return sendUserIcon;
    }

    public Long getSendUserId() {
        return sendUserId;
    }

    public String getSendUserName() {
        return sendUserName;
    }

    public int getStatus() {
        return status;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public int getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }

    public int getVisible() {
        return visible;
    }

    public void setAudioSeconds(Integer audioSeconds) {
        this.audioSeconds = audioSeconds;
    }

    public void setBaseType(short baseType) {
        this.baseType = baseType;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setExt(Map<String, String> ext) {
        this.ext = ext;
    }

    public void setExtendType(int extendType) {
        this.extendType = extendType;
    }

    public void setGiftId(String giftId) {
        this.giftId = giftId;
    }

    public void setHostCallTag(int hostCallTag) {
        this.hostCallTag = hostCallTag;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public void setNotice(int notice) {
        this.notice = notice;
    }

    public void setPushChannel(int pushChannel) {
        this.pushChannel = pushChannel;
    }

    public void setPushToken(String pushToken) {
        this.pushToken = pushToken;
    }

    public void setQaContent(String qaContent) {
        this.qaContent = qaContent;
    }

    public void setRecvUserAccount(String recvUserAccount) {
        this.recvUserAccount = recvUserAccount;
    }

    public void setRecvUserFrom(int recvUserFrom) {
        this.recvUserFrom = recvUserFrom;
    }

    public void setRecvUserIcon(String recvUserIcon) {
        this.recvUserIcon = recvUserIcon;
    }

    public void setRecvUserId(Long recvUserId) {
        this.recvUserId = recvUserId;
    }

    public void setRecvUserName(String recvUserName) {
        this.recvUserName = recvUserName;
    }

    public void setSendTime(String sendTime) {
        this.sendTime = sendTime;
    }

    public void setSendUserAccount(String sendUserAccount) {
        this.sendUserAccount = sendUserAccount;
    }

    public void setSendUserFrom(int sendUserFrom) {
        this.sendUserFrom = sendUserFrom;
    }

    public void setSendUserIcon(String sendUserIcon) {
        this.sendUserIcon = sendUserIcon;
    }

    public void setSendUserId(Long sendUserId) {
        this.sendUserId = sendUserId;
    }

    public void setSendUserName(String sendUserName) {
        this.sendUserName = sendUserName;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setVisible(int visible) {
        this.visible = visible;
    }

    /**
     * Prints every instance field except hostCallTag and thumbnail. A null string shows as 'null'
     * inside the quotes, and the map prints through its own toString.
     */
    @Override
    public String toString() {
        return "NettyMessage{" +
                "msgId='" + msgId + '\'' +
                ", sendUserId=" + sendUserId +
                ", sendUserName='" + sendUserName + '\'' +
                ", sendUserAccount='" + sendUserAccount + '\'' +
                ", sendUserIcon='" + sendUserIcon + '\'' +
                ", sendUserFrom=" + sendUserFrom +
                ", sendTime='" + sendTime + '\'' +
                ", recvUserId=" + recvUserId +
                ", recvUserFrom=" + recvUserFrom +
                ", recvUserName='" + recvUserName + '\'' +
                ", recvUserAccount='" + recvUserAccount + '\'' +
                ", recvUserIcon='" + recvUserIcon + '\'' +
                ", baseType=" + baseType +
                ", extendType=" + extendType +
                ", content='" + content + '\'' +
                ", url='" + url + '\'' +
                ", audioSeconds=" + audioSeconds +
                ", pushToken='" + pushToken + '\'' +
                ", pushChannel=" + pushChannel +
                ", type=" + type +
                ", status=" + status +
                ", giftId='" + giftId + '\'' +
                ", visible=" + visible +
                ", notice=" + notice +
                ", ext=" + ext +
                ", qaContent='" + qaContent + '\'' +
                '}';
    }
}
