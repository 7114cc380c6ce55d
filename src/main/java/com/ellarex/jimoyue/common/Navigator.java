/*
 * Static helpers that open the recharge screen, run the per-user block and report dialog, and
 * react to payment outcomes. openSettings first asks the server whether the user is blocked, then
 * builds the dialog from that answer. Each dialog choice calls the matching server action and
 * reports the result by toast, or by opening the report success screen. The payment methods toast
 * the outcome and post FinishWxActivity over EventBus so a listening screen can close itself.
 */
package com.ellarex.jimoyue.common;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

import com.ellarex.jimoyue.R;
import com.ellarex.jimoyue.data.api.ResultCallback;
import com.ellarex.jimoyue.data.api.ServerApi;
import com.ellarex.jimoyue.data.model.BaseModel;
import com.ellarex.jimoyue.data.model.BlockBean;
import com.ellarex.jimoyue.event.FinishWxActivity;
import com.ellarex.jimoyue.params.RechargeParams;
import com.ellarex.jimoyue.ui.detail.ReportSuccessActivity;
import com.ellarex.jimoyue.ui.pay.activity.MyDiamondActivity;
import com.ellarex.library.util.ActivityNavigator;
import com.ellarex.library.util.ToastHelper;

import org.greenrobot.eventbus.EventBus;

/**
 * 几个常用页面的跳转
 */
public class Navigator {

    /**
     * 钻石充值页，paySource 为支付来源
     */
    public static void toRecharge(Context context, int paySource) {
        // paySource is forwarded unchanged into RechargeParams; the other two arguments are fixed
        // for every caller of this method.
        ActivityNavigator.getInstance().startActivity(context, MyDiamondActivity.class, new RechargeParams("1", 0, paySource));
    }

    /**
     * 对某个用户的设置：拉黑（已拉黑时为取消拉黑）或举报（第 which 项举报理由的编码为 which）
     */
    public static void openSettings(final Activity activity, final String userId) {
        // The dialog waits for this server answer, so nothing is shown if the check fails; the
        // error message is toasted instead.
        ServerApi.isBlocked(userId, new ResultCallback<BlockBean>() {
            @Override
            public void onResult(BlockBean result, boolean isEmptyOrNotEnough) {
                // Only an isBlock value of exactly 1 counts as blocked; any other value offers
                // blocking.
                showSettings(activity, userId, result.getIsBlock() == 1);
            }

            @Override
            public void onResult(String msg, boolean isNetworkError) {
                ToastHelper.show(activity, msg);
            }
        });
    }

    private static void showSettings(final Activity activity, final String userId, final boolean blocked) {
        // Item 0 of the array is the block entry. When the user is already blocked it is
        // relabelled so the same position undoes the block.
        String[] items = activity.getResources().getStringArray(R.array.user_settings);
        if (blocked) {
            items[0] = activity.getString(R.string.unblock);
        }
        new AlertDialog.Builder(activity).setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                ResultCallback<BaseModel> callback = new ResultCallback<BaseModel>() {
                    @Override
                    public void onResult(BaseModel result, boolean isEmptyOrNotEnough) {
                        // blocked is the state captured when the dialog was built, so the toast
                        // names the action that was actually sent.
                        ToastHelper.show(activity, activity.getString(blocked ? R.string.unblock_success : R.string.block_success));
                    }

                    @Override
                    public void onResult(String msg, boolean isNetworkError) {
                        ToastHelper.show(activity, msg);
                    }
                };
                // Index 0 toggles blocking. Every other index is a report reason whose index
                // becomes the reason code, e.g. tapping the third item sends "2".
                if (which == 0 && blocked) {
                    ServerApi.unblockUser(userId, callback);
                } else if (which == 0) {
                    ServerApi.blockUser(userId, callback);
                } else {
                    // A successful report opens ReportSuccessActivity instead of toasting, so it
                    // gets its own callback rather than the shared one.
                    ServerApi.reportUser(userId, String.valueOf(which), new ResultCallback<BaseModel>() {
                        @Override
                        public void onResult(BaseModel result, boolean isEmptyOrNotEnough) {
                            ActivityNavigator.getInstance().startActivity(activity, ReportSuccessActivity.class);
                        }

                        @Override
                        public void onResult(String msg, boolean isNetworkError) {
                            ToastHelper.show(activity, msg);
                        }
                    });
                }
            }
        }).show();
    }

    public static void openChatSettings(Activity activity, String userId) {
        openSettings(activity, userId);
    }

    /**
     * 支付结果：提示后关闭支付回调页
     */
    public static void toPaySuccess(Context context, String serviceName, String price, int type, int paySource) {
        ToastHelper.show(context, context.getString(R.string.pay_success, serviceName, price));
        // Without this event the payment callback screen would stay open after the toast.
        EventBus.getDefault().post(new FinishWxActivity());
    }

    public static void toPayFailed(Context context, int payType) {
        ToastHelper.show(context, context.getString(R.string.pay_failed));
        EventBus.getDefault().post(new FinishWxActivity());
    }
}
