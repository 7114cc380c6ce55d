/*
 * Process-wide singleton holding one flag for whether the incoming-call popup is showing;
 * onIncomingCallShown sets it, while onIncomingCallEnded and reset clear it.
 */
package com.ellarex.jimoyue.common;

/**
 * 页眉来电弹窗是否正在显示
 */
public class ClientSession {
    private static final ClientSession INSTANCE = new ClientSession();

    /**
     * Starts false, so a fresh process reports no popup.
     */
    private boolean incomingCallShowing;

    public static ClientSession getInstance() {
        return INSTANCE;
    }

    public void onIncomingCallShown() {
        incomingCallShowing = true;
    }

    public void onIncomingCallEnded() {
        incomingCallShowing = false;
    }

    /**
     * 进入通话后清掉来电状态
     */
    public void reset() {
        onIncomingCallEnded();
    }

    public boolean isIncomingCallShowing() {
        return incomingCallShowing;
    }
}
