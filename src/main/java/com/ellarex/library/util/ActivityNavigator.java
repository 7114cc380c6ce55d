/*
 * Single shared helper for starting activities with one optional Parcelable under KEY_PARCELABLE,
 * and for reading it back with getData. Plain starts add FLAG_ACTIVITY_NEW_TASK only when the
 * Context is not an Activity. navigateToNewTask always clears the existing task.
 * startActivityAndFinish also finishes the caller when it is an Activity.
 */
package com.ellarex.library.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;
import android.provider.Settings;

/**
 * 页面跳转：参数 Parcelable 放在 intent_key_common_parcelable 里传给目标页面。
 */
public class ActivityNavigator {
    /**
     * BundleUtils uses the same key for fragment arguments, so activities and fragments read their
     * data the same way.
     */
    public static final String KEY_PARCELABLE = "intent_key_common_parcelable";

    private static final ActivityNavigator INSTANCE = new ActivityNavigator();

    public static ActivityNavigator getInstance() {
        return INSTANCE;
    }

    public void startActivity(Context context, Class<? extends Activity> cls) {
        startActivity(context, cls, null);
    }

    public void startActivity(Context context, Class<? extends Activity> cls, Parcelable data) {
        Intent intent = new Intent(context, cls);
        if (data != null) {
            intent.putExtra(KEY_PARCELABLE, data);
        }
        if (!(context instanceof Activity)) {
            // Starting an activity from a non-Activity context, such as the application context,
            // requires a new task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * 在新任务栈中打开页面，并清掉原来的任务栈
     */
    public void navigateToNewTask(Context context, Class<? extends Activity> cls, Parcelable data) {
        Intent intent = new Intent(context, cls);
        if (data != null) {
            intent.putExtra(KEY_PARCELABLE, data);
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }

    public void startActivityAndFinish(Context context, Class<? extends Activity> cls) {
        startActivity(context, cls, null);
        if (context instanceof Activity) {
            ((Activity) context).finish();
        }
    }

    public Parcelable getData(Activity activity) {
        // Returns null when the activity was started without data.
        return activity.getIntent().getParcelableExtra(KEY_PARCELABLE);
    }

    public static void openNetworkSettings(Activity activity) {
        activity.startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
    }
}
