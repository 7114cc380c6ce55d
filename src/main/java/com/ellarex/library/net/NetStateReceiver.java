/*
 * Shares one connectivity broadcast receiver across the app and fans each broadcast out to a
 * static observer list. A counter makes only the first register create and register the receiver.
 * The call that brings the count back to zero unregisters it. Observers are added and removed
 * independently of that counter.
 */
package com.ellarex.library.net;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 监听网络连接变化并通知观察者。各页面 register/unregister 成对调用，
 * 广播接收器只在应用 Context 上注册一次，最后一个页面注销时取消注册。
 */
public class NetStateReceiver extends BroadcastReceiver {
    private static final List<NetChangeObserver> observers = new ArrayList<>();
    private static NetStateReceiver receiver;
    private static int registerCount;

    @Override
    public void onReceive(Context context, Intent intent) {
        // The type is read once per broadcast, so every observer gets the same verdict, with NONE
        // meaning disconnect.
        NetUtil.NetType type = NetUtil.getNetType(context);
        // Iterating a copy lets an observer add or remove observers inside its callback without a
        // ConcurrentModificationException.
        for (NetChangeObserver observer : new ArrayList<>(observers)) {
            if (type == NetUtil.NetType.NONE) {
                observer.onNetDisconnect();
            } else {
                observer.onNetConnect(type);
            }
        }
    }

    public static void register(Context context) {
        if (registerCount++ == 0) {
            receiver = new NetStateReceiver();
            context.getApplicationContext().registerReceiver(receiver,
                    new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        }
    }

    public static void unregister(Context context) {
        if (--registerCount == 0) {
            context.getApplicationContext().unregisterReceiver(receiver);
            receiver = null;
        }
    }

    public static void registerObserver(NetChangeObserver observer) {
        observers.add(observer);
    }

    public static void removeObserver(NetChangeObserver observer) {
        observers.remove(observer);
    }
}
