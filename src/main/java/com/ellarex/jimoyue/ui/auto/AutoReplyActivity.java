/*
 * Screen with two tabs of auto-reply entries, shown in a ViewPager whose adapter the presenter
 * builds. initViews creates and starts the presenter. initData calls loadData on it, so it depends
 * on initViews having run first. The presenter reports a type for each tab, and a type of 5 hides
 * the add button for that tab. The button's visibility is set again whenever the tab types change
 * or the page changes. Auto-reply and reply events reload the data, and a single-login finish
 * event closes the screen.
 */
package com.ellarex.jimoyue.ui.auto;

import android.content.Context;
import android.os.Parcelable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.ellarex.jimoyue.R;
import com.ellarex.jimoyue.base.BaseAppCompatActivity;
import com.ellarex.jimoyue.common.AutoReplyDialog;
import com.ellarex.jimoyue.event.AutoReplyEvent;
import com.ellarex.jimoyue.event.ReplyEvent;
import com.ellarex.jimoyue.event.SingleLoginFinishEvent;
import com.ellarex.jimoyue.ui.auto.contract.AutoReplyContract;
import com.ellarex.jimoyue.ui.auto.presenter.AutoReplyPresenter;
import com.ellarex.library.net.NetUtil;

import org.greenrobot.eventbus.Subscribe;

public class AutoReplyActivity extends BaseAppCompatActivity implements View.OnClickListener, AutoReplyContract.OnAutoReplyListener {

    @BindView(R.id.auto_reply_activity_rl_back)
    RelativeLayout rl_back;

    @BindView(R.id.auto_reply_activity_rl_add)
    RelativeLayout rl_add;

    @BindView(R.id.auto_reply_activity_tablyout)
    TabLayout mTabLayout;

    @BindView(R.id.auto_reply_activity_viewpager)
    ViewPager mViewPager;

    private AutoReplyPresenter presenter;

    // A tab type of 5 hides the add button
    private int firstTabType = 0;
    private int secondTabType = 0;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_auto_reply;
    }

    @Override
    public void onTabStateChanged(int firstType, int secondType) {
        this.firstTabType = firstType;
        this.secondTabType = secondType;

        if (mTabLayout.getSelectedTabPosition() == 0) {
            if (firstType == 5) {
                rl_add.setVisibility(View.GONE);
            } else {
                rl_add.setVisibility(View.VISIBLE);
            }
        } else {
            if (secondType == 5) {
                rl_add.setVisibility(View.GONE);
            } else {
                rl_add.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    protected void onDataLoaded(Parcelable parcelable) {

    }

    @Override
    public void setPagerAdapter(PagerAdapter pagerAdapter) {
        mViewPager.setAdapter(pagerAdapter);
        mTabLayout.setupWithViewPager(mViewPager);
    }

    @Override
    protected void onNetworkChanged(NetUtil.NetType netType) {

    }

    @Override
    public void onMessage(String msg) {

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
    protected void initViews() {
        // Keeps one page on each side of the current page alive, so both tabs stay loaded.
        mViewPager.setOffscreenPageLimit(1);
        presenter = new AutoReplyPresenter(this);
        presenter.start();
    }

    @Override
    protected void initListeners() {
        rl_back.setOnClickListener(this);
        rl_add.setOnClickListener(this);

        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Applies the same type-5 rule as onTabStateChanged when the user swipes or taps a
                // tab.
                if (position == 0) {
                    if (firstTabType == 5) {
                        rl_add.setVisibility(View.GONE);
                    } else {
                        rl_add.setVisibility(View.VISIBLE);
                    }
                } else {
                    if (secondTabType == 5) {
                        rl_add.setVisibility(View.GONE);
                    } else {
                        rl_add.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    protected void initData() {
        presenter.loadData();
    }

    @Override
    protected void onNetworkDisconnected() {

    }

    @Override
    public Context getContext() {
        return context;
    }

    @Override
    public FragmentManager getFragmentManagerCompat() {
        return getSupportFragmentManager();
    }

    @Override
    public void onDataChanged() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.auto_reply_activity_rl_back:
                finish();
                break;
            case R.id.auto_reply_activity_rl_add:
                int currentIndex = mViewPager.getCurrentItem();
                AutoReplyDialog dialog = new AutoReplyDialog();
                dialog.setContext(context);
                // The first tab opens the dialog as type 1; any other tab opens it as type 2.
                dialog.setType(currentIndex == 0 ? 1 : 2);
                dialog.show();
                break;

            default:
                break;
        }
    }

    /**
     * Data is reloaded from the presenter whenever an auto-reply event arrives.
     */
    @Subscribe
    public void onEvent(AutoReplyEvent event) {
        presenter.loadData();
    }

    /**
     * A reply event also triggers a full reload.
     */
    @Subscribe
    public void onEvent(ReplyEvent event) {
        presenter.loadData();
    }

    @Subscribe
    public void onEvent(SingleLoginFinishEvent event){
        finish();
    }
}
