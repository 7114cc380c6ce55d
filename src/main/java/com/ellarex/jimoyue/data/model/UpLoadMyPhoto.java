/*
 * A BaseModel subclass carrying a single UserPhoto, set and read through one plain accessor pair.
 */
package com.ellarex.jimoyue.data.model;

public class UpLoadMyPhoto extends BaseModel {
    private UserPhoto userPhoto;

    public UserPhoto getUserPhoto() {
        return userPhoto;
    }

    public void setUserPhoto(UserPhoto userPhoto) {
        this.userPhoto = userPhoto;
    }
}
