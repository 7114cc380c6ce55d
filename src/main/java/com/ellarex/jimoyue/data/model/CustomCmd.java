/*
 * Plain holder for a custom command message: text content, the sender's account, id and image URL,
 * a reserved string and an integer type. The empty constructor leaves every field unset for
 * setters to fill, while the full constructor assigns all six at once.
 */
package com.ellarex.jimoyue.data.model;

public class CustomCmd {

    private String content;
    private String sendUserAccount;
    /**
     * A free string passed through unchanged; this class gives it no meaning.
     */
    private String reservedField;
    private String sendUserImageUrl;
    private String sendUserId;
    private int type;

    /**
     * Strings stay null and type stays 0 until the setters assign them.
     */
    public CustomCmd() {
    }

    public CustomCmd(String content, String sendUserAccount, String reservedField,
                     String sendUserImageUrl, String sendUserId, int type) {
        this.content = content;
        this.sendUserAccount = sendUserAccount;
        this.reservedField = reservedField;
        this.sendUserImageUrl = sendUserImageUrl;
        this.sendUserId = sendUserId;
        this.type = type;
    }

    public String getContent() {
        return content;
    }

    public String getReservedField() {
        return reservedField;
    }

    public String getSendUserAccount() {
        return sendUserAccount;
    }

    public String getSendUserId() {
        return sendUserId;
    }

    public String getSendUserImageUrl() {
        return sendUserImageUrl;
    }

    public int getType() {
        return type;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setReservedField(String reservedField) {
        this.reservedField = reservedField;
    }

    public void setSendUserAccount(String sendUserAccount) {
        this.sendUserAccount = sendUserAccount;
    }

    public void setSendUserId(String sendUserId) {
        this.sendUserId = sendUserId;
    }

    public void setSendUserImageUrl(String sendUserImageUrl) {
        this.sendUserImageUrl = sendUserImageUrl;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public String toString() {
        // type is not included in this output.
        return "CustomCmd{" +
                "content='" + content + '\'' +
                ", sendUserAccount='" + sendUserAccount + '\'' +
                ", reservedField='" + reservedField + '\'' +
                ", sendUserImageUrl='" + sendUserImageUrl + '\'' +
                ", sendUserId='" + sendUserId + '\'' +
                '}';
    }
}
