// Stand-in for the Alipay SDK's PayTask (com.alipay.sdk.app), as called by AlipayHelper. There is no
// Alipay client here, so a payment is never completed: every call answers resultStatus "6001" (not paid).
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {

    public PayTask(Activity activity) {
    }

    /**
     * Blocks like the real call would; the result map's "resultStatus" is "9000" only for a paid
     * order, which this stand-in never reports.
     */
    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", "6001");
        return result;
    }
}
