// Stand-in for the Hyphenate IM SDK: told when the client connects (login) or is cut off (e.g. logged in elsewhere).
package com.hyphenate;

public interface EMConnectionListener {
    void onConnected();

    void onDisconnected(int error);
}
