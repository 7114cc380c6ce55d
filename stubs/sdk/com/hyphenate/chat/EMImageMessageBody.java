// Stand-in for the Hyphenate IM SDK: image body (no separate thumbnail: it is the image itself).
package com.hyphenate.chat;

public class EMImageMessageBody extends EMFileMessageBody {
    EMImageMessageBody(String localUrl) {
        super(localUrl);
    }

    public String getThumbnailUrl() {
        return remoteUrl;
    }
}
