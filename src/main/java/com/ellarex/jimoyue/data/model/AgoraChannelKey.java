/*
 * Result model extending BaseModel that adds one key string.
 */
package com.ellarex.jimoyue.data.model;

public class AgoraChannelKey extends BaseModel {
    private String key;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }
}
