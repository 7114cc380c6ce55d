/*
 * Holds a list of DictPayGift entries plus three string arrays on top of BaseModel, each read and
 * replaced through plain getters and setters with no checks.
 */
package com.ellarex.jimoyue.data.model;

import java.util.List;

public class GiftsDictiorary extends BaseModel {
    private List<DictPayGift> giftList;
    private String[] askGiftPhoto;
    private String[] askGiftVideo;
    private String[] secretMessage;

    /**
     * Returns the stored array itself, not a copy, so writing into its elements changes this
     * object; the other getters behave the same way.
     */
    public String[] getAskGiftPhoto() {
        return askGiftPhoto;
    }

    public String[] getAskGiftVideo() {
        return askGiftVideo;
    }

    public List<DictPayGift> getGiftList() {
        return giftList;
    }

    public String[] getSecretMessage() {
        return secretMessage;
    }

    public void setAskGiftPhoto(String[] askGiftPhoto) {
        this.askGiftPhoto = askGiftPhoto;
    }

    public void setAskGiftVideo(String[] askGiftVideo) {
        this.askGiftVideo = askGiftVideo;
    }

    public void setGiftList(List<DictPayGift> giftList) {
        this.giftList = giftList;
    }

    public void setSecretMessage(String[] secretMessage) {
        this.secretMessage = secretMessage;
    }

    /**
     * Prints only giftList, so the three arrays never appear in this output.
     */
    @Override
    public String toString() {
        return "GiftsDictiorary{" +
                "giftList=" + giftList +
                '}';
    }
}
