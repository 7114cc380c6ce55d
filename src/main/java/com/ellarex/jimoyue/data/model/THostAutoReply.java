/*
 * Holds one auto-reply record tied to a user: its content with a content type and audio length, a
 * reply type, audit and use status, and add and update times, all kept as strings. It extends
 * BaseModel and exposes each field through a getter and setter that store or return the value as
 * given, with no parsing or checks. toString prints every field in declaration order.
 */
package com.ellarex.jimoyue.data.model;

public class THostAutoReply extends BaseModel{

    /**
     * Identifier of this record, kept as a string, so nothing here checks its format or
     * uniqueness.
     */
    private String guid;
    private String userId;
    private String content;
    private String contentType;
    /**
     * Audio length is held as text rather than a number, so a caller that needs seconds must parse
     * it and handle null or non-numeric values itself.
     */
    private String audioSecond;
    private String replyType;
    /**
     * auditStatus and useStatus are separate strings, and their setters accept any value,
     * including null, without checking it against a fixed set.
     */
    private String auditStatus;
    private String useStatus;
    private String addTime;
    private String updateTime;

    public String getAddTime() {
        return addTime;
    }

    public String getAudioSecond() {
        return audioSecond;
    }

    public String getAuditStatus() {
        return auditStatus;
    }

    public String getContent() {
        return content;
    }

    public String getContentType() {
        return contentType;
    }

    public String getGuid() {
        return guid;
    }

    public String getReplyType() {
        return replyType;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public String getUseStatus() {
        return useStatus;
    }

    public String getUserId() {
        return userId;
    }

    public void setAddTime(String addTime) {
        this.addTime = addTime;
    }

    public void setAudioSecond(String audioSecond) {
        this.audioSecond = audioSecond;
    }

    public void setAuditStatus(String auditStatus) {
        this.auditStatus = auditStatus;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public void setGuid(String guid) {
        this.guid = guid;
    }

    public void setReplyType(String replyType) {
        this.replyType = replyType;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public void setUseStatus(String useStatus) {
        this.useStatus = useStatus;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * Builds a single-line description that quotes each field; a null field appears as the text
     * null because string concatenation converts it that way.
     */
    @Override
    public String toString() {
        return "THostAutoReply{" +
                "guid='" + guid + '\'' +
                ", userId='" + userId + '\'' +
                ", content='" + content + '\'' +
                ", contentType='" + contentType + '\'' +
                ", audioSecond='" + audioSecond + '\'' +
                ", replyType='" + replyType + '\'' +
                ", auditStatus='" + auditStatus + '\'' +
                ", useStatus='" + useStatus + '\'' +
                ", addTime='" + addTime + '\'' +
                ", updateTime='" + updateTime + '\'' +
                '}';
    }
}
