/*
 * Parcelable bundle of what the invite screen needs about one call: the isInvited flag, the peer's
 * id, account, nickname and avatar, the call and invite types, and an optional channel id. The
 * constructor fills every field except channelId, which only setChannelId sets and which otherwise
 * stays null. The Parcel constructor and writeToParcel must list the fields in the same order,
 * since Parcel data carries no field names.
 */
package com.ellarex.jimoyue.params;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Opens the invite screen. callType 0 video, 1 voice; inviteType is sent in the invite (AgoraParams).
 */
public class CallInviteRequest implements Parcelable {
    /**
     * Android rebuilds instances through this field, so it must stay public, static and named
     * CREATOR.
     */
    public static final Creator<CallInviteRequest> CREATOR = new Creator<CallInviteRequest>() {
        @Override
        public CallInviteRequest createFromParcel(Parcel source) {
            return new CallInviteRequest(source);
        }

        @Override
        public CallInviteRequest[] newArray(int size) {
            return new CallInviteRequest[size];
        }
    };

    public boolean isInvited;
    public long remoteId;
    public String remoteAccount;
    public String nickname;
    public String avatarUrl;
    public int callType;
    public int inviteType;
    public String channelId;

    public CallInviteRequest(boolean isInvited, long remoteId, String remoteAccount, String nickname,
                             String avatarUrl, int callType, int inviteType) {
        this.isInvited = isInvited;
        this.remoteId = remoteId;
        this.remoteAccount = remoteAccount;
        this.nickname = nickname;
        this.avatarUrl = avatarUrl;
        this.callType = callType;
        this.inviteType = inviteType;
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them; adding or moving a field on
     * only one side shifts every later read and corrupts the object.
     */
    private CallInviteRequest(Parcel in) {
        // The boolean travels as a byte, 1 for true and 0 for false; any nonzero byte reads back
        // as true.
        isInvited = in.readByte() != 0;
        remoteId = in.readLong();
        remoteAccount = in.readString();
        nickname = in.readString();
        avatarUrl = in.readString();
        callType = in.readInt();
        inviteType = in.readInt();
        // A null channelId written by writeString comes back as null, so an unset channel survives
        // the round trip.
        channelId = in.readString();
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte((byte) (isInvited ? 1 : 0));
        dest.writeLong(remoteId);
        dest.writeString(remoteAccount);
        dest.writeString(nickname);
        dest.writeString(avatarUrl);
        dest.writeInt(callType);
        dest.writeInt(inviteType);
        dest.writeString(channelId);
    }
}
