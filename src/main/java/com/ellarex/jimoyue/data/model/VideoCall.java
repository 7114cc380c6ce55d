/*
 * Carries the state of one video call as a mutable bean built on BaseModel, with a getter and
 * setter per field and no checks. It declares no toString, so its string form comes from the
 * superclass.
 */
package com.ellarex.jimoyue.data.model;

public class VideoCall extends BaseModel{
    private String beanCount;
    private String beanStatus;
    private String hostPrice;
    private int remoteStatus;

    public String getBeanCount() {
        return beanCount;
    }

    public String getBeanStatus() {
        return beanStatus;
    }

    public String getHostPrice() {
        return hostPrice;
    }

    public int getRemoteStatus() {
        return remoteStatus;
    }

    public void setBeanCount(String beanCount) {
        this.beanCount = beanCount;
    }

    public void setBeanStatus(String beanStatus) {
        this.beanStatus = beanStatus;
    }

    public void setHostPrice(String hostPrice) {
        this.hostPrice = hostPrice;
    }

    public void setRemoteStatus(int remoteStatus) {
        this.remoteStatus = remoteStatus;
    }
}
