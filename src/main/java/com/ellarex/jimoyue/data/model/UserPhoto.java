/*
 * Holds one photo record for a user as a plain mutable bean: each private field has a matching
 * getter and setter that store and return the value as is, with no checks, and toString prints
 * every field. Three URL strings sit beside the base file name, while width, height and gender are
 * ints that read 0 until set.
 */
package com.ellarex.jimoyue.data.model;

public class UserPhoto {
    private long guid;
    private long userId;
    private int gender;
    private String file;
    private String fileUrl;
    private String fileUrlMiddle;
    private String fileUrlMinimum;
    private String photoType;
    /**
     * File size is held as text, not a number, so a caller must parse it before doing any
     * arithmetic with it.
     */
    private String fileSize;
    /**
     * Width and height stay 0 when never set, so any ratio computed from them must guard against
     * division by zero.
     */
    private int width;
    private int height;
    private String fromChannel;
    private String product;
    private String status;
    /**
     * The sort index is also text: compared as strings, "10" comes before "9", so numeric ordering
     * needs a parse first.
     */
    private String sortIndex;

    public String getFile() {
        return file;
    }

    public String getFileSize() {
        return fileSize;
    }

    public String getFileUrl() {
        return fileUrl;
    }

    public String getFileUrlMiddle() {
        return fileUrlMiddle;
    }

    public String getFileUrlMinimum() {
        return fileUrlMinimum;
    }

    public String getFromChannel() {
        return fromChannel;
    }

    public int getGender() {
        return gender;
    }

    public long getGuid() {
        return guid;
    }

    public int getHeight() {
        return height;
    }

    public String getPhotoType() {
        return photoType;
    }

    public String getProduct() {
        return product;
    }

    public String getSortIndex() {
        return sortIndex;
    }

    public String getStatus() {
        return status;
    }

    /**
     * 获取用户主键
     */
    public long getUserId() {
        return userId;
    }

    public int getWidth() {
        return width;
    }

    /**
     * Setters accept null and overwrite the field without checks, so the last call wins.
     */
    public void setFile(String file) {
        this.file = file;
    }

    public void setFileSize(String fileSize) {
        this.fileSize = fileSize;
    }

    public void setFileUrl(String fileUrl) {
        this.fileUrl = fileUrl;
    }

    public void setFileUrlMiddle(String fileUrlMiddle) {
        this.fileUrlMiddle = fileUrlMiddle;
    }

    public void setFileUrlMinimum(String fileUrlMinimum) {
        this.fileUrlMinimum = fileUrlMinimum;
    }

    public void setFromChannel(String fromChannel) {
        this.fromChannel = fromChannel;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public void setGuid(long guid) {
        this.guid = guid;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setPhotoType(String photoType) {
        this.photoType = photoType;
    }

    public void setProduct(String product) {
        this.product = product;
    }

    public void setSortIndex(String sortIndex) {
        this.sortIndex = sortIndex;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * 设置用户主键
     */
    public void setUserId(long userId) {
        this.userId = userId;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    /**
     * String fields are wrapped in single quotes, so a null field prints as file='null' and looks
     * the same as the literal text null; numbers print bare.
     */
    @Override
    public String toString() {
        return "UserPhoto{" +
                "guid=" + guid +
                ", userId=" + userId +
                ", gender=" + gender +
                ", file='" + file + '\'' +
                ", fileUrl='" + fileUrl + '\'' +
                ", fileUrlMiddle='" + fileUrlMiddle + '\'' +
                ", fileUrlMinimum='" + fileUrlMinimum + '\'' +
                ", photoType='" + photoType + '\'' +
                ", fileSize='" + fileSize + '\'' +
                ", width=" + width +
                ", height=" + height +
                ", fromChannel='" + fromChannel + '\'' +
                ", product='" + product + '\'' +
                ", status='" + status + '\'' +
                ", sortIndex='" + sortIndex + '\'' +
                '}';
    }
}
