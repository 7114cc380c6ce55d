/*
 * Shows the recharge screen: a ViewPager of pay pages, an unread-message banner and the
 * incoming-call view. The base class calls the lifecycle hooks. onDataLoaded stores the
 * RechargeParams. initViews creates and starts the PayPresenter. initListeners and
 * onNetworkChanged ask the presenter to load the pay dictionary for the params' categoryId. The
 * presenter then hands back a PagerAdapter through setPagerAdapter. The exitAllowed flag decides
 * whether leaving finishes at once or first asks for confirmation. Showing and dismissing the
 * incoming-call view always goes through callHandler.
 */
package com.ellarex.jimoyue.ui.pay.activity;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.ellarex.jimoyue.R;
import com.ellarex.jimoyue.base.BaseAppCompatActivity;
import com.ellarex.jimoyue.params.RechargeParams;
import com.ellarex.jimoyue.common.LoginStatus;
import com.ellarex.jimoyue.data.model.NettyMessage;
import com.ellarex.jimoyue.database.AppComponent;
import com.ellarex.jimoyue.event.SingleLoginFinishEvent;
import com.ellarex.jimoyue.event.UnReadMsgEvent;
import com.ellarex.jimoyue.ui.pay.adapter.PayAdapter;
import com.ellarex.jimoyue.ui.pay.contract.PayContract;
import com.ellarex.jimoyue.ui.pay.presenter.PayPresenter;
import com.ellarex.library.util.SnackbarHelper;
import com.ellarex.library.dialog.AlertDialog;
import com.ellarex.library.dialog.AlertDialogListener;
import com.ellarex.library.net.NetUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class RechargeActivity extends BaseAppCompatActivity implements
        View.OnClickListener, PayContract.PayView {

    /**
     * Views are assigned by RechargeActivity_ViewBinding from the layout ids and cleared again on
     * unbind.
     */
    @BindView(R.id.recharge_root)
    LinearLayout mLlRoot;
    @BindView(R.id.recharge_activity_viewpager)
    ViewPager mViewPager;
    @BindView(R.id.recharge_activity_rl_back)
    RelativeLayout rl_back;

    /**
     * The next three views make up the unread-message banner that showUnreadInfo fills in or
     * hides.
     */
    @BindView(R.id.tv_unread_info)
    TextView tvUnreadInfo;
    @BindView(R.id.iv_unread_exit)
    ImageView ivUnreadExit;
    @BindView(R.id.ll_unread_info)
    LinearLayout llUnreadInfo;

    /**
     * Created and started in initViews. Every later presenter call here relies on that having
     * happened.
     */
    private PayPresenter payPresenter;
    /**
     * Set only by onDataLoaded. initListeners, onNetworkChanged and setPagerAdapter read it
     * without a null check, but getPayType does check for null.
     */
    private RechargeParams rechargeParams;
    /**
     * Starts false and is only ever set to true, by markExitAllowed. Nothing here resets it.
     */
    private boolean exitAllowed = false;

    /**
     * Reads the total unread count from the account DAO. A count above zero shows the banner with
     * the count in its text, so a count of 3 puts "3" in the message. Tapping the text posts
     * UnReadMsgEvent and finishes this activity. Tapping the close icon hides only the banner. A
     * count of zero or less hides the banner.
     */
    private void showUnreadInfo() {
        int msgCount = AppComponent.getInstance().getAccountDao().getTotalUnreadCount();
        if (msgCount > 0) {
            llUnreadInfo.setVisibility(View.VISIBLE);
            tvUnreadInfo.setText("你有" + msgCount + "条未读消息，请查看");
            tvUnreadInfo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    EventBus.getDefault().post(new UnReadMsgEvent());
                    RechargeActivity.this.finish();
                }
            });
            ivUnreadExit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    llUnreadInfo.setVisibility(View.GONE);
                }
            });
        } else {
            llUnreadInfo.setVisibility(View.GONE);
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_recharge;
    }

    @Override
    protected void onDataLoaded(Parcelable parcel) {
        // The parcel is cast directly, so a parcel of any other type throws ClassCastException
        // here.
        rechargeParams = (RechargeParams) parcel;
    }

    @Override
    protected boolean usesDefaultStatusBar() {
        return true;
    }

    @Override
    protected View getContentView() {
        // The root layout is the base class's content view and is also the anchor for snackbars in
        // showMessage.
        return mLlRoot;
    }

    @Override
    protected void initViews() {
        // Keeps one page on each side of the current page alive while swiping.
        mViewPager.setOffscreenPageLimit(1);
        payPresenter = new PayPresenter(this);
        payPresenter.start();
        // Both branches post to callHandler instead of calling directly. The show or dismiss
        // therefore runs on a later pass of the main looper. Message 1 shows the incoming-call
        // view and message 2 dismisses it.
        if (LoginStatus.hasPendingIncomingCall()) {
            callHandler.sendEmptyMessage(1);
        } else if (!LoginStatus.hasPendingIncomingCall()) {
            callHandler.sendEmptyMessage(2);
        }
        //未读消息弹窗提示
        showUnreadInfo();
    }

    @Override
    protected void initData() {
        rl_back.setOnClickListener(this);
    }

    @Override
    protected void initListeners() {
        // The first dictionary load. rechargeParams must already be set by onDataLoaded.
        payPresenter.loadPayDict(rechargeParams.categoryId);
    }

    @Override
    protected void onNetworkChanged(NetUtil.NetType type) {
        // Each network change reloads the dictionary for the same category.
        payPresenter.loadPayDict(rechargeParams.categoryId);
    }

    @Override
    protected void onNetworkDisconnected() {

    }

    @Override
    public void showNetworkErrorTip() {
        super.showNetworkErrorTip();
    }

    @Override
    public void showProgress() {
        showLoading(true, null);
    }

    @Override
    public void hideProgress() {
        showLoading(false, null);
    }

    @Override
    protected boolean usesEventBus() {
        return true;
    }

    @Override
    public Context getViewContext() {
        // Returns the context field supplied by the base class.
        return context;
    }

    @Override
    public void showMessage(String msg) {
        SnackbarHelper.show(mLlRoot, msg);
    }

    @Override
    public void showWarning(String warning) {

    }

    @Override
    public void showSuccess(String success) {

    }

    @Override
    public void showInfo(String info) {

    }

    @Override
    public void setPagerAdapter(PagerAdapter adapter) {
        mViewPager.setAdapter(adapter);
        // tabIndex is the page index. This must run after setAdapter, because setCurrentItem
        // needs an adapter to pick a page.
        mViewPager.setCurrentItem(rechargeParams.tabIndex);
    }

    @Override
    public FragmentManager fragmentManager() {
        // Exposed through PayView so the presenter can use the support fragment manager.
        return getSupportFragmentManager();
    }

    @Override
    public void setPayAdapter(PayAdapter adapter) {

    }

    @Override
    protected void dismissIncomingCall() {
        super.dismissIncomingCall();
    }

    @Override
    protected void showIncomingCall(boolean canSpeak) {
        super.showIncomingCall(canSpeak);
    }

    @Override
    public void onBackPressed() {

        // super.onBackPressed is never called. Once exitAllowed is set, back finishes directly.
        // Otherwise a confirmation dialog opens, and only its positive callback finishes the
        // activity.
        if(exitAllowed) {
            finish();
        }else {
            AlertDialog.show(getSupportFragmentManager(), "", "美女不等人，请三思而行",
                    "我再想想", "去意已决", new AlertDialogListener() {
                        @Override
                        public void onPositive(View view) {
                            RechargeActivity.this.finish();
                        }

                        @Override
                        public void onNegative(View view) {
                        }
                    });
        }
    }

    @Override
    public void onClick(View v) {
        // The back button follows the same rule as onBackPressed: it finishes directly once exit
        // is allowed and otherwise shows the same confirmation dialog.
        switch (v.getId()) {
            case R.id.recharge_activity_rl_back:
                if(exitAllowed) {
                    finish();
                }else {
                    AlertDialog.show(getSupportFragmentManager(), "", "美女不等人，请三思而行",
                            "我再想想", "去意已决", new AlertDialogListener() {
                                @Override
                                public void onPositive(View view) {
                                    RechargeActivity.this.finish();
                                }

                                @Override
                                public void onNegative(View view) {
                                }
                            });
                }
                break;
        }
    }

    @Override
    public int getPayType() {
        // Falls back to 6 when rechargeParams is still null, for example if this is called before
        // onDataLoaded.
        return rechargeParams != null ? rechargeParams.payType : 6;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void markExitAllowed() {
        // Called through PayView. From then on, both back paths skip the confirmation dialog for
        // the rest of this activity's life.
        exitAllowed = true;
    }

    @Subscribe
    public void onEvent(NettyMessage message) {
        callHandler.sendEmptyMessage(1);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Forwards every resume to the presenter. payPresenter must already be set by initViews.
        payPresenter.resume();
    }

    @Subscribe
    public void onEvent(SingleLoginFinishEvent event) {
        // A SingleLoginFinishEvent closes this screen without the confirmation dialog.
        finish();
    }

    /**
     * The no-argument Handler binds to the looper of the thread that builds the activity, so its
     * messages run on that thread.
     */
    private Handler callHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    showIncomingCall(true);
                    break;

                case 2:
                    dismissIncomingCall();
                    break;

                default:
                    break;
            }
        }
    };
}
