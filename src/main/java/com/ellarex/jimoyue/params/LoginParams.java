package com.ellarex.jimoyue.params;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One int for the screen it opens: the home list type, the mass call type (1 video, else voice)
 * or, for the login screen, the reason (1 = logged in elsewhere).
 */
public class LoginParams implements Parcelable {
    public static final Creator<LoginParams> CREATOR = new Creator<LoginParams>() {
        @Override
        public LoginParams createFromParcel(Parcel source) {
            return new LoginParams(source.readInt());
        }

        @Override
        public LoginParams[] newArray(int size) {
            return new LoginParams[size];
        }
    };

    public int type;

    public LoginParams(int type) {
        this.type = type;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(type);
    }
}
