/*
 * Parcelable bundle naming the peer a chat opens with: numeric user id, account, nickname, avatar,
 * plus a source int. Every field is set in the constructor, and the Parcel constructor reads them
 * back in the same order writeToParcel writes them.
 */
package com.ellarex.jimoyue.params;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Opens the chat with this peer. source is 1 when opened from a notification, else 0.
 */
public class ChatParams implements Parcelable {
    /**
     * Android rebuilds instances through this field, so it must stay public, static and named
     * CREATOR.
     */
    public static final Creator<ChatParams> CREATOR = new Creator<ChatParams>() {
        @Override
        public ChatParams createFromParcel(Parcel source) {
            return new ChatParams(source);
        }

        @Override
        public ChatParams[] newArray(int size) {
            return new ChatParams[size];
        }
    };

    public long userId;
    public String account;
    public String nickname;
    public String avatar;
    public int source;

    public ChatParams(long userId, String account, String nickname, String avatar, int source) {
        this.userId = userId;
        this.account = account;
        this.nickname = nickname;
        this.avatar = avatar;
        this.source = source;
    }

    /**
     * The read order must mirror writeToParcel exactly: long, three strings, then the int, because
     * the parcel holds only raw values.
     */
    private ChatParams(Parcel in) {
        userId = in.readLong();
        account = in.readString();
        nickname = in.readString();
        avatar = in.readString();
        source = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(userId);
        dest.writeString(account);
        dest.writeString(nickname);
        dest.writeString(avatar);
        dest.writeInt(source);
    }
}
