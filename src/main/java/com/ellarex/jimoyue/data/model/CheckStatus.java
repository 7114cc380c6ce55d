/*
 * Response model with an audit status, which the only constructor requires, and a show status that
 * stays 0 until its setter is called.
 */
package com.ellarex.jimoyue.data.model;

public class CheckStatus extends BaseModel {
    private int auditStatus;
    private int showStatus;

    public CheckStatus(int auditStatus) {
        this.auditStatus = auditStatus;
    }

    public int getAuditStatus() {
        return auditStatus;
    }

    public int getShowStatus() {
        return showStatus;
    }


    public void setAuditStatus(int auditStatus) {
        this.auditStatus = auditStatus;
    }

    public void setShowStatus(int showStatus) {
        this.showStatus = showStatus;
    }

    @Override
    public String toString() {
        // Prints auditStatus only; showStatus and isSucceed are left out.
        return "CheckStatus{" +
                "auditStatus=" + auditStatus +
                '}';
    }
}
