/*
 * Holds a user's extended profile and activity data: photo and follow counts, last login and
 * logout times, a login flag, weight and height, education, income, relationship and occupation
 * ids, and two gift counters. Nearly every field is a string, including the photo and follow
 * counts, while the two gift counters are ints that default to 0. Getters and setters store and
 * return values unchanged, and UserDetail carries one instance.
 */
package com.ellarex.jimoyue.data.model;

public class UserMend {

    private String guid;
    private String userId;
    /**
     * photoCount and the two follow counts are strings, so comparing them needs parsing first; as
     * text, "10" sorts before "9".
     */
    private String photoCount;
    private String followOtherCount;
    private String followMeCount;
    /**
     * lastLoginTime and lastLogoutTime are independent strings; nothing here orders them or keeps
     * them consistent with isLogin.
     */
    private String lastLoginTime;
    private String lastLogoutTime;
    /**
     * isLogin is a string flag, and setIsLogin accepts any text, including null.
     */
    private String isLogin;
    /**
     * weight and height share names with UploadInfoParams fields and are strings in both, so
     * values copy across without conversion.
     */
    private String weight;
    /**
     * The id fields are stored as given; no lookup of their meaning happens here.
     */
    private String incomeId;
    private String relationshipId;
    private String occupationId;
    private String educationId;
    private String height;

    /**
     * 收礼物次数
     */
    private int receiveGiftCount;
    /**
     * 送礼物次数
     */
    private int sendGiftCount;

    public String getEducationId() {
        return educationId;
    }

    public String getFollowMeCount() {
        return followMeCount;
    }

    public String getFollowOtherCount() {
        return followOtherCount;
    }

    public String getGuid() {
        return guid;
    }

    public String getHeight() {
        return height;
    }

    public String getIncomeId() {
        return incomeId;
    }

    public String getIsLogin() {
        return isLogin;
    }

    public String getLastLoginTime() {
        return lastLoginTime;
    }

    public String getLastLogoutTime() {
        return lastLogoutTime;
    }

    public String getOccupationId() {
        return occupationId;
    }

    public String getPhotoCount() {
        return photoCount;
    }

    public int getReceiveGiftCount() {
        return receiveGiftCount;
    }

    public String getRelationshipId() {
        return relationshipId;
    }

    public int getSendGiftCount() {
        return sendGiftCount;
    }

    public String getUserId() {
        return userId;
    }

    public String getWeight() {
        return weight;
    }

    public void setEducationId(String educationId) {
        this.educationId = educationId;
    }

    public void setFollowMeCount(String followMeCount) {
        this.followMeCount = followMeCount;
    }

    public void setFollowOtherCount(String followOtherCount) {
        this.followOtherCount = followOtherCount;
    }

    public void setGuid(String guid) {
        this.guid = guid;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public void setIncomeId(String incomeId) {
        this.incomeId = incomeId;
    }

    public void setIsLogin(String isLogin) {
        this.isLogin = isLogin;
    }

    public void setLastLoginTime(String lastLoginTime) {
        this.lastLoginTime = lastLoginTime;
    }

    public void setLastLogoutTime(String lastLogoutTime) {
        this.lastLogoutTime = lastLogoutTime;
    }

    public void setOccupationId(String occupationId) {
        this.occupationId = occupationId;
    }

    public void setPhotoCount(String photoCount) {
        this.photoCount = photoCount;
    }

    public void setReceiveGiftCount(int receiveGiftCount) {
        this.receiveGiftCount = receiveGiftCount;
    }

    public void setRelationshipId(String relationshipId) {
        this.relationshipId = relationshipId;
    }

    public void setSendGiftCount(int sendGiftCount) {
        this.sendGiftCount = sendGiftCount;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    /**
     * Every printed value is quoted, and a null one shows as the text null.
     */
    @Override
    public String toString() {
        return "UserMend{" +
                "guid='" + guid + '\'' +
                ", userId='" + userId + '\'' +
                ", photoCount='" + photoCount + '\'' +
                ", followOtherCount='" + followOtherCount + '\'' +
                ", followMeCount='" + followMeCount + '\'' +
                ", lastLoginTime='" + lastLoginTime + '\'' +
                ", lastLogoutTime='" + lastLogoutTime + '\'' +
                ", isLogin='" + isLogin + '\'' +
                ", weight='" + weight + '\'' +
                ", incomeId='" + incomeId + '\'' +
                ", relationshipId='" + relationshipId + '\'' +
                ", occupationId='" + occupationId + '\'' +
                ", educationId='" + educationId + '\'' +
                ", height='" + height + '\'' +
                '}';
    }
}
