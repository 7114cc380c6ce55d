/*
 * Carries a HostInfo together with a long countDown. The class defines no toString, so printing
 * uses the inherited one.
 */
package com.ellarex.jimoyue.data.model;

public class SendVideoOrVoiceHostInfor extends BaseModel {
    private HostInfo hostInfo;
    /**
     * countDown 过期时间
     */
    private long countDown;

    public long getCountDown() {
        return countDown;
    }

    public HostInfo getHostInfo() {
        return hostInfo;
    }

    public void setCountDown(long countDown) {
        this.countDown = countDown;
    }

    public void setHostInfo(HostInfo hostInfo) {
        this.hostInfo = hostInfo;
    }

}
