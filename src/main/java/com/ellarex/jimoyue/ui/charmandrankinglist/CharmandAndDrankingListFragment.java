/*
 * Switches between two child tabs that share one container. initData builds the tab list with
 * CharmandFragment at index 0 and RrankingListFragment at index 1, then adds index 0. Taps on the
 * two labels swap the indicator images and call switchTab. switchTab adds a tab the first time it
 * is shown and afterwards only shows or hides it, so once a tab is created it keeps its view and
 * state. currentTab is shared by onClick and switchTab and has to name the fragment that is
 * visible now.
 */
package com.ellarex.jimoyue.ui.charmandrankinglist;

import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.ellarex.jimoyue.R;
import com.ellarex.jimoyue.base.BaseFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 魅力排行
 */

public class CharmandAndDrankingListFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Indicator images: only the one under the current tab is set VISIBLE, and the other is GONE.
     */
    @BindView(R.id.charmand_and_rangkinglist_iv_ranking)
    ImageView iv_ranking;
    @BindView(R.id.charmand_and_rangkinglist_iv_charmand)
    ImageView iv_charmand;
    @BindView(R.id.charmand_and_rangkinglist_tv_ranking)
    TextView tv_ranking;
    @BindView(R.id.charmand_and_rangkinglist_tv_charmand)
    TextView tv_charmand;
    @BindView(R.id.charmand_and_rangkinglist_framelayout_container)
    FrameLayout fl_container;

    /**
     * List order fixes the indices 0 and 1 used in onClick. The list is empty until initData runs,
     * so a tab click before then throws IndexOutOfBoundsException.
     */
    private List<Fragment> tabFragments = new ArrayList<>();
    /**
     * Index into tabFragments of the visible tab; it starts at 0 to match the fragment that
     * initData adds.
     */
    private int currentTab = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_charmand_and_rankinglist;
    }

    @Override
    protected View getContentView() {
        return null;
    }

    @Override
    protected void onRestoreState(Parcelable savedInstanceState) {

    }

    @Override
    protected void initData() {
        RrankingListFragment rrankingListFragment = new RrankingListFragment();
        CharmandFragment charmandFragment = new CharmandFragment();
        // The cast assumes the host is CharmandAndDrankingListActivity, or it throws
        // ClassCastException. Only index 0 is added here; index 1 waits for its first switchTab.
        tabFragments.add(charmandFragment);
        tabFragments.add(rrankingListFragment);
        ((CharmandAndDrankingListActivity) context).getSupportFragmentManager().beginTransaction().add(R.id.charmand_and_rangkinglist_framelayout_container, charmandFragment).commit();
    }


    @Override
    protected boolean isLazyLoad() {
        return false;
    }

    @Override
    protected void loadData() {

    }

    @Override
    protected void bindListeners() {
        tv_ranking.setOnClickListener(this);
        tv_charmand.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.charmand_and_rangkinglist_tv_ranking:
                // This guard keeps from and to distinct in switchTab, so a repeat tap on the
                // current tab does nothing.
                if (currentTab != 1) {
                    iv_charmand.setVisibility(View.GONE);
                    iv_ranking.setVisibility(View.VISIBLE);
                    switchTab(1);
                }
                break;
            case R.id.charmand_and_rangkinglist_tv_charmand:
                if (currentTab != 0) {
                    iv_ranking.setVisibility(View.GONE);
                    iv_charmand.setVisibility(View.VISIBLE);
                    switchTab(0);
                }
                break;
        }
    }


    // 切换tab
    private void switchTab(int index) {
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        Fragment to = tabFragments.get(index);
        Fragment from = tabFragments.get(currentTab);
        // Example: on tab 0, a tap on the ranking label calls switchTab(1). RrankingListFragment
        // is not added yet, so it is added and CharmandFragment is hidden. The tap back finds
        // CharmandFragment already added, so it is shown and tab 1 is hidden.
        if (to.isAdded()) {
            transaction.show(to)
                    .hide(from)
                    .commit();
        } else {
            transaction.add(R.id.charmand_and_rangkinglist_framelayout_container, to)
                    .hide(from)
                    .commit();
        }
        // Updated after the commit is queued, so the next call's from is the fragment just shown.
        currentTab = index;
    }
}
