/*
 * Static helpers for a cached application context, the incoming-call state and duration
 * formatting. The incoming-call checks read the stored time from DataPreference and the popup flag
 * from ClientSession.
 */
package com.ellarex.jimoyue.common;

import android.content.Context;

import com.ellarex.jimoyue.base.BaseApplication;
import com.ellarex.jimoyue.data.preference.DataPreference;

import java.util.Locale;

/**
 * 应用 Context、页眉来电状态、时长格式化
 */
public class LoginStatus {
    /**
     * Read once when LoginStatus is first used, so it stays null if that happens before
     * BaseApplication.onCreate stores the context.
     */
    public static Context context = BaseApplication.getGlobalContext();

    /**
     * 页眉来电在 60 秒内到达且还没处理（拒绝、超时、回拨都会把时间记成 60 秒前）
     */
    public static boolean hasPendingIncomingCall() {
        // Example: a call stored 45000 ms ago is pending, but one stored exactly 60000 ms ago is
        // not, because the comparison is strict.
        return System.currentTimeMillis() - DataPreference.getIncomingCallTime() < 60 * 1000;
    }

    /**
     * 来电弹窗是否正在显示
     */
    public static boolean isIncomingCallShowing() {
        return ClientSession.getInstance().isIncomingCallShowing();
    }

    public static String formatTime(int seconds, int style) {
        return formatDuration(seconds, style);
    }

    /**
     * style 1 为 时:分:秒，其他为 分:秒
     */
    public static String formatDuration(long seconds, int style) {
        if (style == 1) {
            // Example: 3725 seconds gives "01:02:05". Hours are not capped, so 100 hours prints as
            // "100:00:00".
            return String.format(Locale.US, "%02d:%02d:%02d", seconds / 3600, seconds % 3600 / 60, seconds % 60);
        }
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }
}
