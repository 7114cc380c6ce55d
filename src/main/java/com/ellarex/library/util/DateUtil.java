/*
 * Formats epoch milliseconds to the minute in the default locale, building a new formatter per
 * call so calls never share one.
 */
package com.ellarex.library.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtil {

    /**
     * 毫秒时间戳格式化为 "yyyy-MM-dd HH:mm"
     */
    public static String formatTime(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(new Date(millis));
    }
}
