/*
 * Parcelable bundle for the call screen: peer id and name, avatar, nickname, channel name,
 * per-minute price, call type and the autoStart flag. The constructor sets all eight fields. The
 * Parcel constructor and writeToParcel keep one shared order, ending with the boolean packed as a
 * byte.
 */
package com.ellarex.jimoyue.params;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Opens the call screen. autoStart is true on the answering side.
 */
public class InviteInfo implements Parcelable {
    public static final Creator<InviteInfo> CREATOR = new Creator<InviteInfo>() {
        @Override
        public InviteInfo createFromParcel(Parcel source) {
            return new InviteInfo(source);
        }

        @Override
        public InviteInfo[] newArray(int size) {
            return new InviteInfo[size];
        }
    };

    public long peerId;
    public String peerHxName;
    public String avatarUrl;
    public String nickname;
    public String channelName;
    /**
     * Kept as a string, as received, so any arithmetic on the price needs parsing first.
     */
    public String pricePerMinute;
    public int callType;
    public boolean autoStart;

    public InviteInfo(long peerId, String peerHxName, String avatarUrl, String nickname, String channelName,
                      String pricePerMinute, int callType, boolean autoStart) {
        this.peerId = peerId;
        this.peerHxName = peerHxName;
        this.avatarUrl = avatarUrl;
        this.nickname = nickname;
        this.channelName = channelName;
        this.pricePerMinute = pricePerMinute;
        this.callType = callType;
        this.autoStart = autoStart;
    }

    /**
     * Reads in the same order writeToParcel writes; inserting a field in only one of the two
     * places breaks every value after it.
     */
    private InviteInfo(Parcel in) {
        peerId = in.readLong();
        peerHxName = in.readString();
        avatarUrl = in.readString();
        nickname = in.readString();
        channelName = in.readString();
        pricePerMinute = in.readString();
        callType = in.readInt();
        // The byte written from autoStart turns back into a boolean: 1 gives true and 0 gives
        // false.
        autoStart = in.readByte() != 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(peerId);
        dest.writeString(peerHxName);
        dest.writeString(avatarUrl);
        dest.writeString(nickname);
        dest.writeString(channelName);
        dest.writeString(pricePerMinute);
        dest.writeInt(callType);
        dest.writeByte((byte) (autoStart ? 1 : 0));
    }
}
