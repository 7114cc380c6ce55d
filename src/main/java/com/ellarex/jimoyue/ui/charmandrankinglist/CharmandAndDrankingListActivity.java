/*
 * Hosts the ranking screen: initViews puts a CharmandAndDrankingListFragment into the layout's
 * container, and a back bar closes the activity. rl_back is bound from the layout before initData
 * registers this activity as its click listener. onClick is the only handler and calls finish for
 * that id.
 */
package com.ellarex.jimoyue.ui.charmandrankinglist;

import android.os.Parcelable;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.ellarex.jimoyue.R;
import com.ellarex.jimoyue.base.BaseAppCompatActivity;
import com.ellarex.library.net.NetUtil;

/**
 * 魅力排行
 */

public class CharmandAndDrankingListActivity extends BaseAppCompatActivity implements View.OnClickListener {
    @BindView(R.id.activity_charmand_dranking_rl_back)
    RelativeLayout rl_back;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_charmand_ranking_layout;
    }

    @Override
    protected View getContentView() {
        return null;
    }

    @Override
    protected void onDataLoaded(Parcelable savedInstanceState) {

    }

    @Override
    protected void initViews() {
        // replace removes any fragment already in the container before adding the new one, so a
        // repeated call still leaves a single tab host there.
        getSupportFragmentManager().beginTransaction().replace(R.id.activity_charmand_dranking_ll,new CharmandAndDrankingListFragment()).commit();
    }

    @Override
    protected void initData() {
        // rl_back must already be bound here, or this call throws NullPointerException.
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
    protected boolean usesEventBus() {
        return false;
    }

    @Override
    protected boolean usesDefaultStatusBar() {
        return false;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.activity_charmand_dranking_rl_back:
                finish();
                break;
        }
    }
}
