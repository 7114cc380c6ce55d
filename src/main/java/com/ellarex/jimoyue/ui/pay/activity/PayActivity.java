/*
 * Checkout screen for one order: onDataLoaded takes a PayOrder, shows its price and a product line
 * chosen by order type, and keeps the order number. Tapping WeChat or Alipay shows a loading
 * dialog, asks ServerApi for a payment order for that number, and dismisses the dialog on either
 * callback. On success it hands off to WXPayEntryActivity or AlipayHelper with the order's name,
 * price, type and pay source. Leaving by the back button or back key either finishes or opens a
 * cancel confirmation, depending on a vip flag that loadVipStatus refreshes on each onResume.
 */
package com.ellarex.jimoyue.ui.pay.activity;

import android.content.Intent;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.ellarex.jimoyue.R;
import com.ellarex.jimoyue.base.BaseAppCompatActivity;
import com.ellarex.jimoyue.params.PayOrder;
import com.ellarex.jimoyue.data.api.ResultCallback;
import com.ellarex.jimoyue.data.api.ServerApi;
import com.ellarex.jimoyue.data.model.AlipayInfo;
import com.ellarex.jimoyue.data.model.MyInfo;
import com.ellarex.jimoyue.data.model.UserDetail;
import com.ellarex.jimoyue.data.model.WeChatInfo;
import com.ellarex.jimoyue.data.preference.UserPreference;
import com.ellarex.jimoyue.event.SingleLoginFinishEvent;
import com.ellarex.jimoyue.ui.dialog.ConfirmDialog;
import com.ellarex.jimoyue.ui.dialog.ConfirmDialogListener;
import com.ellarex.jimoyue.ui.pay.alipay.AlipayHelper;
import com.ellarex.jimoyue.wxapi.WXPayEntryActivity;
import com.ellarex.library.dialog.LoadingDialog;
import com.ellarex.library.net.NetUtil;

import org.greenrobot.eventbus.Subscribe;

public class PayActivity extends BaseAppCompatActivity implements View.OnClickListener{

    @BindView(R.id.pay_activity_rl_alipay)
    RelativeLayout rl_alipay;
    @BindView(R.id.pay_activity_rl_wx_pay)
    RelativeLayout rl_wxpay;
    @BindView(R.id.pay_activity_rl_back)
    RelativeLayout rl_back;
    @BindView(R.id.pay_activity_tv_purchase_product)
    TextView tv_service;
    @BindView(R.id.pay_activity_tv_purchase_money)
    TextView tv_money;

    /**
     * Set only in onDataLoaded; the payment callbacks read it later, so it must be non-null before
     * any payment tap.
     */
    private PayOrder params;
    private String orderNo = "";
    /**
     * Starts false and is only ever set to true by loadVipStatus, so once true it stays true for
     * this instance.
     */
    private boolean vip = false;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_pay;
    }

    @Override
    protected boolean usesDefaultStatusBar() {
        return false;
    }

    @Override
    protected boolean usesEventBus() {
        return true;
    }

    @Override
    protected View getContentView() {
        return null;
    }

    @Override
    protected void onNetworkDisconnected() {

    }

    @Override
    protected void onDataLoaded(Parcelable parcelable) {
        // The parcelable must be a non-null PayOrder; a null one fails on the orderNo read.
        params = (PayOrder) parcelable;
        orderNo = params.orderNo;
        tv_money.setText(params.price);
        // Type 2 shows the buy text plus the service name, type 1 adds the dialog_unit_ask_gift
        // text, and type 3 adds the key text; any other type leaves the product line as laid out.
        if(params.type == 2) {
            tv_service.setText(getString(R.string.buy)+params.serviceName);
        } else if(params.type == 1) {
            tv_service.setText(getString(R.string.buy)+params.serviceName + getString(R.string.dialog_unit_ask_gift));
        } else if(params.type == 3) {
            tv_service.setText(getString(R.string.buy)+params.serviceName + getString(R.string.key));
        }
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListeners() {
        rl_alipay.setOnClickListener(this);
        rl_back.setOnClickListener(this);
        rl_wxpay.setOnClickListener(this);
    }

    @Override
    protected void onNetworkChanged(NetUtil.NetType netType) {

    }

    private void showCancelDialog() {
        // onConfirm does nothing, so that button keeps the user on this screen; only onCancel
        // finishes the activity.
        ConfirmDialog.show(getSupportFragmentManager(), "确认取消支付", "您的订单在5分钟内未支付将被取消，请尽快完成支付", "继续支付", "确认离开", false, new ConfirmDialogListener() {
            @Override
            public void onConfirm(View v) {

            }

            @Override
            public void onCancel(View v) {
                finish();
            }
        });
    }

    public void loadVipStatus(){
        // Failures are ignored, so vip and the stored flag keep their previous values when the
        // request fails or returns no user detail.
        ServerApi.getMyInfo(new ResultCallback<MyInfo>() {
            @Override
            public void onResult(MyInfo myInfo, boolean isEmptyOrNotEnough) {
                if (myInfo != null) {
                    UserDetail detail = myInfo.getUserDetail();
                    if (detail != null) {
                        String vipDays = detail.getVipDays();
                        if (!TextUtils.isEmpty(vipDays)&&vipDays.length()>0){
                            // For example, "30" or "-1" sets vip, while "0" or "-2" leaves it
                            // unchanged. The stored VIP flag follows the server either way.
                            int vip_days = Integer.parseInt(vipDays);
                            UserPreference.setVip(vip_days > 0 || vip_days == -1);
                            if (vip_days > 0 || vip_days == -1) { //vip未到期或者永久可用
                                vip = true;
                            }
                        }
                    }
                }
            }

            @Override
            public void onResult(String errorMsg, boolean isNetworkError) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.pay_activity_rl_back:
                // Same rule as the back key in onKeyDown: finish at once when vip is set,
                // otherwise ask first.
                if(vip)
                    finish();
                else{
                    showCancelDialog();
                }
                break;
            case R.id.pay_activity_rl_wx_pay:
                LoadingDialog.show(getSupportFragmentManager());
                // The loading dialog is dismissed in both callbacks, so it closes on success, on a
                // null result and on error; only a non-null WeChatInfo starts the next screen.
                ServerApi.getWeixinOrder(UserPreference.getId(), orderNo, new ResultCallback<WeChatInfo>() {
                    @Override
                    public void onResult(WeChatInfo weChatInfo, boolean isEmptyOrNotEnough) {
                        LoadingDialog.dismissLoading();
                        if (weChatInfo != null) {
                            Intent intent = new Intent(PayActivity.this, WXPayEntryActivity.class);
                            // These extra keys form the contract with WXPayEntryActivity; any
                            // reader of them must use the same strings.
                            intent.putExtra("type", params.type);
                            intent.putExtra("serviceName", params.serviceName);
                            intent.putExtra("price", params.price);
                            intent.putExtra("orderInf", weChatInfo.getWeixinPayOrder());
                            intent.putExtra("paySource", params.paySource);    //支付来源
                            startActivity(intent);
                        }
                    }

                    @Override
                    public void onResult(String errorMsg, boolean isNetworkError) {
                        LoadingDialog.dismissLoading();
                    }
                });
                break;
            case R.id.pay_activity_rl_alipay:
                LoadingDialog.show(getSupportFragmentManager());
                // Follows the WeChat path: dismiss on every outcome and call AlipayHelper.pay only
                // for a non-null AlipayInfo.
                ServerApi.getAlipayOrder(UserPreference.getId(), orderNo, new ResultCallback<AlipayInfo>() {
                    @Override
                    public void onResult(AlipayInfo alipayInfo, boolean isEmptyOrNotEnough) {
                        LoadingDialog.dismissLoading();
                        if (alipayInfo != null) {
                            AlipayHelper alipayHelper = AlipayHelper.getInstance();
                            alipayHelper.pay(context, alipayInfo.getAliPayOrder(), params.serviceName, params.price, params.type, params.paySource);
                        }
                    }

                    @Override
                    public void onResult(String errorMsg, boolean isNetworkError) {
                        LoadingDialog.dismissLoading();
                    }
                });
                break;
        }
    }

    @Subscribe
    public void onEvent(SingleLoginFinishEvent event) {
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Does not call super, so the Activity's default back handling is bypassed and this method
        // alone chooses between finishing and the dialog; every key, back or not, returns false.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (vip)
                finish();
            else {
                showCancelDialog();
            }
        }
        return false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Queried again each time the screen resumes, so a VIP change made elsewhere applies the
        // next time the user tries to leave.
        loadVipStatus();
    }
}
