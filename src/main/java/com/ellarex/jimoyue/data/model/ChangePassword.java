/*
 * Result model extending BaseModel that adds one msg string.
 */
package com.ellarex.jimoyue.data.model;

public class ChangePassword extends BaseModel {
    private String msg;

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
