/*
 * Result model extending BaseModel that adds one token string.
 */
package com.ellarex.jimoyue.data.model;

public class AgoraToken extends BaseModel {
    private String token;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
