// Stand-in for Agora's signalling SDK: the client interface and its callback (every callback the app overrides).
package io.agora;

/**
 * Only the callback interface is declared here, while Agora's signalling IAgoraAPI also declares
 * the client's own calls, such as login, logout and channel invites.
 */
public interface IAgoraAPI {
    interface ICallBack {
        void onLoginSuccess(int uid, int fd);
        void onLoginFailed(int ecode);
        void onError(String name, int ecode, String desc);
        void onQueryUserStatusResult(String name, String status);
        void onMessageInstantReceive(String account, int uid, String msg);
        void onMessageChannelReceive(String channelId, String account, int uid, String msg);
        void onLog(String txt);
        void onInvokeRet(String callId, int err, String reason, String resp);
        void onMessageSendError(String messageId, int ecode);
        void onMessageSendSuccess(String messageId);
        void onMessageAppReceived(String msg);
        void onMsg(String from, String t, String msg);
        void onInviteReceived(String channelId, String account, int uid, String extra);
        void onInviteReceivedByPeer(String channelId, String account, int uid);
        void onInviteAcceptedByPeer(String channelId, String account, int uid, String extra);
        void onInviteRefusedByPeer(String channelId, String account, int uid, String extra);
        void onInviteEndByPeer(String channelId, String account, int uid, String extra);
        void onInviteEndByMyself(String channelId, String account, int uid);
        void onInviteFailed(String channelId, String account, int uid, int ecode, String extra);
        void onInviteMsg(String channelId, String account, int uid, String msgType, String msgData, String extra);
        void onReconnecting(int nretry);
        void onReconnected(int fd);
        void onChannelJoined(String channelId);
        void onChannelJoinFailed(String channelId, int ecode);
        void onChannelLeaved(String channelId, int ecode);
        void onChannelUserList(String[] accounts, int[] uids);
        void onChannelQueryUserNumResult(String channelId, int ecode, int num);
        void onChannelAttrUpdated(String channelId, String name, String value, String type);
        void onDbg(String a, String b);
        void onUserAttrResult(String account, String name, String value);
        void onUserAttrAllResult(String account, String value);
        void onChannelUserJoined(String account, int uid);
        void onChannelUserLeaved(String account, int uid);
        void onLogout(int ecode);
    }
}
