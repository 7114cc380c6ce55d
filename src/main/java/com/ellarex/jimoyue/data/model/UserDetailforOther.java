package com.ellarex.jimoyue.data.model;

//详情对象
public class UserDetailforOther{

    private UserDetail userDetail;
    private String isSucceed;

    /**
     * Getter and setter are spelled IsSucced but read and write the isSucceed field, and toString
     * uses the same spelling.
     */
    public String getIsSucced() {
        return isSucceed;
    }

    public UserDetail getUserDetail() {
        return userDetail;
    }

    public void setIsSucced(String isSucceed) {
        this.isSucceed = isSucceed;
    }

    public void setUserDetail(UserDetail userDetail) {
        this.userDetail = userDetail;
    }

    @Override
    public String toString() {
        return "UserDetailforOther{" +
                "userDetail=" + userDetail +
                ", isSucced='" + isSucceed + '\'' +
                '}';
    }
}
