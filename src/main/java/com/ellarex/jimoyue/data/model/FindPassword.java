/*
 * Result model extending BaseModel with three strings: account, password and msg. Each is null
 * until set, and each has a getter and a setter.
 */
package com.ellarex.jimoyue.data.model;

public class FindPassword extends BaseModel {
    private String account;
    private String password;
    private String msg;

    public String getAccount() {
        return account;
    }

    public String getPassword() {
        return password;
    }

    public String getMsg() {
        return msg;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
