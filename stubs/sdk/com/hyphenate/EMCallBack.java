// Stand-in for the Hyphenate IM SDK: result callback of login, message sending and attachment download.
package com.hyphenate;

public interface EMCallBack {
    void onSuccess();

    void onError(int code, String error);

    void onProgress(int progress, String status);
}
