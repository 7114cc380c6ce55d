/*
 * Wraps one string follow value on top of BaseModel with a plain getter and setter.
 */
package com.ellarex.jimoyue.data.model;

public class IsFollow extends BaseModel {
    private String isFollow;


    public String getIsFollow() {
        return isFollow;
    }

    public void setIsFollow(String isFollow) {
        this.isFollow = isFollow;
    }
}
