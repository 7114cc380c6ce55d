/*
 * Shows a paged list of the users the current user follows, where tapping a row opens that user's
 * detail page and the unfollow button asks for confirmation first. loadFollowUsers must run first,
 * because it builds the adapter and hooks up load-more before requesting page 1, and refresh and
 * loadPage write into that adapter. Every page request goes through loadPage, which replaces the
 * list on page 1 and appends on later pages. The page field carries the last non-empty page
 * between callbacks. A confirmed unfollow posts an event instead of editing the list here.
 */
package com.ellarex.jimoyue.ui.follow.presenter;

import android.view.View;

import com.ellarex.jimoyue.R;
import com.ellarex.jimoyue.common.ImageOptions;
import com.ellarex.jimoyue.customload.CircleCropTransformation;
import com.ellarex.jimoyue.data.api.ResultCallback;
import com.ellarex.jimoyue.data.api.ServerApi;
import com.ellarex.jimoyue.data.model.BaseModel;
import com.ellarex.jimoyue.data.model.FollowUser;
import com.ellarex.jimoyue.data.model.UserBase;
import com.ellarex.jimoyue.event.UpdataFollowUser;
import com.ellarex.jimoyue.params.UserDetailParams;
import com.ellarex.jimoyue.ui.detail.UserDetailActivity;
import com.ellarex.jimoyue.ui.follow.contract.FollowContract;
import com.ellarex.library.adapter.CommonRecyclerViewAdapter;
import com.ellarex.library.adapter.MultiTypeRecyclerViewAdapter;
import com.ellarex.library.adapter.RecyclerViewHolder;
import com.ellarex.library.adapter.wrapper.OnLoadMoreListener;
import com.ellarex.library.dialog.AlertDialog;
import com.ellarex.library.dialog.AlertDialogListener;
import com.ellarex.library.image.ImageLoadConfig;
import com.ellarex.library.image.ImageLoader;
import com.ellarex.library.util.ActivityNavigator;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 关注列表：分页加载我关注的人，可取消关注
 */
public class FollowPresenter {
    /**
     * PAGE_SIZE is both the requested page size and the full-page threshold: a page with fewer
     * than 20 users ends paging.
     */
    private static final int PAGE_SIZE = 20;
    private final FollowContract.FollowView view;
    /**
     * Each call to loadFollowUsers builds a new adapter here, and the load callbacks and the row
     * click always use the current one.
     */
    private CommonRecyclerViewAdapter<UserBase> adapter;
    /**
     * 最后加载成功的页
     */
    private int page;

    public FollowPresenter(FollowContract.FollowView view) {
        this.view = view;
    }

    public void loadFollowUsers() {
        adapter = new CommonRecyclerViewAdapter<UserBase>(view.getContext(), R.layout.fragment_follow_item) {
            @Override
            public void convert(final UserBase item, int position, RecyclerViewHolder holder) {
                // Avatars are circle-cropped, and the default avatar is used both while loading
                // and on error.
                ImageLoader.getInstance().load(context, new ImageLoadConfig.Builder().url(item.getIconUrlMininum())
                        .transform(new CircleCropTransformation(context)).placeholder(ImageOptions.getDefaultAvatar())
                        .error(ImageOptions.getDefaultAvatar()).imageView(holder.getView(R.id.follow_item_iv_avatar)).build());
                holder.setText(R.id.follow_item_tv_name, item.getNickName());
                holder.setText(R.id.follow_item_tv_words, item.getOwnWords());
                // item is final so that the click handler unfollows the row it was bound with, not
                // whatever row the holder shows later.
                holder.setOnClickListener(R.id.follow_item_tv_unfollow, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        confirmUnfollow(item);
                    }
                });
            }
        };
        adapter.setOnItemClickListener(new MultiTypeRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View itemView, int position, RecyclerViewHolder holder) {
                // The clicked position is looked up in the adapter at click time, and the guid is
                // passed to the detail page as a string.
                ActivityNavigator.getInstance().startActivity(view.getContext(), UserDetailActivity.class,
                        new UserDetailParams(String.valueOf(adapter.getItem(position).getGuid())));
            }
        });
        view.setAdapter(adapter, R.layout.common_load_more);
        view.setLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // page is the last non-empty page, so after page 3 this asks for 4; if page 4
                // comes back empty, page stays 3.
                loadPage(page + 1);
            }
        });
        // Server pages start at 1.
        loadPage(1);
    }

    public void refresh() {
        loadPage(1);
    }

    private void loadPage(final int pageNum) {
        ServerApi.getFollowPage(String.valueOf(pageNum), String.valueOf(PAGE_SIZE), new ResultCallback<FollowUser>() {
            @Override
            public void onResult(FollowUser data, boolean isEmpty) {
                // The refresh indicator is stopped on success and on failure alike.
                view.stopRefreshAfter(1);
                // A null user list is treated as an empty page, so it takes the same empty and
                // no-more paths.
                List<UserBase> users = data.getUserBaseList() == null ? new ArrayList<UserBase>() : data.getUserBaseList();
                // Page 1 replaces the whole list, and only page 1 decides whether the empty view
                // shows.
                if (pageNum == 1) {
                    adapter.getDataList().clear();
                    adapter.getDataList().addAll(users);
                    adapter.notifyDataSetChanged();
                    view.showEmptyView(users.isEmpty(), null);
                } else {
                    adapter.addData(users);
                }
                // An empty page does not advance page, so a later load-more asks for the same page
                // number again.
                if (!users.isEmpty()) {
                    page = pageNum;
                }
                // Exactly 20 users keeps load-more open even if the next page is empty; that empty
                // page then has 0 < 20 and shows no-more.
                if (users.size() < PAGE_SIZE) {
                    view.showNoMoreView();
                } else {
                    view.showLoadMore();
                }
            }

            @Override
            public void onResult(String msg, boolean isNetworkError) {
                view.stopRefreshAfter(1);
                String tip = view.getContext().getString(isNetworkError ? R.string.tip_network_error : R.string.tip_error);
                // A failed first page shows the full error view, while a failed later page only
                // shows a message and ends the load-more state, leaving the rows already loaded on
                // screen.
                if (pageNum == 1) {
                    view.showErrorView(true, tip);
                } else {
                    view.showMessage(tip);
                    view.finishLoadMore();
                }
            }
        });
    }

    private void confirmUnfollow(final UserBase user) {
        // The dialog has an empty title, and the negative button does nothing beyond closing it.
        AlertDialog.show(view.getSupportFragmentManager(), "", "确定不再关注" + user.getNickName() + "吗？", "取消", "确定", new AlertDialogListener() {
            @Override
            public void onNegative(View dialogView) {
            }

            @Override
            public void onPositive(View dialogView) {
                // The user is unfollowed by their guid as a string.
                ServerApi.unfollow(String.valueOf(user.getGuid()), new ResultCallback<BaseModel>() {
                    @Override
                    public void onResult(BaseModel data, boolean isEmptyOrNotEnough) {
                        // On success the row is not removed from the adapter here; the guid goes
                        // out in an UpdataFollowUser event for subscribers to handle.
                        EventBus.getDefault().post(new UpdataFollowUser(String.valueOf(user.getGuid())));
                    }

                    @Override
                    public void onResult(String msg, boolean isNetworkError) {
                        // On failure the server message is shown whether or not it was a network
                        // error.
                        view.showMessage(msg);
                    }
                });
            }
        });
    }
}
