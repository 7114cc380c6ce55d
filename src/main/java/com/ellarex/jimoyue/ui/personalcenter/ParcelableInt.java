/*
 * Wraps one int so it can be passed through a Parcel, such as an Intent extra. The CREATOR
 * rebuilds an instance with the Parcel constructor, which reads back the single int that
 * writeToParcel wrote.
 */
package com.ellarex.jimoyue.ui.personalcenter;

import android.os.Parcel;
import android.os.Parcelable;

public class ParcelableInt implements Parcelable {
    public static final Creator<ParcelableInt> CREATOR = new Creator<ParcelableInt>() {
        @Override
        public ParcelableInt createFromParcel(Parcel source) {
            return new ParcelableInt(source);
        }

        @Override
        public ParcelableInt[] newArray(int size) {
            return new ParcelableInt[size];
        }
    };

    public int value;

    public ParcelableInt(int value) {
        this.value = value;
    }

    /**
     * This must read exactly what writeToParcel writes, in the same order. That is one int, so
     * adding a field means changing both methods together.
     */
    public ParcelableInt(Parcel in) {
        value = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(value);
    }
}
