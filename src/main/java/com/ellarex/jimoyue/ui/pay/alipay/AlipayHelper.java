/*
 * Runs an Alipay payment. A worker thread makes the blocking PayTask.payV2 call and posts the
 * result map to the main looper. There, a status equal to STATUS_PAID stores the pay record, posts
 * PaySuccessEvent and opens the success page, and any other status opens the failure page.
 */
package com.ellarex.jimoyue.ui.pay.alipay;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.alipay.sdk.app.PayTask;
import com.ellarex.jimoyue.common.Navigator;
import com.ellarex.jimoyue.event.PaySuccessEvent;
import com.ellarex.jimoyue.wxapi.WXPayEntryActivity;

import org.greenrobot.eventbus.EventBus;

import java.util.Map;

/**
 * 支付宝支付：在子线程调起支付，结果回到主线程后按微信支付结果的方式处理
 */
public class AlipayHelper {
    private static final String STATUS_PAID = "9000";
    private static final AlipayHelper INSTANCE = new AlipayHelper();

    /**
     * Bound to the main looper, so the result handling, the event post and the navigation run on
     * the UI thread.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static AlipayHelper getInstance() {
        return INSTANCE;
    }

    public void pay(final Context context, final String orderInfo, final String serviceName, final String price,
                    final int type, final int paySource) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The context must be an Activity, since it is cast for PayTask. This call blocks
                // until the payment UI returns.
                final Map<String, String> result = new PayTask((Activity) context).payV2(orderInfo, true);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (STATUS_PAID.equals(result.get("resultStatus"))) {
                            WXPayEntryActivity.savePayRecord(String.valueOf(paySource));
                            EventBus.getDefault().post(new PaySuccessEvent());
                            Navigator.toPaySuccess(context, serviceName, price, type, paySource);
                        } else {
                            Navigator.toPayFailed(context, 2);
                        }
                    }
                });
            }
        }).start();
    }
}
