/*
 * Base for server responses, carrying the isSucceed flag as raw text.
 */
package com.ellarex.jimoyue.data.model;

public class BaseModel {
    private String isSucceed;

    public String getIsSucceed() {
        return isSucceed;
    }

    public void setIsSucceed(String isSucceed) {
        this.isSucceed = isSucceed;
    }
}
