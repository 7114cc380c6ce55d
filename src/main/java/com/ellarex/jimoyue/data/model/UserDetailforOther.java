/*
 * Pairs one UserDetail with an isSucceed string; neither is checked, so the detail can be null
 * whatever the flag holds.
 */
package com.ellarex.jimoyue.data.model;

//详情对象
public class UserDetailforOther{

    private UserDetail userDetail;
    private String isSucceed;

    public String getIsSucceed() {
        return isSucceed;
    }

    public UserDetail getUserDetail() {
        return userDetail;
    }

    public void setIsSucceed(String isSucceed) {
        this.isSucceed = isSucceed;
    }

    public void setUserDetail(UserDetail userDetail) {
        this.userDetail = userDetail;
    }

    /**
     * The nested detail is printed through UserDetail.toString.
     */
    @Override
    public String toString() {
        return "UserDetailforOther{" +
                "userDetail=" + userDetail +
                ", isSucceed='" + isSucceed + '\'' +
                '}';
    }
}
