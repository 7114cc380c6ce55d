/*
 * Shows withdrawal records from ServerApi.getWithdrawRecords in a pull-to-refresh list. The same
 * load runs on each resume, each pull and each retry click on the empty view, and every success
 * replaces the whole list. A failure stops the spinner and shows the empty view with an error
 * text, leaving any rows already shown.
 */
package com.ellarex.jimoyue.ui.pay.fragment;

import android.os.Parcelable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.ellarex.jimoyue.R;
import com.ellarex.jimoyue.base.BaseFragment;
import com.ellarex.jimoyue.data.api.ResultCallback;
import com.ellarex.jimoyue.data.api.ServerApi;
import com.ellarex.jimoyue.data.model.WithdrawRecord;
import com.ellarex.jimoyue.data.model.WithdrawRecordList;
import com.ellarex.jimoyue.ui.pay.adapter.WithdrawDetailAdapter;

import java.util.List;

/**
 * 提现记录列表，下拉刷新，每次回到钱包时重新加载
 */
public class WithdrawalRecordFragment extends BaseFragment {
    /**
     * Sent as text, and only page 1 is ever requested with this size.
     */
    private static final String PAGE_SIZE = "50";

    private SwipeRefreshLayout refreshLayout;
    /**
     * Created with the fragment, so its rows survive across resumes until a load replaces them.
     */
    private final WithdrawDetailAdapter adapter = new WithdrawDetailAdapter(R.layout.item_withdraw_record);

    /**
     * Shared by both callbacks, so the empty view always offers the same reload.
     */
    private final View.OnClickListener retry = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            load();
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_withdraw_record;
    }

    @Override
    protected void onRestoreState(Parcelable savedInstanceState) {
    }

    @Override
    protected boolean isLazyLoad() {
        return true;
    }

    @Override
    protected View getContentView() {
        return getView().findViewById(R.id.withdraw_record_refresh);
    }

    @Override
    protected void initData() {
        // load uses refreshLayout, so it relies on this having run before the first onResume.
        refreshLayout = getView().findViewById(R.id.withdraw_record_refresh);
        refreshLayout.setColorSchemeResources(R.color.main_color);
        RecyclerView recyclerView = getView().findViewById(R.id.withdraw_record_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void bindListeners() {
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                load();
            }
        });
    }

    /**
     * Left empty because onResume already loads every time the fragment returns.
     */
    @Override
    protected void loadData() {
    }

    /**
     * 和收益页一样每次回到钱包都重新加载，提现后的新记录随之显示
     */
    @Override
    public void onResume() {
        super.onResume();
        load();
    }

    private void load() {
        ServerApi.getWithdrawRecords(1, PAGE_SIZE, new ResultCallback<WithdrawRecordList>() {
            @Override
            public void onResult(WithdrawRecordList result, boolean isEmpty) {
                refreshLayout.setRefreshing(false);
                List<WithdrawRecord> records = result.getListRecord();
                // Clearing first makes each success a full replacement. A null record list leaves
                // the adapter empty.
                adapter.getDataList().clear();
                if (records != null) {
                    adapter.getDataList().addAll(records);
                }
                adapter.notifyDataSetChanged();
                showEmptyView(adapter.getDataCount() == 0, null, retry);
            }

            @Override
            public void onResult(String msg, boolean isNetworkError) {
                refreshLayout.setRefreshing(false);
                // Rows from an earlier load are not cleared here, even though the empty view is
                // shown with the error text.
                showEmptyView(true, mContext.getString(isNetworkError ? R.string.tip_network_error : R.string.tip_error), retry);
            }
        });
    }
}
