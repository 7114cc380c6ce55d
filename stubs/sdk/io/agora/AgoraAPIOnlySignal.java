// Stand-in for Agora's signalling SDK: this JVM's client; invites and instant messages go through AgoraRelay.
package io.agora;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Each call is settled at once through AgoraRelay and reported by fire, which posts the matching
 * callback to the main thread, so callbacks arrive after the call returns, in call order. Login
 * first logs out any earlier account, so onLogout(101) comes before onLoginSuccess.
 */
public class AgoraAPIOnlySignal implements IAgoraAPI {
    static final int OFFLINE = 1; // the peer, or this client, is not logged in
    static final int LOGOUT_BY_USER = 101;
    static final int LOGOUT_KICKED = 103;
    static AgoraAPIOnlySignal client;
    private ICallBack callback;
    volatile String account;

    public static synchronized AgoraAPIOnlySignal getInstance(Context context, String appId) {
        if (client == null) {
            client = new AgoraAPIOnlySignal();
        }
        return client;
    }

    public void callbackSet(ICallBack callback) {
        this.callback = callback;
    }

    public void login(String appId, String account, String token, int uid, String deviceId) {
        logout();
        AgoraRelay.online.add(account);
        this.account = account;
        fire("login", null, null, null, uid);
    }

    public void logout() {
        if (account != null) {
            AgoraRelay.online.remove(account);
            account = null;
            fire("logout", null, null, null, LOGOUT_BY_USER);
        }
    }

    void kick() {
        account = null;
        fire("logout", null, null, null, LOGOUT_KICKED);
    }

    public int isOnline() {
        return account == null ? 0 : 1;
    }

    public void channelInviteUser2(String channelId, String account, String extra) {
        boolean reached = AgoraRelay.invite(this.account, account, channelId, extra);
        fire(reached ? "invited" : "inviteFailed", channelId, account, extra, OFFLINE);
    }

    public void channelInviteAccept(String channelId, String account, int uid) {
        AgoraRelay.accept(this.account, account, channelId);
    }

    public void channelInviteRefuse(String channelId, String account, int uid, String extra) {
        AgoraRelay.refuse(this.account, account, channelId, extra);
    }

    public void channelInviteEnd(String channelId, String account, int uid) {
        AgoraRelay.end(this.account, account, channelId);
        fire("ended", channelId, account, null, 0);
    }

    public void messageInstantSend(String account, int uid, String msg, String msgId) {
        boolean reached = AgoraRelay.message(this.account, account, msg);
        fire(reached ? "sent" : "sendFailed", null, account, msgId, OFFLINE);
    }

    /**
     * No channel is joined: the call only tests that an account is logged in, whereas the SDK
     * joins the channel on its server.
     */
    public void channelJoin(String channelId) {
        fire(account == null ? "joinFailed" : "joined", channelId, null, null, OFFLINE);
    }

    public void channelLeave(String channelId) {
        fire("left", channelId, null, null, 0);
    }

    // Runs the callback for event on the main thread; peer is the other account, text the extra,
    // message or message id, code the uid or error code.
    void fire(final String event, final String channel, final String peer, final String text, final int code) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                switch (event) {
                    case "login": callback.onLoginSuccess(code, 0); break;
                    case "logout": callback.onLogout(code); break;
                    case "invite": callback.onInviteReceived(channel, peer, 0, text); break;
                    case "accept": callback.onInviteAcceptedByPeer(channel, peer, 0, text); break;
                    case "refuse": callback.onInviteRefusedByPeer(channel, peer, 0, text); break;
                    case "end": callback.onInviteEndByPeer(channel, peer, 0, text); break;
                    case "message": callback.onMessageInstantReceive(peer, 0, text); break;
                    case "invited": callback.onInviteReceivedByPeer(channel, peer, 0); break;
                    case "inviteFailed": callback.onInviteFailed(channel, peer, 0, code, text); break;
                    case "ended": callback.onInviteEndByMyself(channel, peer, 0); break;
                    case "sent": callback.onMessageSendSuccess(text); break;
                    case "sendFailed": callback.onMessageSendError(text, code); break;
                    case "joined": callback.onChannelJoined(channel); break;
                    case "joinFailed": callback.onChannelJoinFailed(channel, code); break;
                    default: callback.onChannelLeaved(channel, code);
                }
            }
        });
    }
}
