/*
 * Two tools over the application context. A ServiceManager instance cancels notifications and
 * stops this app's running services. A NotificationBuilder, obtained through with, wraps
 * NotificationCompat.Builder on the fixed messages channel; each setter forwards one value and
 * returns the builder for chaining. show posts the notification under the given id, the same id
 * cancelNotification takes to remove it. Both keep only the application context, so passing an
 * Activity does not retain it.
 */
package com.ellarex.library.util;

import android.app.ActivityManager;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

/**
 * 通知栏消息与本应用后台服务的管理
 */
public class ServiceManager {
    private static final String CHANNEL_ID = "messages";

    private final Context context;

    private ServiceManager(Context context) {
        this.context = context.getApplicationContext();
    }

    public static ServiceManager getInstance(Context context) {
        // Each call creates a new instance rather than returning a shared one.
        return new ServiceManager(context);
    }

    public static NotificationBuilder with(Context context) {
        return new NotificationBuilder(context.getApplicationContext());
    }

    public void cancelNotification(int id) {
        ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).cancel(id);
    }

    /**
     * 停止本应用正在运行的所有服务
     */
    public void stopService() {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Integer.MAX_VALUE asks for every running service, and the list is filtered to components
        // in this app's package before each is stopped.
        for (ActivityManager.RunningServiceInfo info : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (context.getPackageName().equals(info.service.getPackageName())) {
                context.stopService(new Intent().setComponent(info.service));
            }
        }
    }

    public static class NotificationBuilder {
        private final Context context;
        private final NotificationCompat.Builder builder;

        private NotificationBuilder(Context context) {
            this.context = context;
            builder = new NotificationCompat.Builder(context, CHANNEL_ID);
        }

        public NotificationBuilder setTicker(String ticker) {
            builder.setTicker(ticker);
            return this;
        }

        public NotificationBuilder setSmallIcon(int icon) {
            builder.setSmallIcon(icon);
            return this;
        }

        public NotificationBuilder setTitle(String title) {
            builder.setContentTitle(title);
            return this;
        }

        public NotificationBuilder setContent(String content) {
            builder.setContentText(content);
            return this;
        }

        public NotificationBuilder setWhen(long when) {
            builder.setWhen(when);
            return this;
        }

        public NotificationBuilder autoCancel() {
            builder.setAutoCancel(true);
            return this;
        }

        /**
         * 点击通知时打开 intent 指定的页面
         */
        public NotificationBuilder setContentIntent(int requestCode, Intent intent, int flags) {
            // Android 12 起 PendingIntent 必须声明可变性
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // FLAG_IMMUTABLE is added to the caller's flags, so the content intent cannot be
                // filled in later by whoever fires it.
                flags |= PendingIntent.FLAG_IMMUTABLE;
            }
            builder.setContentIntent(PendingIntent.getActivity(context, requestCode, intent, flags));
            return this;
        }

        public void show(int id) {
            NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            // Channels exist only from API 26; creating one with an existing id updates its name,
            // so repeating it on each show keeps the channel named after the app.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                        AppUtils.getAppName(context), NotificationManager.IMPORTANCE_DEFAULT));
            }
            // Reusing an id replaces the notification already shown under that id.
            manager.notify(id, builder.build());
        }
    }
}
