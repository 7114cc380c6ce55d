/*
 * Receives requests that come from WeChat through the ShareSDK handler activity: a plain
 * app-message request brings the app to the front, and a show-message request carrying an
 * app-extend object shows its extInfo in a toast.
 */
package com.ellarex.jimoyue.wxapi;

import android.content.Intent;
import android.widget.Toast;

import cn.sharesdk.wechat.utils.WXAppExtendObject;
import cn.sharesdk.wechat.utils.WXMediaMessage;
import cn.sharesdk.wechat.utils.WechatHandlerActivity;

public class WXEntryActivity extends WechatHandlerActivity {
	
	/**
	 * 处理微信发出的向第三方应用请求app message
	 */
	@Override
	public void onGetMessageFromWXReq(WXMediaMessage msg) {
		if(msg != null) {
			//从微信消息打开应用时唤醒本应用
			Intent iLaunchMyself = getPackageManager().getLaunchIntentForPackage(getPackageName());
			// The package's own launch intent is reused, so WeChat opens the app's normal entry
			// screen.
			startActivity(iLaunchMyself);
		}
	}
	
	/**
	 * 处理微信向第三方应用发起的消息
	 * <br>此处用来接收从微信启动第三方应用时第三方应用需要显示的消息内容
	 */
	@Override
	public void onShowMessageFromWXReq(WXMediaMessage msg) {
		// Requests of any other media type are ignored without a message.
		if(msg != null && msg.mediaObject != null
				&& (msg.mediaObject instanceof WXAppExtendObject)) {
			WXAppExtendObject obj = (WXAppExtendObject) msg.mediaObject;
			Toast.makeText(this, obj.extInfo, Toast.LENGTH_SHORT).show();
		}
	}
	
}
