/*
 * Parcelable bundle for the pay screen holding the order number, service name, order type, display
 * price and pay source. The constructor fills all five fields, and the Parcel constructor reads
 * them back in the exact order writeToParcel writes them.
 */
package com.ellarex.jimoyue.params;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Opens the pay screen. orderNo is the service id; type 1 diamonds, 2 VIP, 3 keys; price is for
 * display only.
 */
public class PayOrder implements Parcelable {
    public static final Creator<PayOrder> CREATOR = new Creator<PayOrder>() {
        @Override
        public PayOrder createFromParcel(Parcel source) {
            return new PayOrder(source);
        }

        @Override
        public PayOrder[] newArray(int size) {
            return new PayOrder[size];
        }
    };

    public String orderNo;
    public String serviceName;
    public int type;
    public String price;
    /**
     * An int passed through unchanged; nothing in this class reads or checks it.
     */
    public int paySource;

    public PayOrder(String orderNo, String serviceName, int type, String price, int paySource) {
        this.orderNo = orderNo;
        this.serviceName = serviceName;
        this.type = type;
        this.price = price;
        this.paySource = paySource;
    }

    /**
     * The order is string, string, int, string, int, matching writeToParcel; swapping two fields
     * of the same kind would silently exchange their values.
     */
    private PayOrder(Parcel in) {
        orderNo = in.readString();
        serviceName = in.readString();
        type = in.readInt();
        price = in.readString();
        paySource = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(orderNo);
        dest.writeString(serviceName);
        dest.writeInt(type);
        dest.writeString(price);
        dest.writeInt(paySource);
    }
}
