/*
 * Parcelable holder of a request mode, title, message and a list of PermissionItem, written field
 * by field and rebuilt through CREATOR.
 */
package com.ellarex.library.permission;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * 传给 RequestPermissionActivity 的参数：type 1 直接弹系统对话框，type 2 先显示说明页
 */
public class PermissionRequestData implements Parcelable {
    public int type;
    public String title;
    public String message;
    public List<PermissionItem> permissions;

    /**
     * Lets callers fill the public fields directly; type stays 0 and permissions null until set.
     */
    public PermissionRequestData() {
    }

    protected PermissionRequestData(Parcel in) {
        type = in.readInt();
        title = in.readString();
        message = in.readString();
        // The list is rebuilt with PermissionItem.CREATOR to match writeTypedList; read order must
        // match write order: type, title, message, list.
        permissions = in.createTypedArrayList(PermissionItem.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(type);
        dest.writeString(title);
        dest.writeString(message);
        dest.writeTypedList(permissions);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<PermissionRequestData> CREATOR = new Creator<PermissionRequestData>() {
        @Override
        public PermissionRequestData createFromParcel(Parcel in) {
            return new PermissionRequestData(in);
        }

        @Override
        public PermissionRequestData[] newArray(int size) {
            return new PermissionRequestData[size];
        }
    };
}
