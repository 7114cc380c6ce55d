/*
 * Sends a WeChat Pay request built from a server order and turns the payment result into app
 * navigation. initData reads the order details from the launching intent, creates and registers
 * the API, passes the intent to handleIntent, and sends a PayReq when order JSON is present. The
 * result comes back through onNewIntent and handleIntent to onResp, which on success reports the
 * pay source, posts PaySuccessEvent and opens the success page, and otherwise opens the failure
 * page. A FinishWxActivity event closes the screen.
 */
package com.ellarex.jimoyue.wxapi;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.ellarex.jimoyue.R;
import com.ellarex.jimoyue.base.BaseTopBarActivity;
import com.ellarex.jimoyue.common.Navigator;
import com.ellarex.jimoyue.data.api.ResultCallback;
import com.ellarex.jimoyue.data.api.ServerApi;
import com.ellarex.jimoyue.data.model.BaseModel;
import com.ellarex.jimoyue.data.model.WeChat;
import com.ellarex.jimoyue.data.preference.UserPreference;
import com.ellarex.jimoyue.event.FinishWxActivity;
import com.ellarex.jimoyue.event.PaySuccessEvent;
import com.ellarex.library.net.NetUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class WXPayEntryActivity extends BaseTopBarActivity implements IWXAPIEventHandler{

	private IWXAPI api;

	/**
	 * Stays empty unless the intent supplies "orderInf"; a missing extra gives null, and in both
	 * cases no pay request is sent.
	 */
	private String orderInfo="";//服务端返回的订单信息
	private int payType=1;//支付方式
	private String serviceName="";//购买的业务名称
	private String price="";//支付金额

	/**
	 * Defaults to 6 when the intent has no "paySource" extra; it is reported to the server and
	 * passed to the success page.
	 */
	private int paySource = 6;//支付来源
	
	@Override
	protected int getLayoutResId() {
		return R.layout.activity_wxpay_entry;
	}

	@Override
	protected void onDataLoaded(Parcelable data) {

	}

	@Override
	protected void onNetworkChanged(NetUtil.NetType netType) {

	}

	@Override
	protected boolean usesDefaultStatusBar() {
		return false;
	}

	@Override
	protected String getTitleText() {
		return null;
	}

	@Override
	protected boolean usesEventBus() {
		return true;
	}

	@Override
	protected void initData() {
		Intent intent = getIntent();
		if(intent != null){
			orderInfo = intent.getStringExtra("orderInf");
			serviceName = intent.getStringExtra("serviceName");
			price = intent.getStringExtra("price");
			payType = intent.getIntExtra("type",1);
			paySource = intent.getIntExtra("paySource",6);
		}
		// 通过WXAPIFactory工厂，获取IWXAPI的实例
		api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);
		api.registerApp("YOUR_WECHAT_APP_ID");
		// The incoming intent is handled before a new payment is started, so a result carried by
		// the launching intent still reaches onResp.
		api.handleIntent(getIntent(), this);

		if (!TextUtils.isEmpty(orderInfo)) {
			Gson gson=new Gson();
			// The order JSON fields are copied one to one into the PayReq, so the server's sign
			// must match those exact values.
			WeChat weChat = gson.fromJson(orderInfo, WeChat.class);
			if (weChat!=null) {
				PayReq req = new PayReq();
				req.appId = "YOUR_WECHAT_APP_ID";
				req.partnerId = weChat.getPartnerid();
				req.prepayId = weChat.getPrepayid();
				req.nonceStr = weChat.getNoncestr();
				req.timeStamp = weChat.getTimestamp();
				req.packageValue = weChat.getPackageX();
				req.sign = weChat.getSign();
				req.extData = "app data";
				api.sendReq(req);
			}
		}
	}

	@Override
	protected void initViews() {

	}

	@Override
	protected void initListeners() {

	}

	@Override
	protected void onNetworkDisconnected() {

	}

	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);

	}

	@Subscribe
	public void onEvent(FinishWxActivity event){
		finish();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		setIntent(intent);
    // The result of a payment arrives here when the activity already exists; this relies on
    // initData having created api first.
    api.handleIntent(intent, this);
	}

	@Override
	public void onReq(BaseReq req) {
	}

	@Override
	public void onResp(BaseResp resp) {
		if ( resp.getType() ==  ConstantsAPI.COMMAND_PAY_BY_WX)
		 {
		    // An errCode of 0 is the only success; any other code, including user cancel, goes to
		    // the failure page with type 1.
		    if ( resp.errCode == 0) {
				savePayRecord(String.valueOf(paySource));
		    	EventBus.getDefault().post(new PaySuccessEvent());
			    //进入支付成功页面
				Navigator.toPaySuccess(this, serviceName, price, payType,paySource);
		    }else {
		        //进入支付失败页面
				Navigator.toPayFailed(this,1);
		    }
		 }
	}
	/**
	 * 上报支付来源到服务器
	 * @param paySource 支付来源
	 */
	public static void savePayRecord(String paySource) {

		// Both callbacks are empty, so a failed report is silently ignored and does not affect
		// navigation.
		ServerApi.setUserActiveTag(UserPreference.getId(), "", "16", paySource, new ResultCallback<BaseModel>() {
			@Override
			public void onResult(BaseModel result, boolean isEmptyOrNotEnough) {

			}

			@Override
			public void onResult(String msg, boolean isNetworkError) {

			}
		});
	}
}
