/*
 * Singleton that, on init, keeps the application context of whatever Context it is given, never
 * the passed Activity itself.
 */
package com.ellarex.library.util;

import android.content.Context;

/**
 * 保存应用级 Context
 */
public class ContextHolder {
    private static final ContextHolder INSTANCE = new ContextHolder();

    private Context context;

    public static ContextHolder getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        this.context = context.getApplicationContext();
    }
}
