/*
 * Pages through the video square, one VideoRoomFragment per video. loadPage(1) replaces the
 * adapter and videoData, and later pages are appended to that same list, so the adapter, videoData
 * and the positions used by onMoreClick all share one list. The view advances its page counter
 * only after a non-empty successful page.
 */
package com.ellarex.jimoyue.ui.charmandrankinglist.presenter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.ellarex.jimoyue.R;
import com.ellarex.jimoyue.data.api.ResultCallback;
import com.ellarex.jimoyue.data.api.ServerApi;
import com.ellarex.jimoyue.data.model.VideoSquare;
import com.ellarex.jimoyue.data.model.VideoSquareList;
import com.ellarex.jimoyue.event.UserTagVideoEvent;
import com.ellarex.jimoyue.params.UserDetailParams;
import com.ellarex.jimoyue.ui.charmandrankinglist.VideoRoomFragment;
import com.ellarex.jimoyue.ui.charmandrankinglist.contract.PagerCallback;
import com.ellarex.jimoyue.ui.detail.UserDetailActivity;
import com.ellarex.library.util.ActivityNavigator;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 视频广场：第 1 页换上新的适配器，后面的页接在已有视频后面，每个视频一页 VideoRoomFragment
 */
public class VideoListPresenter {
    /**
     * The page size sent with each request, passed as a string like the page number.
     */
    private static final String PAGE_SIZE = "10";
    private final PagerCallback.PagerView view;
    /**
     * 已加载的全部视频，下标即页面位置
     */
    public VideoSquareList videoData;
    private FragmentStatePagerAdapter adapter;

    public VideoListPresenter(PagerCallback.PagerView view) {
        this.view = view;
    }

    /**
     * 数据到达前先放一个空的适配器
     */
    public void start() {
        adapter = createAdapter(new ArrayList<VideoSquare>());
        view.setPagerAdapter(adapter);
    }

    public void loadPage(final int page) {
        ServerApi.getVideoSquare(String.valueOf(page), PAGE_SIZE, new ResultCallback<VideoSquareList>() {
            @Override
            public void onResult(VideoSquareList data, boolean isEmptyOrNotEnough) {
                List<VideoSquare> squares = data.getVideoSquareList();
                // An empty or missing page stops paging without calling nextPage. Only page 1
                // shows the empty view; later pages just end quietly.
                if (squares == null || squares.isEmpty()) {
                    if (page == 1) {
                        view.showEmptyView(true, null);
                    }
                    return;
                }
                if (page == 1) {
                    // squares is the list inside data, so the new adapter and videoData hold the
                    // same list object, and appending to it later grows the adapter too.
                    videoData = data;
                    adapter = createAdapter(squares);
                    view.setPagerAdapter(adapter);
                    // 第一个视频不经过翻页，这里上报它被看过
                    EventBus.getDefault().post(new UserTagVideoEvent());
                } else {
                    // Adds into the shared list, then notifies the adapter so getCount picks up
                    // the new size. For example, 10 videos plus a page of 10 gives 20 pages.
                    videoData.getVideoSquareList().addAll(squares);
                    adapter.notifyDataSetChanged();
                }
                view.nextPage();
            }

            @Override
            public void onResult(String msg, boolean isNetworkError) {
                // A failed first page replaces the screen with the error view. A failed later page
                // only shows a message, and because nextPage is not called, the same page is
                // requested again next time.
                if (page == 1) {
                    view.showErrorView(true, view.getHostContext().getString(isNetworkError ? R.string.tip_network_error : R.string.tip_error));
                } else {
                    view.showMessage(view.getHostContext().getString(R.string.load_fail));
                }
            }
        });
    }

    /**
     * 打开当前视频主人的详情页
     */
    public void onMoreClick(int position) {
        // Does nothing until the first page has arrived.
        if (videoData != null) {
            ActivityNavigator.getInstance().startActivity(view.getHostContext(), UserDetailActivity.class,
                    new UserDetailParams(String.valueOf(videoData.getVideoSquareList().get(position).getUserBase().getGuid())));
        }
    }

    private FragmentStatePagerAdapter createAdapter(final List<VideoSquare> squares) {
        // Pages live in the child fragment manager of the view's fragment, and each one is built
        // on demand from the list entry at its position.
        return new FragmentStatePagerAdapter(view.getFragment().getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                VideoRoomFragment fragment = new VideoRoomFragment();
                fragment.setVideoSquare(squares.get(position));
                return fragment;
            }

            @Override
            public int getCount() {
                return squares.size();
            }
        };
    }
}
