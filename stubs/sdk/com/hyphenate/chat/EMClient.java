// Stand-in for the Hyphenate IM SDK: the client of this JVM; login makes an account the one EMRelay delivers to.
package com.hyphenate.chat;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.hyphenate.EMCallBack;
import com.hyphenate.EMConnectionListener;
import com.hyphenate.EMError;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Login checks only that name and password are non-empty, unlike the SDK, which authenticates
 * against its server. Results and connection events are posted to the main thread, so they arrive
 * after login returns.
 */
public class EMClient {
    private static final EMClient instance = new EMClient();
    private final EMChatManager chatManager = new EMChatManager();
    final List<EMConnectionListener> connectionListeners = new CopyOnWriteArrayList<>();
    Context context;
    boolean debugMode;
    volatile String currentUser;

    public static EMClient getInstance() {
        return instance;
    }

    /** Once per app process; listeners of an earlier process (an earlier test in this JVM) are gone. */
    public void init(Context context, EMOptions options) {
        // The options are ignored here; the SDK applies them.
        this.context = context;
        connectionListeners.clear();
        chatManager.listeners.clear();
    }

    public void setDebugMode(boolean debugMode) {
        this.debugMode = debugMode;
    }

    public void addConnectionListener(EMConnectionListener listener) {
        connectionListeners.add(listener);
    }

    public boolean isLoggedInBefore() {
        return currentUser != null;
    }

    public String getCurrentUser() {
        return currentUser;
    }

    public void login(String userName, String password, EMCallBack callback) {
        if (TextUtils.isEmpty(userName) || TextUtils.isEmpty(password)) {
            post(callback, EMError.USER_AUTHENTICATION_FAILED, "empty user name or password");
            return;
        }
        currentUser = userName;
        post(callback, 0, null);
        post(new Runnable() {
            @Override
            public void run() {
                for (EMConnectionListener listener : connectionListeners) {
                    listener.onConnected();
                }
            }
        });
    }

    public void logout(boolean unbindToken) {
        currentUser = null;
    }

    public EMChatManager chatManager() {
        return chatManager;
    }

    static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    // Reports success (code 0) or the error to callback, if any, on the main thread.
    static void post(final EMCallBack callback, final int code, final String error) {
        if (callback != null) {
            post(new Runnable() {
                @Override
                public void run() {
                    if (code == 0) {
                        callback.onSuccess();
                    } else {
                        callback.onError(code, error);
                    }
                }
            });
        }
    }
}
