/*
 * Reuses the text unlock flow but replaces what happens after a successful unlock: it stores the
 * unlocked message id in preferences and posts MessageArrive for the sender instead of showing a
 * dialog.
 */
package com.ellarex.jimoyue.common;

import android.content.Context;

import com.ellarex.jimoyue.data.model.ResultMessageType;
import com.ellarex.jimoyue.event.MessageArrive;
import com.ellarex.library.util.PrefsHelper;

import org.greenrobot.eventbus.EventBus;

/**
 * 送礼解锁私密图片、视频：解锁流程同文字，成功后记下该消息已解锁（文件名、键都是消息 id），
 * 并让聊天页重新加载，显示解锁后的内容
 */
public class PrivateMediaUnlockHelper extends PrivateTextUnlockHelper {

    @Override
    protected void onUnlocked(Context context, String msgId, String senderId, String senderName, ResultMessageType result) {
        PrefsHelper.saveString(context, msgId, msgId, msgId);
        EventBus.getDefault().post(new MessageArrive(senderId));
    }
}
