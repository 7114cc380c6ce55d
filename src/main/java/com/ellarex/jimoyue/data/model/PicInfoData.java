/*
 * Pairs an int extentType with one PicInfo payload; the only constructor requires both, and the
 * setters can replace either later.
 */
package com.ellarex.jimoyue.data.model;

public class PicInfoData {
    private int extentType;

    private PicInfo data;

    public PicInfoData(int extentType, PicInfo data) {
        this.extentType = extentType;
        this.data = data;
    }

    public PicInfo getData() {
        return data;
    }

    public int getExtentType() {
        return extentType;
    }

    public void setData(PicInfo data) {
        this.data = data;
    }

    public void setExtentType(int extentType) {
        this.extentType = extentType;
    }

    /**
     * Delegates to PicInfo.toString for the payload, and prints null when data is null.
     */
    @Override
    public String toString() {
        return "PicInfoData{" +
                "extentType=" + extentType +
                ", data=" + data +
                '}';
    }
}
