// Stand-in for the Alipay SDK's PayTask (com.alipay.sdk.app), as called by AlipayHelper. There is no
// Alipay client here, so a payment is not completed: a call answers resultStatus "6001" (not paid), unless a
// test has said with paidByTest that the user pays the next one.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {
    private static boolean payNext;

    public PayTask(Activity activity) {
    }

    /** Only a test calls this: the user completes the next payment ("9000"). */
    public static synchronized void paidByTest() {
        payNext = true;
    }

    /**
     * Blocks like the real call would; the result map's "resultStatus" is "9000" only for a paid
     * order.
     */
    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        Map<String, String> result = new HashMap<>();
        synchronized (PayTask.class) {
            result.put("resultStatus", payNext ? "9000" : "6001");
            payNext = false;
        }
        return result;
    }
}
