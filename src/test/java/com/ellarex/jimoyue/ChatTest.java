/*
 * Robolectric tests that drive the app's chat, message list, voice, photo, gift, call-invite,
 * locked-content, call-history and auto-reply screens from the user's side. Each test plays the
 * other side through the relay helpers and the backend store, then checks the result in the UI and
 * on the server. It checks views shown, adapter item counts and described text, and it checks
 * server request and report counters and the stored user records. setUp creates her account;
 * start, or the host test, fills me and main, so those fields are null before then. Asynchronous
 * arrival is waited for by polling Backend.await, with AppDriver.hold and idle between steps.
 */
package com.ellarex.jimoyue;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.ellarex.jimoyue.common.VoicePlayer;
import com.ellarex.jimoyue.data.model.UserBase;
import com.ellarex.jimoyue.data.preference.UserPreference;
import com.ellarex.jimoyue.database.AppComponent;
import com.ellarex.jimoyue.params.ChatParams;
import com.ellarex.jimoyue.ui.chat.ChatActivity;
import com.ellarex.jimoyue.ui.login.LoginActivity;
import com.ellarex.jimoyue.ui.main.MainActivity;
import com.ellarex.jimoyue.ui.pay.activity.RechargeActivity;
import com.ellarex.jimoyue.ui.photo.BigPhotoActivity;
import com.ellarex.jimoyue.ui.auto.AutoReplyActivity;
import com.ellarex.jimoyue.ui.pay.activity.MyDiamondActivity;
import com.ellarex.jimoyue.ui.personalcenter.PlayActivity;
import com.ellarex.jimoyue.ui.video.VideoActivity;
import com.ellarex.library.util.ActivityNavigator;
import com.google.gson.JsonObject;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMCmdMessageBody;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMRelay;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.chat.EMVoiceMessageBody;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;
import java.nio.file.Files;

import backend.Store;
import io.agora.AgoraAPIOnlySignal;
import io.agora.AgoraRelay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ChatTest {
    /**
     * The other account's JSON record, created fresh in setUp; tests read its "account", "guid"
     * and "pid" fields.
     */
    private JsonObject her;
    /**
     * The account under test; set by start or by hostsAddAndSwitchAutoReplies, so fromHer and
     * herMessages must not run before one of them.
     */
    private UserBase me;
    private MainActivity main;

    /**
     * Order matters: the device is prepared before her account is made, and both happen before
     * each test body.
     */
    @Before
    public void setUp() throws Exception {
        Backend.newDevice();
        her = Backend.otherAccount("Lily", false);
    }

    @After
    public void tearDown() throws Exception {
        AppDriver.closeAll();
    }

    /**
     * Her IM account id; it is the sender passed to EMRelay and the key of the conversation on
     * both sides.
     */
    private String herAccount() {
        return her.get("account").getAsString();
    }

    /** I, a man (VIP or not), am on the main screen, logged in to the IM. */
    private void start(boolean vip) throws Exception {
        // The true flag registers a man; the VIP flag is stored before MainActivity starts, so the
        // screen sees it from its first read.
        me = Backend.register("Tom", true);
        UserPreference.setVip(vip);
        main = (MainActivity) AppDriver.start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        // Waits until the IM client reports my account as current user; messages relayed before
        // this login completes could miss the client.
        Backend.await(() -> me.getAccount().equals(EMClient.getInstance().getCurrentUser()));
    }

    /** Her device sends me a chat message of extendType, as her app does (the NettyMessage in "msg"). */
    private EMMessage fromHer(String text, int extendType, String extra) {
        // The "msg" attribute is built by string concatenation. guid goes in unquoted, so it is a
        // JSON number. msgId uses System.nanoTime(), so two calls in a row get different ids.
        // extra is pasted just before the closing brace, so it must be empty or start with a
        // comma. For example, ",\"hostCallTag\":0" ends the object as
        // ...,"msgId":"…","hostCallTag":0}.
        EMMessage message = EMMessage.createTxtSendMessage(text, me.getAccount());
        message.setAttribute("msg", "{\"sendUserId\":" + her.get("guid").getAsString() + ",\"sendUserName\":\"Lily\",\"sendUserAccount\":\""
                + herAccount() + "\",\"extendType\":" + extendType + ",\"notice\":1,\"msgId\":\"" + System.nanoTime() + "\""
                + extra + "}");
        // Sent with her account as the sender; the returned message lets callers look up its msgId
        // afterwards.
        EMRelay.send(herAccount(), message);
        return message;
    }

    private Activity openChat() throws Exception {
        // ChatParams carries her guid, account and name, plus an empty string and 0, as the
        // parcelable extra under ActivityNavigator's key, which is how the chat screen receives
        // its counterpart.
        Activity chat = AppDriver.start(new Intent(RuntimeEnvironment.getApplication(), ChatActivity.class)
                .putExtra(ActivityNavigator.KEY_PARCELABLE, new ChatParams(her.get("guid").getAsLong(), herAccount(), "Lily", "", 0)));
        AppDriver.awaitAnswers(); // the chat's checks at its start
        // Answers are awaited first, then the driver idles 200 ms before tests start counting
        // rows.
        AppDriver.idle(200);
        return chat;
    }

    private static int shown(Activity chat) {
        // Counts adapter items, not visible rows, so messages scrolled off screen still count.
        return ((RecyclerView) chat.findViewById(R.id.chat_rv_message)).getAdapter().getItemCount();
    }

    @Test
    public void imLogsInAfterTheAppAndOutWhenAnotherDeviceLogsIn() throws Exception {
        // Requires the signalling client's isOnline() to return 1 before the other-device login is
        // simulated, so the logout is tested from a fully logged-in state.
        start(true);
        Backend.await(() -> AgoraAPIOnlySignal.getInstance(null, null).isOnline() == 1);
        AgoraRelay.login(me.getAccount());
        // After the IM reports a login on another device, the next activity must be the login
        // screen with its tip visible, and the IM current user must become null.
        EMRelay.loginElsewhere(me.getAccount());
        Activity login = AppDriver.next();
        assertEquals(LoginActivity.class, login.getClass());
        assertTrue(login.findViewById(R.id.login_tv_tip).isShown());
        Backend.await(() -> EMClient.getInstance().getCurrentUser() == null);
    }

    @Test
    public void openingAChatShowsTheLast20MarksItReadAndPullsOlderOnes() throws Exception {
        start(true);
        // Twenty-five messages: one more batch than the twenty the chat shows at first, so the
        // pull at the end can raise the count from 20 to 25.
        for (int i = 0; i < 25; i++) {
            fromHer("m" + i, 1, "");
        }
        // The unread badge is awaited before opening the chat, so the later checks prove that
        // opening it cleared the badge.
        Backend.await(() -> main.findViewById(R.id.main_tv_unread).isShown());
        NotificationManager notifications = (NotificationManager) main.getSystemService(Context.NOTIFICATION_SERVICE);

        Activity chat = openChat();
        assertEquals("Lily", ((TextView) chat.findViewById(R.id.chat_activity_tv_nickname)).getText().toString());
        Backend.await(() -> shown(chat) == 20);
        Backend.await(() -> AppDriver.describe(chat).contains("m24")); // the list has scrolled to the newest
        assertEquals(0, EMRelay.getConversation(me.getAccount(), herAccount()).getUnreadMsgCount());
        assertEquals(0, AppComponent.getInstance().getAccountDao().getTotalUnreadCount());
        // The notification id checked is her guid read as an int.
        assertNull(shadowOf(notifications).getNotification(her.get("guid").getAsInt()));
        assertFalse(main.findViewById(R.id.main_tv_unread).isShown());
        // At least one read report must reach the server; the exact count is not checked.
        Backend.await(() -> Backend.requests("msg/messageread.json") > 0);

        ((com.ellarex.library.widget.AutoSwipeRefreshLayout) chat.findViewById(R.id.chat_sr_refresh)).autoRefresh();
        Backend.await(() -> shown(chat) == 25);
    }

    @Test
    public void sentTextIsCheckedShownAndReachesHer() throws Exception {
        start(true);
        Activity chat = openChat();
        // Snapshot taken before sending, so checks + 1 below proves exactly one server check per
        // send, whatever earlier steps did.
        int checks = Backend.requests("msg/sendtextmessage.json");
        ((EditText) chat.findViewById(R.id.chat_input)).setText("Hello Lily");
        chat.findViewById(R.id.chat_send).performClick();
        // Both conditions are needed: one local row, and the conversation existing on her side,
        // which shows the message was relayed.
        Backend.await(() -> shown(chat) == 1 && EMRelay.getConversation(herAccount(), me.getAccount()) != null);
        Backend.await(() -> AppDriver.describe(chat).contains("Hello Lily"));
        assertEquals(checks + 1, Backend.requests("msg/sendtextmessage.json"));
        EMConversation hers = EMRelay.getConversation(herAccount(), me.getAccount());
        // loadMoreMsgFromDB(null, 1) returns the newest single message of her conversation.
        assertEquals("Hello Lily", ((EMTextMessageBody) hers.loadMoreMsgFromDB(null, 1).get(0).getBody()).getMessage());
        assertEquals("", ((EditText) chat.findViewById(R.id.chat_input)).getText().toString());
    }

    @Test
    public void aManWithoutVipIsSentToRechargeAndABlockedPairSeesTheTip() throws Exception {
        // A non-VIP man pressing send must be sent to RechargeActivity instead of sending.
        start(false);
        Activity chat = openChat();
        ((EditText) chat.findViewById(R.id.chat_input)).setText("Hi");
        chat.findViewById(R.id.chat_send).performClick();
        assertEquals(RechargeActivity.class, AppDriver.next().getClass());

        // VIP is turned on so the second attempt is stopped only by the block. The block is called
        // as her pid against my guid, which covers the same pair.
        UserPreference.setVip(true);
        Backend.call(her.get("pid").getAsString(), "space/block.json", "remoteUid", String.valueOf(me.getGuid()));
        Activity blocked = openChat();
        ((EditText) blocked.findViewById(R.id.chat_input)).setText("Hi");
        blocked.findViewById(R.id.chat_send).performClick();
        Backend.await(() -> AppDriver.describe(blocked).contains(blocked.getString(R.string.chat_who_interrupt)));
        // Her conversation may never have been created; the ternary treats that as zero messages,
        // so the check passes only if nothing reached her.
        assertEquals(0, EMRelay.getConversation(herAccount(), me.getAccount()) == null ? 0
                : EMRelay.getConversation(herAccount(), me.getAccount()).getAllMsgCount());
    }

    @Test
    public void herTypingShowsForFiveSeconds() throws Exception {
        start(true);
        Activity chat = openChat();
        // Typing indicators come as a CMD message whose body JSON has type 1, the literal content
        // "writting" and her account as sender.
        EMMessage cmd = EMMessage.createSendMessage(EMMessage.Type.CMD);
        cmd.setTo(me.getAccount());
        cmd.addBody(new EMCmdMessageBody("{\"type\":1,\"content\":\"writting\",\"sendUserAccount\":\"" + herAccount() + "\"}"));
        EMRelay.send(herAccount(), cmd);
        View typing = chat.findViewById(R.id.chat_activity_tv_writting);
        Backend.await(typing::isShown);
        // 5500 ms is just past the five seconds the indicator should last, so it must be hidden by
        // then.
        AppDriver.idle(5500);
        assertFalse(typing.isShown());
    }

    @Test
    public void aMessageArrivingIsStoredListedNotifiedAndAcknowledged() throws Exception {
        start(true);
        // A second sender, so ordering and the two-conversation badge can be checked.
        JsonObject other = Backend.otherAccount("Mia", false);
        main.findViewById(R.id.main_tab_message).performClick();
        // The message tab must show its empty tip before the first message arrives.
        Backend.await(() -> AppDriver.describe(main).contains(main.getString(R.string.message_empty)));
        fromHer("first", 1, "");
        Backend.await(() -> AppDriver.describe(main).contains("first"));
        RecyclerView rows = main.findViewById(R.id.chat_history_list);

        EMMessage fromMia = EMMessage.createTxtSendMessage("later", me.getAccount());
        // Built by hand like fromHer, but from the second sender's record and with the fixed msgId
        // "mia1".
        fromMia.setAttribute("msg", "{\"sendUserId\":" + other.get("guid").getAsString() + ",\"sendUserName\":\"Mia\",\"sendUserAccount\":\""
                + other.get("account").getAsString() + "\",\"extendType\":1,\"notice\":1,\"msgId\":\"mia1\"}");
        EMRelay.send(other.get("account").getAsString(), fromMia);
        Backend.await(() -> rows.getAdapter().getItemCount() == 2 && AppDriver.describe(main).contains("later"));
        // In the described screen text, the newer conversation's name must come before the older
        // one's.
        assertTrue("the newest conversation moves up", AppDriver.describe(main).indexOf("Mia") < AppDriver.describe(main).indexOf("Lily"));
        // The server must get at least two received reports, one for each message.
        Backend.await(() -> Backend.requests("msg/messagereceived.json") >= 2);
        // Two unread messages in total give the badge "2".
        assertEquals("2", ((TextView) main.findViewById(R.id.main_tv_unread)).getText().toString());

        NotificationManager notifications = (NotificationManager) main.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals("no notification while the app is in front", 0, shadowOf(notifications).size());
        // Makes the launcher the top running task through the ActivityManager shadow, so the app
        // looks backgrounded and may post a notification.
        ActivityManager.RunningTaskInfo home = new ActivityManager.RunningTaskInfo();
        home.topActivity = new ComponentName("com.android.launcher", "com.android.launcher.Launcher");
        shadowOf((ActivityManager) main.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(java.util.Collections.singletonList(home));
        fromHer("while away", 1, "");
        Backend.await(() -> shadowOf(notifications).size() > 0);
        // The saved intent of the first notification's PendingIntent is started directly, as a tap
        // would, and must open ChatActivity.
        Intent tap = shadowOf(shadowOf(notifications).getAllNotifications().get(0).contentIntent).getSavedIntent();
        Activity chat = AppDriver.start(tap);
        assertEquals(ChatActivity.class, chat.getClass());
        Backend.await(() -> AppDriver.describe(chat).contains("while away"));
        // The braces check that text resembling a template or JSON is shown literally.
        fromHer("see {you} there", 1, "");
        Backend.await(() -> AppDriver.describe(chat).contains("see {you} there")); // plain text with braces
    }

    @Test
    public void conversationListEditsSelectsDeletesAndMarksRead() throws Exception {
        start(true);
        JsonObject other = Backend.otherAccount("Mia", false);
        fromHer("one", 1, "");
        fromHer("two", 1, "");
        EMMessage fromMia = EMMessage.createTxtSendMessage("hey", me.getAccount());
        // Unlike fromHer, this one has no msgId and sets notice to 0.
        fromMia.setAttribute("msg", "{\"sendUserId\":" + other.get("guid").getAsString() + ",\"sendUserName\":\"Mia\",\"sendUserAccount\":\""
                + other.get("account").getAsString() + "\",\"extendType\":1,\"notice\":0}");
        EMRelay.send(other.get("account").getAsString(), fromMia);
        main.findViewById(R.id.main_tab_message).performClick();
        Backend.await(() -> main.findViewById(R.id.chat_history_list) != null && AppDriver.describe(main).contains("Mia")
                && AppDriver.describe(main).contains("Lily"));
        // Loose check that the count "2" for her two messages appears somewhere in the list text;
        // the described text is the failure message.
        assertTrue(AppDriver.describe(main), AppDriver.describe(main).contains("2"));

        // In edit mode, select-all toggles its label to cancel_all and back to select_all on a
        // second tap.
        main.findViewById(R.id.tv_edit).performClick();
        main.findViewById(R.id.tv_select_all).performClick();
        assertEquals(main.getString(R.string.cancel_all), ((TextView) main.findViewById(R.id.tv_select_all)).getText().toString());
        main.findViewById(R.id.tv_select_all).performClick();
        assertEquals(main.getString(R.string.select_all), ((TextView) main.findViewById(R.id.tv_select_all)).getText().toString());

        RecyclerView rows = main.findViewById(R.id.chat_history_list);
        // Only the second sender's row is selected, so the delete must leave exactly one row and
        // remove that IM conversation.
        AppDriver.clickText(main, "Mia");
        main.findViewById(R.id.tv_delete).performClick();
        Backend.await(() -> rows.getAdapter().getItemCount() == 1 && !AppDriver.describe(main).contains("Mia"));
        assertNull(EMClient.getInstance().chatManager().getConversation(other.get("account").getAsString()));

        // Marking read clears the badge and sets the unread count of her conversation to zero.
        main.findViewById(R.id.tv_read).performClick();
        Backend.await(() -> !main.findViewById(R.id.main_tv_unread).isShown());
        assertEquals(0, EMRelay.getConversation(me.getAccount(), herAccount()).getUnreadMsgCount());
    }

    private static void touch(View view, int action, float y) {
        // Down time and event time are both now. x is the view's horizontal centre and meta state
        // is 0. A negative y, such as -150, lands above the view.
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, action, view.getWidth() / 2f, y, 0));
    }

    private int herMessages() {
        // Counts what reached her side; it returns 0 while no conversation exists yet, so awaits
        // can compare counts before the first send.
        EMConversation hers = EMRelay.getConversation(herAccount(), me.getAccount());
        return hers == null ? 0 : hers.getAllMsgCount();
    }

    @Test
    public void voiceIsHeldToTalkCancelledWhenSlidUpDroppedWhenShortCappedAndPlayedBack() throws Exception {
        start(true);
        Activity chat = openChat();
        // chat_switch turns the input into the press-to-speak button.
        chat.findViewById(R.id.chat_switch).performClick();
        View talk = chat.findViewById(R.id.chat_press_to_speak);
        assertTrue(talk.isShown());

        // Snapshot taken before recording, so checks + 1 below counts only this take's server
        // check.
        int checks = Backend.requests("msg/sendaudiomessage.json");
        touch(talk, MotionEvent.ACTION_DOWN, 10);
        AppDriver.microphoneRecords();
        // Held for 2000 ms, which must give a voice message of length 2.
        AppDriver.hold(2000);
        touch(talk, MotionEvent.ACTION_UP, 10);
        Backend.await(() -> herMessages() == 1 && Backend.requests("msg/sendaudiomessage.json") == checks + 1);
        EMMessage sent = EMRelay.getConversation(herAccount(), me.getAccount()).loadMoreMsgFromDB(null, 1).get(0);
        assertEquals(2, ((EMVoiceMessageBody) sent.getBody()).getLength());

        touch(talk, MotionEvent.ACTION_DOWN, 10);
        AppDriver.microphoneRecords();
        AppDriver.hold(4000);
        touch(talk, MotionEvent.ACTION_CANCEL, 10); // the list takes the gesture: it ends as a release
        Backend.await(() -> herMessages() == 2);
        sent = EMRelay.getConversation(herAccount(), me.getAccount()).loadMoreMsgFromDB(null, 1).get(0);
        assertEquals(4, ((EMVoiceMessageBody) sent.getBody()).getLength());

        touch(talk, MotionEvent.ACTION_DOWN, 10);
        AppDriver.microphoneRecords();
        AppDriver.hold(2000);
        // Sliding to y -150, above the button, and releasing there must cancel the take.
        touch(talk, MotionEvent.ACTION_MOVE, -150);
        touch(talk, MotionEvent.ACTION_UP, -150);
        AppDriver.hold(500);
        // A 500 ms take is too short and must be dropped.
        touch(talk, MotionEvent.ACTION_DOWN, 10);
        AppDriver.microphoneRecords();
        AppDriver.hold(500);
        touch(talk, MotionEvent.ACTION_UP, 10);
        // 61 s then pass; her count must stay at 2, so neither the cancelled take nor the short
        // one is sent late.
        AppDriver.hold(61000);
        AppDriver.idle(300);
        assertEquals("cancelled and too short: nothing sent, not even later", 2, herMessages());

        // The tap's release is immediately followed by a new press; the 2000 ms take must still
        // report length 2, not a length mixed with the tap.
        touch(talk, MotionEvent.ACTION_DOWN, 10); // a short tap, then a take pressed at once
        AppDriver.microphoneRecords();
        touch(talk, MotionEvent.ACTION_UP, 10);
        touch(talk, MotionEvent.ACTION_DOWN, 10);
        AppDriver.microphoneRecords();
        AppDriver.hold(2000);
        touch(talk, MotionEvent.ACTION_UP, 10);
        Backend.await(() -> herMessages() == 3);
        sent = EMRelay.getConversation(herAccount(), me.getAccount()).loadMoreMsgFromDB(null, 1).get(0);
        assertEquals("the new take keeps its length", 2, ((EMVoiceMessageBody) sent.getBody()).getLength());

        touch(talk, MotionEvent.ACTION_DOWN, 10);
        AppDriver.microphoneRecords();
        // Held past a minute without release, the take must be sent on its own with length 60; the
        // later release comes after that send.
        AppDriver.hold(61000);
        Backend.await(() -> herMessages() == 4);
        sent = EMRelay.getConversation(herAccount(), me.getAccount()).loadMoreMsgFromDB(null, 1).get(0);
        assertEquals("capped at a minute", 60, ((EMVoiceMessageBody) sent.getBody()).getLength());
        touch(talk, MotionEvent.ACTION_UP, 10);

        // A three-byte temp file stands in for her recording; with length 3 it must appear as "3'"
        // in the chat.
        File voice = File.createTempFile("her", ".aac");
        Files.write(voice.toPath(), new byte[]{5, 6, 7});
        EMMessage fromHer = EMMessage.createVoiceSendMessage(voice.getPath(), 3, me.getAccount());
        fromHer.setAttribute("msg", "{\"sendUserId\":" + her.get("guid").getAsString() + ",\"sendUserName\":\"Lily\",\"sendUserAccount\":\""
                + herAccount() + "\",\"extendType\":1,\"notice\":0}");
        EMRelay.send(herAccount(), fromHer);
        Backend.await(() -> AppDriver.describe(chat).contains("3'"));
        EMMessage mine = EMRelay.getConversation(me.getAccount(), herAccount()).loadMoreMsgFromDB(null, 1).get(0);
        // Playback is tested only once the received message's local URL is non-empty.
        Backend.await(() -> !((EMVoiceMessageBody) mine.getBody()).getLocalUrl().isEmpty()); // downloaded
        // Robolectric's MediaInfo(1000, 0) gives the shadow player a 1000 ms duration and no
        // preparation delay, so playback starts and ends on its own.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        AppDriver.clickText(chat, "3'");
        ImageView wave = chat.findViewById(R.id.item_chat_voice_left);
        Backend.await(() -> VoicePlayer.getInstance().isPlaying());
        // The left voice icon animates while playing and, once playback stops, no longer holds an
        // AnimationDrawable.
        assertTrue(((AnimationDrawable) wave.getDrawable()).isRunning());
        Backend.await(() -> !VoicePlayer.getInstance().isPlaying());
        assertFalse(wave.getDrawable() instanceof AnimationDrawable);
    }

    @Test
    public void photosFromTheAlbumOrCameraAreSentShownAndOpenFullSize() throws Exception {
        start(true);
        Activity chat = openChat();
        chat.findViewById(R.id.chat_more).performClick();
        // The album button opens a picker activity; pickFromAlbum completes the choice, and one
        // IMAGE message must reach her.
        chat.findViewById(R.id.chat_album).performClick();
        Activity picker = AppDriver.next();
        AppDriver.pickFromAlbum(picker);
        Backend.await(() -> herMessages() == 1 && shown(chat) == 1 && Backend.requests("msg/sendimagemessage.json") > 0);
        assertEquals(EMMessage.Type.IMAGE, EMRelay.getConversation(herAccount(), me.getAccount()).loadMoreMsgFromDB(null, 1).get(0).getType());

        chat.findViewById(R.id.chat_more).performClick();
        chat.findViewById(R.id.chat_camera).performClick();
        picker = AppDriver.next();
        // The camera path must start an ACTION_IMAGE_CAPTURE intent; the result is faked as
        // RESULT_OK with an 8x8 bitmap in the "data" extra.
        Intent shot = shadowOf(picker).getNextStartedActivity();
        assertEquals(android.provider.MediaStore.ACTION_IMAGE_CAPTURE, shot.getAction());
        shadowOf(picker).receiveResult(shot, Activity.RESULT_OK, new Intent().putExtra("data", Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888)));
        Backend.await(() -> herMessages() == 2 && shown(chat) == 2);

        AppDriver.idle(100);
        ((RecyclerView) chat.findViewById(R.id.chat_rv_message)).getChildAt(0).findViewById(R.id.item_chat_image_right).performClick();
        assertEquals(BigPhotoActivity.class, AppDriver.next().getClass());
    }

    @Test
    public void giftsAreSentFromTheChatAndShowAsGiftRows() throws Exception {
        start(true);
        // Gives me a balance of 100 in the store record before the chat opens.
        synchronized (Store.S) {
            Store.S.users.get(me.getGuid()).bean.addProperty("counts", 100);
        }
        AppDriver.awaitAnswers(); // the main screen has what it asked for at its start
        Activity chat = openChat();
        // A gift message is extendType 5 with giftId "2" and content "1"; its row text must read
        // 1, the R.string.one text, then the gift name.
        fromHer("", 5, ",\"giftId\":\"2\",\"content\":\"1\"");
        Backend.await(() -> AppDriver.describe(chat).contains("1" + chat.getString(R.string.one) + "Chocolate"));

        chat.findViewById(R.id.chat_activity_iv_send_gifts).performClick();
        Backend.await(() -> AppDriver.describe(chat).contains("Rose"));
        AppDriver.clickText(chat, "Rose");
        AppDriver.clickText(chat, chat.getString(R.string.gift_send));
        Backend.await(() -> herMessages() == 2 && shown(chat) == 2); // her gift and mine
        // 100 - 90: the store balance must drop by 10 for the gift sent.
        assertEquals(90, Store.S.users.get(me.getGuid()).bean.get("counts").getAsInt());
        Backend.await(() -> chat.findViewById(R.id.item_chat_ll_right_send_gifts) != null
                && chat.findViewById(R.id.item_chat_ll_right_send_gifts).isShown());
    }

    /** The row of the newest message on the chat screen. */
    private static View newestRow(Activity chat) throws Exception {
        RecyclerView list = chat.findViewById(R.id.chat_rv_message);
        // Scrolls to the last position and waits until the layout manager has a view there. The
        // position is read again each time from the adapter's current count.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        Backend.await(() -> list.getLayoutManager().findViewByPosition(list.getAdapter().getItemCount() - 1) != null);
        return list.getLayoutManager().findViewByPosition(list.getAdapter().getItemCount() - 1);
    }

    private static int inviteReports(String status) {
        // Reads Backend.reports for kind "11". In these tests, status "1" follows an accept, "2" a
        // refuse and "3" a timeout.
        return Backend.reports("11", status);
    }

    @Test
    public void callInviteCardsCountDownAndAreRefusedAcceptedOrCalledBack() throws Exception {
        start(true);
        Activity left = openChat();
        // A call invite is extendType 2 with hostCallTag 0 and must show as one row.
        fromHer("msgCall", 2, ",\"hostCallTag\":0");
        Backend.await(() -> shown(left) == 1);
        int timeouts = inviteReports("3");
        // The chat is finished before the countdown ends; 31 one-second holds then pass, and no
        // new timeout report may appear.
        left.finish(); // I leave the chat during the countdown
        for (int t = 0; t < 31; t++) {
            AppDriver.hold(1000);
        }
        AppDriver.awaitAnswers();
        assertEquals("no timeout is reported after I left", timeouts, inviteReports("3"));

        Activity chat = openChat();
        fromHer("msgCall", 2, ",\"hostCallTag\":0");
        Backend.await(() -> shown(chat) == 2);
        View card = newestRow(chat);
        TextView countdown = card.findViewById(R.id.item_chat_send_video_tv_countdown_left);
        // The countdown is running once its text ends with "s".
        Backend.await(() -> countdown.getText().toString().endsWith("s"));
        int refused = inviteReports("2"), timedOut = inviteReports("3");
        card.findViewById(R.id.item_chat_send_video_tv_refuse_left).performClick();
        Backend.await(() -> inviteReports("2") == refused + 1);
        // Idling after the refuse gives any late timeout report time to arrive before the count is
        // compared.
        AppDriver.idle(300);
        assertEquals("refused once, never reported as timed out", timedOut, inviteReports("3"));
        assertTrue(card.findViewById(R.id.item_chat_send_video_tv_callback_left).isShown());

        // Snapshots taken before the second invite, so dials + 1 and accepted + 1 below count only
        // the accept.
        int dials = Backend.requests("chat/calldial.json"), accepted = inviteReports("1");
        fromHer("msgCall", 2, ",\"hostCallTag\":0");
        Backend.await(() -> shown(chat) == 3);
        View second = newestRow(chat);
        Backend.await(() -> second.findViewById(R.id.item_chat_send_video_tv_accept_left).isShown());
        second.findViewById(R.id.item_chat_send_video_tv_accept_left).performClick();
        Backend.await(() -> Backend.requests("chat/calldial.json") == dials + 1 && inviteReports("1") == accepted + 1);
        Activity call = AppDriver.next();
        assertEquals(VideoActivity.class, call.getClass());
        AgoraRelay.message(herAccount(), me.getAccount(), "hi Tom");
        // The call screen must show her name followed by a full-width colon and the text sent
        // through the signalling relay.
        Backend.await(() -> AppDriver.describe(call).contains("Lily：") && AppDriver.describe(call).contains("hi Tom"));
        call.findViewById(R.id.video_exit).performClick();
        AppDriver.awaitAnswers(); // the call's end reaches the server

        // extendType 4 is another invite kind; left for 31 seconds, it must show the invalable
        // text and the call-back button.
        fromHer("msgCall", 4, ",\"hostCallTag\":0");
        Backend.await(() -> shown(chat) == 4);
        View third = newestRow(chat);
        for (int t = 0; t < 31; t++) {
            AppDriver.hold(1000);
        }
        Backend.await(() -> third.findViewById(R.id.item_chat_send_video_tv_callback_left).isShown());
        assertEquals(chat.getString(R.string.invalable), ((TextView) third.findViewById(R.id.item_chat_send_video_tv_countdown_left)).getText().toString());
        Thread.sleep(2100); // the card's buttons ignore taps within two seconds of the last
        third.findViewById(R.id.item_chat_send_video_tv_callback_left).performClick();
        // The call-back tap must raise the dial count to two past the snapshot: one from the
        // accept and one from this call-back.
        Backend.await(() -> Backend.requests("chat/calldial.json") == dials + 2);
    }

    @Test
    public void lockedContentUnlocksThroughTheServerOrSendsToRecharge() throws Exception {
        synchronized (Store.S) {
            // She must be a host before she can post locked content; the change is made while
            // holding Store.S's monitor.
            Store.S.makeHost(Store.S.users.get(her.get("guid").getAsLong()));
        }
        // Her locked text is created on the server as her pid with giftId "1" and fromType "2";
        // the returned msgId links the chat message to it.
        String textId = Backend.call(her.get("pid").getAsString(), "gift/asktext.json", "content", "my secret", "giftId", "1",
                "fromType", "2").get("msgId").getAsString();
        start(true);
        Activity chat = openChat();
        // A locked item is extendType 3; baseType 1 here is the text one, referenced by the
        // server's msgId.
        fromHer("", 3, ",\"baseType\":1,\"giftId\":\"1\",\"msgId\":\"" + textId + "\"");
        Backend.await(() -> shown(chat) == 1);
        View row = newestRow(chat);
        Backend.await(() -> row.findViewById(R.id.tv_send_text_click).isShown());
        row.findViewById(R.id.tv_send_text_click).performClick();
        assertEquals("no diamonds: recharge", MyDiamondActivity.class, AppDriver.next().getClass());

        synchronized (Store.S) {
            Store.S.users.get(me.getGuid()).bean.addProperty("counts", 50);
            Store.S.locked.put("lockpic", backend.BackendServer.obj("msgId", "lockpic", "giftId", "2", "baseType", "3", "hostId", her.get("guid").getAsLong(),
                    "content", "", "url", Store.FILE_URL + "secret.png", "unlockedBy", new com.google.gson.JsonArray())); // her upload
        }
        row.findViewById(R.id.tv_send_text_click).performClick();
        Backend.await(() -> AppDriver.describe(chat).contains("my secret"));
        // 50 - 40: unlocking the text must take 10 from the balance.
        assertEquals(40, Store.S.users.get(me.getGuid()).bean.get("counts").getAsInt());

        fromHer("", 3, ",\"baseType\":3,\"giftId\":\"2\",\"msgId\":\"lockpic\",\"url\":\"" + Store.FILE_URL + "secret.png\"");
        Backend.await(() -> shown(chat) == 2);
        View picture = newestRow(chat);
        Backend.await(() -> picture.findViewById(R.id.item_chat_private_image_left).isShown());
        picture.findViewById(R.id.item_chat_private_image_left).performClick();
        // 40 - 20: unlocking the picture must take 20 more.
        Backend.await(() -> Store.S.users.get(me.getGuid()).bean.get("counts").getAsInt() == 20);
        AppDriver.awaitAnswers(); // the unlock's answer
        AppDriver.idle(300);
        // newestRow is called again, not the earlier picture view, so the click lands on the view
        // now bound to the newest position.
        newestRow(chat).findViewById(R.id.item_chat_private_image_left).performClick();
        assertEquals("unlocked: it opens", PlayActivity.class, AppDriver.next().getClass());
    }

    @Test
    public void aQuestionUnlocksTheInputForAManWithoutVipAndPlays() throws Exception {
        start(false);
        // Three messages, so a non-VIP man has more than two and the input must be locked, with
        // the receive button shown instead.
        for (int i = 0; i < 3; i++) {
            fromHer("m" + i, 1, "");
        }
        Activity chat = openChat();
        Backend.await(() -> shown(chat) == 3);
        assertFalse("more than two messages lock the input", chat.findViewById(R.id.chat_activity_ll_bottom).isShown());
        assertTrue(chat.findViewById(R.id.chat_activity_btn_receive).isShown());

        // A question is extendType 19; qaContent is a JSON string nested inside the JSON, so its
        // quotes are escaped twice. It holds the question audio URL and an empty answers array.
        EMMessage question = fromHer("qa", 19, ",\"qaContent\":\"{\\\"questionContent\\\":\\\"" + Store.FILE_URL
                + "q.mp3\\\",\\\"answers\\\":[]}\"");
        Backend.await(() -> chat.findViewById(R.id.chat_activity_ll_bottom).isShown());
        assertFalse(chat.findViewById(R.id.chat_activity_btn_receive).isShown());
        // getQaFlag must be 0 for the question's msgId.
        assertEquals("answered: not posted again", 0, AppComponent.getInstance().getAccountDao().getQaFlag(question.getMsgId()));
        Backend.await(() -> AppDriver.describe(chat).contains("Rose")); // the gift to answer with
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        // Tapping the question's voice area must start VoicePlayer, using the same shadow media
        // setup as the voice test.
        newestRow(chat).findViewById(R.id.item_chat_voice_left_ll_qa_voice).performClick();
        Backend.await(() -> VoicePlayer.getInstance().isPlaying());
    }

    @Test
    public void callHistoryPagesRefreshesAndRetries() throws Exception {
        start(true);
        synchronized (Store.S) {
            for (int i = 0; i < 25; i++) {
                // Twenty-five calls with guids 700 to 724. Each starts at 1000 * i ms and ends
                // 60000 ms later, with status "1" and one minute.
                JsonObject call = backend.BackendServer.obj("guid", 700 + i, "localUserId", String.valueOf(me.getGuid()), "remoteUserId", her.get("guid").getAsString(),
                        "beginTime", 1000L * i, "endTime", 1000L * i + 60000, "callStatus", "1", "totalMinute", "1", "recordTime", 1000L * i,
                        "userBase", Store.publicBase(Store.S.users.get(her.get("guid").getAsLong())));
                Store.S.users.get(me.getGuid()).calls.add(call); // calls made earlier
            }
        }
        // With the network off, the history must show the network error tip; after the network
        // returns, tapping the tip retries.
        AccountTest.setNetwork(false);
        main.findViewById(R.id.main_tv_history).performClick();
        String tip = main.getString(R.string.tip_network_error);
        Backend.await(() -> AppDriver.describe(main).contains(tip));
        AccountTest.setNetwork(true);
        AppDriver.clickText(main, tip);
        // Adapter counts, not call counts: 21 after the first load, then 26 after scrolling to the
        // bottom loads the rest of the 25 calls.
        Backend.await(() -> main.findViewById(R.id.video_history_list) != null
                && ((RecyclerView) main.findViewById(R.id.video_history_list)).getAdapter().getItemCount() == 21);
        RecyclerView list = main.findViewById(R.id.video_history_list);
        list.scrollBy(0, 100000);
        Backend.await(() -> list.getAdapter().getItemCount() == 26);

        synchronized (Store.S) {
            // Clearing the calls and refreshing must replace the list with the empty tip.
            Store.S.users.get(me.getGuid()).calls.clear();
        }
        ((com.ellarex.library.widget.AutoSwipeRefreshLayout) main.findViewById(R.id.video_history_refresh)).autoRefresh();
        Backend.await(() -> AppDriver.describe(main).contains(main.getString(R.string.tip_empty)));
    }

    @Test
    public void hostsAddAndSwitchAutoReplies() throws Exception {
        // Registered with the flag false, made host in the store, and Backend.me() called, all
        // before MainActivity starts.
        me = Backend.register("Amy", false);
        synchronized (Store.S) {
            Store.S.makeHost(Store.S.users.get(me.getGuid()));
        }
        Backend.me();
        main = (MainActivity) AppDriver.start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        main.findViewById(R.id.main_tab_person).performClick();
        Backend.await(() -> main.findViewById(R.id.person_fragment_rl_myreceive) != null
                && main.findViewById(R.id.person_fragment_rl_myreceive).isShown());
        main.findViewById(R.id.person_fragment_rl_myreceive).performClick();
        Activity replies = AppDriver.next();
        assertEquals(AutoReplyActivity.class, replies.getClass());

        replies.findViewById(R.id.auto_reply_activity_rl_add).performClick();
        AppDriver.idle();
        // The add button's input is a dialog; the latest one from ShadowDialog is filled in and
        // sent.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.dialog_auto_reply_input)).setText("I will call you soon");
        dialog.findViewById(R.id.dialog_auto_reply_send).performClick();
        Backend.await(() -> replies.findViewById(R.id.item_auto_reply_tv_content) != null
                && AppDriver.describe(replies).contains("I will call you soon"));
        View use = replies.findViewById(R.id.item_auto_reply_cb_use);
        // Tapping the use checkbox of the new reply must set its stored useStatus to "0".
        use.performClick();
        Backend.await(() -> "0".equals(Store.str(Store.S.users.get(me.getGuid()).replies.get(0), "useStatus")));
    }
}
