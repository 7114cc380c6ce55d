/*
 * Shows the user's diamond count and a list of diamond items, acting as the
 * DiamondView.DiamondViewCallback for a DiamondCallback object built with this activity.
 * RechargeParams arrive through onDataLoaded, and initViews sets up the vertical list, creates
 * that object and asks it to load. bindAdapter and showDiamondCount are the callbacks that accept
 * the list adapter and the count. A Handler routes incoming-call show and dismiss requests, which
 * come from the pending-call state at startup and from NettyMessage events. Each onResume asks the
 * same object to refresh.
 */
package com.ellarex.jimoyue.ui.pay.activity;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.ellarex.jimoyue.R;
import com.ellarex.jimoyue.base.BaseAppCompatActivity;
import com.ellarex.jimoyue.params.RechargeParams;
import com.ellarex.jimoyue.common.LoginStatus;
import com.ellarex.jimoyue.data.model.NettyMessage;
import com.ellarex.jimoyue.event.SingleLoginFinishEvent;
import com.ellarex.jimoyue.ui.pay.adapter.MyDiamondAdapter;
import com.ellarex.jimoyue.ui.pay.contract.DiamondView;
import com.ellarex.jimoyue.ui.pay.presenter.DiamondCallback;
import com.ellarex.library.util.SnackbarHelper;
import com.ellarex.library.net.NetUtil;

import org.greenrobot.eventbus.Subscribe;

public class MyDiamondActivity extends BaseAppCompatActivity implements View.OnClickListener,DiamondView.DiamondViewCallback{

    @BindView(R.id.mydiamond_activity_ll_root)
    LinearLayout mLlRoot;
    @BindView(R.id.mydiamond_activity_rl_back)
    RelativeLayout rl_back;
    @BindView(R.id.mydiamond_activity_recyclerview)
    RecyclerView mRecyclerView;
    @BindView(R.id.mydiamond_activity_tv_dionmads)
    TextView tv_diamonds;

    private RechargeParams params;
    private DiamondCallback presenter;
    /**
     * Built in a field initializer with no Looper argument, so it binds to the looper of the
     * thread that constructs the activity; what 1 shows the incoming-call view, 2 dismisses it,
     * and other values are ignored.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case 1:
                    showIncomingCall(true);
                    break;
                case 2:
                    dismissIncomingCall();
                    break;
            }
        }
    };

    @Override
    protected boolean usesDefaultStatusBar() {
        return true;
    }

    @Override
    protected boolean usesEventBus() {
        return true;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_mydiamond;
    }

    @Override
    protected View getContentView() {
        return mLlRoot;
    }

    @Override
    protected void onDataLoaded(Parcelable parcelable) {
        // Cast without a check; bindAdapter reads payType from this field, so no adapter is
        // attached until it holds a RechargeParams.
        params = (RechargeParams) parcelable;
    }

    @Override
    protected void initViews() {

        LinearLayoutManager layoutManager = new LinearLayoutManager(context
                , LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.addItemDecoration(new DividerItemDecoration(context,DividerItemDecoration.VERTICAL));

        // Must exist before onResume runs, because onResume calls refresh on it without a null
        // check.
        presenter = new DiamondCallback(this);
        presenter.loadDiamonds("1");

        // Posts a message instead of calling directly, so the show or dismiss runs on a later pass
        // of the handler's looper, after initViews returns.
        if (LoginStatus.hasPendingIncomingCall()){
            handler.sendEmptyMessage(1);
        }else if (!LoginStatus.hasPendingIncomingCall()){
            handler.sendEmptyMessage(2);
        }
    }

    @Override
    public void bindAdapter(MyDiamondAdapter adapter) {
        // Both the adapter and the params are required; if either is null the call is ignored and
        // the list keeps whatever adapter it had.
        if (adapter != null && params != null) {
            adapter.setCallback(presenter, params.payType);
            mRecyclerView.setAdapter(adapter);
        }
    }

    @Override
    protected void initData() {
        rl_back.setOnClickListener(this);
    }

    @Override
    protected void initListeners() {

    }

    @Override
    protected void onNetworkChanged(NetUtil.NetType netType) {

    }

    @Override
    protected void onNetworkDisconnected() {

    }

    @Override
    public Context getContext() {
        return context;
    }

    @Override
    public void showNetworkErrorTip() {

    }

    @Override
    public void showProgress() {
        showLoading(true,null);
    }

    @Override
    public void hideProgress() {
        showLoading(false,null);
    }
    @Override
    public void showMessage(String message) {
        SnackbarHelper.show(mLlRoot, message);
    }
    @Override
    protected void onResume() {
        super.onResume();
        presenter.refresh();
    }

    @Override
    protected void showIncomingCall(boolean b) {
        super.showIncomingCall(b);
    }

    @Override
    protected void dismissIncomingCall() {
        super.dismissIncomingCall();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.mydiamond_activity_rl_back:
                finish();
                break;
        }
    }
    /**
     * EventBus may deliver this on the posting thread; sending through the handler moves the
     * showIncomingCall call onto the handler's looper. Any NettyMessage triggers it, whatever it
     * contains.
     */
    @Subscribe
    public void onEvent(NettyMessage event){
        handler.sendEmptyMessage(1);
    }

    @Subscribe
    public void onEvent(SingleLoginFinishEvent event) {
        finish();
    }

    @Override
    public void showDiamondCount(String diamondCount) {
        tv_diamonds.setText(diamondCount);
    }
}
