/*
 * Parcelable carrier for the user detail page, holding only the user's guid as a string.
 */
package com.ellarex.jimoyue.params;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Opens the detail page of the user with this guid.
 */
public class UserDetailParams implements Parcelable {
    public static final Creator<UserDetailParams> CREATOR = new Creator<UserDetailParams>() {
        @Override
        public UserDetailParams createFromParcel(Parcel source) {
            // Reads back the single string that writeToParcel wrote. The video list passes the
            // guid already converted with String.valueOf.
            return new UserDetailParams(source.readString());
        }

        @Override
        public UserDetailParams[] newArray(int size) {
            return new UserDetailParams[size];
        }
    };

    public String userId;

    public UserDetailParams(String userId) {
        this.userId = userId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(userId);
    }
}
