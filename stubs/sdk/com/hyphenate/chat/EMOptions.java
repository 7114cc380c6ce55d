// Stand-in for the Hyphenate IM SDK: client options (kept as set; the in-memory relay orders messages by arrival).
package com.hyphenate.chat;

public class EMOptions {
    boolean sortMessageByServerTime;
    boolean requireAck;
    String gcmNumber;

    public void setSortMessageByServerTime(boolean sort) {
        sortMessageByServerTime = sort;
    }

    public void setRequireAck(boolean requireAck) {
        this.requireAck = requireAck;
    }

    public void setGCMNumber(String number) {
        gcmNumber = number;
    }
}
