// Stand-in for the Hyphenate IM server: one in-memory relay per JVM keeping every account's conversations; tests use it to act as another account.
package com.hyphenate.chat;

import android.util.Log;

import com.hyphenate.EMConnectionListener;
import com.hyphenate.EMError;
import com.hyphenate.EMMessageListener;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class EMRelay {
    private static final Map<String, Map<String, EMConversation>> stores = new ConcurrentHashMap<>();

    private EMRelay() { }

    /** Sends message (made with EMMessage.create*) from account from, as that account's device would. */
    public static void send(String from, EMMessage message) {
        route(from, message);
    }

    /** account's conversation with peer, or null when there is none. */
    public static EMConversation getConversation(String account, String peer) {
        return store(account).get(peer);
    }

    /** Another device logs in as account: the client, if logged in as account, is told it was cut off. */
    public static void loginElsewhere(String account) {
        if (account.equals(EMClient.getInstance().getCurrentUser())) {
            EMClient.post(new Runnable() {
                @Override
                public void run() {
                    for (EMConnectionListener listener : EMClient.getInstance().connectionListeners) {
                        listener.onDisconnected(EMError.USER_LOGIN_ANOTHER_DEVICE);
                    }
                }
            });
        }
    }

    /** Forgets every account's conversations. */
    public static void reset() {
        stores.clear();
    }

    static synchronized Map<String, EMConversation> store(String account) {
        Map<String, EMConversation> store = stores.get(account);
        if (store == null) {
            store = new ConcurrentHashMap<>();
            stores.put(account, store);
        }
        return store;
    }

    private static synchronized EMConversation conversation(String account, String peer) {
        EMConversation conversation = store(account).get(peer);
        if (conversation == null) {
            conversation = new EMConversation();
            store(account).put(peer, conversation);
        }
        return conversation;
    }

    // Stores the message with both accounts (CMD messages are only delivered), then reports it sent
    // and hands the peer's copy to the listeners when the peer is the logged-in account.
    static void route(String from, EMMessage message) {
        final EMClient client = EMClient.getInstance();
        message.from = from;
        final EMMessage copy = message.received();
        if (message.type != EMMessage.Type.CMD) {
            conversation(from, message.to).add(message);
            conversation(message.to, from).add(copy);
        }
        if (client.debugMode) {
            Log.d("EMRelay", from + " -> " + message.to + ": " + message.type + " " + message.msgId);
        }
        EMClient.post(message.callback, 0, null);
        if (message.to.equals(client.getCurrentUser())) {
            EMClient.post(new Runnable() {
                @Override
                public void run() {
                    List<EMMessage> messages = Collections.singletonList(copy);
                    for (EMMessageListener listener : client.chatManager().listeners) {
                        if (copy.type == EMMessage.Type.CMD) {
                            listener.onCmdMessageReceived(messages);
                        } else {
                            listener.onMessageReceived(messages);
                        }
                    }
                }
            });
        }
    }
}
