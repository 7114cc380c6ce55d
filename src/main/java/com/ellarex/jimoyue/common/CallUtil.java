package com.ellarex.jimoyue.common;

import android.content.Context;

import com.ellarex.jimoyue.params.CallInviteRequest;

/**
 * 同 CallManager
 */
public class CallUtil {

    public static void sendInvite(CallInviteRequest request, Context context, String fromType) {
        CallManager.startCall(request, context, fromType);
    }

    public static void acceptInvite(String channelId, String remoteAccount, String remoteId, String avatarUrl, int callType,
                                    Context context, String fromType) {
        CallManager.startCall(channelId, remoteAccount, remoteId, null, avatarUrl, callType, context, fromType);
    }
}
