/*
 * Shows a vertically paged list of videos whose adapter and data come from VideoListPresenter,
 * with this fragment acting as its PagerView. The presenter installs adapters through
 * setPagerAdapter and moves paging forward through nextPage, and onPageSelected sends the current
 * page number back when the last item is reached. Repeated overscroll at the first item reloads
 * page 1, and the retry in the empty and error views does the same. Each selected item, and item 0
 * on a UserTagVideoEvent, goes through reportViewed. EventBus registration happens in initData and
 * is undone in onDestroyView.
 */
package com.ellarex.jimoyue.ui.charmandrankinglist;

import android.content.Context;
import android.os.Handler;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.ellarex.jimoyue.R;
import com.ellarex.jimoyue.base.BaseFragment;
import com.ellarex.jimoyue.data.api.ResultCallback;
import com.ellarex.jimoyue.data.api.ServerApi;
import com.ellarex.jimoyue.data.model.BaseModel;
import com.ellarex.jimoyue.data.preference.UserPreference;
import com.ellarex.jimoyue.event.UserTagVideoEvent;
import com.ellarex.jimoyue.ui.charmandrankinglist.contract.PagerCallback;
import com.ellarex.jimoyue.ui.charmandrankinglist.presenter.VideoListPresenter;
import com.ellarex.library.widget.VerticalViewPager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class VideoListFragment extends BaseFragment implements PagerCallback.PagerView {
    @BindView(R.id.vvp_video_list)
    VerticalViewPager viewpager;
    @BindView(R.id.rl_more)
    RelativeLayout rl_more;
    VideoListPresenter presenter;
    /**
     * The next page to request. setPagerAdapter, which a page-1 load ends in, sets it back to 1.
     */
    private int page = 1;
    /**
     * Counts onPageScrolled callbacks seen at position 0 with a zero pixel offset. Only the
     * refresh trigger resets it, so counts from separate gestures add up.
     */
    private int scrollCount = 0;
    /**
     * Closed when a refresh fires and reopened by a delayed runnable, so at most one overscroll
     * refresh starts per 3 s window.
     */
    private boolean autoScrollEnabled = true;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_video_list_layout;
    }

    @Override
    protected boolean isLazyLoad() {
        return true;
    }

    @Override
    protected View getContentView() {
        return viewpager;
    }

    @Override
    protected void onRestoreState(Parcelable savedInstanceState) {

    }

    @Override
    protected void initData() {
        // The presenter is built and started before EventBus registration, because onEvent reads
        // presenter.videoData and must not run while presenter is still null.
        presenter = new VideoListPresenter(this);
        presenter.start();
        EventBus.getDefault().register(this);
    }

    @Override
    protected void bindListeners() {

        rl_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The presenter gets the index of the item now shown, not the item itself.
                presenter.onMoreClick(viewpager.getCurrentItem());
            }
        });

        viewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                Log.v("HHHHH==", "position=" + position + "--positionOffset=" + positionOffset + "--positionOffsetPixels=" + positionOffsetPixels);
                // Repeated overscroll at the first page triggers a refresh
                if (position == 0 && positionOffsetPixels == 0) {
                    scrollCount++;
                }

                // The 11th qualifying callback fires one loadPage(1). The counter resets and
                // further refreshes stay blocked until the delayed runnable re-enables them 3 s
                // later.
                if (scrollCount > 10 && autoScrollEnabled) {
                    autoScrollEnabled = false;
                    scrollCount = 0;
                    presenter.loadPage(1);
                    // A Handler created here binds to the looper of the thread delivering scroll
                    // callbacks, so the re-enable runs on that same thread.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            autoScrollEnabled = true;
                        }
                    }, 3000);
                }
            }

            @Override
            public void onPageSelected(int position) {


                // Reaching the last item requests the page held in page. For example, with 10
                // items, selecting position 9 calls loadPage(page). Whether page has moved past 1
                // depends on the presenter calling nextPage.
                if (viewpager.getAdapter().getCount() - 1 == position) {
                    presenter.loadPage(page);
                }

                reportViewed(position);

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            // Becoming visible reloads page 1 only when the adapter holds no items, so a filled
            // list is kept as it is.
            if (viewpager.getAdapter().getCount() == 0) {
                presenter.loadPage(1);
            }
        }
    }

    @Override
    protected void loadData() {
        presenter.loadPage(1);
    }

    @Override
    public void setPagerAdapter(FragmentStatePagerAdapter adapter) {
        viewpager.setAdapter(adapter);
        page = 1;
    }

    @Override
    public void nextPage() {
        // Only the presenter's calls advance page, and no upper bound is checked here.
        page++;
    }

    @Override
    public Fragment getFragment() {
        return this;
    }

    @Override
    public Context getHostContext() {
        return context;
    }

    @Override
    public void showMessage(String msg) {


    }

    @Override
    public void showErrorView(boolean isEmptyData, String emptyMsg) {
        // Shows BaseFragment's empty view with a retry. The retry hides the view through the
        // three-argument showEmptyView and reloads page 1, the same as the empty state below.
        super.showEmptyView(isEmptyData, emptyMsg, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showEmptyView(false, null, null);
                presenter.loadPage(1);
            }
        });
    }

    @Override
    public void showEmptyView(boolean isEmptyData, String emptyMsg) {
        super.showEmptyView(isEmptyData, emptyMsg, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showEmptyView(false, null, null);
                presenter.loadPage(1);
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Paired with the registration in initData, so UserTagVideoEvent stops reaching a fragment
        // whose view is gone.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEvent(UserTagVideoEvent event) {
        // Reports the first entry of the current list, as page selection reports the others.
        reportViewed(0);
    }

    /**
     * Reports the video at index of the loaded list as viewed.
     */
    private void reportViewed(int index) {
        // videoSquareList holds every loaded video in pager order. Each link below is null-
        // and size-checked, so a short or missing list just skips the report.
        if (presenter.videoData != null && presenter.videoData.getVideoSquareList() != null && presenter.videoData.getVideoSquareList().size() > index &&
                presenter.videoData.getVideoSquareList().get(index) != null && presenter.videoData.getVideoSquareList().get(index).getUserBase() != null) {
            // The id sent is the user's guid as a string, not a field of the video.
            String videoid = String.valueOf(presenter.videoData.getVideoSquareList().get(index).getUserBase().getGuid());
            // Fire-and-forget: both callbacks are empty, so a failed report is neither retried nor
            // shown. The tag strings are passed unchanged.
            ServerApi.setUserActiveTag(UserPreference.getId(), videoid, "18", "1", new ResultCallback<BaseModel>() {
                @Override
                public void onResult(BaseModel data, boolean isEmptyOrNotEnough) {

                }

                @Override
                public void onResult(String msg, boolean isNetworkError) {

                }
            });
        }
    }
}
