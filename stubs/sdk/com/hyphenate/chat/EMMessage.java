// Stand-in for the Hyphenate IM SDK: a chat message (type, direction, body, string attributes, status callback).
package com.hyphenate.chat;

import com.hyphenate.EMCallBack;
import com.hyphenate.exceptions.HyphenateException;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Every field starts with a default: ids come from a shared counter seeded with the clock, and
 * from is the current user. The image factory ignores sendOriginal, unlike the SDK, which uses it
 * to choose between sending the original image and a compressed copy.
 */
public class EMMessage {
    public enum Type { TXT, IMAGE, VOICE, CMD }

    public enum Direct { SEND, RECEIVE }

    public enum ChatType { Chat }

    private static final AtomicLong lastId = new AtomicLong(System.currentTimeMillis());
    Type type;
    Direct direct = Direct.SEND;
    ChatType chatType = ChatType.Chat;
    String msgId = String.valueOf(lastId.incrementAndGet());
    String from = EMClient.getInstance().getCurrentUser();
    String to;
    long msgTime = System.currentTimeMillis();
    EMMessageBody body;
    final Map<String, String> attributes = new HashMap<>();
    EMCallBack callback;

    public static EMMessage createSendMessage(Type type) {
        EMMessage message = new EMMessage();
        message.type = type;
        return message;
    }

    public static EMMessage createTxtSendMessage(String text, String to) {
        return create(Type.TXT, new EMTextMessageBody(text), to);
    }

    public static EMMessage createImageSendMessage(String path, boolean sendOriginal, String to) {
        return create(Type.IMAGE, new EMImageMessageBody(path), to);
    }

    public static EMMessage createVoiceSendMessage(String path, int seconds, String to) {
        return create(Type.VOICE, new EMVoiceMessageBody(path, seconds), to);
    }

    private static EMMessage create(Type type, EMMessageBody body, String to) {
        EMMessage message = createSendMessage(type);
        message.addBody(body);
        message.setTo(to);
        return message;
    }

    // The peer's copy: same id, time, attributes; a file body not yet downloaded.
    EMMessage received() {
        EMMessage message = createSendMessage(type);
        message.direct = Direct.RECEIVE;
        message.msgId = msgId;
        message.from = from;
        message.to = to;
        message.msgTime = msgTime;
        message.body = body.received();
        message.attributes.putAll(attributes);
        return message;
    }

    public Type getType() {
        return type;
    }

    public Direct direct() {
        return direct;
    }

    public EMMessageBody getBody() {
        return body;
    }

    public long getMsgTime() {
        return msgTime;
    }

    public String getMsgId() {
        return msgId;
    }

    public String getFrom() {
        return from;
    }

    public String getStringAttribute(String key, String defaultValue) {
        String value = attributes.get(key);
        return value == null ? defaultValue : value;
    }

    public String getStringAttribute(String key) throws HyphenateException {
        String value = attributes.get(key);
        if (value == null) {
            throw new HyphenateException("attribute not found: " + key);
        }
        return value;
    }

    public void setAttribute(String key, String value) {
        attributes.put(key, value);
    }

    public void setChatType(ChatType chatType) {
        this.chatType = chatType;
    }

    public void setMessageStatusCallback(EMCallBack callback) {
        this.callback = callback;
    }

    public void setTo(String to) {
        this.to = to;
    }

    public void addBody(EMMessageBody body) {
        this.body = body;
    }
}
