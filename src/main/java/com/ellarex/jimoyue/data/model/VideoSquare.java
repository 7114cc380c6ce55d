/*
 * Pairs a user's UserBase with a TUserVideoShow and three int flags for one entry, as a mutable
 * bean whose accessors pass values through unchanged.
 */
package com.ellarex.jimoyue.data.model;

public class VideoSquare {
    private UserBase userBase;
    private TUserVideoShow tUserVideoShow;
    /**
     * These flags are ints rather than booleans, read 0 until set, and this class gives no meaning
     * to any other value.
     */
    private int isFollow;
    private int isBlock;
    private int isSayHello;

    public int getIsBlock() {
        return isBlock;
    }

    public int getIsFollow() {
        return isFollow;
    }

    public int getIsSayHello() {
        return isSayHello;
    }

    public UserBase getUserBase() {
        return userBase;
    }

    public TUserVideoShow gettUserVideoShow() {
        return tUserVideoShow;
    }

    public void setIsBlock(int isBlock) {
        this.isBlock = isBlock;
    }

    public void setIsFollow(int isFollow) {
        this.isFollow = isFollow;
    }

    public void setIsSayHello(int isSayHello) {
        this.isSayHello = isSayHello;
    }

    public void setUserBase(UserBase userBase) {
        this.userBase = userBase;
    }

    public void settUserVideoShow(TUserVideoShow tUserVideoShow) {
        this.tUserVideoShow = tUserVideoShow;
    }

    @Override
    public String toString() {
        // Nested objects print through their own toString, or as null when unset.
        return "VideoSquare{" +
                "userBase=" + userBase +
                ", tUserVideoShow=" + tUserVideoShow +
                ", isFollow=" + isFollow +
                ", isBlock=" + isBlock +
                '}';
    }
}
