/*
 * Serves three views through one PayView. The recharge page gets a pager, a key package list and a
 * VIP check on resume; the wallet page gets the income balance; the buy-key page gets key
 * packages, a description and the key count. Each call goes to ServerApi and reports its result or
 * error back to the view. The static helpers validDicts and errorText are package-level, so
 * DredgeVipPresenter and IncomeDetailPresenter reuse the same filtering and error text.
 */
package com.ellarex.jimoyue.ui.pay.presenter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import com.ellarex.jimoyue.R;
import com.ellarex.jimoyue.data.api.ResultCallback;
import com.ellarex.jimoyue.data.api.ServerApi;
import com.ellarex.jimoyue.data.model.HostInfo;
import com.ellarex.jimoyue.data.model.MyInfo;
import com.ellarex.jimoyue.data.model.PayDict;
import com.ellarex.jimoyue.data.model.PayWay;
import com.ellarex.jimoyue.data.model.UserDetail;
import com.ellarex.jimoyue.data.preference.UserPreference;
import com.ellarex.jimoyue.ui.homepage.HomepageAdapter;
import com.ellarex.jimoyue.ui.pay.adapter.PayAdapter;
import com.ellarex.jimoyue.ui.pay.contract.PayContract;
import com.ellarex.jimoyue.ui.pay.fragment.DredgeVipFragment;
import com.ellarex.jimoyue.ui.pay.fragment.PurchaseKeyFragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 充值页（start/loadPayDict/resume）、钱包页（refresh）和购买钥匙页（loadServices/loadData）的 presenter
 */
public class PayPresenter implements PayCallback {
    /**
     * 钥匙套餐的 serviceType（1 钻石，2 VIP，3 钥匙，与 PayOrder.type 相同）
     */
    private static final String SERVICE_TYPE_KEY = "3";

    private final PayContract.PayView view;

    public PayPresenter(PayContract.PayView view) {
        this.view = view;
    }

    /**
     * 只保留有效（isvalid 为 "1"）的套餐
     */
    static List<PayDict> validDicts(List<PayDict> dicts) {
        // Returns a new list, empty when the input is null, so callers can size and index it
        // without checks. Null entries and any isvalid other than "1" are dropped, and the server
        // order is kept.
        List<PayDict> valid = new ArrayList<>();
        if (dicts != null) {
            for (PayDict dict : dicts) {
                if (dict != null && "1".equals(dict.getIsvalid())) {
                    valid.add(dict);
                }
            }
        }
        return valid;
    }

    /**
     * vipDays 大于 0 或为 -1（永久）即是 VIP
     */
    static boolean isVip(UserDetail detail) {
        String vipDays = detail.getVipDays();
        if (TextUtils.isEmpty(vipDays)) {
            return false;
        }
        int days = Integer.parseInt(vipDays);
        // For example, "30" and "-1" count as VIP, while "0" and "-5" do not.
        return days > 0 || days == -1;
    }

    static String errorText(Context context, String msg, boolean isNetworkError) {
        // A network error always wins over the server message. Otherwise an empty message falls
        // back to load_fail: ("", false) gives load_fail and ("x", false) gives "x".
        if (isNetworkError) {
            return context.getString(R.string.tip_network_error);
        }
        return TextUtils.isEmpty(msg) ? context.getString(R.string.load_fail) : msg;
    }

    // ---- 充值页 ----

    public void start() {
        Context context = view.getViewContext();
        HomepageAdapter adapter = new HomepageAdapter(view.fragmentManager());
        // The two lists pair by index. Tab 0 is DredgeVipFragment with the view's pay type and tab
        // 1 is PurchaseKeyFragment, so the titles must stay in the same order.
        adapter.setData(Arrays.<Fragment>asList(new DredgeVipFragment(view.getPayType()), new PurchaseKeyFragment()),
                Arrays.asList(context.getString(R.string.dredge_vip), context.getString(R.string.purchase_key)));
        view.setPagerAdapter(adapter);
    }

    public void loadPayDict(String categoryId) {
        view.showProgress();
        // Fetches the key packages (SERVICE_TYPE_KEY) for the given category. Progress is hidden
        // on both success and failure.
        ServerApi.getPayWay(categoryId, SERVICE_TYPE_KEY, new ResultCallback<PayWay>() {
            @Override
            public void onResult(PayWay payWay, boolean isEmptyOrNotEnough) {
                view.hideProgress();
                view.setPayAdapter(new PayAdapter(view.getViewContext(), R.layout.item_pay, validDicts(payWay.getDictPayList())));
            }

            @Override
            public void onResult(String msg, boolean isNetworkError) {
                view.hideProgress();
                if (isNetworkError) {
                    view.showNetworkErrorTip();
                } else {
                    // isNetworkError is already false here, so errorText only chooses between the
                    // server message and load_fail.
                    view.showMessage(errorText(view.getViewContext(), msg, false));
                }
            }
        });
    }

    /**
     * 回到充值页时重新取 VIP 状态（支付完成后由此更新），VIP 用户离开时不再挽留
     */
    public void resume() {
        ServerApi.getMyInfo(new ResultCallback<MyInfo>() {
            @Override
            public void onResult(MyInfo myInfo, boolean isEmptyOrNotEnough) {
                // If userDetail is missing, the stored VIP flag is left as it was.
                if (myInfo.getUserDetail() != null) {
                    boolean vip = isVip(myInfo.getUserDetail());
                    // A non-VIP result also overwrites the stored flag, with false.
                    UserPreference.setVip(vip);
                    if (vip) {
                        view.markExitAllowed();
                    }
                }
            }

            @Override
            public void onResult(String msg, boolean isNetworkError) {
            }
        });
    }

    // ---- 钱包页 ----

    /**
     * 显示可提现余额（整数，与提现门槛同单位）
     */
    public void refresh() {
        ServerApi.getMyInfo(new ResultCallback<MyInfo>() {
            @Override
            public void onResult(MyInfo myInfo, boolean isEmptyOrNotEnough) {
                UserDetail detail = myInfo.getUserDetail();
                HostInfo hostInfo = detail != null ? detail.getHostInfo() : null;
                if (hostInfo != null) {
                    // The int cast drops any fractional part, so a balance of 99.8 would show as
                    // 99.
                    view.showMoney(String.valueOf((int) hostInfo.getIncomeBalance()));
                }
                // The refresh is ended on success even when there is no host info, so the
                // indicator still stops.
                view.onRefreshComplete();
            }

            @Override
            public void onResult(String msg, boolean isNetworkError) {
                view.onRefreshComplete();
                if (isNetworkError) {
                    view.showNetworkErrorTip();
                } else {
                    view.showMessage(errorText(view.getContext(), msg, false));
                }
            }
        });
    }

    // ---- 购买钥匙页 ----

    public void loadServices(String fromTag) {
        // onRefresh marks the page as loading, and onLoadFinished closes that on both callback
        // branches.
        view.onRefresh();
        ServerApi.getPayWay(fromTag, SERVICE_TYPE_KEY, new ResultCallback<PayWay>() {
            @Override
            public void onResult(PayWay payWay, boolean isEmptyOrNotEnough) {
                view.onLoadFinished();
                view.setAdapter(new PayAdapter(view.getActivityContext(), R.layout.item_pay, validDicts(payWay.getDictPayList())));
                if (payWay.getDescList() != null) {
                    // Description lines are joined with newlines into one text, e.g. ["a", "b"]
                    // becomes "a\nb".
                    view.setDetail(TextUtils.join("\n", payWay.getDescList()));
                }
            }

            @Override
            public void onResult(String msg, boolean isNetworkError) {
                view.onLoadFinished();
                view.showSnackbar(errorText(view.getActivityContext(), msg, isNetworkError));
            }
        });
    }

    /**
     * 当前拥有的钥匙数
     */
    public void loadData() {
        ServerApi.getMyInfo(new ResultCallback<MyInfo>() {
            @Override
            public void onResult(MyInfo myInfo, boolean isEmptyOrNotEnough) {
                UserDetail detail = myInfo.getUserDetail();
                // With no detail or no key record nothing is set, so the previous count stays on
                // screen.
                if (detail != null && detail.getUserKey() != null) {
                    view.setNum(String.valueOf(detail.getUserKey().getCounts()));
                }
            }

            @Override
            public void onResult(String msg, boolean isNetworkError) {
                view.showSnackbar(errorText(view.getActivityContext(), msg, isNetworkError));
            }
        });
    }
}
