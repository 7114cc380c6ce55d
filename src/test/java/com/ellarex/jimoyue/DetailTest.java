/*
 * Robolectric tests that drive the user-detail screen against an in-process backend. setUp gives
 * each test a new device and a second account, "Lily", whose JSON is kept in her. Each test then
 * registers a viewer with man() or Backend.register and opens Lily's profile with openDetail(). It
 * taps views and checks both the screen and the server-side Store. Changes to Store.S are made
 * inside synchronized(Store.S), and Backend.await polls until a condition holds, so the tests can
 * wait for network answers.
 */
package com.ellarex.jimoyue;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ellarex.jimoyue.data.model.UserBase;
import com.ellarex.jimoyue.data.preference.UserPreference;
import com.ellarex.jimoyue.params.UserDetailParams;
import com.ellarex.jimoyue.ui.chat.ChatActivity;
import com.ellarex.jimoyue.ui.detail.AlbumActivity;
import com.ellarex.jimoyue.ui.detail.EditInfoActivity;
import com.ellarex.jimoyue.ui.detail.ReportSuccessActivity;
import com.ellarex.jimoyue.ui.detail.ShortPlayActivity;
import com.ellarex.jimoyue.ui.detail.UserDetailActivity;
import com.ellarex.jimoyue.ui.main.MainActivity;
import com.ellarex.jimoyue.ui.pay.activity.MyDiamondActivity;
import com.ellarex.jimoyue.ui.personalcenter.RecordActivity;
import com.ellarex.jimoyue.ui.personalcenter.VideoShowActivity;
import com.ellarex.library.util.ActivityNavigator;
import com.ellarex.playerlibrary.EmptyControlVideo;
import com.google.gson.JsonObject;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMRelay;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import backend.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DetailTest {
    /**
     * Lily's account JSON as Backend.otherAccount returned it; the tests read her guid, pid and
     * account from it.
     */
    private JsonObject her;
    /**
     * The viewer registered by the latest man() call; it stays null in a test that never calls
     * man().
     */
    private UserBase me;

    @Before
    public void setUp() throws Exception {
        Backend.newDevice();
        // Lily is created in setUp, before any viewer exists, so every test has someone to open.
        her = Backend.otherAccount("Lily", false);
    }

    @After
    public void tearDown() throws Exception {
        AppDriver.closeAll();
    }

    /**
     * Store.S.users is keyed by long, so the string guid is parsed first; a guid that is not a
     * number throws NumberFormatException.
     */
    private Store.User server(String guid) {
        synchronized (Store.S) {
            return Store.S.users.get(Long.parseLong(guid));
        }
    }

    private Store.User herOnServer() {
        return server(her.get("guid").getAsString());
    }

    /** A man on this device; vip as the log-in stores it. */
    private void man(boolean vip) throws Exception {
        me = Backend.register("Tom", true);
        // Set after register, so the stored flag matches the argument whatever the registration
        // stored.
        UserPreference.setVip(vip);
    }

    private Activity openDetail() throws Exception {
        // The request count is taken before the screen starts, so the later wait only passes once
        // this screen has asked for the viewer's info.
        int asked = Backend.requests("setting/applyinfo.json");
        Activity detail = AppDriver.start(new Intent(RuntimeEnvironment.getApplication(), UserDetailActivity.class)
                .putExtra(ActivityNavigator.KEY_PARCELABLE, new UserDetailParams(her.get("guid").getAsString())));
        // The ID line shows her account only once her profile has loaded from the server.
        Backend.await(() -> AppDriver.describe(detail).contains("ID: " + her.get("account").getAsString()));
        // An anchor viewer skips the wait, since the applyinfo request is only awaited for viewers
        // who are not anchors.
        if (!UserPreference.isAnchor()) {
            Backend.await(() -> Backend.requests("setting/applyinfo.json") > asked);
            AppDriver.awaitAnswers(); // the viewer's verification
            AppDriver.idle(100);
        }
        return detail;
    }

    private static boolean shows(Activity activity, String text) {
        // A plain substring check on the text AppDriver.describe gathers from the activity.
        return AppDriver.describe(activity).contains(text);
    }

    @Test
    public void profileFillsInFromTheServerAndTheUnreadBannerLeadsToMessages() throws Exception {
        // Her profile fields and tags are written through her own pid, the same calls her own app
        // would make.
        String pid = her.get("pid").getAsString();
        Backend.call(pid, "setting/updatemyinfo.json", "uploadInfoParams",
                "{\"age\":\"24\",\"ownWords\":\"Hello there\",\"height\":\"165\",\"weight\":\"50\",\"relationshipId\":\"32\"}");
        Backend.call(pid, "sys/useractivetag.json", "basetag", "17", "extendtag", "201,202,203,204");
        synchronized (Store.S) {
            // She becomes a host with one approved video show, so the detail screen has her price,
            // her VIP badge and a video in the banner to show.
            Store.S.makeHost(herOnServer());
            herOnServer().vipDays = "-1";
            JsonObject show = new JsonObject();
            show.addProperty("videoUrl", Store.FILE_URL + "lily.mp4");
            show.addProperty("auditStatus", 1);
            herOnServer().shows.add(show);
        }
        man(true);
        // The main screen is opened first so it is alive to receive the message and raise its
        // unread banner.
        MainActivity main = (MainActivity) AppDriver.start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        AppDriver.idle(300);
        AppDriver.awaitAnswers(); // the server's switches, fetched at the start
        EMMessage message = EMMessage.createTxtSendMessage("hi", me.getAccount());
        // The msg attribute carries the sender's guid, name and account as JSON, so the receiving
        // app can tell who the message is from.
        message.setAttribute("msg", "{\"sendUserId\":" + her.get("guid").getAsString() + ",\"sendUserName\":\"Lily\",\"sendUserAccount\":\""
                + her.get("account").getAsString() + "\",\"notice\":0}");
        EMRelay.send(her.get("account").getAsString(), message);
        Backend.await(() -> main.findViewById(R.id.main_tv_unread).isShown());

        Activity detail = openDetail();
        String screen = AppDriver.describe(detail);
        // Each text must appear somewhere on the screen; the price is checked as "20" followed by
        // the invite_video_unit string.
        for (String text : new String[]{"Lily", "24岁", "女", "空闲", "165cm", "50kg", "Single", "20" + detail.getString(R.string.invite_video_unit),
                "Hello there", "Cute", "Sexy", "Sweet", "km"}) {
            assertTrue(text + " in " + screen, screen.contains(text));
        }
        // A missing distance must not be rendered as the word null joined to "km".
        assertFalse("no placeholder distance: " + screen, screen.contains("nullkm"));
        assertTrue(detail.findViewById(R.id.user_detail_iv_vip).isShown());
        assertTrue("a VIP may talk to a host", detail.findViewById(R.id.rl_talk).isShown());
        assertEquals(2, ((android.support.v4.view.ViewPager) detail.findViewById(R.id.banner)).getAdapter().getCount());

        // Tapping the unread banner closes the detail screen, and the main screen switches to tab
        // index 4.
        AppDriver.clickText(detail, "你有1条未读消息，请查看");
        assertTrue(detail.isFinishing());
        Backend.await(() -> main.getCurrentTabIndex() == 4);

        // The VIP flag is read when a detail screen opens, so clearing it and opening a new one
        // hides the talk button.
        UserPreference.setVip(false);
        assertFalse("not without VIP", openDetail().findViewById(R.id.rl_talk).isShown());
    }

    @Test
    public void followAndUnfollowFlipTheIconAndAFailurePutsItBack() throws Exception {
        man(true);
        // The follow tab is opened and left empty first, so the later wait can see the list update
        // without a manual refresh.
        MainActivity main = (MainActivity) AppDriver.start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        main.findViewById(R.id.main_tab_follow).performClick();
        Backend.await(() -> shows(main, main.getString(R.string.follow_empty)));
        Activity detail = openDetail();
        View icon = detail.findViewById(R.id.user_detail_rl_is_follow);
        long herGuid = her.get("guid").getAsLong();

        icon.performClick();
        Backend.await(() -> detail.getString(R.string.user_detail_follow_success).equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(server(me.getGuid() + "").follows.contains(herGuid));
        // The icon's state is read from the drawable resource its background was created from.
        assertEquals(R.drawable.icon_followed, shadowOf(icon.getBackground()).getCreatedFromResId());
        Backend.await(() -> shows(main, "Lily")); // the follow list heard IsFollow

        icon.performClick();
        Backend.await(() -> !server(me.getGuid() + "").follows.contains(herGuid));
        assertEquals(R.drawable.icon_unfollow, shadowOf(icon.getBackground()).getCreatedFromResId());

        // With the network off, the tap fails: after idle the icon must show unfollow again and
        // the network-error tip must appear.
        AccountTest.setNetwork(false);
        icon.performClick();
        AppDriver.idle();
        assertEquals("the icon goes back", R.drawable.icon_unfollow, shadowOf(icon.getBackground()).getCreatedFromResId());
        Backend.await(() -> shows(detail, detail.getString(R.string.tip_network_error)));
    }

    @Test
    public void messageButtonFollowsTheViewersStanding() throws Exception {
        man(true);
        Activity detail = openDetail();
        detail.findViewById(R.id.user_detail_ll_send_msg).performClick();
        assertEquals("a VIP man chats", ChatActivity.class, AppDriver.next().getClass());

        // A second man() call registers a new account on this device, replacing the VIP one.
        man(false);
        detail = openDetail();
        assertFalse("a man without VIP greets instead", detail.findViewById(R.id.user_detail_ll_send_msg).isShown());

        // me still refers to the man; UserPreference now holds Ann's account, which the Store
        // lookups below use.
        Backend.register("Ann", false);
        Activity turned = openDetail();
        turned.findViewById(R.id.user_detail_ll_send_msg).performClick();
        Backend.await(() -> shows(turned, "去认证"));
        // After rotation the activity is rebuilt, and the fragment manager must bring back the
        // dialog under the tag "alert".
        Activity unverified = AppDriver.rotate(turned);
        DialogFragment alert = (DialogFragment) ((FragmentActivity) unverified).getSupportFragmentManager().findFragmentByTag("alert");
        assertTrue("the system restores the alert", alert.getDialog().isShowing());
        // The negative button dismisses the dialog, and a second tap must raise it again.
        alert.getDialog().findViewById(com.ellarex.library.R.id.alert_dialog_negative).performClick();
        Backend.await(() -> !alert.isAdded());
        unverified.findViewById(R.id.user_detail_ll_send_msg).performClick();
        Backend.await(() -> shows(unverified, "去认证"));
        AppDriver.clickText(unverified, "去认证");
        assertEquals("a woman not yet verified records the verification", RecordActivity.class, AppDriver.next().getClass());

        synchronized (Store.S) {
            // With auditStatus 0 on the server, the same 去认证 button leads to VideoShowActivity
            // instead of RecordActivity.
            Store.S.byAccount(UserPreference.getAccount()).auditStatus = 0;
        }
        Activity verified = openDetail();
        verified.findViewById(R.id.user_detail_ll_send_msg).performClick();
        Backend.await(() -> shows(verified, "去认证"));
        AppDriver.clickText(verified, "去认证");
        assertEquals("verified but without a video show", VideoShowActivity.class, AppDriver.next().getClass());

        synchronized (Store.S) {
            Store.S.makeHost(Store.S.byAccount(UserPreference.getAccount()));
        }
        Backend.me(); // as the app reads it on its next start
        detail = openDetail();
        detail.findViewById(R.id.user_detail_ll_send_msg).performClick();
        assertEquals("a host chats", ChatActivity.class, AppDriver.next().getClass());
    }

    @Test
    public void callsStartUnlessDoNotDisturb() throws Exception {
        man(true);
        Activity detail = openDetail();
        // Dial requests are counted before the tap, so exactly one new calldial request proves the
        // call started.
        int dials = Backend.requests("chat/calldial.json");
        detail.findViewById(R.id.user_detail_ll_send_video).performClick();
        Backend.await(() -> Backend.requests("chat/calldial.json") == dials + 1);

        synchronized (Store.S) {
            // The status is changed on the server; Backend.me() below makes the app read it again.
            Store.S.users.get(me.getGuid()).base.addProperty("status", "3");
        }
        Backend.me();
        detail = openDetail();
        detail.findViewById(R.id.user_detail_ll_send_voice).performClick();
        assertEquals("您当前处于勿扰模式，请从设置中修改状态", ShadowToast.getTextOfLatestToast());
        // The wait gives any stray dial request time to arrive before the count is checked, so the
        // toast alone must not be followed by a call.
        AppDriver.idle(300);
        assertEquals(dials + 1, Backend.requests("chat/calldial.json"));
    }

    @Test
    public void giftGoesOutWhenTheDiamondsCoverIt() throws Exception {
        man(true);
        AppDriver.start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)); // logs in to the IM
        Activity detail = openDetail();
        detail.findViewById(R.id.user_detail_iv_send_gifts).performClick();
        Backend.await(() -> shows(detail, "Rose"));
        AppDriver.clickText(detail, "Rose");
        AppDriver.clickText(detail, detail.getString(R.string.gift_send));
        // With no diamonds the send button opens the recharge screen instead of sending.
        assertEquals("no diamonds: recharge", MyDiamondActivity.class, AppDriver.next().getClass());

        synchronized (Store.S) {
            // With 25 diamonds the gift goes out and the balance drops to 15, so the Rose costs 10
            // here (25 − 15).
            Store.S.users.get(me.getGuid()).bean.addProperty("counts", 25);
        }
        AppDriver.clickText(detail, detail.getString(R.string.gift_send));
        Backend.await(() -> herOnServer().mend.get("receiveGiftCount").getAsInt() == 1);
        assertEquals(15, server(me.getGuid() + "").bean.get("counts").getAsInt());
        // A conversation appearing in the relay shows that the gift also went out as an IM message
        // to her.
        Backend.await(() -> EMRelay.getConversation(her.get("account").getAsString(), me.getAccount()) != null);
    }

    @Test
    public void bannerVideoPlaysInALoopAndPausesWithTheScreen() throws Exception {
        // The show is added on the server before openDetail, so the profile loads it into the
        // banner.
        synchronized (Store.S) {
            JsonObject show = new JsonObject();
            show.addProperty("videoUrl", Store.FILE_URL + "lily.mp4");
            show.addProperty("auditStatus", 1);
            herOnServer().shows.add(show);
        }
        man(true);
        Activity detail = openDetail();
        android.support.v4.view.ViewPager banner = detail.findViewById(R.id.banner);
        banner.getChildAt(0).performClick();
        Activity play = AppDriver.next();
        assertEquals(ShortPlayActivity.class, play.getClass());
        EmptyControlVideo player = play.findViewById(R.id.player_empty);
        assertEquals(Store.FILE_URL + "lily.mp4", shadowOf(player).getVideoURIString());
        assertTrue(player.isPlaying());
        MediaPlayer mediaPlayer = new MediaPlayer();
        // Calling the prepared listener by hand with a fresh MediaPlayer shows whether the play
        // screen turns on looping.
        shadowOf(player).getOnPreparedListener().onPrepared(mediaPlayer);
        assertTrue(mediaPlayer.isLooping());
        // Leaving and returning must pause the video and then start it again, as seen in the
        // previous and current video states.
        AppDriver.leaveAndReturn(play);
        assertEquals(org.robolectric.shadows.ShadowVideoView.START, shadowOf(player).getCurrentVideoState());
        assertEquals(org.robolectric.shadows.ShadowVideoView.PAUSE, shadowOf(player).getPrevVideoState());
    }

    @Test
    public void perUserSettingsReportAndBlockThenUnblock() throws Exception {
        man(true);
        Activity detail = openDetail();
        detail.findViewById(R.id.user_detail_rl_set).performClick();
        // The settings menu offers report reasons; picking one opens ReportSuccessActivity and
        // stores a report whose reasonCode is checked.
        Backend.await(() -> shows(detail, "举报：诈骗"));
        AppDriver.clickText(detail, "举报：诈骗");
        assertEquals(ReportSuccessActivity.class, AppDriver.next().getClass());
        synchronized (Store.S) {
            assertEquals("3", Store.str(Store.S.reports.get(Store.S.reports.size() - 1), "reasonCode"));
        }

        // Blocking adds her guid to the viewer's blocks, after which the same menu offers unblock,
        // and unblocking empties the list again.
        detail.findViewById(R.id.user_detail_rl_set).performClick();
        Backend.await(() -> shows(detail, "拉黑"));
        AppDriver.clickText(detail, "拉黑");
        Backend.await(() -> server(me.getGuid() + "").blocks.contains(her.get("guid").getAsLong()));
        detail.findViewById(R.id.user_detail_rl_set).performClick();
        Backend.await(() -> shows(detail, detail.getString(R.string.unblock)));
        AppDriver.clickText(detail, detail.getString(R.string.unblock));
        Backend.await(() -> server(me.getGuid() + "").blocks.isEmpty());
    }

    @Test
    public void albumShowsMyPhotosInThreeColumnsAndMovesOneToTheFront() throws Exception {
        man(true);
        synchronized (Store.S) {
            // Four photos with guids 900 to 903 and sortIndex 0 to 3, stored in that order.
            for (int i = 0; i < 4; i++) {
                JsonObject photo = new JsonObject();
                photo.addProperty("guid", 900 + i);
                photo.addProperty("fileUrlMiddle", Store.FILE_URL + "p" + i + ".png");
                photo.addProperty("sortIndex", String.valueOf(i));
                Store.S.users.get(me.getGuid()).photos.add(photo);
            }
        }
        Activity edit = AppDriver.start(new Intent(RuntimeEnvironment.getApplication(), EditInfoActivity.class));
        edit.findViewById(R.id.edit_info_tv_album).performClick();
        Activity album = AppDriver.next();
        assertEquals(AlbumActivity.class, album.getClass());
        RecyclerView list = album.findViewById(R.id.album_activity_relcverview);
        Backend.await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 4);
        assertEquals(3, ((GridLayoutManager) list.getLayoutManager()).getSpanCount());
        Backend.await(() -> list.getChildCount() == 4);
        // Child 2 is the photo with guid 902; after the confirmation it must be first on the
        // server, with sortIndex "0".
        list.getChildAt(2).performClick();
        AppDriver.idle(100); // the question shows
        AppDriver.clickText(album, "确定");
        Backend.await(() -> Store.S.users.get(me.getGuid()).photos.get(0).get("guid").getAsInt() == 902);
        assertEquals("0", Store.str(Store.S.users.get(me.getGuid()).photos.get(0), "sortIndex"));

        MainActivity main = (MainActivity) AppDriver.start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        // The person tab shows the same four photos, and tapping one opens the album screen.
        main.findViewById(R.id.main_tab_person).performClick();
        Backend.await(() -> main.findViewById(R.id.person_fragment_recyclerview) != null
                && ((RecyclerView) main.findViewById(R.id.person_fragment_recyclerview)).getChildCount() == 4);
        ((RecyclerView) main.findViewById(R.id.person_fragment_recyclerview)).getChildAt(0).performClick();
        assertEquals(AlbumActivity.class, AppDriver.next().getClass());
    }
}
