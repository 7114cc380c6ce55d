/*
 * Shows the wallet balance and two paged tabs, income details and withdrawal records, and lets the
 * user open a chat, go back, or start a withdrawal. It acts as the PayContract.PayView for a
 * PayPresenter that is created in initViews and refreshed on every onResume; among the PayView
 * callbacks only showMoney and showMessage change the screen. The balance text written by
 * showMoney is later parsed by the withdraw button, so the withdrawal check depends on the
 * presenter having delivered a whole-number string.
 */
package com.ellarex.jimoyue.ui.pay.activity;

import android.content.Context;
import android.os.Parcelable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.ellarex.jimoyue.R;
import com.ellarex.jimoyue.base.BaseAppCompatActivity;
import com.ellarex.jimoyue.params.ChatParams;
import com.ellarex.jimoyue.data.preference.DataPreference;
import com.ellarex.jimoyue.event.SingleLoginFinishEvent;
import com.ellarex.jimoyue.ui.chat.ChatActivity;
import com.ellarex.jimoyue.ui.homepage.HomepageAdapter;
import com.ellarex.jimoyue.ui.pay.adapter.PayAdapter;
import com.ellarex.jimoyue.ui.pay.contract.PayContract;
import com.ellarex.jimoyue.ui.pay.presenter.PayPresenter;
import com.ellarex.jimoyue.ui.pay.fragment.IncomeDetailFragment;
import com.ellarex.jimoyue.ui.pay.fragment.WithdrawalRecordFragment;
import com.ellarex.jimoyue.ui.personalcenter.ParcelableInt;
import com.ellarex.jimoyue.ui.personalcenter.WithdrawActivity;
import com.ellarex.library.util.ActivityNavigator;
import com.ellarex.library.util.SnackbarHelper;
import com.ellarex.library.net.NetUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

public class MyWalletActivity extends BaseAppCompatActivity implements View.OnClickListener, PayContract.PayView {

    @BindView(R.id.mywallet_activity_vp)
    ViewPager mViewPager;
    @BindView(R.id.mywallet_activity_tab)
    TabLayout mTab;
    @BindView(R.id.mywallet_activity_ll_root)
    LinearLayout mRoot;
    @BindView(R.id.mywallet_activity_tv_explain)
    TextView tv_explain;
    @BindView(R.id.mywallet_activity_rl_back)
    RelativeLayout rl_back;
    @BindView(R.id.mywallet_activity_btn_tixian)
    Button btn_withdraw;
    @BindView(R.id.mywallet_activity_tv_money)
    TextView tv_money;

    PayPresenter presenter;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_mywallet;
    }

    @Override
    protected boolean usesDefaultStatusBar() {
        return true;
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

    }

    @Override
    protected void initViews() {

        // The adapter takes the support fragment manager, so the tab pages are hosted as fragments
        // of this activity.
        HomepageAdapter mAdapter = new HomepageAdapter(getSupportFragmentManager());
        List<Fragment> fragments = new ArrayList<>();
        // Titles and fragments are listed in the same order, so position 0 is income and position
        // 1 is the withdrawal record.
        List<String> tabTitles = Arrays.asList(getResources().getString(R.string.income),
                getResources().getString(R.string.person_withdraw_record));
        fragments.add(new IncomeDetailFragment());
        fragments.add(new WithdrawalRecordFragment());
        mAdapter.setData(fragments, tabTitles);
        mViewPager.setAdapter(mAdapter);
        // setupWithViewPager builds the tabs from the adapter's page titles and keeps the selected
        // tab and the pager in step.
        mTab.setupWithViewPager(mViewPager);

        // Must run before onResume, which calls refresh on this presenter without a null check.
        presenter = new PayPresenter(this);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListeners() {
        tv_explain.setOnClickListener(this);
        rl_back.setOnClickListener(this);
        btn_withdraw.setOnClickListener(this);
    }

    @Override
    protected void onNetworkChanged(NetUtil.NetType netType) {

    }

    @Override
    public void bindPayAdapter(PayAdapter adapter) {

    }

    @Override
    public void bindPagerAdapter(PagerAdapter adapter) {

    }

    @Override
    public void showMoney(String money) {
        // This text is the only balance source the withdraw button reads.
        tv_money.setText(money);
    }

    @Override
    public void showWithdrawHint(String tips) {

    }

    @Override
    public void showMessage(String message) {
        SnackbarHelper.show(mRoot, message);
    }

    @Override
    public void showError(String msg) {

    }

    @Override
    public Context getContext() {
        return context;
    }

    @Override
    public void onDataLoaded() {

    }

    @Override
    public void showNetworkErrorTip() {

    }

    @Override
    public void hideProgress() {

    }

    @Override
    public FragmentManager provideFragmentManager() {
        return null;
    }

    @Override
    public int getTabPosition() {
        return 0;
    }

    @Override
    public void onRefreshComplete() {

    }
    @Override
    public void onClick(View v) {
        // Dispatches by view id; only the three views registered in initListeners reach this
        // method.
        switch (v.getId()) {
            case R.id.mywallet_activity_tv_explain:
                // Opens ChatActivity with fixed ChatParams values, the kefu_desc string and the
                // system icon from DataPreference.
                ActivityNavigator.getInstance().startActivity(context, ChatActivity.class,new ChatParams(10000L,"100010000",
                        context.getString(R.string.kefu_desc), DataPreference.getSystemIcon(), 0));
                break;
            case R.id.mywallet_activity_rl_back:
                finish();
                break;
            case R.id.mywallet_activity_btn_tixian:
                String money = tv_money.getText().toString();
                // With empty text, for example before showMoney has run, a tap does nothing.
                if (money != null && money.length() > 0) {
                    // The text must be a whole number for parseInt to succeed. For example, "2000"
                    // passes the minimum and opens WithdrawActivity with ParcelableInt(2000),
                    // while "1999" only shows the minimum_withdraw toast.
                    int balance = Integer.parseInt(tv_money.getText().toString());
                    //满足最小提现额度
                    if (balance >= 2000) {
                        ActivityNavigator.getInstance().startActivity(context, WithdrawActivity.class, new ParcelableInt(balance));
                    } else {
                        Toast.makeText(this, getString(R.string.minimum_withdraw), Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            default:
        }

    }

    /**
     * Closes the wallet when a SingleLoginFinishEvent arrives.
     */
    @Subscribe
    public void onEvent(SingleLoginFinishEvent event) {
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads wallet data each time the screen returns to the foreground, for example after
        // coming back from WithdrawActivity.
        presenter.refresh();
    }

}
