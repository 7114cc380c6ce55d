/*
 * Describes one paid gift from a dictionary list, holding its identity, text, category, price,
 * image, locale, time, validity and channel. Every field has a plain getter and setter, and
 * toString prints them all.
 */
package com.ellarex.jimoyue.data.model;

public class DictPayGift {
    /**
     giftId	礼物id
     giftName	礼物名称
     giftDesc	礼物描述
     giftType	礼物类别
     price	礼物价格
     giftUrl	礼物图片
     country	礼物生效国家
     language	礼物语言
     addTime	添加时间
     isvalid	是否有效
     fromChannel	渠道
     */

    private String giftId;
    /**
     * The gift id is text rather than a number.
     */
    private String giftName;
    private String giftDesc;
    /**
     * Category as an int code; its values are not defined here.
     */
    private int giftType;
    /**
     * Price is a whole number, so fractional amounts cannot be held.
     */
    private int price;
    private String giftUrl;
    private String country;
    private String language;
    /**
     * Kept as text and never parsed into a date by this class.
     */
    private String addTime;
    /**
     * Validity is an int rather than a boolean, so callers compare the number.
     */
    private int isvalid;
    /**
     * Channel as an int code.
     */
    private int fromChannel;

    public String getAddTime() {
        return addTime;
    }

    public String getCountry() {
        return country;
    }

    public int getFromChannel() {
        return fromChannel;
    }

    public String getGiftDesc() {
        return giftDesc;
    }

    public String getGiftId() {
        return giftId;
    }

    public String getGiftName() {
        return giftName;
    }

    public int getGiftType() {
        return giftType;
    }

    public String getGiftUrl() {
        return giftUrl;
    }

    public int getIsvalid() {
        return isvalid;
    }

    public String getLanguage() {
        return language;
    }

    public int getPrice() {
        return price;
    }

    public void setAddTime(String addTime) {
        this.addTime = addTime;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setFromChannel(int fromChannel) {
        this.fromChannel = fromChannel;
    }

    public void setGiftDesc(String giftDesc) {
        this.giftDesc = giftDesc;
    }

    public void setGiftId(String giftId) {
        this.giftId = giftId;
    }

    public void setGiftName(String giftName) {
        this.giftName = giftName;
    }

    public void setGiftType(int giftType) {
        this.giftType = giftType;
    }

    public void setGiftUrl(String giftUrl) {
        this.giftUrl = giftUrl;
    }

    public void setIsvalid(int isvalid) {
        this.isvalid = isvalid;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    @Override
    public String toString() {
        // String fields are quoted while int fields are printed bare.
        return "DictPayGift{" +
                "giftId='" + giftId + '\'' +
                ", giftName='" + giftName + '\'' +
                ", giftDesc='" + giftDesc + '\'' +
                ", giftType=" + giftType +
                ", price=" + price +
                ", giftUrl='" + giftUrl + '\'' +
                ", country='" + country + '\'' +
                ", language='" + language + '\'' +
                ", addTime='" + addTime + '\'' +
                ", isvalid=" + isvalid +
                ", fromChannel=" + fromChannel +
                '}';
    }
}
