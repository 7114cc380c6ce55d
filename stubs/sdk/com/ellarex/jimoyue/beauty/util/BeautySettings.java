// Stand-in for the beauty library's stored settings: the beauty level (0..1) kept in the app's preferences.
package com.ellarex.jimoyue.beauty.util;

import android.content.Context;

public class BeautySettings {
    private static final float DEFAULT_LEVEL = 0.5f;

    public static float getLevel(Context context) {
        return context.getSharedPreferences("beauty_settings", Context.MODE_PRIVATE).getFloat("level", DEFAULT_LEVEL);
    }
}
