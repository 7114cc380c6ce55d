/*
 * Loads the VIP purchase page through ServerApi.getVipPayWay and pushes the result into the
 * ChatView. loadServices parses the response into a PayWay with Gson and hands it to showPayWay.
 * showPayWay fills up to three package slots from the valid dicts, a marquee of users who opened
 * VIP, an optional sale countdown and a description adapter. A failure only shows a snackbar, with
 * text built by PayPresenter.errorText.
 */
package com.ellarex.jimoyue.ui.pay.presenter;

import com.ellarex.jimoyue.R;
import com.ellarex.jimoyue.data.api.ResultCallback;
import com.ellarex.jimoyue.data.api.ServerApi;
import com.ellarex.jimoyue.data.model.PayDict;
import com.ellarex.jimoyue.data.model.PayWay;
import com.ellarex.jimoyue.data.model.UserVip;
import com.ellarex.jimoyue.ui.pay.adapter.DredgeVipAdapter;
import com.ellarex.jimoyue.ui.pay.contract.DredgeVipContract;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

/**
 * 开通 VIP 页的 presenter：VIP 套餐（serviceType 2）依次放进三个位置，最后一个为永久
 */
public class DredgeVipPresenter {
    private final DredgeVipContract.ChatView view;

    public DredgeVipPresenter(DredgeVipContract.ChatView view) {
        this.view = view;
    }

    public void loadServices(String fromTag) {
        ServerApi.getVipPayWay(fromTag, new ResultCallback() {
            @Override
            public void onResult(Object json, boolean isEmpty) {
                // The raw callback's result is cast to a String and parsed into a PayWay here.
                showPayWay(new Gson().fromJson((String) json, PayWay.class));
            }

            @Override
            public void onResult(String msg, boolean isNetworkError) {
                view.showSnackbar(PayPresenter.errorText(view.getActivityContext(), msg, isNetworkError));
            }
        });
    }

    private void showPayWay(PayWay payWay) {
        // Slots are filled by position in the filtered list. With two valid dicts only
        // showVip1Info and showVip2Info run, and the third slot keeps whatever the view already
        // showed.
        List<PayDict> dicts = PayPresenter.validDicts(payWay.getDictPayList());
        if (dicts.size() > 0) {
            PayDict d = dicts.get(0);
            view.showVip1Info(d.getServiceName(), d.getPrice(), d.getServiceId(), d.getServiceDesc());
        }
        if (dicts.size() > 1) {
            PayDict d = dicts.get(1);
            view.showVip2Info(d.getServiceName(), d.getPrice(), d.getServiceId(), d.getServiceDesc());
        }
        if (dicts.size() > 2) {
            PayDict d = dicts.get(2);
            view.showVip3Info(d.getServiceName(), d.getPrice(), d.getServiceId(), d.getServiceDesc());
        }

        if (payWay.getVipList() != null) {
            List<String> titles = new ArrayList<>();
            List<String> values = new ArrayList<>();
            for (UserVip vip : payWay.getVipList()) {
                titles.add(vip.getNickName());
                // Each marquee entry pairs a nickname with the vip_opened text, formatted with
                // that user's service name. The titles and values lists stay the same length and
                // order.
                values.add(view.getActivityContext().getString(R.string.vip_opened, vip.getServiceName()));
            }
            view.showMarqueeItems(titles, values);
        }

        // A countdown of 0 or less hides the timer instead of starting it.
        if (payWay.getVipSaleCutdown() > 0) {
            view.startCountdown(payWay.getVipSaleCutdown());
        } else {
            view.hideCountdown();
        }

        if (payWay.getDescList() != null) {
            view.showAdapter(new DredgeVipAdapter(view.getActivityContext(), payWay.getDescList()));
        }
    }
}
