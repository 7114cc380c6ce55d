/*
 * A BaseModel subclass carrying a single UserBase, set and read through one plain accessor pair.
 */
package com.ellarex.jimoyue.data.model;

public class UpLoadMyInfo extends BaseModel {
    private UserBase userBase;

    public UserBase getUserBase() {
        return userBase;
    }

    public void setUserBase(UserBase userBase) {
        this.userBase = userBase;
    }
}
