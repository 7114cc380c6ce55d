// Stand-in for Agora's signalling server: routes invites and instant messages between accounts in memory (one per JVM); tests act as other accounts through it.
package io.agora;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class AgoraRelay {
    /** A signal delivered to account to: type is invite, accept, refuse, end or message. */
    public static final class Signal {
        public final String type, from, to, channel, text;

        Signal(String type, String from, String to, String channel, String text) {
            this.type = type;
            this.from = from;
            this.to = to;
            this.channel = channel;
            this.text = text;
        }
    }

    static final Set<String> online = Collections.synchronizedSet(new HashSet<String>());
    private static final Map<String, List<Signal>> inboxes = new HashMap<>();

    private AgoraRelay() { }

    /** Another device logs in as account; the app's client, if logged in as account, is logged out (onLogout(103)). */
    public static void login(String account) {
        online.add(account);
        AgoraAPIOnlySignal client = AgoraAPIOnlySignal.client;
        if (client != null && account.equals(client.account)) {
            client.kick();
        }
    }

    /** Another device's account logs out: invites to it fail from now on. */
    public static void logout(String account) {
        online.remove(account);
    }

    /** The functions below send as account from; each returns false (nothing delivered) when to is not logged in. */
    public static boolean invite(String from, String to, String channel, String extra) {
        return route("invite", from, to, channel, extra);
    }

    public static boolean accept(String from, String to, String channel) {
        return route("accept", from, to, channel, null);
    }

    public static boolean refuse(String from, String to, String channel, String extra) {
        return route("refuse", from, to, channel, extra);
    }

    public static boolean end(String from, String to, String channel) {
        return route("end", from, to, channel, null);
    }

    public static boolean message(String from, String to, String text) {
        return route("message", from, to, null, text);
    }

    /** Signals delivered to account so far, oldest first (those to the app's client included). */
    public static synchronized List<Signal> inbox(String account) {
        List<Signal> inbox = inboxes.get(account);
        if (inbox == null) {
            inbox = new ArrayList<>();
            inboxes.put(account, inbox);
        }
        return inbox;
    }

    /** Logs every account out (the client without callbacks) and empties the inboxes. */
    public static synchronized void reset() {
        online.clear();
        inboxes.clear();
        if (AgoraAPIOnlySignal.client != null) {
            AgoraAPIOnlySignal.client.account = null;
        }
    }

    private static synchronized boolean route(String type, String from, String to, String channel, String text) {
        if (from == null || !online.contains(to)) {
            return false;
        }
        inbox(to).add(new Signal(type, from, to, channel, text));
        AgoraAPIOnlySignal client = AgoraAPIOnlySignal.client;
        if (client != null && to.equals(client.account)) {
            client.fire(type, channel, from, text, 0);
        }
        return true;
    }
}
