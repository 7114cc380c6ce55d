/*
 * Loads data for the diamond page. loadDiamonds fetches the diamond packages for a fromTag and
 * binds a new MyDiamondAdapter. refresh fetches the user's info, caches its UserBean and shows the
 * diamond count. Each call reports only to the view, and neither call depends on the other.
 */
package com.ellarex.jimoyue.ui.pay.presenter;

import com.ellarex.jimoyue.R;
import com.ellarex.jimoyue.data.api.ResultCallback;
import com.ellarex.jimoyue.data.api.ServerApi;
import com.ellarex.jimoyue.data.model.MyInfo;
import com.ellarex.jimoyue.data.model.PayWay;
import com.ellarex.jimoyue.data.model.UserBean;
import com.ellarex.jimoyue.data.preference.BeanPreference;
import com.ellarex.jimoyue.ui.pay.adapter.MyDiamondAdapter;
import com.ellarex.jimoyue.ui.pay.contract.DiamondView;
import com.google.gson.Gson;

/**
 * 我的钻石页的 presenter：钻石套餐（serviceType 1）和当前钻石数
 */
public class DiamondCallback {
    private final DiamondView.DiamondViewCallback view;

    public DiamondCallback(DiamondView.DiamondViewCallback view) {
        this.view = view;
    }

    public void loadDiamonds(String fromTag) {
        view.showProgress();
        ServerApi.getDiamondPayWay(fromTag, new ResultCallback() {
            @Override
            public void onResult(Object json, boolean isEmpty) {
                view.hideProgress();
                // The success value is cast to String and parsed with Gson, so it must be the raw
                // JSON text. PayPresenter.validDicts then filters the package list.
                PayWay payWay = new Gson().fromJson((String) json, PayWay.class);
                // A new adapter is created and bound on every call.
                view.bindAdapter(new MyDiamondAdapter(view.getContext(), R.layout.item_mydiamond,
                        PayPresenter.validDicts(payWay.getDictPayList())));
            }

            @Override
            public void onResult(String msg, boolean isNetworkError) {
                view.hideProgress();
                if (isNetworkError) {
                    view.showNetworkErrorTip();
                } else {
                    // Failures that are not network errors get their text from
                    // PayPresenter.errorText with false.
                    view.showMessage(PayPresenter.errorText(view.getContext(), msg, false));
                }
            }
        });
    }

    /**
     * 从服务器取当前钻石数
     */
    public void refresh() {
        ServerApi.getMyInfo(new ResultCallback<MyInfo>() {
            @Override
            public void onResult(MyInfo myInfo, boolean isEmptyOrNotEnough) {
                // A missing user detail or bean leaves both the cache and the shown count
                // unchanged.
                UserBean bean = myInfo.getUserDetail() != null ? myInfo.getUserDetail().getUserBean() : null;
                if (bean != null) {
                    BeanPreference.saveUserBean(bean);
                    view.showDiamondCount(String.valueOf(bean.getCounts()));
                }
            }

            @Override
            public void onResult(String msg, boolean isNetworkError) {
                // Network failures stay silent here, while other failures show the server text as
                // it is.
                if (!isNetworkError) {
                    view.showMessage(msg);
                }
            }
        });
    }
}
