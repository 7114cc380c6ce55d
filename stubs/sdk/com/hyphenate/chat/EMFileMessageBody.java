// Stand-in for the Hyphenate IM SDK: body with a file; the relay serves it from the sender's path as its remote URL.
package com.hyphenate.chat;

import android.net.Uri;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

/**
 * received() blanks localUrl, so the peer's copy has no local file until download copies it from
 * the sender's path.
 */
public abstract class EMFileMessageBody extends EMMessageBody {
    String localUrl;
    String remoteUrl;

    EMFileMessageBody(String localUrl) {
        this.localUrl = localUrl;
        remoteUrl = Uri.fromFile(new File(localUrl)).toString();
    }

    public String getLocalUrl() {
        return localUrl;
    }

    public String getRemoteUrl() {
        return remoteUrl;
    }

    @Override
    EMMessageBody received() {
        try {
            EMFileMessageBody body = (EMFileMessageBody) clone();
            body.localUrl = "";
            return body;
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }

    void download(File dir, String msgId) throws IOException {
        File file = new File(dir, msgId + "_" + Uri.parse(remoteUrl).getLastPathSegment());
        try (InputStream in = new URL(remoteUrl).openStream()) {
            Files.copy(in, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
        localUrl = file.getPath();
    }
}
