/*
 * View contract for the VIP purchase page. It covers the countdown display, a package adapter,
 * three VIP levels that each take a name, money, service id and implication text, marquee rows
 * from title and value lists, and an activity Context.
 */
package com.ellarex.jimoyue.ui.pay.contract;

import android.content.Context;

import com.ellarex.jimoyue.ui.pay.adapter.DredgeVipAdapter;

import java.util.List;

public interface DredgeVipContract {
    interface ChatView {
        void startCountdown(int seconds);

        void hideCountdown();

        void showAdapter(DredgeVipAdapter adapter);

        void showSnackbar(String message);

        void showVip1Info(String name, String money, String serviceId, String implication);

        void showVip2Info(String name, String money, String serviceId, String implication);

        void showVip3Info(String name, String money, String serviceId, String implication);

        void showMarqueeItems(List<String> titles, List<String> values);

        Context getActivityContext();
    }
}
