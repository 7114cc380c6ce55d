/*
 * Response model carrying a video call's user and video URL, alongside the isSucceed flag
 * inherited from BaseModel.
 */
package com.ellarex.jimoyue.data.model;

public class CallVideo extends BaseModel {
    private UserBase callVidelUser;
    private String callVidelUrl;

    public String getCallVidelUrl() {
        return callVidelUrl;
    }

    public UserBase getCallVidelUser() {
        return callVidelUser;
    }


    public void setCallVidelUrl(String callVidelUrl) {
        this.callVidelUrl = callVidelUrl;
    }

    public void setCallVidelUser(UserBase callVidelUser) {
        this.callVidelUser = callVidelUser;
    }

    @Override
    public String toString() {
        // The inherited isSucceed value is not printed.
        return "CallVideo{" +
                "callVidelUser=" + callVidelUser +
                ", callVidelUrl='" + callVidelUrl + '\'' +
                '}';
    }
}
