/*
 * Sends an unlock request to the server and routes the answer. A notEnough flag opens the recharge
 * screen, success goes to the overridable onUnlocked hook, and failure toasts a network or generic
 * message. Subclasses change only the step after unlocking.
 */
package com.ellarex.jimoyue.common;

import android.app.AlertDialog;
import android.content.Context;

import com.ellarex.jimoyue.R;
import com.ellarex.jimoyue.data.api.ResultCallback;
import com.ellarex.jimoyue.data.api.ServerApi;
import com.ellarex.jimoyue.data.model.ResultMessageType;
import com.ellarex.library.util.ToastHelper;

/**
 * 送礼解锁私密文字：付礼物价格后显示内容；钻石不够去充值
 */
public class PrivateTextUnlockHelper {

    public void unlock(final Context context, final String msgId, String giftId, final String senderId, String senderAccount,
                       final String senderName, String senderIcon, short baseType) {
        ServerApi.unlockMessage(msgId, giftId, senderId, new ResultCallback<ResultMessageType>() {
            @Override
            public void onResult(ResultMessageType result, boolean notEnough) {
                if (notEnough) {
                    // 6 is passed through as the recharge screen's pay source.
                    Navigator.toRecharge(context, 6);
                } else {
                    onUnlocked(context, msgId, senderId, senderName, result);
                }
            }

            @Override
            public void onResult(String msg, boolean isNetworkError) {
                // isNetworkError picks the message; the server's own msg text is not shown.
                ToastHelper.show(context, context.getString(isNetworkError ? R.string.tip_network_error : R.string.unlock_fail));
            }
        });
    }

    /**
     * The default hook shows the unlocked text in a dialog titled with the sender name. result
     * must carry a resultMessage for this to work.
     */
    protected void onUnlocked(Context context, String msgId, String senderId, String senderName, ResultMessageType result) {
        new AlertDialog.Builder(context)
                .setTitle(senderName)
                .setMessage(result.getResultMessage().getContent())
                .setPositiveButton(R.string.dialog_positive, null)
                .show();
    }
}
