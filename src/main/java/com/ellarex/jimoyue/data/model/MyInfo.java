/*
 * Result model extending BaseModel that wraps one UserDetail, null until set.
 */
package com.ellarex.jimoyue.data.model;

public class MyInfo extends BaseModel {
    private UserDetail userDetail;

    public UserDetail getUserDetail() {
        return userDetail;
    }

    public void setUserDetail(UserDetail userDetail) {
        this.userDetail = userDetail;
    }
}
