/*
 * Sets up a RecyclerView inside an AutoSwipeRefreshLayout and hands the list to
 * IncomeDetailPresenter, which loads the entries and reports back through the IncomeDetailView
 * methods. initData must run before onResume, because onResume and the refresh listener both call
 * presenter.loadData. The presenter ends a refresh through stopRefreshAfter, and a failure can
 * swap the list for tv_error until the user taps it.
 */
package com.ellarex.jimoyue.ui.pay.fragment;

import android.content.Context;
import android.graphics.Color;
import android.os.Parcelable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.ellarex.jimoyue.R;
import com.ellarex.jimoyue.base.BaseFragment;
import com.ellarex.jimoyue.ui.pay.contract.IncomeDetailContract;
import com.ellarex.jimoyue.ui.pay.presenter.IncomeDetailPresenter;
import com.ellarex.library.util.SnackbarHelper;
import com.ellarex.library.widget.AutoSwipeRefreshLayout;

/**
 * Lists income entries in a pull-to-refresh list. It reloads on every resume and on every refresh.
 */
public class IncomeDetailFragment extends BaseFragment implements IncomeDetailContract.IncomeDetailView {

    @BindView(R.id.fragment_incomedetail_swiperefresh)
    AutoSwipeRefreshLayout mSwipeRefresh;
    @BindView(R.id.fragment_incomedetail_xrecyerview)
    RecyclerView mRecyclerView;

    @BindView(R.id.fragment_incomedetail_rl_root)
    RelativeLayout rl_root;
    @BindView(R.id.tv_error)
    TextView tv_error;

    private IncomeDetailPresenter presenter;

    @Override
    protected int getLayoutId()
    {
        return R.layout.fragment_incomedetail;
    }

    @Override
    protected void onRestoreState(Parcelable savedInstanceState)
    {
    }

    @Override
    public void setAdapter(RecyclerView.Adapter adapter)
    {
        mRecyclerView.setAdapter(adapter);
    }

    @Override
    public void showSnackbar(String message)
    {
        SnackbarHelper.show(rl_root, message);
    }

    /**
     * Each call installs a fresh click listener on tv_error, replacing the previous one, so one
     * tap triggers one reload.
     */
    @Override
    public void showError(boolean isError, String errorMsg)
    {
        mSwipeRefresh.setVisibility(View.GONE);
        tv_error.setVisibility(View.VISIBLE);
        tv_error.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The list is restored before the retry, so if it fails again, showError must be
                // called again to bring the error view back.
                mSwipeRefresh.setVisibility(View.VISIBLE);
                tv_error.setVisibility(View.GONE);
                presenter.loadData();
            }
        });
    }

    @Override
    protected boolean isLazyLoad()
    {
        return false;
    }

    @Override
    protected View getContentView()
    {
        return mSwipeRefresh;
    }

    @Override
    protected void initData()
    {
        mSwipeRefresh.setColorSchemeResources(R.color.main_color);
        mSwipeRefresh.setProgressBackgroundColorSchemeColor(Color.WHITE);

        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(layoutManager);
        // The presenter is created here, after the layout manager is set, and onResume and the
        // refresh listener rely on it already existing.
        presenter = new IncomeDetailPresenter(this);
        presenter.bindRecyclerView(mRecyclerView);
    }

    @Override
    protected void bindListeners()
    {
        mSwipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                presenter.loadData();
            }
        });
    }

    @Override
    protected void loadData()
    {
    }

    @Override
    public Context getActivityContext() {
        return mContext;
    }

    @Override
    public void stopRefreshAfter(int delaySecond) {
        // The delay is given in seconds, so a value of 2 becomes a 2000 ms post.
        mSwipeRefresh.postDelayed(new Runnable() {

            @Override
            public void run() {
                // The runnable may run after the views are unbound, hence the null check. It also
                // leaves the indicator alone if the refresh has already ended.
                if (mSwipeRefresh != null && mSwipeRefresh.isRefreshing()) {
                    mSwipeRefresh.setRefreshing(false);
                }
            }
        }, delaySecond * 1000);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume, including a return from another screen, in addition to
        // pull-to-refresh.
        presenter.loadData();
    }

}
