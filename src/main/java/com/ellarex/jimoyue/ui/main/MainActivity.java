/*
 * Hosts the main screen. Seven fragments, one per entry in tabIds, are added on first use and then
 * swapped with hide and show, so each keeps its state while another is visible. Tab clicks and the
 * UnReadMsgEvent and FollowEvent subscribers all go through switchTab, which also posts PauseEvent
 * and StartEvent as the video tab is left or entered. initData starts the IM and signalling logins
 * and stores the fetched gift list and switch settings. A static count of live instances lets
 * other code ask whether this screen is running.
 */
package com.ellarex.jimoyue.ui.main;

import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import com.ellarex.jimoyue.R;
import com.ellarex.jimoyue.base.BaseAppCompatActivity;
import com.ellarex.jimoyue.common.AgoraManager;
import com.ellarex.jimoyue.common.GiftDialog;
import com.ellarex.jimoyue.common.HyphenateHelper;
import com.ellarex.jimoyue.data.api.ResultCallback;
import com.ellarex.jimoyue.data.api.ServerApi;
import com.ellarex.jimoyue.data.model.Switch;
import com.ellarex.jimoyue.data.preference.SwitchPreference;
import com.ellarex.jimoyue.data.preference.UserPreference;
import com.ellarex.jimoyue.event.FollowEvent;
import com.ellarex.jimoyue.event.PauseEvent;
import com.ellarex.jimoyue.event.StartEvent;
import com.ellarex.jimoyue.event.UnReadMsgEvent;
import com.ellarex.jimoyue.event.UnreadMsgChangedEvent;
import com.ellarex.jimoyue.params.LoginParams;
import com.ellarex.jimoyue.ui.charmandrankinglist.CharmandAndDrankingListActivity;
import com.ellarex.jimoyue.ui.charmandrankinglist.VideoListFragment;
import com.ellarex.jimoyue.ui.follow.FindUserActivity;
import com.ellarex.jimoyue.ui.follow.FollowFragment;
import com.ellarex.jimoyue.ui.homepage.ListFragment;
import com.ellarex.jimoyue.ui.homepage.CardListFragment;
import com.ellarex.jimoyue.ui.message.MessageFragment;
import com.ellarex.jimoyue.ui.message.VideoHistoryFragment;
import com.ellarex.jimoyue.ui.personalcenter.PersonFragment;
import com.ellarex.jimoyue.ui.video.MassVideoOrVoiceActivity;
import com.ellarex.jimoyue.ui.register.presenter.CompleteInfoPresenter;
import com.ellarex.library.net.NetUtil;
import com.ellarex.library.util.ActivityNavigator;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 主界面：首页、缘分、视频（下标 2）、关注、消息、我的 六个标签，顶部的通话记录（下标 6），进入排行榜、找人和（主播）群呼
 */
public class MainActivity extends BaseAppCompatActivity implements View.OnClickListener {
    /**
     * Indexes into both tabIds and fragments. Index 2 is the video list and index 4 the message
     * list.
     */
    private static final int TAB_HOME = 0;
    private static final int TAB_VIDEO = 2;
    private static final int TAB_MESSAGE = 4;

    /**
     * 存活的主界面个数
     */
    private static int aliveCount;

    /**
     * Parallel to fragments: tabIds[i] is the view that shows fragments[i], so both arrays must
     * keep the same length and order. The last entry, main_tv_history, maps to
     * VideoHistoryFragment.
     */
    private final int[] tabIds = {R.id.main_tab_home, R.id.main_tab_cards, R.id.main_tab_video,
            R.id.main_tab_follow, R.id.main_tab_message, R.id.main_tab_person, R.id.main_tv_history};
    private Fragment[] fragments;
    private TextView tv_unread;
    /**
     * -1 means no tab has been shown yet, which makes the first switchTab skip the hide and
     * deselect step.
     */
    private int currentTabIndex = -1;

    /**
     * 主界面没有在运行时返回 true
     */
    public static boolean isNotRunning() {
        return aliveCount == 0;
    }

    public int getCurrentTabIndex() {
        return currentTabIndex;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_main;
    }

    @Override
    protected View getContentView() {
        return null;
    }

    @Override
    protected boolean usesDefaultStatusBar() {
        return false;
    }

    @Override
    protected boolean usesEventBus() {
        return true;
    }

    @Override
    protected void onDataLoaded(Parcelable data) {
    }

    @Override
    protected void initViews() {
        // The static aliveCount is shared by all instances. It is raised here and lowered in
        // onDestroy, so isNotRunning returns false once any instance has built its views; two live
        // instances make it 2.
        aliveCount++;
        tv_unread = findViewById(R.id.main_tv_unread);
        // 主播可以向用户群发视频邀请
        findViewById(R.id.main_tv_mass).setVisibility(UserPreference.isAnchor() ? View.VISIBLE : View.GONE);
        // A fresh set of fragments is made for each activity instance. Their order must match
        // tabIds.
        fragments = new Fragment[]{ListFragment.newInstance(new LoginParams(0)), CardListFragment.newInstance(new LoginParams(0)),
                new VideoListFragment(), new FollowFragment(), new MessageFragment(), new PersonFragment(), new VideoHistoryFragment()};
        // Starts on home. Because currentTabIndex is still -1, this only adds fragment 0 and
        // selects its view.
        switchTab(TAB_HOME);
    }

    @Override
    protected void initData() {
        // 所有登录后的路径都经过这里：登录 IM 和信令，取字典、礼物表和功能开关
        HyphenateHelper.getInstance().login(UserPreference.getAccount(), UserPreference.getPassword(), null);
        AgoraManager.getInstance().login();
        CompleteInfoPresenter.fetchDataJson();
        ServerApi.getGifts(new ResultCallback() {
            @Override
            public void onResult(Object json, boolean isEmptyOrNotEnough) {
                GiftDialog.saveGifts(json);
            }

            @Override
            public void onResult(String msg, boolean isNetworkError) {
            }
        });
        ServerApi.getSwitchInfo(new ResultCallback<Switch>() {
            @Override
            public void onResult(Switch info, boolean isEmptyOrNotEnough) {
                SwitchPreference.saveSwitch(info);
            }

            @Override
            public void onResult(String msg, boolean isNetworkError) {
            }
        });
    }

    @Override
    protected void initListeners() {
        for (int id : tabIds) {
            findViewById(id).setOnClickListener(this);
        }
        findViewById(R.id.main_tv_ranking).setOnClickListener(this);
        findViewById(R.id.main_tv_find).setOnClickListener(this);
        findViewById(R.id.main_tv_mass).setOnClickListener(this);
    }

    @Override
    protected void onNetworkChanged(NetUtil.NetType type) {
    }

    @Override
    protected void onNetworkDisconnected() {
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshed from HyphenateHelper on every resume, in addition to the UnreadMsgChangedEvent
        // updates.
        showUnreadCount(HyphenateHelper.getInstance().getUnreadMessageCount());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        aliveCount--;
    }

    @Override
    public void onClick(View v) {
        // The ranking, find and mass views only start activities. Their ids are not in tabIds, so
        // the loop below skips them.
        if (v.getId() == R.id.main_tv_ranking) {
            ActivityNavigator.getInstance().startActivity(this, CharmandAndDrankingListActivity.class);
        } else if (v.getId() == R.id.main_tv_find) {
            ActivityNavigator.getInstance().startActivity(this, FindUserActivity.class);
        } else if (v.getId() == R.id.main_tv_mass) {
            ActivityNavigator.getInstance().startActivity(this, MassVideoOrVoiceActivity.class, new LoginParams(1));
        }
        // Maps the clicked id to its tab index. For example, main_tab_message matches tabIds[4]
        // and calls switchTab(4).
        for (int i = 0; i < tabIds.length; i++) {
            if (tabIds[i] == v.getId()) {
                switchTab(i);
            }
        }
    }

    private void switchTab(int index) {
        // Clicking the tab already shown does nothing: no transaction is made and no Pause or
        // Start event is posted.
        if (index == currentTabIndex) {
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (currentTabIndex >= 0) {
            transaction.hide(fragments[currentTabIndex]);
            findViewById(tabIds[currentTabIndex]).setSelected(false);
        }
        // The first visit adds the fragment to main_container. Later visits only show it again,
        // keeping its state.
        if (fragments[index].isAdded()) {
            transaction.show(fragments[index]);
        } else {
            transaction.add(R.id.main_container, fragments[index]);
        }
        // commitAllowingStateLoss lets a switch that is triggered after state saving go ahead
        // instead of throwing.
        transaction.commitAllowingStateLoss();
        findViewById(tabIds[index]).setSelected(true);
        // Checked before currentTabIndex is updated, so it still names the tab being left. Moving
        // from 2 to 4 posts PauseEvent; moving from 0 to 2 posts StartEvent.
        if (currentTabIndex == TAB_VIDEO) {
            EventBus.getDefault().post(new PauseEvent());
        }
        currentTabIndex = index;
        if (index == TAB_VIDEO) {
            EventBus.getDefault().post(new StartEvent());
        }
    }

    private void showUnreadCount(int count) {
        tv_unread.setText(String.valueOf(count));
        // A count of 0 hides the badge, and 3 shows "3".
        tv_unread.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UnreadMsgChangedEvent event) {
        showUnreadCount(event.count);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UnReadMsgEvent event) {
        switchTab(TAB_MESSAGE);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(FollowEvent event) {
        switchTab(TAB_HOME);
    }
}
