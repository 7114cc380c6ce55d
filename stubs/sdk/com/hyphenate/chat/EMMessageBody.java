// Stand-in for the Hyphenate IM SDK: base of the message bodies.
package com.hyphenate.chat;

public abstract class EMMessageBody implements Cloneable {
    // The body as the receiving account gets it.
    EMMessageBody received() {
        return this;
    }
}
