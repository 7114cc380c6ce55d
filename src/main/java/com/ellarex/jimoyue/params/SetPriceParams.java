/*
 * Parcelable carrier for the price screen's current key and tier, stored as a string and then an
 * int.
 */
package com.ellarex.jimoyue.params;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Opens the price screen with the current price key and tier (null and 0 before the first load).
 */
public class SetPriceParams implements Parcelable {
    public static final Creator<SetPriceParams> CREATOR = new Creator<SetPriceParams>() {
        @Override
        public SetPriceParams createFromParcel(Parcel source) {
            // Reads in write order, string before int. A null priceKey comes back as null and a
            // tier of 0 stays 0.
            return new SetPriceParams(source.readString(), source.readInt());
        }

        @Override
        public SetPriceParams[] newArray(int size) {
            return new SetPriceParams[size];
        }
    };

    public String priceKey;
    public int priceTier;

    public SetPriceParams(String priceKey, int priceTier) {
        this.priceKey = priceKey;
        this.priceTier = priceTier;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Must stay in step with the read order in createFromParcel.
        dest.writeString(priceKey);
        dest.writeInt(priceTier);
    }
}
