/*
 * Wraps one SharedPreferences file name for the preference classes. Each call looks the file up
 * afresh through the application context. Reads return a fixed default ("", 0, 0L or false) when
 * the key is missing. Each write commits a single key with apply(), so later reads see the new
 * value at once while the disk write happens in the background.
 */
package com.ellarex.jimoyue.data.preference;

import android.content.Context;
import android.content.SharedPreferences;

import com.ellarex.jimoyue.base.BaseApplication;

/**
 * 各 Preference 类共用的 SharedPreferences 存取
 */
class Prefs {
    private final String name;

    Prefs(String name) {
        this.name = name;
    }

    SharedPreferences sp() {
        // MODE_PRIVATE keeps the file readable only by this app; sharing one name between two
        // Prefs instances makes them share keys.
        return BaseApplication.getContext().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    String getString(String key) {
        return sp().getString(key, "");
    }

    void put(String key, String value) {
        sp().edit().putString(key, value).apply();
    }

    int getInt(String key) {
        return sp().getInt(key, 0);
    }

    void put(String key, int value) {
        sp().edit().putInt(key, value).apply();
    }

    long getLong(String key) {
        return sp().getLong(key, 0);
    }

    void put(String key, long value) {
        sp().edit().putLong(key, value).apply();
    }

    boolean getBoolean(String key) {
        return sp().getBoolean(key, false);
    }

    void put(String key, boolean value) {
        sp().edit().putBoolean(key, value).apply();
    }
}
