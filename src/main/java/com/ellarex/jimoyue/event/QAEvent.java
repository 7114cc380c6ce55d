package com.ellarex.jimoyue.event;

import com.ellarex.jimoyue.data.model.QaMessage;
import com.ellarex.jimoyue.data.model.QaMsg;

/**
 * Posted when a question message from the peer with this account is shown.
 */
public class QAEvent {
    public final QaMessage qaMessage;
    public final QaMsg qaMsg;
    private String account;
    private String userId;

    public QAEvent(QaMessage qaMessage, String account, String userId, QaMsg qaMsg) {
        this.qaMessage = qaMessage;
        this.account = account;
        this.userId = userId;
        this.qaMsg = qaMsg;
    }

    public String getAccount() {
        return account;
    }

    public String getUserId() {
        return userId;
    }
}
