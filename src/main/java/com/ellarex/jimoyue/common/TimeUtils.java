/*
 * Converts server time text into epoch milliseconds, and exposes a current time taken from
 * ImageOptions.
 */
package com.ellarex.jimoyue.common;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * 时间换算：服务端的时间文字（yyyy-MM-dd HH:mm:ss）转成毫秒
 */
public class TimeUtils {

    public static long currentTimeMillis() {
        return ImageOptions.getCurrentTime();
    }

    public static long toMillis(String time) {
        try {
            // A new formatter per call avoids sharing SimpleDateFormat, which is not thread-safe.
            // Parsing uses the device's default time zone.
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).parse(time).getTime();
        } catch (ParseException e) {
            // Malformed text becomes an unchecked exception, so callers need not catch
            // ParseException.
            throw new IllegalArgumentException(e);
        }
    }
}
