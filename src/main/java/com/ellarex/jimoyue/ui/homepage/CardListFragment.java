/*
 * Shows a stack of user cards that the user swipes left to dislike or right to greet, and two
 * large buttons swipe the top card the same way. The presenter, built in initData, loads cards for
 * params.type and returns an adapter through onCardsLoaded. The frame then reports drag progress,
 * swipes and the remaining card count back here, and this fragment asks the presenter for more
 * cards or a fresh list. Tapping a card opens that user's detail screen. A PaySuccessEvent only
 * sets a flag, and the refresh it asks for runs at the next onResume.
 */
package com.ellarex.jimoyue.ui.homepage;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.ellarex.jimoyue.R;
import com.ellarex.jimoyue.base.BaseFragment;
import com.ellarex.jimoyue.customload.SwipeCardTouchListener;
import com.ellarex.jimoyue.customload.SwipeFlingAdapterView;
import com.ellarex.jimoyue.data.api.ResultCallback;
import com.ellarex.jimoyue.data.api.ServerApi;
import com.ellarex.jimoyue.data.model.BaseModel;
import com.ellarex.jimoyue.data.model.SearchUser;
import com.ellarex.jimoyue.event.PaySuccessEvent;
import com.ellarex.jimoyue.event.SearchEvent;
import com.ellarex.jimoyue.params.LoginParams;
import com.ellarex.jimoyue.params.UserDetailParams;
import com.ellarex.jimoyue.ui.detail.UserDetailActivity;
import com.ellarex.jimoyue.ui.homepage.contract.CardListContract;
import com.ellarex.jimoyue.ui.homepage.presenter.CardListPresenter;
import com.ellarex.library.util.ActivityNavigator;
import com.ellarex.library.util.BundleUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class CardListFragment extends BaseFragment implements View.OnClickListener, SwipeFlingAdapterView.FlingListener, CardListContract.IView {
    @BindView(R.id.list_fragment_item_ll)
    LinearLayout ll_frame_item;
    @BindView(R.id.list_frament_frame)
    SwipeFlingAdapterView frame;
    @BindView(R.id.list_fragment_iv_big_sayhello)
    ImageView iv_big_say_hello;
    @BindView(R.id.list_fragment_iv_big_dislike)
    ImageView iv_big_dislike;
    @BindView(R.id.ll_view)
    LinearLayout ll_item_bar;
    /**
     * Set only in onRestoreState; loadData reads params.type, so loading before it is set throws
     * NullPointerException.
     */
    private LoginParams params;
    private CardListPresenter presenter;
    private boolean initialized;
    Unbinder unbinder;
    /**
     * Starts true so the first low count can ask for more cards.
     */
    private boolean swipeEnabled = true;

    /**
     * Packs params into the fragment's argument bundle, which Android keeps when it recreates the
     * fragment.
     */
    public static CardListFragment newInstance(LoginParams params) {
        CardListFragment fragment = new CardListFragment();
        fragment.setArguments(BundleUtils.fromParcelable(params));
        return fragment;
    }

    /**
     * 调用打招呼接口
     *
     * @param userId
     */
    private void sayHello(final String userId) {

        // Both callbacks are empty, so success, an empty result and a network error all leave the
        // screen as it is.
        ServerApi.sendOpeningRemarksSimple(userId, new ResultCallback<BaseModel>() {
            @Override
            public void onResult(BaseModel model, boolean isEmptyOrNotEnough) {
            }

            @Override
            public void onResult(String result, boolean isNetworkError) {
            }
        });
    }


    @Override
    protected int getLayoutId() {
        return R.layout.list_fragment2;
    }

    @Override
    protected boolean isLazyLoad() {
        return true;
    }

    @Override
    protected void onRestoreState(Parcelable parcelable) {
        params = (LoginParams) parcelable;
    }

    @Override
    protected View getContentView() {
        return ll_frame_item;
    }

    /**
     * The presenter is created here, so loadData, reloadCards and the retry buttons all need
     * initData to have run first.
     */
    @Override
    protected void initData() {
        presenter = new CardListPresenter(this);
        initialized = true;
        frame.setFlingListener(this);
        frame.setOnItemClickListener(new SwipeFlingAdapterView.OnItemClickListener() {
            @Override
            public void onItemClicked(int i, Object o) {
                //点击卡片跳转到详情页面
                SearchUser searches =(SearchUser)o;
                if(searches!=null){
                    // UserDetailParams takes the id as a string, so the numeric id goes through
                    // String.valueOf.
                    ActivityNavigator.getInstance().startActivity(context,UserDetailActivity.class,new UserDetailParams(String.valueOf(searches.getUesrId())));
                }
            }
        });
        // Registered here and unregistered in onDestroyView, so both subscribers get events only
        // between those two calls.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void bindListeners() {
        iv_big_say_hello.setOnClickListener(this);
        iv_big_dislike.setOnClickListener(this);
    }

    @Override
    protected void loadData() {
        // Needs the presenter from initData and params from onRestoreState.
        presenter.load(params.type);

    }

    @Override
    public void reloadCards() {
        if (presenter != null) {
            // presenter is created in initData, so this call does nothing before the view is set
            // up. Page 0 loads the stack from the start.
            presenter.loadPage(0);
        }

    }

    @Override
    public FragmentManager getSupportFragmentManager() {
        return getFragmentManager();
    }


    @Override
    public Context getActivityContext() {
        return context;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Clearing the flag first means one refresh covers however many PaySuccessEvents arrived
        // while the fragment was away.
        if(payRefreshPending){
            payRefreshPending=false;
            presenter.refresh();

        }

    }


    @Override
    public void onLoadStart() {

    }

    @Override
    public void onLoadEnd() {

    }

    @Override
    public void hideItemBar() {
        ll_item_bar.setVisibility(View.GONE);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Sets the top card's dislike overlay to full opacity, as a full left drag would
            // through updateSwipeAlpha, then swipes that card left.
            case R.id.list_fragment_iv_big_dislike:
                if (frame != null) {
                    View selectedView = frame.getSelectedView();
                    if (selectedView != null) {
                        (selectedView.findViewById(R.id.list_fragment_item_iv_dislike)).setAlpha(1);
                    }
                    // A NullPointerException here is only printed, and the click then does nothing
                    // more.
                    try {
                        SwipeCardTouchListener topCardListener = frame.getTopCardListener();
                        if (topCardListener != null) {
                            topCardListener.swipeLeft();
                        }

                    } catch (NullPointerException e) {
                        e.printStackTrace();
                    }


                }


                break;
            case R.id.list_fragment_iv_big_sayhello:
                if (frame != null) {
                    // The greeting goes out once the card has left to the right (onCardSayHello).
                    View selectedView = frame.getSelectedView();
                    if (selectedView != null) {
                        (selectedView.findViewById(R.id.list_fragment_item_iv_sayhello)).setAlpha(1);
                    }
                    try {
                        SwipeCardTouchListener topCardListener = frame.getTopCardListener();
                        if (topCardListener != null) {
                            topCardListener.swipeRight();
                        }

                    } catch (NullPointerException e) {
                        e.printStackTrace();
                    }
                }
                break;
        }

    }


    @Override
    public void onCardDislike(Object item) {
    }

    @Override
    public void onCardSayHello(Object item) {
        // A drag or the big button sent the card right. A null item sends nothing.
        final SearchUser searches = (SearchUser) item;
        if (searches != null) {
            sayHello(String.valueOf(searches.getUesrId()));
        }

    }

    @Override
    public void onCardsLoaded(CardAdapter adapter, int count) {
        // Each load replaces the whole adapter, and setting swipeEnabled again lets the next low
        // count ask for another batch.
        frame.setAdapter(adapter);
        swipeEnabled = true;

    }

    @Override
    public void onCardsEmpty() {
    }

    @Override
    public void onMessage(String message) {
    }


    @Override
    public void showLoadError(boolean isShow, String msg) {

        // The retry button first hides the empty view, then asks the presenter for a fresh list;
        // showRetry below works the same way.
        super.showEmptyView(isShow, msg, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showEmptyView(false, null, null);
                presenter.refresh();
            }
        });

    }

    @Override
    public void showRetry(boolean show, String msg) {

        super.showEmptyView(show, msg, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showEmptyView(false, null, null);
                presenter.refresh();
            }
        });

    }


    @Override
    public void onSwipeProgress(int progress) {

    }

    /**
     * 剩余卡片不多于3张时加载更多，卡片用完时重新加载
     */
    @Override
    public void onCardCountChanged(int count) {
        // loadMore runs once per loaded batch: swipeEnabled is cleared here and set again in
        // onCardsLoaded.
        if (count == 0) {
            // An empty stack refreshes whatever swipeEnabled holds. With the flag true, a count of
            // 3 clears it and calls loadMore, and counts 2 and 1 then do nothing until
            // onCardsLoaded sets it again.
            presenter.refresh();
        } else if (count <= 3 && swipeEnabled) {
            swipeEnabled = false;
            presenter.loadMore();
        }
    }

    @Override
    public void updateSwipeAlpha(float progress) {
        if (frame != null) {
            View selectedView = frame.getSelectedView();

            if (selectedView != null) {
                // progress is signed: a positive value goes to the greeting overlay, and a
                // negative one goes to the dislike overlay with its sign flipped. The other
                // overlay drops to 0. For example, 0.4 gives greeting 0.4 and dislike 0, and -0.6
                // gives greeting 0 and dislike 0.6.
                selectedView.findViewById(R.id.list_fragment_item_iv_sayhello).setAlpha((progress > 0 ? progress : 0));
                selectedView.findViewById(R.id.list_fragment_item_iv_dislike).setAlpha((progress < 0 ? -progress : 0));

            }


        }

    }


    /**
     * 支付刷新逻辑
     */

    private boolean payRefreshPending =false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View mRootView = super.onCreateView(inflater, container,savedInstanceState);
        // Binds the @BindView fields to the root view that the base class built, and keeps the
        // Unbinder for onDestroyView.
        unbinder = ButterKnife.bind(this, mRootView);
        return mRootView;

    }

    @Override
    public void onDestroy() {
        super.onDestroy();


    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Matches the register in initData. unbind then sets all five bound view fields to null,
        // so nothing may touch them after this point.
        EventBus.getDefault().unregister(this);
        unbinder.unbind();

    }

    @Subscribe
    public void onEvent(SearchEvent event) {

    }
    @Subscribe
    public void onEvent(PaySuccessEvent event){
        payRefreshPending=true;
    }

}
