/*
 * Parcelable carrier for the recharge screen's three arguments, flattened as one string followed
 * by two ints.
 */
package com.ellarex.jimoyue.params;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Opens the recharge or diamond screen: the pay dictionary category, the page to show and the
 * pay source reported after payment.
 */
public class RechargeParams implements Parcelable {
    public static final Creator<RechargeParams> CREATOR = new Creator<RechargeParams>() {
        @Override
        public RechargeParams createFromParcel(Parcel source) {
            // Java evaluates the arguments left to right, so the reads run in the order
            // writeToParcel writes them: categoryId, tabIndex, then payType. Reordering either
            // side silently swaps the two ints.
            return new RechargeParams(source.readString(), source.readInt(), source.readInt());
        }

        @Override
        public RechargeParams[] newArray(int size) {
            return new RechargeParams[size];
        }
    };

    public String categoryId;
    public int tabIndex;
    public int payType;

    public RechargeParams(String categoryId, int tabIndex, int payType) {
        this.categoryId = categoryId;
        this.tabIndex = tabIndex;
        this.payType = payType;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order is the wire format; any field added here must be read at the same
        // position in createFromParcel.
        dest.writeString(categoryId);
        dest.writeInt(tabIndex);
        dest.writeInt(payType);
    }
}
