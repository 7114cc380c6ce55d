/*
 * Parcelable arguments for the web page screen: title, url and a share flag, written and read in
 * the same fixed order.
 */
package com.ellarex.jimoyue.common;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Opens the web page screen on url with title. The callers pass false for showShare.
 */
public class WebPageParams implements Parcelable {
    public static final Creator<WebPageParams> CREATOR = new Creator<WebPageParams>() {
        @Override
        public WebPageParams createFromParcel(Parcel source) {
            // Read order must match writeToParcel: title, url, then the flag byte, which is true
            // for any nonzero value.
            return new WebPageParams(source.readString(), source.readString(), source.readByte() != 0);
        }

        @Override
        public WebPageParams[] newArray(int size) {
            return new WebPageParams[size];
        }
    };

    public String title;
    public String url;
    public boolean showShare;

    public WebPageParams(String title, String url, boolean showShare) {
        this.title = title;
        this.url = url;
        this.showShare = showShare;
    }

    @Override
    public int describeContents() {
        // No file descriptors or other special contents are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(url);
        // The boolean goes into the parcel as one byte, 1 or 0.
        dest.writeByte((byte) (showShare ? 1 : 0));
    }
}
