/*
 * Receives connectivity changes: a disconnect with no data, or a connect carrying the active
 * network type.
 */
package com.ellarex.library.net;

public interface NetChangeObserver {
    void onNetDisconnect();

    void onNetConnect(NetUtil.NetType type);
}
