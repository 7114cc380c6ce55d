/*
 * Fragment that lists followed users with pull-to-refresh and paged loading, passing the work to
 * FollowPresenter, which calls back through the view methods to set the adapter, toggle the
 * load-more footer and show empty or error states. Data is loaded lazily, and initData creates the
 * presenter and registers with EventBus. onDestroyView unregisters. Two events refresh the list.
 * UpdataFollowUser goes through a Handler that also shows a toast, while IsFollow refreshes
 * directly.
 */
package com.ellarex.jimoyue.ui.follow;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.support.v4.app.FragmentManager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.BindView;

import com.ellarex.jimoyue.R;
import com.ellarex.jimoyue.base.BaseFragment;
import com.ellarex.jimoyue.event.FollowEvent;
import com.ellarex.jimoyue.event.IsFollow;
import com.ellarex.jimoyue.event.UpdataFollowUser;
import com.ellarex.jimoyue.ui.follow.contract.FollowContract;
import com.ellarex.jimoyue.ui.follow.presenter.FollowPresenter;
import com.ellarex.library.adapter.wrapper.OnLoadMoreListener;
import com.ellarex.library.widget.AutoSwipeRefreshLayout;
import com.ellarex.library.widget.XRecyclerView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 功能：关注
 */
public class FollowFragment extends BaseFragment implements FollowContract.FollowView {

	@BindView(R.id.fragment_follow_xrecyerview)
	XRecyclerView mRecyclerView;
	@BindView(R.id.fragment_follow_swiperefresh)
	AutoSwipeRefreshLayout mSwipeRefresh;
	@BindView(R.id.fragment_follow_ll)
	LinearLayout ll_follow;

	private FollowPresenter presenter;
	private boolean hasInitialized;
	private LinearLayoutManager layoutManager;

	@Override
	protected int getLayoutId() {
		return R.layout.fragment_follow;
	}

	@Override
	public void stopRefreshAfter(int seconds) {
		// The delay is in seconds: 3 becomes 3000 ms. The spinner is cleared only if it is still
		// showing by then.
		mSwipeRefresh.postDelayed(new Runnable() {
			@Override
			public void run() {
				if (mSwipeRefresh.isRefreshing()) {
					mSwipeRefresh.setRefreshing(false);
				}
			}
		}, seconds * 1000);
	}

	@Override
	protected void onRestoreState(Parcelable savedInstanceState) {
	}

	@Override
	public FragmentManager getSupportFragmentManager() {
		return getFragmentManager();
	}

	@Override
	public Context getContext() {
		return context;
	}

	@Override
	public void setAdapter(RecyclerView.Adapter adapter, int startIndex) {
		mRecyclerView.setAdapter(adapter, startIndex);
	}

	@Override
	public void setLoadMoreListener(OnLoadMoreListener onLoadingMoreListener) {
		mRecyclerView.setOnLoadingMoreListener(onLoadingMoreListener);
	}

	@Override
	public void showLoadMore() {
		// Progress and message are shown and the no-more view is hidden, the reverse of
		// showNoMoreView.
		mRecyclerView.setLoadMoreViewVisible(R.id.load_more_progress, true);
		mRecyclerView.setLoadMoreViewVisible(R.id.load_more_msg, true);
		mRecyclerView.setLoadMoreViewVisible(R.id.load_more_empty, false);
		mRecyclerView.finishLoadMore();
	}

	@Override
	public void finishLoadMore() {
		mRecyclerView.finishLoadMore();
	}

	@Override
	public void showNoMoreView() {
		mRecyclerView.setLoadMoreViewVisible(R.id.load_more_empty, true);
		mRecyclerView.setLoadMoreViewVisible(R.id.load_more_progress, false);
		mRecyclerView.setLoadMoreViewVisible(R.id.load_more_msg, false);
	}

	@Override
	public void showMessage(String message) {

	}

	@Override
	public void showErrorView(boolean isContentEmpty, String content) {
		// The retry click hides the empty view before refreshing, so the list area is visible
		// while the data reloads.
		super.showEmptyView(isContentEmpty, content, new View
				.OnClickListener() {
			@Override
			public void onClick(View v) {
				showEmptyView(false, null, null);
				presenter.refresh();
			}
		});
	}

	@Override
	protected boolean isLazyLoad() {
		return true;
	}

	@Override
	protected View getContentView() {
		return ll_follow;
	}

	@Override
	public void showEmptyView(boolean isContentEmpty, String content) {
		// The content argument is ignored and the follow_empty text is always shown; a click posts
		// a FollowEvent instead of refreshing here.
		super.showEmptyView(isContentEmpty,context.getString(R
				.string.follow_empty), new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				EventBus.getDefault().post(new FollowEvent());
			}
		});
	}

	@Override
	protected void initData() {
		//设置下拉刷新的颜色
		mSwipeRefresh.setColorSchemeResources(R.color.main_color);
		mSwipeRefresh.setProgressBackgroundColorSchemeColor(Color.WHITE);
		layoutManager = new LinearLayoutManager(context,LinearLayoutManager.VERTICAL,
				false);
		mRecyclerView.setLayoutManager(layoutManager);
		// The presenter is created here, so bindListeners, loadData and the event handlers rely on
		// initData having run first.
		presenter = new FollowPresenter(this);
		hasInitialized = true;
		// Registered only after the presenter exists, so an incoming event never finds it null;
		// onDestroyView unregisters.
		EventBus.getDefault().register(this);
	}

	@Override
	protected void bindListeners() {
		mSwipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				presenter.refresh();
			}
		});
	}

	@Override
	protected void loadData() {
		presenter.loadFollowUsers();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		EventBus.getDefault().unregister(this);
	}

	/**
	 * 更新关注用户的事件
	 */
	@Subscribe
	public void onEvent(UpdataFollowUser updataFollowUser ){
		// The event may arrive on the posting thread, so the toast and refresh are handed to
		// messageHandler.
		messageHandler.sendEmptyMessage(1);
	}

	/**
	 * 在主线程提示取消关注并刷新列表
	 */
	private Handler messageHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			Toast.makeText(context,context.getString(R.string.user_detail_follow_cancle),Toast.LENGTH_SHORT).show();
			presenter.refresh();
		}
	};


	/**
	 * 处理关注事件
	 */
	@Subscribe
	public void onEvent(IsFollow isFollow){
		presenter.refresh();
	}
}
