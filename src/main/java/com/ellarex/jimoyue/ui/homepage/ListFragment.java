/*
 * Shows a two-column grid of users that the presenter fills after it receives the RecyclerView in
 * loadData. Pull-to-refresh, a changed search condition and a return after a payment each turn the
 * spinner on and ask the presenter to refresh, and delayStopRefresh turns the spinner off later. A
 * SayHelloEvent makes the presenter update the list on the main thread. The presenter is built in
 * initData, and loadData, the refresh listener and the subscribers all call it.
 */
package com.ellarex.jimoyue.ui.homepage;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.ellarex.jimoyue.R;
import com.ellarex.jimoyue.base.BaseFragment;
import com.ellarex.jimoyue.event.PaySuccessEvent;
import com.ellarex.jimoyue.event.SayHelloEvent;
import com.ellarex.jimoyue.event.SearchEvent;
import com.ellarex.jimoyue.params.LoginParams;
import com.ellarex.jimoyue.ui.homepage.contract.ListContract;
import com.ellarex.jimoyue.ui.homepage.presenter.ListPresenter;
import com.ellarex.library.util.BundleUtils;
import com.ellarex.library.widget.AutoSwipeRefreshLayout;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ListFragment extends BaseFragment implements ListContract.IView {
    @BindView(R.id.list_recyclerview)
    RecyclerView mRecyclerView;
    @BindView(R.id.list_swiperefresh)
    AutoSwipeRefreshLayout mSwipeRefreshLayout;
    private ListPresenter presenter;
    private LoginParams params;

    private boolean initialized;
    /**
     * Set by the PaySuccessEvent subscriber, then cleared and acted on in onResume.
     */
    private boolean payRefreshPending = false;

    /**
     * Packs params into the fragment's argument bundle, which Android keeps when it recreates the
     * fragment.
     */
    public static ListFragment newInstance(LoginParams params) {
        ListFragment fragment = new ListFragment();
        fragment.setArguments(BundleUtils.fromParcelable(params));
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_list;
    }

    /***
     * 延时关闭刷新
     */
    @Override
    public void delayStopRefresh(int delay) {
        // The delay is in seconds, so 2 becomes 2000 ms. The check inside run skips the call if
        // the view was unbound before the delay ran out or the spinner has already stopped.
        mSwipeRefreshLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mSwipeRefreshLayout != null && mSwipeRefreshLayout.isRefreshing()) {
                    mSwipeRefreshLayout.setRefreshing(false);
                }
            }
        }, delay * 1000);
    }


    @Override
    protected boolean isLazyLoad() {
        return true;
    }

    @Override
    protected void onRestoreState(Parcelable parcelable) {
        params = (LoginParams) parcelable;
    }

    @Override
    protected View getContentView() {
        return mSwipeRefreshLayout;
    }

    @Override
    protected void initData() {
        mSwipeRefreshLayout.setColorSchemeResources(R.color.main_color);//设置进度动画的颜色
        mSwipeRefreshLayout.setProgressBackgroundColorSchemeColor(Color.WHITE);//设置进度背景颜色
        GridLayoutManager manager = new GridLayoutManager(context, 2);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(manager);
        // From here on presenter is non-null, and the refresh listener, loadData and every
        // subscriber rely on that.
        presenter = new ListPresenter(this);
        initialized = true;
        EventBus.getDefault().register(this);
    }

    @Override
    protected void bindListeners() {
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // initData sets initialized, so the onRefresh fired by autoRefresh in loadData only
                // clears the flag and loads nothing. Every later pull calls presenter.refresh().
                if (initialized) {
                    initialized = false;//跳过第一次触发的刷新
                } else {
                    presenter.refresh();
                }

            }
        });
    }

    @Override
    protected void loadData() {
        // The presenter gets the RecyclerView before load starts, and autoRefresh shows the
        // spinner while the first batch loads.
        presenter.setRecyclerView(mRecyclerView);
        mSwipeRefreshLayout.autoRefresh();
        // params is set in onRestoreState; if it is still null here, this line throws
        // NullPointerException.
        presenter.load(params.type);

    }

    /**
     * Every message, whatever its what or contents, makes the presenter update the list. The
     * no-argument Handler runs on the looper of the thread that builds the fragment.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            presenter.updateList();
        }
    };


    @Override
    public void setAdapter(RecyclerView.Adapter adapter) {
        // Lets the presenter put its adapter on the grid.
        mRecyclerView.setAdapter(adapter);
    }

    @Override
    public void onMessage(String message) {

    }


    @Override
    public Context getActivityContext() {
        return context;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Matches the register in initData, so the subscribers stop receiving events once the view
        // is gone.
        EventBus.getDefault().unregister(this);


    }

    /**
     * 支付成功后标记需要刷新
     *
     * @param event
     */
    @Subscribe
    public void onEvent(PaySuccessEvent event) {
        payRefreshPending = true;
    }

    /***
     *
     * 收到打招呼事件后更新列表
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SayHelloEvent event) {
        // ThreadMode.MAIN delivers this on the main thread, whatever thread posted the event.
        presenter.updateList();

    }

    /***
     *
     * 搜索条件改变
     */
    @Subscribe
    public void onEvent(SearchEvent event) {
        // The spinner is turned on only when it is off, and it stays on until something calls
        // setRefreshing(false), as delayStopRefresh does.
        if (!mSwipeRefreshLayout.isRefreshing()) {
            mSwipeRefreshLayout.setRefreshing(true);
        }
        presenter.refresh();


    }

    /**
     * 支付返回之后刷新
     */
    @Override
    public void onResume() {
        super.onResume();
        // Clearing the flag first means one refresh covers however many payments were reported
        // while the fragment was paused.
        if(payRefreshPending){
            payRefreshPending=false;
            if(!mSwipeRefreshLayout.isRefreshing()){
                mSwipeRefreshLayout.setRefreshing(true);
            }
            presenter.refresh();

        }

    }

}
