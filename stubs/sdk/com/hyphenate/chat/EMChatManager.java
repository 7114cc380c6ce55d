// Stand-in for the Hyphenate IM SDK: the logged-in account's conversations (held by EMRelay), sending and listeners.
package com.hyphenate.chat;

import com.hyphenate.EMError;
import com.hyphenate.EMMessageListener;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Each call looks up the current user's conversations held by EMRelay, so a logged-out client sees
 * a new empty map that keeps nothing.
 */
public class EMChatManager {
    final List<EMMessageListener> listeners = new CopyOnWriteArrayList<>();

    private Map<String, EMConversation> conversations() {
        String me = EMClient.getInstance().getCurrentUser();
        return me == null ? new HashMap<String, EMConversation>() : EMRelay.store(me);
    }

    public EMConversation getConversation(String id) {
        return conversations().get(id);
    }

    public EMConversation getConversation(String id, EMConversation.EMConversationType type) {
        return getConversation(id);
    }

    public void loadAllConversations() {
        // every conversation is already in memory
    }

    public void sendMessage(EMMessage message) {
        String me = EMClient.getInstance().getCurrentUser();
        if (me == null) {
            EMClient.post(message.callback, EMError.USER_NOT_LOGIN, "not logged in");
        } else {
            EMRelay.route(me, message);
        }
    }

    public void addMessageListener(EMMessageListener listener) {
        listeners.add(listener);
    }

    public void removeMessageListener(EMMessageListener listener) {
        listeners.remove(listener);
    }

    public void markAllConversationsAsRead() {
        for (EMConversation conversation : conversations().values()) {
            conversation.markAllMessagesAsRead();
        }
    }

    public int getUnreadMessageCount() {
        int count = 0;
        for (EMConversation conversation : conversations().values()) {
            count += conversation.getUnreadMsgCount();
        }
        return count;
    }

    /**
     * The deleteMessages flag is ignored here, unlike the SDK, which uses it to choose whether the
     * stored messages are deleted too.
     */
    public boolean deleteConversation(String id, boolean deleteMessages) {
        return conversations().remove(id) != null;
    }

    // Fetches the file of an image or voice message into the app's files dir; getLocalUrl() then names it.
    public void downloadAttachment(EMMessage message) {
        try {
            ((EMFileMessageBody) message.body).download(EMClient.getInstance().context.getFilesDir(), message.msgId);
            EMClient.post(message.callback, 0, null);
        } catch (IOException e) {
            EMClient.post(message.callback, EMError.GENERAL_ERROR, e.toString());
        }
    }
}
