/*
 * Holds two numbers on top of BaseModel, a float income total and an int bean count, each with a
 * plain getter and setter.
 */
package com.ellarex.jimoyue.data.model;

/**
 * 结束视频聊天
 */
public class VideoStop extends BaseModel {
    private float totalIncome;
    private int beanCount;

    public int getBeanCount() {
        return beanCount;
    }

    public float getTotalIncome() {
        return totalIncome;
    }

    public void setBeanCount(int beanCount) {
        this.beanCount = beanCount;
    }

    public void setTotalIncome(float totalIncome) {
        this.totalIncome = totalIncome;
    }
}
