/*
 * Parcelable bundle for the photo viewer: a start index and a list of URLs, written and read back
 * in that order.
 */
package com.ellarex.jimoyue.params;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * Opens the photo viewer on urls, starting at index.
 */
public class PhotoPreviewParams implements Parcelable {
    public static final Creator<PhotoPreviewParams> CREATOR = new Creator<PhotoPreviewParams>() {
        @Override
        public PhotoPreviewParams createFromParcel(Parcel source) {
            // The read order matches writeToParcel, index first. A null urls list is written as
            // length -1 and comes back as null; any other list comes back as a new ArrayList of
            // the same strings.
            return new PhotoPreviewParams(source.readInt(), source.createStringArrayList());
        }

        @Override
        public PhotoPreviewParams[] newArray(int size) {
            return new PhotoPreviewParams[size];
        }
    };

    public int index;
    public List<String> urls;

    public PhotoPreviewParams(int index, List<String> urls) {
        this.index = index;
        this.urls = urls;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(index);
        dest.writeStringList(urls);
    }
}
