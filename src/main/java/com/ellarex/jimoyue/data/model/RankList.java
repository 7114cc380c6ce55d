/*
 * Pairs a UserBase with a UserMend for one ranking row; either may be null, since nothing here
 * requires them to be set.
 */
package com.ellarex.jimoyue.data.model;

public class RankList {

    private UserBase userBase;
    private UserMend userMend;


    public UserBase getUserBase() {
        return userBase;
    }


    public UserMend getUserMend() {
        return userMend;
    }

    public void setUserBase(UserBase userBase) {
        this.userBase = userBase;
    }


    public void setUserMend(UserMend userMend) {
        this.userMend = userMend;
    }

    /**
     * Delegates to the toString of each part.
     */
    @Override
    public String toString() {
        return "RankList{" +
                "userBase=" + userBase +
                ", userMend=" + userMend +
                '}';
    }
}
