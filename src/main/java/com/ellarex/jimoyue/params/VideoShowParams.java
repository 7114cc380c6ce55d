/*
 * Parcelable carrier for the video show upload screen: three strings that can only be read through
 * getters after construction, flattened in the order number, path, thumbnail.
 */
package com.ellarex.jimoyue.params;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Opens the video show upload screen with a recorded video's number, path and thumbnail path; any
 * empty one makes the screen submit its own text instead.
 */
public class VideoShowParams implements Parcelable {
    public static final Creator<VideoShowParams> CREATOR = new Creator<VideoShowParams>() {
        @Override
        public VideoShowParams createFromParcel(Parcel source) {
            // The three reads run left to right and must match the order in writeToParcel. All
            // three are strings, so a mismatch would silently swap number, path and thumbnail.
            return new VideoShowParams(source.readString(), source.readString(), source.readString());
        }

        @Override
        public VideoShowParams[] newArray(int size) {
            return new VideoShowParams[size];
        }
    };

    /**
     * Private with getters only, so the values cannot change between construction and parceling.
     */
    private String videoNumber;
    private String videoPath;
    private String thumbPath;

    public VideoShowParams(String videoNumber, String videoPath, String thumbPath) {
        this.videoNumber = videoNumber;
        this.videoPath = videoPath;
        this.thumbPath = thumbPath;
    }

    public String getVideoNumber() {
        return videoNumber;
    }

    public String getVideoPath() {
        return videoPath;
    }

    public String getThumbPath() {
        return thumbPath;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(videoNumber);
        dest.writeString(videoPath);
        dest.writeString(thumbPath);
    }
}
