/*
 * Coordinates starting and answering calls around the server's permission checks. The two outgoing
 * paths go through dial, which asks callDial and runs the DialListener only when there is no pay
 * intercept and the remote is not busy. The answering path asks callAnswer instead. Once allowed,
 * each path opens VideoInviteActivity or VideoActivity through ActivityNavigator, and the answer
 * and IM-invite paths also call AgoraManager. Server or network failures all end in the toast from
 * showFailure.
 */
package com.ellarex.jimoyue.common;

import android.content.Context;

import com.ellarex.jimoyue.R;
import com.ellarex.jimoyue.data.api.ResultCallback;
import com.ellarex.jimoyue.data.api.ServerApi;
import com.ellarex.jimoyue.data.model.AgoraParams;
import com.ellarex.jimoyue.data.model.PurchaseHowMoneyDionmads;
import com.ellarex.jimoyue.data.preference.UserPreference;
import com.ellarex.jimoyue.params.CallInviteRequest;
import com.ellarex.jimoyue.params.InviteInfo;
import com.ellarex.jimoyue.ui.video.VideoActivity;
import com.ellarex.jimoyue.ui.video.VideoInviteActivity;
import com.ellarex.library.util.ActivityNavigator;
import com.ellarex.library.util.ToastHelper;
import com.google.gson.Gson;

/**
 * 通话流程：拨打、接听；callType 0 视频 1 语音
 */
public class CallManager {

    /**
     * Run by dial only when the server allows the call. It receives the server result so callers
     * can read fields such as beanCount.
     */
    private interface DialListener {
        void onAllowed(PurchaseHowMoneyDionmads result);
    }

    /**
     * 拨打：服务端允许后打开邀请页（由邀请页发声网邀请）
     */
    public static void startCall(final CallInviteRequest request, final Context context, String fromType) {
        dial(request.callType, String.valueOf(request.remoteId), fromType, context, new DialListener() {
            @Override
            public void onAllowed(PurchaseHowMoneyDionmads result) {
                // The request object is passed as the page's data, and no AgoraManager call is
                // made on this path.
                ActivityNavigator.getInstance().startActivity(context, VideoInviteActivity.class, request);
            }
        });
    }

    /**
     * 接听对方直接拨来的邀请：服务端确认后进入通话页并接受邀请
     */
    public static void startCall(final InviteInfo info, final String channelId, final Context context, String fromType) {
        // Only callAnswer is asked here, so this path never sends the user to recharge.
        ServerApi.callAnswer(String.valueOf(info.callType), String.valueOf(info.peerId), fromType, new ResultCallback<PurchaseHowMoneyDionmads>() {
            @Override
            public void onResult(PurchaseHowMoneyDionmads result, boolean isEmptyOrNotEnough) {
                // A remoteStatus of 2 ends the flow silently: no page opens and no toast appears,
                // unlike dial, which shows callMsg.
                if (result.getRemoteStatus() != 2) {
                    ActivityNavigator.getInstance().startActivity(context, VideoActivity.class, info);
                    // The page is opened before the invite is accepted on channelId, with
                    // info.peerHxName as the account.
                    AgoraManager.getInstance().acceptInvite(channelId, info.peerHxName);
                }
            }

            @Override
            public void onResult(String msg, boolean isNetworkError) {
                showFailure(context, isNetworkError);
            }
        });
    }

    /**
     * 接受 IM 推来的邀请：服务端允许后由本方向对方发声网邀请（inviteType 1，对方自动应答），
     * 并进入通话页；服务端回的 beanCount 为每分钟价格
     */
    public static void startCall(final String channelId, final String remoteAccount, final String remoteId, final String nickname,
                                 final String avatarUrl, final int callType, final Context context, String fromType) {
        dial(callType, remoteId, fromType, context, new DialListener() {
            @Override
            public void onAllowed(PurchaseHowMoneyDionmads result) {
                // The payload holds the local user's id, nickname and small image, the call type,
                // invite type 1 and the send time, serialized with Gson. UserPreference.getId must
                // parse as a long, otherwise NumberFormatException is thrown here.
                AgoraManager.getInstance().startInvite(channelId, remoteAccount, new Gson().toJson(new AgoraParams(Long.parseLong(UserPreference.getId()),
                        UserPreference.getNickname(), UserPreference.getSmallImage(), callType, 1, ImageOptions.getInviteTime())));
                // The price reaches VideoActivity as text, so a beanCount of 30 arrives as "30".
                ActivityNavigator.getInstance().startActivity(context, VideoActivity.class, new InviteInfo(Long.parseLong(remoteId), remoteAccount,
                        avatarUrl, nickname, channelId, String.valueOf(result.getBeanCount()), callType, true));
            }
        });
    }

    /**
     * 拨打前问服务端：余额不够去充值，对方忙就提示，否则继续
     */
    private static void dial(int callType, String remoteId, String fromType, final Context context, final DialListener listener) {
        ServerApi.callDial(String.valueOf(callType), remoteId, fromType, new ResultCallback<PurchaseHowMoneyDionmads>() {
            @Override
            public void onResult(PurchaseHowMoneyDionmads result, boolean isEmptyOrNotEnough) {
                // The checks run in this order, so a pay intercept wins even if the remote is also
                // busy. For example, payIntercept 1 with remoteStatus 2 opens recharge and shows
                // no busy message.
                if (result.getPayIntercept() == 1) {
                    Navigator.toRecharge(context, 11);
                } else if (result.getRemoteStatus() == 2) {
                    ToastHelper.show(context, result.getCallMsg());
                } else {
                    // Reached only when payIntercept is not 1 and remoteStatus is not 2.
                    listener.onAllowed(result);
                }
            }

            @Override
            public void onResult(String msg, boolean isNetworkError) {
                showFailure(context, isNetworkError);
            }
        });
    }

    private static void showFailure(Context context, boolean isNetworkError) {
        // Network errors show tip_network_error; every other failure shows call_fail.
        ToastHelper.show(context, context.getString(isNetworkError ? R.string.tip_network_error : R.string.call_fail));
    }
}
