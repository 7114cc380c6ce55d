/*
 * Declares what the chat screen's view must offer. The view provides context and input text, and
 * shows toasts, tips, empty states and the recharge hint. It also exposes the chat adapter,
 * refresh and scroll control, and record-dialog state. Timed work is handed back to the view as
 * message codes.
 */
package com.ellarex.jimoyue.ui.chat;

import android.content.Context;
import android.os.Message;

public interface ChatContract {
    interface ChatView {
        Context getContext();

        /**
         * true：非会员，输入栏换成"领取"按钮
         */
        void showRechargeHint(boolean show);

        /**
         * 延时 delay 毫秒后把 what 交给 ChatMessagePresenter.handleMessage
         */
        void sendEmptyMessageDelayed(long delay, int what);

        /**
         * Unlike sendEmptyMessageDelayed, this passes a whole Message at once, with no delay.
         */
        void sendMessage(Message message);

        void showEmptyView(boolean show, String msg);

        ChatAdapter getChatAdapter();

        void finishRefresh();

        void scrollToBottom();

        String getInputText();

        void clearInput();

        void showToast(String msg);

        void showBlockedTip(String msg);

        /**
         * 录音弹窗：0 停止，1 录音中，2 松开取消
         */
        void setRecordState(int state);

        void dismissRecordView();
    }
}
