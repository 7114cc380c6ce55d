/*
 * Plain holder for an account and password pair, with getters and setters.
 */
package com.ellarex.jimoyue.data.model;

public class AccountPwdInfo {
    private String account;
    private String pwd;

    public String getAccount() {
        return account;
    }

    public String getPwd() {
        return pwd;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public void setPwd(String pwd) {
        this.pwd = pwd;
    }
}
