/*
 * Public entry points for gifting. Every overload ends in showGiftDialog, which opens GiftDialog
 * with userId, account, inCall and paySource. avatar, nickname and type are accepted but not
 * passed on.
 */
package com.ellarex.jimoyue.common;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.view.View;

/**
 * 送礼物：弹出礼物列表（GiftDialog），选中后送给对方。
 * inCall 为 true 时礼物在通话里用声网消息发出；paySource 为钻石不够时充值页的支付来源；
 * type 调用方在聊天、通话外传 1，里面传 0，这里不用
 */
public class GiftSender {

    public static void showGiftDialog(Context context, String userId, String account, String avatar, String nickname,
                                      int type, boolean inCall, int paySource) {
        // context must be a FragmentActivity, because the dialog is shown through its support
        // fragment manager under the tag "gift"; any other Context throws ClassCastException.
        GiftDialog.newInstance(userId, account, inCall, paySource)
                .show(((FragmentActivity) context).getSupportFragmentManager(), "gift");
    }

    public static void send(Context context, String userId, String account, String avatar, String nickname,
                            int type, boolean inCall, int paySource) {
        showGiftDialog(context, userId, account, avatar, nickname, type, inCall, paySource);
    }

    public static void sendGift(Context context, String userId, String account, String avatar, String nickname,
                                int type, boolean inCall, int paySource) {
        showGiftDialog(context, userId, account, avatar, nickname, type, inCall, paySource);
    }

    /**
     * 聊天里回答问答时送礼，anchor 为触发的控件，这里不用
     */
    public static void sendGift(Context context, String userId, String account, String avatar, String nickname, View anchor) {
        // This overload fixes type 0, inCall false and paySource 3, so the gift always goes out as
        // a chat message.
        showGiftDialog(context, userId, account, avatar, nickname, 0, false, 3);
    }
}
