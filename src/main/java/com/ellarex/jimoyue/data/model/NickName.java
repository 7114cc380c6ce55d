/*
 * Result model extending BaseModel that adds one nickName string.
 */
package com.ellarex.jimoyue.data.model;

public class NickName extends BaseModel {
    private String nickName;

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }
}
