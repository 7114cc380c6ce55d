/*
 * Stores the application context in a static field when the process starts, then starts
 * InitializeService, calls HyphenateHelper.initSdk and then its init. All three static getters
 * return that same stored context.
 */
package com.ellarex.jimoyue.base;

import android.app.Application;
import android.content.Context;

import com.ellarex.jimoyue.common.HyphenateHelper;
import com.ellarex.jimoyue.service.InitializeService;

public class BaseApplication extends Application {
    private static Context context;

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
        InitializeService.start(this);
        HyphenateHelper.getInstance().initSdk(this);
        HyphenateHelper.getInstance().init();
    }

    public static Context getContext() {
        return context;
    }

    public static Context getAppContext() {
        return context;
    }

    public static Context getGlobalContext() {
        return context;
    }
}
