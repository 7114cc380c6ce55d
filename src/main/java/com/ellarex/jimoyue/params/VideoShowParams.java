package com.ellarex.jimoyue.params;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Opens the video show upload screen with three earlier entered values; any empty one makes the
 * screen submit its own text instead.
 */
public class VideoShowParams implements Parcelable {
    public static final Creator<VideoShowParams> CREATOR = new Creator<VideoShowParams>() {
        @Override
        public VideoShowParams createFromParcel(Parcel source) {
            return new VideoShowParams(source.readString(), source.readString(), source.readString());
        }

        @Override
        public VideoShowParams[] newArray(int size) {
            return new VideoShowParams[size];
        }
    };

    private String firstInfo;
    private String secondInfo;
    private String thirdInfo;

    public VideoShowParams(String firstInfo, String secondInfo, String thirdInfo) {
        this.firstInfo = firstInfo;
        this.secondInfo = secondInfo;
        this.thirdInfo = thirdInfo;
    }

    public String getFirstInfo() {
        return firstInfo;
    }

    public String getSecondInfo() {
        return secondInfo;
    }

    public String getThirdInfo() {
        return thirdInfo;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(firstInfo);
        dest.writeString(secondInfo);
        dest.writeString(thirdInfo);
    }
}
