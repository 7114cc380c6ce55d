/*
 * Pairs a message string with a UserDetail on top of BaseModel. toString prints both, showing null
 * for a missing UserDetail and otherwise that object's own toString.
 */
package com.ellarex.jimoyue.data.model;

public class Login extends BaseModel {

    private String msg;
    private UserDetail userDetail;

    public String getMsg() {
        return msg;
    }

    public UserDetail getUserDetail() {
        return userDetail;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setUserDetail(UserDetail userDetail) {
        this.userDetail = userDetail;
    }

    @Override
    public String toString() {
        return "Login{" +
                "msg='" + msg + '\'' +
                ", userDetail=" + userDetail +
                '}';
    }
}
