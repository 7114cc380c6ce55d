/*
 * One permission entry, with name, label and icon resource, that can travel through a Parcel, for
 * example inside PermissionRequestData.
 */
package com.ellarex.library.permission;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 一项待申请的权限：权限名、显示名称和图标
 */
public class PermissionItem implements Parcelable {
    public String name;
    public String label;
    public int iconRes;

    public PermissionItem(String name, String label, int iconRes) {
        this.name = name;
        this.label = label;
        this.iconRes = iconRes;
    }

    protected PermissionItem(Parcel in) {
        // Reads in the same order writeToParcel writes: name, label, then iconRes; changing one
        // order without the other mixes up the fields.
        this(in.readString(), in.readString(), in.readInt());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(label);
        dest.writeInt(iconRes);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<PermissionItem> CREATOR = new Creator<PermissionItem>() {
        @Override
        public PermissionItem createFromParcel(Parcel in) {
            return new PermissionItem(in);
        }

        @Override
        public PermissionItem[] newArray(int size) {
            return new PermissionItem[size];
        }
    };
}
