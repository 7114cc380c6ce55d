/*
 * Parcelable carrier for the short video player: the video URL and its cover URL, flattened as two
 * strings.
 */
package com.ellarex.jimoyue.params;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Opens the short video player on videoUrl; thumbnailUrl is its cover.
 */
public class ShortPlayParams implements Parcelable {
    public static final Creator<ShortPlayParams> CREATOR = new Creator<ShortPlayParams>() {
        @Override
        public ShortPlayParams createFromParcel(Parcel source) {
            // Both fields are strings, so only their position tells them apart: the first read is
            // videoUrl and the second is thumbnailUrl, matching writeToParcel. Swapping either
            // order raises no error and just swaps the URLs.
            return new ShortPlayParams(source.readString(), source.readString());
        }

        @Override
        public ShortPlayParams[] newArray(int size) {
            return new ShortPlayParams[size];
        }
    };

    public String videoUrl;
    public String thumbnailUrl;

    public ShortPlayParams(String videoUrl, String thumbnailUrl) {
        this.videoUrl = videoUrl;
        this.thumbnailUrl = thumbnailUrl;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(videoUrl);
        dest.writeString(thumbnailUrl);
    }
}
