/*
 * Carries one picture item as five string fields: id, name, price, count and icon. It is a mutable
 * bean with an empty constructor and a full constructor, and PicInfoData wraps one instance
 * together with an int type.
 */
package com.ellarex.jimoyue.data.model;

public class PicInfo {
    private String picId;
    private String picName;
    /**
     * Price and count are kept as strings, so callers must parse them before doing any arithmetic.
     */
    private String picPrice;
    private String picNum;
    private String picIcon;


    public PicInfo() {
    }

    /**
     * Takes the values in field order: id, name, price, num, icon. All are strings, so swapping
     * two arguments still compiles.
     */
    public PicInfo(String picId, String picName, String picPrice, String picNum, String picIcon) {
        this.picId = picId;
        this.picName = picName;
        this.picPrice = picPrice;
        this.picNum = picNum;
        this.picIcon = picIcon;
    }

    public String getPicIcon() {
        return picIcon;
    }

    public String getPicId() {
        return picId;
    }

    public String getPicName() {
        return picName;
    }

    public String getPicNum() {
        return picNum;
    }

    public String getPicPrice() {
        return picPrice;
    }

    public void setPicIcon(String picIcon) {
        this.picIcon = picIcon;
    }

    public void setPicId(String picId) {
        this.picId = picId;
    }

    public void setPicName(String picName) {
        this.picName = picName;
    }

    public void setPicNum(String picNum) {
        this.picNum = picNum;
    }

    public void setPicPrice(String picPrice) {
        this.picPrice = picPrice;
    }

    @Override
    public String toString() {
        return "PicInfo{" +
                "picId='" + picId + '\'' +
                ", picName='" + picName + '\'' +
                ", picPrice='" + picPrice + '\'' +
                ", picNum='" + picNum + '\'' +
                ", picIcon='" + picIcon + '\'' +
                '}';
    }
}
