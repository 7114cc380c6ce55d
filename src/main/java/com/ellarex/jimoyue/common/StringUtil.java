/*
 * Small text helpers for server values: splitting comma-separated text into a list, and blanking
 * the literal text "null".
 */
package com.ellarex.jimoyue.common;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class StringUtil {

    /**
     * 把逗号分隔的文字拆成列表，忽略空项
     */
    public static List<String> toList(String text) {
        List<String> list = new ArrayList<>();
        // Null or empty input returns an empty list, never null.
        if (!TextUtils.isEmpty(text)) {
            for (String item : text.split(",")) {
                if (!TextUtils.isEmpty(item.trim())) {
                    // Items are stored trimmed, and blank ones are skipped, e.g. " a, ,b" gives
                    // [a, b].
                    list.add(item.trim());
                }
            }
        }
        return list;
    }

    /**
     * 服务端空值拼成的 "null" 显示为空
     */
    public static String toDisplayText(String text) {
        // Only the exact lowercase "null" is blanked; a real null comes back as null.
        return "null".equals(text) ? "" : text;
    }
}
