/*
 * Parcelable argument that carries one URL to the full-screen player. The parcel holds just that
 * string, written and read back in the same single slot.
 */
package com.ellarex.jimoyue.params;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Opens the full-screen player on url.
 */
public class PlayParams implements Parcelable {
    public static final Creator<PlayParams> CREATOR = new Creator<PlayParams>() {
        @Override
        public PlayParams createFromParcel(Parcel source) {
            // Reads back the one string that writeToParcel wrote; a null url comes back as null.
            return new PlayParams(source.readString());
        }

        @Override
        public PlayParams[] newArray(int size) {
            return new PlayParams[size];
        }
    };

    public String url;

    public PlayParams(String url) {
        this.url = url;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(url);
    }
}
