/*
 * Holds one user record from a search result: account and name fields, three icon sizes, age and
 * gender, host price, type and income figures, greeting and online flags, a self description, a
 * distance and VIP days. It is a mutable bean with plain getters and setters and no validation.
 * Primitive fields read 0 when unset, while distance is a boxed Double and stays null.
 */
package com.ellarex.jimoyue.data.model;

/**
 * 搜索用户
 */
public class SearchUser {
    /**
     * 用户id
     */
    private long uesrId;
    /**
     * 用户账号
     */
    private String account;
    /**
     * 用户昵称
     */
    private String nickName;
    /**
     * 用户类型
     */
    private int userType;
    /**
     * 用户状态
     */
    private int status;
    /**
     * 用户图片url
     */
    private String iconUrl;
    /**
     * 用户图片中等url
     */
    private String iconUrlMiddle;
    /**
     * 用户图片小图url
     */
    private String iconUrlMininum;
    /**
     * 用户年龄
     */
    private String age;
    /**
     * 用户主播价格
     */
    private int hostprice;
    /**
     * 主播类型
     */
    private int hostType;
    /**
     * 主播加入时间
     */
    private String hostAddTime;
    /**
     * 主播历史总收益
     */
    private float hostTotalIncome;
    /**
     * 主播当前可提现金额
     */
    private float hostCurrentIncome;
    /**
     * 主播是否和用户打过招呼||主播是否允许被聊天打电话
     */
    private int isSayHello;
    /**
     * 在线状态
     */
    private int onlineStatus;
    /**
     * 个人介绍
     */
    private String ownWords;
    /**
     * 距离
     */
    private Double distance;
    /**
     * 性别
     */
    private String gender;

    /**
     * vipDays is declared after these accessors, and Java permits a method body to use an instance
     * field declared later.
     */
    public int getVipDays() {
        return vipDays;
    }

    public void setVipDays(int vipDays) {
        this.vipDays = vipDays;
    }

    /**
     * VIP开通天数
     */
    private int vipDays;


    public String getAccount() {
        return account;
    }

    /**
     * Age is held as a string, so any numeric comparison needs parsing first.
     */
    public String getAge() {
        return age;
    }

    /**
     * Returns the boxed Double, which may be null; unboxing it into a double without a check
     * throws NullPointerException.
     */
    public Double getDistance() {
        return distance;
    }

    public String getGender() {
        return gender;
    }

    /**
     * hostAddTime is kept as text in whatever format it was set with, and nothing here parses it.
     */
    public String getHostAddTime() {
        return hostAddTime;
    }

    /**
     * Income amounts are floats, so decimal amounts such as 0.1 are stored only approximately.
     */
    public float getHostCurrentIncome() {
        return hostCurrentIncome;
    }

    public float getHostTotalIncome() {
        return hostTotalIncome;
    }

    public int getHostType() {
        return hostType;
    }

    /**
     * hostprice is an int, so a price can only be a whole number.
     */
    public int getHostprice() {
        return hostprice;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getIconUrlMiddle() {
        return iconUrlMiddle;
    }

    public String getIconUrlMininum() {
        return iconUrlMininum;
    }

    /**
     * isSayHello is an int flag rather than a boolean, and its field comment gives it two
     * meanings, so check the context before relying on it.
     */
    public int getIsSayHello() {
        return isSayHello;
    }

    public String getNickName() {
        return nickName;
    }

    public int getOnlineStatus() {
        return onlineStatus;
    }

    public String getOwnWords() {
        return ownWords;
    }

    public int getStatus() {
        return status;
    }

    /**
     * The user id is a long, unlike the string ids in the other models here, and its accessors
     * keep the spelling uesrId.
     */
    public long getUesrId() {
        return uesrId;
    }

    public int getUserType() {
        return userType;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public void setAge(String age) {
        this.age = age;
    }

    /**
     * Accepts null as well as a value, since the parameter is boxed.
     */
    public void setDistance(Double distance) {
        this.distance = distance;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public void setHostAddTime(String hostAddTime) {
        this.hostAddTime = hostAddTime;
    }

    public void setHostCurrentIncome(float hostCurrentIncome) {
        this.hostCurrentIncome = hostCurrentIncome;
    }

    public void setHostTotalIncome(float hostTotalIncome) {
        this.hostTotalIncome = hostTotalIncome;
    }

    public void setHostType(int hostType) {
        this.hostType = hostType;
    }

    public void setHostprice(int hostprice) {
        this.hostprice = hostprice;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public void setIconUrlMiddle(String iconUrlMiddle) {
        this.iconUrlMiddle = iconUrlMiddle;
    }

    public void setIconUrlMininum(String iconUrlMininum) {
        this.iconUrlMininum = iconUrlMininum;
    }

    public void setIsSayHello(int isSayHello) {
        this.isSayHello = isSayHello;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setOnlineStatus(int onlineStatus) {
        this.onlineStatus = onlineStatus;
    }

    public void setOwnWords(String ownWords) {
        this.ownWords = ownWords;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setUesrId(long uesrId) {
        this.uesrId = uesrId;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }

    /**
     * Prints the record but leaves out ownWords, distance and gender; the string fields are
     * single-quoted.
     */
    @Override
    public String toString() {
        return "SearchUser{" +
                "uesrId=" + uesrId +
                ", account='" + account + '\'' +
                ", nickName='" + nickName + '\'' +
                ", userType=" + userType +
                ", status=" + status +
                ", iconUrl='" + iconUrl + '\'' +
                ", iconUrlMiddle='" + iconUrlMiddle + '\'' +
                ", iconUrlMininum='" + iconUrlMininum + '\'' +
                ", age='" + age + '\'' +
                ", hostprice=" + hostprice +
                ", hostType=" + hostType +
                ", hostAddTime='" + hostAddTime + '\'' +
                ", hostTotalIncome=" + hostTotalIncome +
                ", hostCurrentIncome=" + hostCurrentIncome +
                ", isSayHello=" + isSayHello +
                ", onlineStatus=" + onlineStatus +
                ", vipDays=" + vipDays +
                '}';
    }

}
