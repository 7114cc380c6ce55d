/*
 * Lets the host edit one price and save it with ServerApi.updateHostPrice. The price key and
 * starting value come from the SetPriceParams given to onDataLoaded, which has to arrive before
 * initData fills the field. When the server reports success, the page posts a RefreshEvent so
 * listeners reload, then closes. Any other outcome keeps the page open and shows a toast.
 */
package com.ellarex.jimoyue.ui.personalcenter;

import android.os.Parcelable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.ellarex.jimoyue.R;
import com.ellarex.jimoyue.base.BaseTopBarActivity;
import com.ellarex.jimoyue.data.api.ResultCallback;
import com.ellarex.jimoyue.data.api.ServerApi;
import com.ellarex.jimoyue.data.model.BaseModel;
import com.ellarex.jimoyue.event.RefreshEvent;
import com.ellarex.jimoyue.params.SetPriceParams;
import com.ellarex.library.net.NetUtil;
import com.ellarex.library.util.ToastHelper;
import com.google.gson.Gson;

import org.greenrobot.eventbus.EventBus;

/**
 * 主播设置通话价格：价格类型和当前价格来自 SetPriceParams，保存成功后个人中心刷新
 */
public class SetPriceActivity extends BaseTopBarActivity {
    private SetPriceParams params;
    private EditText et_price;

    @Override
    protected String getTitleText() {
        return getString(R.string.set_price_title);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_set_price;
    }

    @Override
    protected boolean usesDefaultStatusBar() {
        return false;
    }

    @Override
    protected void onDataLoaded(Parcelable data) {
        // The parcel is cast to SetPriceParams; initData and savePrice both read it.
        params = (SetPriceParams) data;
    }

    @Override
    protected void initViews() {
        et_price = findViewById(R.id.set_price_et_price);
    }

    @Override
    protected void initData() {
        // The field starts from priceTier, so a tier of 50 shows as "50".
        et_price.setText(String.valueOf(params.priceTier));
    }

    @Override
    protected void initListeners() {
        findViewById(R.id.set_price_btn_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                savePrice();
            }
        });
    }

    private void savePrice() {
        // Only emptiness is checked, after trimming, so " 30 " is sent as "30".
        String price = et_price.getText().toString().trim();
        if (TextUtils.isEmpty(price)) {
            ToastHelper.show(context, getString(R.string.set_price_empty));
            return;
        }
        ServerApi.updateHostPrice(params.priceKey, price, new ResultCallback() {
            @Override
            public void onResult(Object json, boolean isEmptyOrNotEnough) {
                // Success needs isSucceed equal to "1" in the parsed body, not just the callback's
                // success branch. A null model counts as failure.
                BaseModel model = new Gson().fromJson((String) json, BaseModel.class);
                if (model != null && "1".equals(model.getIsSucceed())) {
                    ToastHelper.show(context, getString(R.string.set_price_success));
                    // The RefreshEvent is posted before finish, so listeners are told while this
                    // page is closing.
                    EventBus.getDefault().post(new RefreshEvent());
                    finish();
                } else {
                    ToastHelper.show(context, getString(R.string.set_price_fail));
                }
            }

            @Override
            public void onResult(String msg, boolean isNetworkError) {
                // Network errors show the generic network tip. Every server error shows
                // set_price_fail, and msg is not used.
                ToastHelper.show(context, getString(isNetworkError ? R.string.tip_network_error : R.string.set_price_fail));
            }
        });
    }

    @Override
    protected boolean usesEventBus() {
        return false;
    }

    @Override
    protected void onNetworkChanged(NetUtil.NetType type) {
    }

    @Override
    protected void onNetworkDisconnected() {
    }
}
