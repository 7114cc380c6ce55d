/*
 * Static helpers for MD5 request signing, Gson JSON, locale country and language strings, the tag
 * list from DataPreference, time values, duration formatting, keyboard hiding and placeholder
 * drawable ids. Nothing here holds state; each method works only from its arguments, the default
 * locale, the clock or stored preferences.
 */
package com.ellarex.jimoyue.common;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.ellarex.jimoyue.R;
import com.ellarex.jimoyue.data.preference.DataPreference;
import com.google.gson.Gson;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.util.Locale;
import java.util.Map;

/**
 * 公共工具：请求签名、JSON、地区语言、标签列表、时间、键盘、默认图
 */
public class ImageOptions {

    /**
     * 请求签名：按头部名称排序拼接的头部值的 MD5（小写十六进制）
     */
    public static String sign(String text) {
        try {
            // The text is hashed as UTF-8 bytes, so non-ASCII text gives the same signature
            // whatever the device's default charset.
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(Charset.forName("UTF-8")));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // %02x keeps each byte's leading zero, giving 32 characters for the 16-byte
                // digest; for example, byte 0x0a becomes "0a", not "a".
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (Exception e) {
            // Checked exceptions from MessageDigest are rethrown unchecked; MD5 and UTF-8 are
            // standard on Java, so this is not expected.
            throw new IllegalStateException(e);
        }
    }

    public static String toJson(Object object) {
        return new Gson().toJson(object);
    }

    /**
     * 所在国家的英文名，如 China
     */
    public static String getCountry() {
        // The name is in English whatever the user's language, and it is empty when the locale has
        // no country.
        return Locale.getDefault().getDisplayCountry(Locale.ENGLISH);
    }

    /**
     * 语言，如 zh-CN
     */
    public static String getLanguage() {
        Locale locale = Locale.getDefault();
        // Example: language zh with country CN gives "zh-CN", while a locale with only the
        // language en gives "en".
        return TextUtils.isEmpty(locale.getCountry()) ? locale.getLanguage() : locale.getLanguage() + "-" + locale.getCountry();
    }

    /**
     * 个性标签（字典里的男用户标签），逗号分隔
     */
    public static String getTags() {
        Map<String, String> tags = DataPreference.getMap(5);
        // A missing map yields an empty string, and the tag order follows the map's values
        // iteration.
        return tags == null ? "" : TextUtils.join(",", tags.values());
    }

    /**
     * 当前时间（毫秒）
     */
    public static long getCurrentTime() {
        return System.currentTimeMillis();
    }

    /**
     * 通话邀请里带的发出时间，对方用 getCurrentTime 比较
     */
    public static long getInviteTime() {
        // Uses the same clock as getCurrentTime, so sender and receiver compare wall-clock
        // milliseconds.
        return getCurrentTime();
    }

    /**
     * 通话时长，如 05:09
     */
    public static String formatTime(int seconds) {
        // Style 2 selects minutes:seconds, so 309 seconds gives "05:09" and 3725 gives "62:05".
        return LoginStatus.formatDuration(seconds, 2);
    }

    public static void hideKeyboard(Activity activity, EditText editText) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // If editText is not attached to a window, its token is null and no keyboard is hidden.
        imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }

    /**
     * 头像占位图
     */
    public static int getDefaultAvatar() {
        return R.drawable.default_avatar;
    }

    /**
     * Both aliases return the same drawable as getDefaultAvatar.
     */
    public static int getAvatarPlaceholder() {
        return getDefaultAvatar();
    }

    public static int getDefaultPlaceholder() {
        return getDefaultAvatar();
    }

    /**
     * 通话页铺满的大头像占位图
     */
    public static int getBigAvatarPlaceholder() {
        return R.drawable.default_avatar_big;
    }

    /**
     * 图片占位图
     */
    public static int getDefaultImage() {
        return R.drawable.default_image;
    }
}
