/*
 * Thin entry points that forward to CallManager. sendInvite starts an outgoing call. acceptInvite
 * looks up the remote user in the local account table and then runs the IM-invite path.
 */
package com.ellarex.jimoyue.common;

import android.content.Context;

import com.ellarex.jimoyue.data.model.HuanXinUser;
import com.ellarex.jimoyue.database.AppComponent;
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
        // 发起方的昵称在收到邀请卡片时已存入本地用户表
        HuanXinUser user = AppComponent.getInstance().getAccountDao().getUserById(remoteId);
        // The stored user's hx name goes into the nickname slot; an unknown remoteId gives a null
        // nickname rather than an error.
        CallManager.startCall(channelId, remoteAccount, remoteId, user == null ? null : user.getHxName(), avatarUrl, callType, context, fromType);
    }
}
