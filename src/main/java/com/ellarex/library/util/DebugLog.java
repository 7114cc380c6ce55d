/*
 * Thin wrapper that writes a message at debug level under the given tag.
 */
package com.ellarex.library.util;

import android.util.Log;

public class DebugLog {

    public static void log(String tag, String msg) {
        Log.d(tag, msg);
    }
}
