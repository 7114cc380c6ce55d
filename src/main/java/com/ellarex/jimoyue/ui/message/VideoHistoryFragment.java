/*
 * Shows a paged list of video history records with pull-to-refresh and load-more. initData sets up
 * the swipe layout, list and adapter and creates the presenter; bindListeners routes swipes to
 * refresh, the list's load-more callback to loadMore and item taps to the user detail screen;
 * loadData then starts the presenter. The presenter drives the view back through the contract
 * methods: it reads the adapter through getAdapter, toggles the load-more footer, shows tips,
 * empty and retry views, and can stop the refresh spinner after a delay.
 */
package com.ellarex.jimoyue.ui.message;

import android.content.Context;
import android.graphics.Color;
import android.os.Parcelable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.ellarex.jimoyue.R;
import com.ellarex.jimoyue.base.BaseFragment;
import com.ellarex.jimoyue.data.model.VideoRecord;
import com.ellarex.jimoyue.params.UserDetailParams;
import com.ellarex.jimoyue.ui.detail.UserDetailActivity;
import com.ellarex.jimoyue.ui.message.contract.VideoHistoryContract;
import com.ellarex.jimoyue.ui.message.adapter.VideoHistoryAdapter;
import com.ellarex.jimoyue.ui.message.presenter.VideoHistoryPresenter;
import com.ellarex.library.adapter.MultiTypeRecyclerViewAdapter;
import com.ellarex.library.adapter.RecyclerViewHolder;
import com.ellarex.library.adapter.wrapper.OnLoadMoreListener;
import com.ellarex.library.util.ActivityNavigator;
import com.ellarex.library.util.SnackbarHelper;
import com.ellarex.library.widget.AutoSwipeRefreshLayout;
import com.ellarex.library.widget.XRecyclerView;

public class VideoHistoryFragment extends BaseFragment implements VideoHistoryContract.VideoHistoryView {

  @BindView(R.id.video_history_root)
  FrameLayout mFlRoot;

  @BindView(R.id.video_history_refresh)
  AutoSwipeRefreshLayout mSwipeRefreshLayout;

  @BindView(R.id.video_history_list)
  XRecyclerView mRecyclerView;

  private VideoHistoryAdapter adapter;

  private VideoHistoryPresenter presenter;

  @Override
  protected int getLayoutId() {
    return R.layout.fragment_video_history;
  }

  @Override
  public void stopRefreshAfter(int seconds) {
    // Delay is seconds*1000 ms, so 3 gives 3000 ms. The null check covers the runnable firing
    // after unbind has nulled the field, and isRefreshing skips a spinner that has already
    // stopped.
    mSwipeRefreshLayout.postDelayed(new Runnable() {
      @Override
      public void run() {
        if(mSwipeRefreshLayout != null && mSwipeRefreshLayout.isRefreshing()) {
          mSwipeRefreshLayout.setRefreshing(false);
        }
      }
    }, seconds*1000);
  }

  @Override
  protected void onRestoreState(Parcelable savedState) {

  }

  @Override
  public void showTip(String msg) {
    SnackbarHelper.show(mFlRoot, msg);
  }

  @Override
  public void showRetryView(boolean show, String msg) {
    // Hides the overlay through the base three-argument showEmptyView, then refreshes.
    super.showEmptyView(show, msg, new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // 隐藏重试视图并重新加载
        VideoHistoryFragment.this.showEmptyView(false, null, null);
        presenter.refresh();
      }
    });
  }

  @Override
  protected boolean isLazyLoad() {
    return false;
  }

  @Override
  protected View getContentView() {
    return mSwipeRefreshLayout;
  }

  @Override
  public void showEmptyView(boolean show, String msg) {
    // Same tap handling as the retry view, so an empty list can also be reloaded by a tap.
    super.showEmptyView(show, msg, new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // 隐藏空视图并重新加载
        VideoHistoryFragment.this.showEmptyView(false, null, null);
        presenter.refresh();
      }
    });
  }

  @Override
  protected void initData() {
    mSwipeRefreshLayout.setColorSchemeResources(R.color.main_color);
    mSwipeRefreshLayout.setProgressBackgroundColorSchemeColor(Color.WHITE);

    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
    mRecyclerView.setLayoutManager(linearLayoutManager);
    mRecyclerView.setHasFixedSize(true);
    adapter = new VideoHistoryAdapter(mContext, R.layout.item_video_history, getFragmentManager());
    // The common_load_more footer holds the load_more_progress, load_more_msg and load_more_empty
    // views that showLoadingMore and showNoMoreData toggle.
    mRecyclerView.setAdapter(adapter, R.layout.common_load_more);

    // Created but not started here; loadData starts it.
    presenter = new VideoHistoryPresenter(this);
  }

  @Override
  protected void bindListeners() {
    mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
      @Override
      public void onRefresh() {
        presenter.refresh();
      }
    });
    // 上拉加载更多
    mRecyclerView.setOnLoadingMoreListener(new OnLoadMoreListener() {
      @Override
      public void onLoadMore() {
        presenter.loadMore();
      }
    });
    adapter.setOnItemClickListener(new MultiTypeRecyclerViewAdapter.OnItemClickListener() {
      @Override
      public void onItemClick(View view, int position, RecyclerViewHolder holder) {
        // Positions that yield no record are ignored; otherwise the record user's guid, as a
        // string, is passed to the user detail screen.
        VideoRecord item = adapter.getItem(position);
        if (item != null) {
          ActivityNavigator.getInstance().startActivity(mContext, UserDetailActivity.class, new UserDetailParams(String.valueOf(item.getUserBase().getGuid())));
        }
      }
    });
  }

  @Override
  protected void loadData() {
    // Starts the presenter, which does the first load.
    presenter.start();
  }

  @Override
  public void showLoadingMore() {
    // Progress and message shown with the end-of-data text hidden; showNoMoreData sets the exact
    // inverse.
    mRecyclerView.setLoadMoreViewVisible(R.id.load_more_progress, true);
    mRecyclerView.setLoadMoreViewVisible(R.id.load_more_msg, true);
    mRecyclerView.setLoadMoreViewVisible(R.id.load_more_empty, false);
  }

  @Override
  public void stopLoadingMore() {
    mRecyclerView.finishLoadMore();
  }

  @Override
  public Context getViewContext() {
    return mContext;
  }

  @Override
  public void showNoMoreData() {
    mRecyclerView.setLoadMoreViewVisible(R.id.load_more_empty, true);
    mRecyclerView.setLoadMoreViewVisible(R.id.load_more_progress, false);
    mRecyclerView.setLoadMoreViewVisible(R.id.load_more_msg, false);
  }

  @Override
  public VideoHistoryAdapter getAdapter() {
    return adapter;
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
  }
}
