/*
 * Shows the RrankingListFragment list, using the fragment_rankinglist layout and the ranking_list
 * ids. initData sets up the refresh spinner, a vertical layout manager and a RankingPresenter that
 * gets this fragment as its view, and loadData starts the spinner and asks for data. The presenter
 * answers through the ChatView methods: addHeaderView installs the adapter with a three-slot
 * header, showFirstRank to showThirdRank fill the slots with the send label, and the remaining
 * callbacks drive the loading indicators. The header fields are null until addHeaderView runs, so
 * the rank methods depend on that order.
 */
package com.ellarex.jimoyue.ui.charmandrankinglist;

import android.content.Context;
import android.graphics.Color;
import android.os.Parcelable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.ellarex.jimoyue.R;
import com.ellarex.jimoyue.base.BaseFragment;
import com.ellarex.jimoyue.common.ImageOptions;
import com.ellarex.jimoyue.ui.charmandrankinglist.contract.CharmandRankingContract;
import com.ellarex.jimoyue.ui.charmandrankinglist.presenter.RankingPresenter;
import com.ellarex.library.image.ImageLoadConfig;
import com.ellarex.library.image.ImageLoader;
import com.ellarex.jimoyue.customload.CircleCropTransformation;
import com.ellarex.library.adapter.wrapper.HeaderAndFooterWrapper;
import com.ellarex.library.widget.AutoSwipeRefreshLayout;
import com.ellarex.library.widget.XRecyclerView;

public class RrankingListFragment extends BaseFragment implements CharmandRankingContract.ChatView {

    /**
     * Created in initData; loadData and the refresh listener call it, so both need initData to
     * have run before them.
     */
    private RankingPresenter presenter;
    @BindView(R.id.ranking_list_recyclerview)
    XRecyclerView recyclerView;
    @BindView(R.id.ranking_list_swiperefresh)
    AutoSwipeRefreshLayout mSwiperefresh;

    //头部
    private ImageView headIcon1;
    private ImageView headIcon2;
    private ImageView headIcon3;
    private TextView headName1;
    private TextView headName2;
    private TextView headName3;
    private TextView headGift1;
    private TextView headGift2;
    private TextView headGift3;
    /**
     * Set to true in initData and cleared by the first onRefresh callback.
     */
    private boolean isFirstLoad;


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_rankinglist;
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
        mSwiperefresh.setColorSchemeResources(R.color.main_color);
        mSwiperefresh.setProgressBackgroundColorSchemeColor(Color.WHITE);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        presenter = new RankingPresenter(this);
        isFirstLoad = true;
    }

    @Override
    protected void bindListeners() {
        mSwiperefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The first callback only clears the flag, because the initial fetch comes from
                // presenter.loadData in loadData. Every pull after that calls presenter.refresh.
                if (isFirstLoad) {
                    isFirstLoad = false;
                } else {
                    presenter.refresh();
                }
            }
        });
    }

    @Override
    protected void loadData() {
        // The spinner is started before the request, and stopRefreshDelayed can turn it off later.
        mSwiperefresh.autoRefresh();
        presenter.loadData();
    }

    @Override
    public void showFirstRank(String headUrl, String name, int numGift) {
        // The fragment itself is passed to ImageLoader here, while the circle crop transformation
        // still takes context.
        ImageLoader.getInstance().load(this, new ImageLoadConfig.Builder().url(headUrl).transform(new CircleCropTransformation(context)).placeholder(ImageOptions.getDefaultImage()).error(ImageOptions.getDefaultImage()).imageView(headIcon1).build());
        headName1.setText(name);
        // The label is the send string, then the count, then the number_gifts string; for 5 that
        // is send text + "5" + number_gifts text. Before addHeaderView these fields are null, and
        // setText would throw NullPointerException.
        headGift1.setText(context.getString(R.string.send) + numGift + context.getString(R.string.number_gifts));
    }

    @Override
    public void showSecondRank(String headUrl, String name, int numGift) {
        ImageLoader.getInstance().load(this, new ImageLoadConfig.Builder().url(headUrl).transform(new CircleCropTransformation(context)).placeholder(ImageOptions.getDefaultImage()).error(ImageOptions.getDefaultImage()).imageView(headIcon2).build());
        headName2.setText(name);
        headGift2.setText(context.getString(R.string.send) + numGift + context.getString(R.string.number_gifts));
    }

    @Override
    public void showThirdRank(String headUrl,String name, int numGift) {
        ImageLoader.getInstance().load(this, new ImageLoadConfig.Builder().url(headUrl).transform(new CircleCropTransformation(context)).placeholder(ImageOptions.getDefaultImage()).error(ImageOptions.getDefaultImage()).imageView(headIcon3).build());
        headName3.setText(name);
        headGift3.setText(context.getString(R.string.send) + numGift + context.getString(R.string.number_gifts));
    }


    @Override
    public Context getHostContext() {
        // This is the same context that the string lookups and the crop transformation in this
        // class use.
        return context;
    }

    @Override
    public void showMessage(String message) {

    }

    @Override
    public void addHeaderView(RecyclerView.Adapter adapter, int layoutId) {
        // The given adapter is wrapped so that the inflated header view can be attached to it.
        HeaderAndFooterWrapper wrapper = new HeaderAndFooterWrapper(adapter);
        // The header layout is fixed, and layoutId only reaches setAdapter. Passing recyclerView
        // as parent with attach false gives the header the list's layout params without adding it
        // to the list.
        View view = LayoutInflater.from(context).inflate(R.layout.charmand_and_ranking_head_item, recyclerView, false);
        wrapper.addHeaderView(view, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        // Points the header fields at this new view, so the rank methods always write into the
        // latest header.
        bindHeadViews(view);
        recyclerView.setAdapter(wrapper, layoutId);
    }

    /**
     * Finds the icon, name and gift views of each of the three slots; an id missing from the
     * header layout leaves its field null.
     */
    private void bindHeadViews(View view) {
        headIcon1 = view.findViewById(R.id.charmand_and_rangkinglist_head_item_iv1);
        headIcon2 = view.findViewById(R.id.charmand_and_rangkinglist_head_item_iv2);
        headIcon3 = view.findViewById(R.id.charmand_and_rangkinglist_head_item_iv3);
        headName1 = view.findViewById(R.id.charmand_and_rangkinglist_head_item_tv_name1);
        headName2 = view.findViewById(R.id.charmand_and_rangkinglist_head_item_tv_name2);
        headName3 = view.findViewById(R.id.charmand_and_rangkinglist_head_item_tv_name3);
        headGift1 = view.findViewById(R.id.charmand_and_rangkinglist_head_item_tv_gift1);
        headGift2 = view.findViewById(R.id.charmand_and_rangkinglist_head_item_tv_gift2);
        headGift3 = view.findViewById(R.id.charmand_and_rangkinglist_head_item_tv_gift3);
    }

    @Override
    public void finishLoadMore() {
        recyclerView.finishLoadMore();
    }

    @Override
    public void stopRefreshDelayed(int seconds) {
        // 2 becomes a 2000 ms delay. If the spinner has already stopped, nothing
        // changes.
        mSwiperefresh.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mSwiperefresh.isRefreshing()) {
                    mSwiperefresh.setRefreshing(false);
                }
            }
        }, seconds * 1000);
    }

    @Override
    public void showEmptyFooter() {
        // Only load_more_empty stays visible in the load-more footer; the progress and message
        // views are hidden.
        recyclerView.setLoadMoreViewVisible(R.id.load_more_empty, true);
        recyclerView.setLoadMoreViewVisible(R.id.load_more_progress, false);
        recyclerView.setLoadMoreViewVisible(R.id.load_more_msg, false);
    }

    @Override
    protected boolean isLazyLoad() {
        return false;
    }
}
