/*
 * Shows purchasable items in a vertical list through PayPresenter, which initData creates with
 * this fragment as its PayView and then asks to load services and data. Results come back through
 * setAdapter, setDetail and setNum. onRefresh and onLoadFinished turn BaseFragment's loading
 * indicator on and off. The presenter reference is shared with each adapter it supplies, which
 * calls back into it.
 */
package com.ellarex.jimoyue.ui.pay.fragment;

import android.content.Context;
import android.os.Parcelable;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.PagerAdapter;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.ellarex.jimoyue.R;
import com.ellarex.jimoyue.base.BaseFragment;
import com.ellarex.jimoyue.ui.pay.adapter.PayAdapter;
import com.ellarex.jimoyue.ui.pay.contract.PayContract;
import com.ellarex.jimoyue.ui.pay.presenter.PayPresenter;
import com.ellarex.library.util.SnackbarHelper;

public class PurchaseKeyFragment extends BaseFragment implements PayContract.PayView {


    @BindView(R.id.fragment_purchase_product_ll_root)
    LinearLayout mLlRoot;
    @BindView(R.id.fragment_purchase_product_list)
    RecyclerView mRecyclerView;
    @BindView(R.id.fragment_purchase_product_list_tv_detail)
    TextView tv_detail;
    @BindView(R.id.fragment_purchase_product_tv_num)
    TextView tv_num;

    private PayPresenter presenter;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_purchase_layout;
    }

    @Override
    protected void onRestoreState(Parcelable savedInstanceState) {

    }

    @Override
    public void setPagerAdapter(PagerAdapter adapter)
    {
    }

    @Override
    public void setAdapter(PayAdapter adapter) {
        // A null adapter is ignored and the current one stays. Otherwise the presenter is
        // registered as the adapter's callback before the list shows it, so presenter must already
        // be set.
        if (adapter != null) {
            adapter.setCallback(presenter, 7);
            mRecyclerView.setAdapter(adapter);
        }
    }

    @Override
    public void showSnackbar(String message) {
        SnackbarHelper.show(mLlRoot, message);
    }

    @Override
    public void setDetail(String detail) {
        tv_detail.setText(detail);
    }

    @Override
    protected boolean isLazyLoad() {
        return false;
    }

    @Override
    public void onRefresh() {
        // Shows the loading indicator; onLoadFinished hides it again.
        showLoading(true, null);
    }

    @Override
    public void setNum(String num) {
        tv_num.setText(num);
    }

    @Override
    protected View getContentView() {
        return null;
    }

    @Override
    protected void initData() {
        // 2、设置RecyclerView 类型
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(linearLayoutManager);

        mRecyclerView.setHasFixedSize(true);
        // Created after the list is configured and before both load calls; setAdapter later passes
        // this same reference to the adapter.
        presenter = new PayPresenter(this);
        presenter.loadServices("1");
        presenter.loadData();
    }

    @Override
    protected void bindListeners() {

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
    public void onMessage(String message)
    {
    }

    @Override
    public void onRetry()
    {
    }

    @Override
    public void onLoadFinished() {
        showLoading(false, null);
    }

    @Override
    public void onEmpty() {

    }

    @Override
    public int getColumnCount() {
        return 0;
    }

    @Override
    public FragmentManager getPageFragmentManager()
    {
        return null;
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
    }
}
