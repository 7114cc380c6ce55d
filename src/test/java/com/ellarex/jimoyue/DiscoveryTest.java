/*
 * Robolectric tests of the main screen's discovery parts against an in-process backend: the home
 * grid, the card stack, find-by-ID, the rankings, the follow list and the video feed. start(count)
 * creates count women on other devices, named Girl0 upward and kept in women in that order, then
 * registers the man "Me" here and opens MainActivity. Tests change the server through Store.S
 * inside synchronized blocks and then wait with Backend.await for the screen to catch up. Request
 * counters from Backend.requests show whether a call was made. The server also holds users from
 * other tests, so paging checks ask for "more than" rather than exact counts.
 */
package com.ellarex.jimoyue;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.SystemClock;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ellarex.jimoyue.customload.SwipeFlingAdapterView;
import com.ellarex.jimoyue.data.model.SearchUser;
import com.ellarex.jimoyue.data.model.UserBase;
import com.ellarex.jimoyue.data.preference.UserPreference;
import com.ellarex.jimoyue.event.PaySuccessEvent;
import com.ellarex.jimoyue.params.ChatParams;
import com.ellarex.jimoyue.ui.charmandrankinglist.CharmandAndDrankingListActivity;
import com.ellarex.jimoyue.ui.charmandrankinglist.VideoRoomFragment;
import com.ellarex.jimoyue.ui.chat.ChatActivity;
import com.ellarex.jimoyue.ui.detail.UserDetailActivity;
import com.ellarex.jimoyue.ui.follow.FindUserActivity;
import com.ellarex.jimoyue.ui.main.MainActivity;
import com.ellarex.library.widget.AutoSwipeRefreshLayout;
import com.ellarex.library.widget.VerticalViewPager;
import com.ellarex.playerlibrary.EmptyControlVideo;
import com.google.gson.JsonObject;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import backend.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DiscoveryTest {
    private UserBase me;
    /**
     * Index i holds the account created as Girl i, or Card i in the card-stack test, which lets
     * tests map a position to a guid or account.
     */
    private final List<JsonObject> women = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        Backend.newDevice();
    }

    @After
    public void tearDown() throws Exception {
        AppDriver.closeAll();
    }

    /** count women on their own devices, then me, a man, on this one; the main screen. */
    private MainActivity start(int count) throws Exception {
        for (int i = 0; i < count; i++) {
            women.add(Backend.otherAccount("Girl" + i, false));
        }
        me = Backend.register("Me", true);
        MainActivity main = (MainActivity) AppDriver.start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        // A short idle lets the main screen make its first requests before the test continues.
        AppDriver.idle(300);
        return main;
    }

    private static Store.User server(long guid) {
        synchronized (Store.S) {
            return Store.S.users.get(guid);
        }
    }

    private static int requests(String path) {
        // Counts the requests the backend has received for a path; tests compare it before and
        // after an action.
        return Backend.requests(path);
    }

    private static boolean shows(Activity activity, String text) {
        return AppDriver.describe(activity).contains(text);
    }

    @Test
    public void homeGridListsUsersInTwoColumnsAndRefreshes() throws Exception {
        // Three women make three cells in a two-column grid.
        MainActivity main = start(3);
        RecyclerView grid = main.findViewById(R.id.list_recyclerview);
        Backend.await(() -> shows(main, "Girl2") && shows(main, "Girl0"));
        assertEquals(2, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());

        Backend.otherAccount("Newcomer", false);
        ((AutoSwipeRefreshLayout) main.findViewById(R.id.list_swiperefresh)).autoRefresh();
        Backend.await(() -> shows(main, "Newcomer"));

        // Position 1 is expected to be Girl2, and the opened profile waits for that name.
        grid.findViewHolderForAdapterPosition(1).itemView.performClick();
        Activity detail = AppDriver.next();
        assertEquals(UserDetailActivity.class, detail.getClass());
        Backend.await(() -> shows(detail, "Girl2")); // the profile has loaded
        detail.findViewById(R.id.user_detail_ll_say_hello).performClick();
        // The greeting changes the button to the helloed text, and once the profile closes the
        // grid cell shows its say-hello marker.
        Backend.await(() -> ((TextView) detail.findViewById(R.id.user_detail_tv_say_hello)).getText().toString()
                .equals(detail.getString(R.string.helloed)));
        detail.finish();
        Backend.await(() -> grid.findViewHolderForAdapterPosition(1) != null
                && grid.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.grid_item_tv_sayhello).isShown());

        int before = requests("search/bycriteria.json");
        // After a paid order, leaving the main screen and returning must trigger a new bycriteria
        // search.
        EventBus.getDefault().post(new PaySuccessEvent()); // what the pay screen posts on a paid order
        AppDriver.leaveAndReturn(main);
        Backend.await(() -> requests("search/bycriteria.json") > before);
    }

    @Test
    public void cardsGreetOrDislikeTheTopCardAndOpenItsDetail() throws Exception {
        MainActivity main = start(4);
        main.findViewById(R.id.main_tab_cards).performClick();
        Backend.await(() -> main.findViewById(R.id.list_frament_frame) != null);
        SwipeFlingAdapterView frame = main.findViewById(R.id.list_frament_frame);
        Backend.await(() -> frame.getSelectedView() != null);

        // The top card's user is kept so the wait can tell when the stack has moved on.
        SearchUser first = (SearchUser) frame.getSelectedItem();
        int hellos = requests("msg/sayhello.json");
        main.findViewById(R.id.list_fragment_iv_big_sayhello).performClick();
        Backend.await(() -> frame.getSelectedView() != null && frame.getSelectedItem() != first);
        Backend.await(() -> server(me.getGuid()).hellos.contains(first.getUesrId()));
        AppDriver.idle(300);
        // The big say-hello button greets the top card with exactly one sayhello request; the
        // dislike below must add none.
        assertEquals("greeted once", hellos + 1, requests("msg/sayhello.json"));
        assertTrue(server(me.getGuid()).hellos.contains(first.getUesrId()));

        SearchUser second = (SearchUser) frame.getSelectedItem();
        main.findViewById(R.id.list_fragment_iv_big_dislike).performClick();
        Backend.await(() -> frame.getSelectedView() != null && frame.getSelectedItem() != second);
        AppDriver.idle(300);
        assertEquals("no call on dislike", hellos + 1, requests("msg/sayhello.json"));
        assertFalse(server(me.getGuid()).hellos.contains(second.getUesrId()));

        View card = frame.getSelectedView();
        // A point at the centre of the card; the drag moves one eighth of the card width to the
        // right.
        float x = card.getWidth() / 2f, y = card.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        card.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        card.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, x + card.getWidth() / 8f, y, 0));
        float badge = card.findViewById(R.id.list_fragment_item_iv_sayhello).getAlpha();
        // The badge's alpha is read mid-drag; it must be partly visible, strictly between 0 and 1.
        assertTrue("the badge fades in with the drag: " + badge, badge > 0 && badge < 1);
        card.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, x + card.getWidth() / 8f, y, 0));
        // After release the idle lets the stack settle before the next card is read.
        AppDriver.idle(300);

        SearchUser third = (SearchUser) frame.getSelectedItem();
        card = frame.getSelectedView();
        t = SystemClock.uptimeMillis();
        // A down and an up at the same point count as a tap, which opens the top card's profile;
        // the userId parcel extra must be its user.
        card.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        card.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        Activity detail = AppDriver.next();
        assertEquals(UserDetailActivity.class, detail.getClass());
        assertEquals(String.valueOf(third.getUesrId()), ((com.ellarex.jimoyue.params.UserDetailParams)
                detail.getIntent().getParcelableExtra("intent_key_common_parcelable")).userId);
    }

    @Test
    public void findUserByIdOpensTheUserOrSaysWhy() throws Exception {
        MainActivity main = start(1);
        main.findViewById(R.id.main_tv_find).performClick();
        Activity find = AppDriver.next();
        assertEquals(FindUserActivity.class, find.getClass());
        View button = find.findViewById(R.id.find_user_activity_btn_find);

        // With the field empty, the button shows the discovery_find_hint text.
        button.performClick();
        Backend.await(() -> shows(find, find.getString(R.string.discovery_find_hint)));

        ((EditText) find.findViewById(R.id.find_user_activity_et_id)).setText("999999999");
        Thread.sleep(1100); // the button ignores taps within a second
        button.performClick();
        Backend.await(() -> shows(find, "没有找到该用户"));

        ((EditText) find.findViewById(R.id.find_user_activity_et_id)).setText(women.get(0).get("account").getAsString());
        Thread.sleep(1100); // the button ignores taps within a second
        button.performClick();
        Activity detail = AppDriver.next();
        assertEquals(UserDetailActivity.class, detail.getClass());
        assertEquals(women.get(0).get("guid").getAsString(), ((com.ellarex.jimoyue.params.UserDetailParams)
                detail.getIntent().getParcelableExtra("intent_key_common_parcelable")).userId);
    }

    @Test
    public void cardStackLoadsMoreWhenLowAndRetriesAfterAnError() throws Exception {
        // Twenty-two women are more than the first page of 20, so a next page always exists.
        for (int i = 0; i < 22; i++) {
            women.add(Backend.otherAccount("Card" + i, false));
        }
        me = Backend.register("Me", true);
        MainActivity main = (MainActivity) AppDriver.start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        // The network is off when the cards tab first loads, so the error tip appears; tapping it
        // with the network back on retries the load.
        AccountTest.setNetwork(false);
        main.findViewById(R.id.main_tab_cards).performClick();
        String tip = main.getString(R.string.tip_network_error);
        Backend.await(() -> shows(main, tip));

        AccountTest.setNetwork(true);
        AppDriver.clickText(main, tip);
        SwipeFlingAdapterView frame = main.findViewById(R.id.list_frament_frame);
        Backend.await(() -> frame.getSelectedView() != null && frame.getAdapter().getCount() == 20);
        // Disliking the top card until three or fewer are left must make the stack fetch its next
        // page.
        while (frame.getAdapter().getCount() > 3) {
            Object top = frame.getSelectedItem();
            main.findViewById(R.id.list_fragment_iv_big_dislike).performClick();
            Backend.await(() -> frame.getSelectedView() != null && frame.getSelectedItem() != top);
        }
        Backend.await(() -> frame.getAdapter().getCount() > 3); // the next page (other tests' users too)
    }

    @Test
    public void rankingShowsTheCharmAndRichListsWithTheirTopThree() throws Exception {
        MainActivity main = start(5);
        synchronized (Store.S) {
            for (int i = 0; i < 5; i++) {
                // Girl i receives 10 + i gifts, so the charm list is ordered Girl4 (14), Girl3
                // (13), Girl2 (12), and so on.
                Store.S.users.get(women.get(i).get("guid").getAsLong()).mend.addProperty("receiveGiftCount", 10 + i);
            }
            // Only the man has sent gifts, so he appears in the rich list and not in the charm
            // list.
            Store.S.users.get(me.getGuid()).mend.addProperty("sendGiftCount", 7);
        }
        main.findViewById(R.id.main_tv_ranking).performClick();
        Activity ranking = AppDriver.next();
        assertEquals(CharmandAndDrankingListActivity.class, ranking.getClass());
        Backend.await(() -> shows(ranking, "Girl4") && shows(ranking, "Girl0"));
        assertEquals("Girl4", ((TextView) ranking.findViewById(R.id.charmand_and_rangkinglist_head_item_tv_name1)).getText().toString());
        assertEquals("Girl2", ((TextView) ranking.findViewById(R.id.charmand_and_rangkinglist_head_item_tv_name3)).getText().toString());
        assertFalse(shows(ranking, "Me"));

        // Switching tabs swaps the lists: the rich list shows Me without Girl4, and the charm list
        // shows the reverse.
        ranking.findViewById(R.id.charmand_and_rangkinglist_tv_ranking).performClick();
        Backend.await(() -> shows(ranking, "Me") && !shows(ranking, "Girl4"));
        ranking.findViewById(R.id.charmand_and_rangkinglist_tv_charmand).performClick();
        Backend.await(() -> shows(ranking, "Girl4") && !shows(ranking, "Me"));

        synchronized (Store.S) {
            // With 99 gifts, Girl0 must move to first place after a refresh.
            Store.S.users.get(women.get(0).get("guid").getAsLong()).mend.addProperty("receiveGiftCount", 99);
        }
        ((AutoSwipeRefreshLayout) ranking.findViewById(R.id.fragment_charmand_list_swiperefresh)).autoRefresh();
        Backend.await(() -> "Girl0".equals(((TextView) ranking.findViewById(R.id.charmand_and_rangkinglist_head_item_tv_name1)).getText().toString()));
    }

    @Test
    public void followListPagesUnfollowsAndSendsAnEmptyListHome() throws Exception {
        MainActivity main = start(21);
        for (JsonObject woman : women) {
            // All 21 follows are made through the man's own pid, the same call the app makes.
            Backend.call(Backend.myPid(), "follow/dofollow.json", "remoteUid", woman.get("guid").getAsString());
        }
        main.findViewById(R.id.main_tab_follow).performClick();
        Backend.await(() -> shows(main, "Girl0"));
        RecyclerView list = main.findViewById(R.id.fragment_follow_xrecyerview);
        // The first page holds 20 entries plus the footer, 21 items; scrolling to the end loads
        // the 21st follow, giving 22.
        Backend.await(() -> list.getAdapter().getItemCount() == 21); // 20 and the footer
        list.scrollBy(0, 100000);
        Backend.await(() -> list.getAdapter().getItemCount() == 22);

        list.scrollToPosition(0);
        AppDriver.idle(300);
        // The first visible entry is unfollowed after the confirm dialog, leaving 21 items and 20
        // follows on the server.
        main.findViewById(R.id.follow_item_tv_unfollow).performClick();
        AppDriver.idle();
        AppDriver.clickText(main, "确定");
        Backend.await(() -> list.getAdapter().getItemCount() == 21);
        assertEquals(20, server(me.getGuid()).follows.size());

        synchronized (Store.S) {
            server(me.getGuid()).follows.clear();
        }
        ((AutoSwipeRefreshLayout) main.findViewById(R.id.fragment_follow_swiperefresh)).autoRefresh();
        String empty = main.getString(R.string.follow_empty);
        Backend.await(() -> shows(main, empty));
        // With no follows left, the empty text appears, and tapping it sends the user to tab 0.
        AppDriver.clickText(main, empty);
        Backend.await(() -> main.getCurrentTabIndex() == 0);
    }

    /** Approved video shows (as the review would leave them) for every woman, two for the newest, whose are shown first. */
    private void videoShows() {
        synchronized (Store.S) {
            for (int i = 0; i < women.size(); i++) {
                Store.User woman = Store.S.users.get(women.get(i).get("guid").getAsLong());
                // n starts at 2 only for the last woman and counts down, so for ten women show9-2
                // is added before show9-1.
                for (int n = i == women.size() - 1 ? 2 : 1; n > 0; n--) {
                    JsonObject show = new JsonObject();
                    show.addProperty("videoUrl", Store.FILE_URL + "show" + i + "-" + n + ".mp4");
                    show.addProperty("auditStatus", 1);
                    woman.shows.add(show);
                }
            }
        }
    }

    private static VideoRoomFragment page(MainActivity main, int index) {
        VerticalViewPager pager = main.findViewById(R.id.vvp_video_list);
        // The FragmentStatePagerAdapter returns the fragment it keeps for that index, or creates
        // one if none exists yet.
        return (VideoRoomFragment) ((FragmentStatePagerAdapter) pager.getAdapter()).instantiateItem(pager, index);
    }

    private static EmptyControlVideo player(VideoRoomFragment page) {
        return page.getView().findViewById(R.id.player_empty_room);
    }

    @Test
    public void videoFeedPagesPlaysPausesGreetsAndFollows() throws Exception {
        MainActivity main = start(10);
        videoShows();
        main.findViewById(R.id.main_tab_video).performClick();
        Backend.await(() -> main.findViewById(R.id.vvp_video_list) != null);
        VerticalViewPager pager = main.findViewById(R.id.vvp_video_list);
        // The feed must fill its first page with one entry per woman's newest show and start
        // playing the first one.
        Backend.await(() -> pager.getAdapter().getCount() == 10 && player(page(main, 0)).isPlaying());
        VideoRoomFragment first = page(main, 0);
        // Girl9 is the newest woman, so her show9-2 comes first; her show9-1 is the next page.
        assertEquals(Store.FILE_URL + "show9-2.mp4", shadowOf(player(first)).getVideoURIString());
        long girl9 = women.get(9).get("guid").getAsLong();
        Backend.await(() -> { // the first video is reported as viewed
            synchronized (Store.S) {
                // Viewing is reported as an activity entry with basetag "18" and her guid as
                // remoteId.
                return Store.S.activity.stream().anyMatch(a -> "18".equals(Store.str(a, "basetag")) && String.valueOf(girl9).equals(Store.str(a, "remoteId")));
            }
        });
        MediaPlayer mediaPlayer = new MediaPlayer();
        shadowOf(player(first)).getOnPreparedListener().onPrepared(mediaPlayer);
        assertTrue("plays in a loop", mediaPlayer.isLooping());

        // Switching to the home tab pauses the player, and coming back resumes it.
        main.findViewById(R.id.main_tab_home).performClick();
        AppDriver.idle();
        assertFalse(player(first).isPlaying());
        main.findViewById(R.id.main_tab_video).performClick();
        Backend.await(() -> player(first).isPlaying());

        Backend.await(() -> pager.getChildCount() == 2); // the next page is built beside the shown one
        VideoRoomFragment second = page(main, 1);
        // Greeting from the page adds her to the man's hellos and changes the label to 已打招呼.
        first.getView().findViewById(R.id.ll_chat).performClick();
        Backend.await(() -> server(me.getGuid()).hellos.contains(girl9));
        assertEquals("已打招呼", ((TextView) first.getView().findViewById(R.id.tv_chat)).getText().toString());

        Backend.await(() -> second.getView() != null);
        assertEquals(View.VISIBLE, second.getView().findViewById(R.id.iv_follow).getVisibility());
        // The second page is also Girl9's, so following her from the first page must hide the
        // follow icon on both pages.
        first.getView().findViewById(R.id.rl_avatar).performClick();
        Backend.await(() -> server(me.getGuid()).follows.contains(girl9));
        Backend.await(() -> second.getView().findViewById(R.id.iv_follow).getVisibility() == View.GONE);
        assertEquals(View.GONE, first.getView().findViewById(R.id.iv_follow).getVisibility());
        // Once she is followed, the same avatar opens her profile instead of following.
        first.getView().findViewById(R.id.rl_avatar).performClick();
        assertEquals(UserDetailActivity.class, AppDriver.next().getClass());

        // Moving to the last page must fetch the next page of the feed.
        pager.setCurrentItem(9);
        Backend.await(() -> pager.getAdapter().getCount() > 10); // the next page (other tests' shows too)
    }

    @Test
    public void videoPageButtonsFollowTheVipAndGenderRules() throws Exception {
        MainActivity main = start(1);
        videoShows();
        // The VIP flag is stored here the way the log-in would store it, so the video page shows
        // the call button.
        UserPreference.setVip(true); // as the log-in stores it for a VIP
        main.findViewById(R.id.main_tab_video).performClick();
        Backend.await(() -> main.findViewById(R.id.vvp_video_list) != null
                && ((VerticalViewPager) main.findViewById(R.id.vvp_video_list)).getAdapter().getCount() > 0);
        VideoRoomFragment page = page(main, 0);
        Backend.await(() -> page.getView() != null);
        assertTrue("a VIP may call", page.getView().findViewById(R.id.rl_video).isShown());
        assertEquals("聊天", ((TextView) page.getView().findViewById(R.id.tv_chat)).getText().toString());
        // For a VIP man the chat button opens ChatActivity with her account.
        page.getView().findViewById(R.id.ll_chat).performClick();
        Activity chat = AppDriver.next();
        assertEquals(ChatActivity.class, chat.getClass());
        assertEquals(women.get(0).get("account").getAsString(), ((ChatParams) chat.getIntent()
                .getParcelableExtra("intent_key_common_parcelable")).account);

        // With a woman logged in on this device, tapping the avatar only shows the upload-video
        // toast, and the man's follows stay empty.
        Backend.register("She", false); // a woman logs in on this device
        page.getView().findViewById(R.id.rl_avatar).performClick();
        assertEquals("快去上传视频，提高曝光", ShadowToast.getTextOfLatestToast());
        assertTrue(server(me.getGuid()).follows.isEmpty());
    }
}
