/*
 * Fills a grid of search users for one list type and pages through them while the user scrolls.
 * load builds the adapter and fetches page 1, and setRecyclerView adds a scroll listener that asks
 * for the next page when the last item becomes visible. All requests go through search, which
 * replaces the list on page 1 and appends otherwise. The loading and noMore flags gate the scroll
 * trigger so that only one page is requested at a time and paging stops after a short page.
 * updateList refetches every loaded row in a single page-1 request.
 */
package com.ellarex.jimoyue.ui.homepage.presenter;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.ellarex.jimoyue.R;
import com.ellarex.jimoyue.common.ImageOptions;
import com.ellarex.jimoyue.data.api.ResultCallback;
import com.ellarex.jimoyue.data.api.ServerApi;
import com.ellarex.jimoyue.data.model.SearchUser;
import com.ellarex.jimoyue.data.model.SearchUserList;
import com.ellarex.jimoyue.params.UserDetailParams;
import com.ellarex.jimoyue.ui.detail.UserDetailActivity;
import com.ellarex.jimoyue.ui.homepage.contract.ListContract;
import com.ellarex.library.adapter.CommonRecyclerViewAdapter;
import com.ellarex.library.adapter.MultiTypeRecyclerViewAdapter;
import com.ellarex.library.adapter.RecyclerViewHolder;
import com.ellarex.library.image.ImageLoadConfig;
import com.ellarex.library.image.ImageLoader;
import com.ellarex.library.util.ActivityNavigator;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页用户列表：按列表类型分页搜索用户，滑到底加载下一页
 */
public class ListPresenter {
    /**
     * 搜索用户的接口，列表类型作为 criteria 发送
     */
    static final String SEARCH_URL = "http://api.example:9092/apolloplatform/search/bycriteria.json";
    /**
     * Base page size; page counts are derived from it, so updateList's larger requests still map
     * back to page numbers.
     */
    private static final int PAGE_SIZE = 20;
    private final ListContract.IView view;
    private CommonRecyclerViewAdapter<SearchUser> adapter;
    private int type;
    /**
     * 已加载的页数
     */
    private int page;
    /**
     * True from the start of a request until either callback runs.
     */
    private boolean loading;
    /**
     * Set when a response had fewer users than requested, and cleared by the next full response.
     */
    private boolean noMore;

    public ListPresenter(ListContract.IView view) {
        this.view = view;
    }

    public void setRecyclerView(RecyclerView recyclerView) {
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Loads only when scrolling down, when no request is in flight, when more pages
                // may exist and when the last item is visible. The layout manager has to be a
                // GridLayoutManager or the cast throws.
                if (dy > 0 && !loading && !noMore && adapter != null
                        && ((GridLayoutManager) recyclerView.getLayoutManager()).findLastVisibleItemPosition() == adapter.getItemCount() - 1) {
                    // With 2 pages loaded this requests page 3 at size 20.
                    search(page + 1, PAGE_SIZE);
                }
            }
        });
    }

    public void load(int type) {
        this.type = type;
        // Each load builds a new adapter and hands it to the view, dropping any earlier rows.
        adapter = new CommonRecyclerViewAdapter<SearchUser>(view.getActivityContext(), R.layout.list_fragment_grid_item) {
            @Override
            public void convert(SearchUser item, int position, RecyclerViewHolder holder) {
                ImageLoader.getInstance().load(context, new ImageLoadConfig.Builder().url(item.getIconUrlMiddle())
                        .placeholder(ImageOptions.getDefaultImage()).error(ImageOptions.getDefaultImage())
                        .imageView(holder.getView(R.id.grid_item_iv_photo)).build());
                holder.setText(R.id.grid_item_tv_name, item.getNickName());
                // The say-hello badge shows only when getIsSayHello() is 1.
                holder.setVisible(R.id.grid_item_tv_sayhello, item.getIsSayHello() == 1);
            }
        };
        adapter.setOnItemClickListener(new MultiTypeRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View itemView, int position, RecyclerViewHolder holder) {
                ActivityNavigator.getInstance().startActivity(view.getActivityContext(), UserDetailActivity.class,
                        new UserDetailParams(String.valueOf(adapter.getItem(position).getUesrId())));
            }
        });
        view.setAdapter(adapter);
        search(1, PAGE_SIZE);
    }

    public void refresh() {
        search(1, PAGE_SIZE);
    }

    /**
     * 一次取回已加载的全部用户，更新打招呼状态，已加载的页数不变
     */
    public void updateList() {
        // With 3 pages loaded this asks page 1 at size 60; with none yet, Math.max keeps the size
        // at 20.
        search(1, PAGE_SIZE * Math.max(page, 1));
    }

    /**
     * 第 1 页替换列表，其余页接在后面
     */
    private void search(final int pageNum, final int pageSize) {
        // Set before the request, so scroll events during the call cannot start a second load.
        loading = true;
        ServerApi.searchUsers(SEARCH_URL, pageNum, String.valueOf(pageSize), String.valueOf(type), new ResultCallback<SearchUserList>() {
            @Override
            public void onResult(SearchUserList data, boolean isEmpty) {
                loading = false;
                view.delayStopRefresh(1);
                // A null list counts as empty.
                List<SearchUser> users = data.getSearchUserList() == null ? new ArrayList<SearchUser>() : data.getSearchUserList();
                if (pageNum == 1) {
                    adapter.getDataList().clear();
                    adapter.getDataList().addAll(users);
                    adapter.notifyDataSetChanged();
                    // A page-1 request maps back to a page count: a refresh gives 20/20 = 1, and
                    // updateList at size 60 gives 3.
                    page = pageSize / PAGE_SIZE;
                } else {
                    adapter.addData(users);
                    page = pageNum;
                }
                // Compared with the requested size, so an updateList of 60 that returns 45 users
                // stops further paging.
                noMore = users.size() < pageSize;
            }

            @Override
            public void onResult(String msg, boolean isNetworkError) {
                // A failure leaves page and noMore unchanged, so scrolling again retries the same
                // page.
                loading = false;
                view.delayStopRefresh(1);
                view.onMessage(view.getActivityContext().getString(isNetworkError ? R.string.tip_network_error : R.string.load_fail));
            }
        });
    }
}
