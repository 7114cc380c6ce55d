/*
 * Tests one-to-one video and voice calls and a host's group call, with the other side played by
 * "her", an account made a host on the server and kept online for signalling. start or startAsHost
 * registers me, opens the main screen and waits until signalling is online. The tests then click
 * through the call screens and act as her by sending AgoraRelay signals, EMRelay IM messages and
 * HTTP calls from her pid. Results are read from her signal inbox, the call records and diamond
 * counts in Store.S, her chat conversation and the text on screen. Time advances through wait,
 * which idles the main looper in 100 ms steps, while Store.S.clockOffset moves the server's clock
 * for billing.
 */
package com.ellarex.jimoyue;

import android.Manifest;
import android.app.Activity;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.hardware.Camera;
import android.media.AudioManager;
import android.media.Ringtone;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.ellarex.jimoyue.data.model.UserBase;
import com.ellarex.jimoyue.data.preference.BeanPreference;
import com.ellarex.jimoyue.data.preference.DataPreference;
import com.ellarex.jimoyue.data.preference.UserPreference;
import com.ellarex.jimoyue.params.UserDetailParams;
import com.ellarex.jimoyue.ui.detail.UserDetailActivity;
import com.ellarex.jimoyue.ui.main.MainActivity;
import com.ellarex.jimoyue.ui.pay.activity.MyDiamondActivity;
import com.ellarex.jimoyue.ui.video.VideoActivity;
import com.ellarex.jimoyue.ui.video.VideoInviteActivity;
import com.ellarex.jimoyue.ui.video.VideoInviteActivity2;
import com.ellarex.jimoyue.ui.video.MassVideoOrVoiceActivity;
import com.ellarex.jimoyue.base.BaseAppCompatActivity;
import com.ellarex.library.util.ActivityNavigator;
import com.google.gson.JsonObject;
import com.hyphenate.chat.EMCmdMessageBody;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMRelay;
import com.hyphenate.chat.EMTextMessageBody;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;
import java.util.Locale;
import java.util.List;

import backend.Store;
import io.agora.AgoraAPIOnlySignal;
import io.agora.AgoraRelay;
import io.agora.rtc.RtcEngine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CallTest {
    /**
     * Her userBase as the server returned it, plus the "pid" of her device, which otherAccount
     * adds.
     */
    private JsonObject her;
    /**
     * Set by start or startAsHost; every test calls one of them first.
     */
    private UserBase me;
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        Backend.newDevice();
        her = Backend.otherAccount("Lily", false);
        synchronized (Store.S) {
            // Done under the Store.S lock, like every other change to server state here.
            Store.S.makeHost(Store.S.users.get(her.get("guid").getAsLong()));
        }
        // Invites placed before her logout in the first test reach this inbox, and toHer reads
        // them from it.
        AgoraRelay.login(herAccount()); // her phone is online for calls
        // A front camera at index 0 gives the invite screen a camera to preview with.
        Camera.CameraInfo front = new Camera.CameraInfo();
        front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        ShadowCamera.addCameraInfo(0, front);
        AppDriver.grantStartPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(600000, 0)); // the ringtone plays (ten minutes long)
    }

    @After
    public void tearDown() throws Exception {
        AppDriver.closeAll();
    }

    private String herAccount() {
        return her.get("account").getAsString();
    }

    private long herGuid() {
        return her.get("guid").getAsLong();
    }

    /** I, a VIP man with diamonds, on the main screen: logged in to the IM and signalling. */
    private void start(int diamonds) throws Exception {
        // Registers me as a man and stores the account. The diamond count is written into the
        // server's bean record, which is what the app reads and what billing lowers.
        me = Backend.register("Tom", true);
        UserPreference.setVip(true);
        synchronized (Store.S) {
            Store.S.users.get(me.getGuid()).bean.addProperty("counts", diamonds);
        }
        // isOnline() == 1 is the condition the tests wait on before placing or receiving calls.
        main = (MainActivity) AppDriver.start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        Backend.await(() -> AgoraAPIOnlySignal.getInstance(null, null).isOnline() == 1);
    }

    /** Her detail page, then its video (or voice) button: the caller's invite screen. */
    private Activity call(boolean voice) throws Exception {
        // The detail page loads her profile by guid, passed as a string. Waiting for her name
        // ensures the call buttons act on loaded data.
        Activity detail = AppDriver.start(new Intent(RuntimeEnvironment.getApplication(), UserDetailActivity.class)
                .putExtra(ActivityNavigator.KEY_PARCELABLE, new UserDetailParams(String.valueOf(herGuid()))));
        Backend.await(() -> AppDriver.describe(detail).contains("Lily"));
        detail.findViewById(voice ? R.id.user_detail_ll_send_voice : R.id.user_detail_ll_send_video).performClick();
        Activity invite = AppDriver.next();
        assertEquals(VideoInviteActivity.class, invite.getClass());
        SurfaceView preview = invite.findViewById(R.id.video_invite_preview);
        // The fake surface holder calls no callbacks by itself, so each registered callback is
        // handed the surface here before the preview check.
        for (SurfaceHolder.Callback callback : shadowOf(preview).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(preview.getHolder()); // the display gives the preview its surface
        }
        return invite;
    }

    /** The last signal her phone got. */
    private AgoraRelay.Signal toHer() {
        // The inbox is in arrival order, so the last entry is the newest. It returns null before
        // any signal arrives, so waits can poll it safely.
        List<AgoraRelay.Signal> inbox = AgoraRelay.inbox(herAccount());
        return inbox.isEmpty() ? null : inbox.get(inbox.size() - 1);
    }

    private static String tip(Activity invite) {
        return ((TextView) invite.findViewById(R.id.video_invite_tip)).getText().toString();
    }

    private static Object field(Object object, String name) throws Exception {
        // getDeclaredField sees only fields of the object's own class, not inherited ones; popup
        // looks up its field on BaseAppCompatActivity for that reason.
        Field field = object.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(object);
    }

    private static void wait(int seconds) throws Exception {
        // Ten 100 ms steps per second; for example, wait(2) runs 20 steps, or two seconds of
        // main-looper time.
        for (int i = 0; i < seconds * 10; i++) {
            AppDriver.awaitAnswers(); // the clock does not pass an answer still on its way
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    /**
     * The server's call records for me; the tests take the last entry as the newest record.
     */
    private List<JsonObject> myCalls() {
        synchronized (Store.S) {
            return Store.S.users.get(me.getGuid()).calls;
        }
    }

    @Test
    public void aPlacedCallRingsAndEachEndingShowsItsMessageAndCloses() throws Exception {
        start(100);
        Activity invite = call(false);
        assertTrue(AppDriver.describe(invite).contains("Lily"));
        // The tip switches to the inviting text only once the invite has gone out.
        Backend.await(() -> tip(invite).equals(invite.getString(R.string.video_inviting)));
        Object camera = field(field(invite, "presenter"), "camera");
        assertTrue("my own preview", shadowOf((Camera) camera).isPreviewing());
        AgoraRelay.Signal invitation = toHer();
        assertEquals("invite", invitation.type);
        // The invite's text is JSON that carries my guid as "uId", which her side uses to identify
        // the caller.
        assertEquals(me.getGuid(), new com.google.gson.JsonParser().parse(invitation.text).getAsJsonObject().get("uId").getAsLong());

        // Her refusal shows the refused tip; after two seconds the screen has closed.
        AgoraRelay.refuse(herAccount(), me.getAccount(), invitation.channel, null);
        Backend.await(() -> tip(invite).equals(invite.getString(R.string.video_invite_refused)));
        wait(2);
        assertTrue(invite.isFinishing());

        Activity second = call(true);
        // Compares by reference, so it waits for a new invite signal rather than matching the one
        // already refused.
        Backend.await(() -> toHer() != invitation && "invite".equals(toHer().type));
        // Her ending the call before answering shows the second canceled text.
        AgoraRelay.end(herAccount(), me.getAccount(), toHer().channel);
        Backend.await(() -> tip(second).equals(second.getString(R.string.video_invite_canceled2)));
        wait(2);
        assertTrue(second.isFinishing());

        // With her offline, the invite gets no answer. After 50 seconds the tip shows failure, and
        // the screen closes two seconds later.
        AgoraRelay.logout(herAccount());
        Activity third = call(false);
        wait(50);
        Backend.await(() -> tip(third).equals(third.getString(R.string.video_invite_failed)));
        wait(2);
        assertTrue(third.isFinishing());
    }

    @Test
    public void cancellingEndsTheInviteForHerClosesTheRecordAndTellsTheChat() throws Exception {
        start(100);
        Activity invite = call(false);
        Backend.await(() -> toHer() != null && "invite".equals(toHer().type));
        // Cancelling has three effects checked below: an "end" signal to her, a server record with
        // callStatus "3", and a text in her chat with me made of the video-call and canceled
        // strings.
        invite.findViewById(R.id.video_cancel).performClick();
        Backend.await(() -> "end".equals(toHer().type));
        Backend.await(() -> !myCalls().isEmpty());
        assertEquals("3", Store.str(myCalls().get(myCalls().size() - 1), "callStatus"));
        Backend.await(() -> EMRelay.getConversation(herAccount(), me.getAccount()) != null);
        EMConversation hers = EMRelay.getConversation(herAccount(), me.getAccount());
        assertEquals(invite.getString(R.string.video_call) + invite.getString(R.string.canceled),
                ((EMTextMessageBody) hers.loadMoreMsgFromDB(null, 1).get(0).getBody()).getMessage());
        wait(3);
        assertTrue(invite.isFinishing());
    }

    /** Her phone dials me and sends the invite, as her app does. */
    private String herInvite(int inviteType) throws Exception {
        // Her device reports the dial to the server with fromType "1", as her app would, before
        // the invite is signalled.
        Backend.call(her.get("pid").getAsString(), "chat/calldial.json", "remoteUid", String.valueOf(me.getGuid()), "callType", "0", "fromType", "1");
        // The channel joins the two guids as strings; for example, guids 12 and 34 give "1234".
        String channel = herGuid() + "" + me.getGuid();
        // inviteType 0 makes my phone ring, while inviteType 1 makes it join at once, as the last
        // part of the incoming-call test shows.
        AgoraRelay.invite(herAccount(), me.getAccount(), channel, "{\"uId\":" + herGuid() + ",\"nickname\":\"Lily\",\"imageUrl\":\"\",\"type\":0,\"inviteType\":"
                + inviteType + ",\"time\":" + System.currentTimeMillis() + "}");
        return channel;
    }

    @Test
    public void aCallComesInRingsAndIsAcceptedRejectedOrAnsweredAtOnce() throws Exception {
        start(100);
        // The keyguard lock shows whether the ringing and call screens have lifted the lock
        // screen: it is disabled while they are up and enabled again after a reject.
        KeyguardManager.KeyguardLock lockScreen = ((KeyguardManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.KEYGUARD_SERVICE)).newKeyguardLock("test");
        herInvite(0);
        Activity ringing = AppDriver.next();
        assertEquals(VideoInviteActivity.class, ringing.getClass());
        assertTrue(AppDriver.describe(ringing).contains("Lily"));
        assertFalse("it rings over the lock screen", shadowOf(lockScreen).isEnabled());
        assertTrue(ringing.findViewById(R.id.video_accept).isShown());
        ringing.findViewById(R.id.video_accept).performClick();
        Activity call = AppDriver.next();
        assertEquals(VideoActivity.class, call.getClass());
        assertFalse("the call too", shadowOf(lockScreen).isEnabled());
        Backend.await(() -> "accept".equals(toHer().type));
        // Exiting writes a record to the server; the wait ensures it exists before the next invite
        // arrives.
        call.findViewById(R.id.video_exit).performClick(); // that call ends
        Backend.await(() -> !myCalls().isEmpty());

        herInvite(0);
        Activity second = AppDriver.next();
        second.findViewById(R.id.video_reject).performClick();
        Backend.await(() -> "refuse".equals(toHer().type));
        // A reject sends her "refuse" and stores a record with callStatus "2".
        Backend.await(() -> !myCalls().isEmpty() && "2".equals(Store.str(myCalls().get(myCalls().size() - 1), "callStatus")));
        wait(1);
        assertTrue(second.isFinishing());
        assertTrue("the lock screen is back", shadowOf(lockScreen).isEnabled());

        herInvite(1);
        assertEquals("an auto-answer invite joins at once", VideoActivity.class, AppDriver.next().getClass());
        Backend.await(() -> "accept".equals(toHer().type));
    }

    @Test
    public void inACallBothViewsTheTimerBillingLinesGiftsControlsAndHangingUp() throws Exception {
        start(100);
        Activity invite = call(false);
        Backend.await(() -> toHer() != null && "invite".equals(toHer().type));
        String channel = toHer().channel;
        // Her side answers on the server, with fromType "2", and then sends the accept signal that
        // turns my invite screen into the call screen.
        Backend.call(her.get("pid").getAsString(), "chat/callanswer.json", "remoteUid", String.valueOf(me.getGuid()),
                "callType", "0", "fromType", "2");
        AgoraRelay.accept(herAccount(), me.getAccount(), channel);
        Activity call = AppDriver.next();
        assertEquals(VideoActivity.class, call.getClass());
        // The engine joins the channel and gets my local canvas. remoteJoin with her guid as an
        // int uid gives it her remote canvas.
        RtcEngine engine = RtcEngine.current();
        Backend.await(() -> channel.equals(engine.channel) && engine.localCanvas != null);
        RtcEngine.remoteJoin(channel, (int) herGuid());
        Backend.await(() -> engine.remoteCanvas != null);
        wait(2);
        assertTrue(((TextView) call.findViewById(R.id.video_time)).getText().toString().endsWith("00:02"));
        assertTrue(invite.isFinishing());

        // 100 diamonds minus 20 leaves 80, so the first minute is billed at 20 when the call
        // connects.
        assertEquals("the first minute is billed", 80, Store.S.users.get(me.getGuid()).bean.get("counts").getAsInt());
        // Each pass moves the server's clock a minute ahead and runs 21 seconds of app time for
        // billing to act. After two passes, three minutes are billed: 100 - 3 × 20 = 40.
        for (int minute = 0; minute < 2; minute++) {
            synchronized (Store.S) {
                Store.S.clockOffset += 60000;
            }
            wait(21);
        }
        Backend.await(() -> Store.S.users.get(me.getGuid()).bean.get("counts").getAsInt() == 40);
        // At 40 diamonds the low-balance notice shows, and its buy link opens the diamond screen.
        Backend.await(() -> AppDriver.describe(call).contains(call.getString(R.string.less_two_minutes)));
        AppDriver.clickText(call, call.getString(R.string.buy));
        assertEquals(MyDiamondActivity.class, AppDriver.next().getClass());

        // Sent text goes to her as a "message" signal and also shows in my list. Her messages,
        // including one with braces, must show exactly as sent.
        call.findViewById(R.id.video_chat_iv_msg).performClick();
        ((EditText) call.findViewById(R.id.video_input)).setText("hi Lily");
        call.findViewById(R.id.video_send).performClick();
        Backend.await(() -> "message".equals(toHer().type) && "hi Lily".equals(toHer().text));
        Backend.await(() -> AppDriver.describe(call).contains("hi Lily"));
        AgoraRelay.message(herAccount(), me.getAccount(), "hello Tom");
        Backend.await(() -> AppDriver.describe(call).contains("hello Tom"));
        AgoraRelay.message(herAccount(), me.getAccount(), "see you {soon}");
        Backend.await(() -> AppDriver.describe(call).contains("see you {soon}"));

        // A gift goes to her as a message naming the gift, and my list adds a gift row.
        call.findViewById(R.id.video_chat_iv_gift).performClick();
        Backend.await(() -> AppDriver.describe(call).contains("Rose"));
        AppDriver.clickText(call, "Rose");
        AppDriver.clickText(call, call.getString(R.string.gift_send));
        Backend.await(() -> "message".equals(toHer().type) && toHer().text.contains("Rose"));
        Backend.await(() -> AppDriver.describe(call).contains("我送")); // a gift row

        // The voice icon mutes the engine's audio, and the switch button leaves the front camera.
        call.findViewById(R.id.video_chat_iv_vioce).performClick();
        assertTrue(engine.audioMuted);
        call.findViewById(R.id.video_switch).performClick();
        assertFalse(engine.frontCamera);

        // Ending the call adds exactly one record, at index calls, with callStatus "1". The stored
        // diamond count then catches up with the server's.
        int calls = myCalls().size();
        call.findViewById(R.id.video_exit).performClick();
        Backend.await(() -> myCalls().size() == calls + 1);
        assertEquals("1", Store.str(myCalls().get(calls), "callStatus"));
        Backend.await(() -> BeanPreference.getBeanCount() == Store.S.users.get(me.getGuid()).bean.get("counts").getAsInt());
        wait(2);
        assertTrue(call.isFinishing());
        AppDriver.closeAll(); // the call screen goes: its record reaches the chat
        Backend.await(() -> EMRelay.getConversation(herAccount(), me.getAccount()) != null);
        EMConversation hers = EMRelay.getConversation(herAccount(), me.getAccount());
        // Her newest chat message begins with the video-call text.
        assertTrue(((EMTextMessageBody) hers.loadMoreMsgFromDB(null, 1).get(0).getBody()).getMessage().startsWith(call.getString(R.string.video_call)));
    }

    /** Her phone sends me an IM command of extendType (baseType 1), as the server pushes it. */
    private void herCommand(int extendType) {
        // The call command travels in the "msg" attribute of a CMD message. The body is fixed, and
        // only extendType changes between tests.
        EMMessage command = EMMessage.createSendMessage(EMMessage.Type.CMD);
        command.setTo(me.getAccount());
        command.addBody(new EMCmdMessageBody("{\"type\":0}"));
        command.setAttribute("msg", "{\"baseType\":1,\"extendType\":" + extendType + ",\"sendUserId\":" + herGuid()
                + ",\"sendUserAccount\":\"" + herAccount() + "\",\"sendUserName\":\"Lily\",\"sendUserIcon\":\"\",\"recvUserId\":"
                + me.getGuid() + ",\"sendTime\":\"" + new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date()) + "\"}");
        EMRelay.send(herAccount(), command);
    }

    @Test
    public void anInvitePushedByChatRingsAndIsAcceptedRefusedOrGoesAfter50Seconds() throws Exception {
        start(100);
        // extendType 10 opens the second invite screen. Accepting it makes the app dial once on
        // the server and invite her with inviteType 1, so her side answers by itself.
        herCommand(10);
        Activity ringing = AppDriver.next();
        assertEquals(VideoInviteActivity2.class, ringing.getClass());
        assertTrue(AppDriver.describe(ringing).contains("Lily"));
        int dials = Backend.requests("chat/calldial.json");
        ringing.findViewById(R.id.video_accept).performClick();
        Activity call = AppDriver.next();
        assertEquals(VideoActivity.class, call.getClass());
        assertEquals(dials + 1, Backend.requests("chat/calldial.json"));
        AgoraRelay.Signal invite = toHer();
        assertEquals("invite", invite.type);
        assertEquals("she answers at once", 1, new com.google.gson.JsonParser().parse(invite.text).getAsJsonObject().get("inviteType").getAsInt());
        assertTrue(ringing.isFinishing());
        AgoraRelay.message(herAccount(), me.getAccount(), "hi");
        // Her messages in the call are shown prefixed with her name and a full-width colon.
        Backend.await(() -> AppDriver.describe(call).contains("Lily："));
        call.findViewById(R.id.video_exit).performClick();
        wait(2);

        // extendType 11 opens the same kind of screen. Rejecting closes it at once and reports to
        // chat/callbarring.json.
        herCommand(11);
        Activity second = AppDriver.next();
        second.findViewById(R.id.video_reject).performClick();
        assertTrue(second.isFinishing());
        Backend.await(() -> Backend.requests("chat/callbarring.json") > 0);

        // Left unanswered, the extendType 10 screen closes itself within 50 seconds.
        herCommand(10);
        Activity third = AppDriver.next();
        wait(50);
        assertTrue("closes itself", third.isFinishing());
    }

    private int replies(String tag) {
        // Counts user-activity reports with basetag "8". The tests read extendtag "1" as accepted,
        // "2" as refused and "3" as timed out.
        return Backend.reports("8", tag);
    }

    /** The page-call popup the screen shows, once it is up. */
    private static android.widget.PopupWindow popup(Activity screen) throws Exception {
        // The field is declared on BaseAppCompatActivity, so it is looked up there rather than
        // through field. The method then waits until the popup is showing.
        Field field = BaseAppCompatActivity.class.getDeclaredField("popupWindow");
        field.setAccessible(true);
        android.widget.PopupWindow window = (android.widget.PopupWindow) field.get(screen);
        Backend.await(window::isShowing);
        return window;
    }

    @Test
    public void thePageCallPopupStartsTheCallOrReportsRefusalAndTimeout() throws Exception {
        start(100);
        Activity detail = AppDriver.start(new Intent(RuntimeEnvironment.getApplication(), UserDetailActivity.class)
                .putExtra(ActivityNavigator.KEY_PARCELABLE, new UserDetailParams(String.valueOf(herGuid()))));
        // Counts are taken first, so each check compares against the reports that existed before
        // this test.
        int accepted = replies("1"), refused = replies("2"), timedOut = replies("3");
        // extendType 7 brings up the page-call popup on the open detail page.
        herCommand(7);
        wait(2);
        android.widget.PopupWindow window = popup(detail);
        assertEquals("Lily", ((TextView) window.getContentView().findViewById(R.id.base_activity_popu_tv_nickname)).getText().toString());
        window.getContentView().findViewById(R.id.base_activity_popu_tv_accept).performClick();
        assertEquals(VideoInviteActivity.class, AppDriver.next().getClass());
        Backend.await(() -> replies("1") == accepted + 1);

        herCommand(7);
        wait(2);
        popup(detail).getContentView().findViewById(R.id.base_activity_popu_tv_refuse).performClick();
        Backend.await(() -> replies("2") == refused + 1);
        assertFalse(window.isShowing());

        herCommand(7);
        wait(2);
        popup(detail);
        // The third popup is left alone, so after 50 seconds a timeout is reported and it hides.
        wait(50);
        Backend.await(() -> replies("3") == timedOut + 1);
        assertFalse(window.isShowing());
        wait(5);
        // Five more seconds pass, and the timeout count still rose by only one. The popups that
        // were accepted or refused earlier must not time out as well.
        assertEquals("the calls handled before report no timeout", timedOut + 1, replies("3"));
    }

    /** I, a host, on the main screen: logged in to the IM and signalling. */
    private void startAsHost() throws Exception {
        // Registers me as a woman made host. Backend.me then reloads my user and host info the way
        // the app stores them, so the app sees me as a host.
        me = Backend.register("Amy", false);
        synchronized (Store.S) {
            Store.S.makeHost(Store.S.users.get(me.getGuid()));
        }
        Backend.me();
        main = (MainActivity) AppDriver.start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        Backend.await(() -> AgoraAPIOnlySignal.getInstance(null, null).isOnline() == 1);
    }

    @Test
    public void aHostsGroupCallRingsCountsDownAndClosesWhenAUserAnswersOrAfterTwoMinutes() throws Exception {
        startAsHost();
        main.findViewById(R.id.main_tv_mass).performClick();
        Activity mass = AppDriver.next();
        assertEquals(MassVideoOrVoiceActivity.class, mass.getClass());
        // The group call starts ringing as soon as it opens; the server records it under my guid,
        // and the stored group-call state is 1.
        assertTrue("it rings", field(mass, "ringtone") instanceof Ringtone);
        Backend.await(() -> Store.S.massCalls.containsKey(me.getGuid()));
        assertEquals(1, UserPreference.getMassCallState());
        // The price line starts with my host price of 20.
        assertTrue(((TextView) mass.findViewById(R.id.mass_activity_tv_price)).getText().toString().startsWith("20")); // my price
        wait(2);
        assertEquals("2", ((TextView) mass.findViewById(R.id.mass_activity_tv_person_num)).getText().toString());
        assertTrue(((TextView) mass.findViewById(R.id.mass_activity_tv_time)).getText().toString().matches("01:5\\d")); // counting down from 02:00
        // Hanging up in the first minute only shows a toast, and the screen stays open.
        mass.findViewById(R.id.mass_activity_iv_miss).performClick();
        assertEquals(mass.getString(R.string.message_cancel_invite), ShadowToast.getTextOfLatestToast());
        assertFalse(mass.isFinishing());

        JsonObject bob = Backend.otherAccount("Bob", true);
        synchronized (Store.S) {
            Store.S.users.get(bob.get("guid").getAsLong()).bean.addProperty("counts", 100);
        }
        // Bob, with 100 diamonds, dials me with fromType "2" and sends an inviteType 1 invite on
        // channel Bob's guid + my guid. The app opens the call screen and closes the group-call
        // screen.
        Backend.call(bob.get("pid").getAsString(), "chat/calldial.json", "remoteUid", String.valueOf(me.getGuid()), "callType", "0", "fromType", "2");
        AgoraRelay.login(bob.get("account").getAsString());
        AgoraRelay.invite(bob.get("account").getAsString(), me.getAccount(), bob.get("guid").getAsString() + me.getGuid(),
                "{\"uId\":" + bob.get("guid").getAsString() + ",\"nickname\":\"Bob\",\"type\":0,\"inviteType\":1,\"time\":0}");
        Activity call = AppDriver.next();
        assertEquals("Bob answered the group call", VideoActivity.class, call.getClass());
        Backend.await(mass::isFinishing);
        call.findViewById(R.id.video_exit).performClick();
        wait(2);

        main.findViewById(R.id.main_tv_mass).performClick();
        Activity again = AppDriver.next();
        // After 61 seconds the call is in its last minute, where hanging up closes the screen.
        wait(61);
        again.findViewById(R.id.mass_activity_iv_miss).performClick();
        assertTrue("hanging up in the last minute", again.isFinishing());

        int sent = Backend.requests("chat/sendmasscallmsg.json");
        // A countdown that started 130 s ago is past the two minutes. The next group call sends a
        // fresh group-call message and counts down from 02:00 again.
        DataPreference.saveCountdownStartTime(System.currentTimeMillis() - 130 * 1000); // the app was killed mid-countdown, long ago
        main.findViewById(R.id.main_tv_mass).performClick();
        Activity last = AppDriver.next();
        Backend.await(() -> Backend.requests("chat/sendmasscallmsg.json") == sent + 1);
        wait(1);
        assertTrue(((TextView) last.findViewById(R.id.mass_activity_tv_time)).getText().toString().matches("01:5\\d"));
        // With no answer for two minutes, the screen closes itself.
        wait(121);
        assertTrue("two minutes without an answer", last.isFinishing());
    }

    /** A finger goes down on view at (x, y) of the screen, moves to (toX, toY) and lifts; the view moves along under it. */
    private static void drag(View view, float x, float y, float toX, float toY) {
        long down = SystemClock.uptimeMillis();
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        for (int action : actions) {
            boolean moved = action != MotionEvent.ACTION_DOWN;
            // The event is made at the screen point, so its raw coordinates stay there.
            // setLocation then moves only the in-view point, back to (10, 10).
            MotionEvent event = MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, moved ? toX : x, moved ? toY : y, 0);
            event.setLocation(10, 10); // the same point of the view
            view.dispatchTouchEvent(event);
        }
    }

    @Test
    public void theGroupCallShrinksToAnOverlayThatADragMovesAndATapReopens() throws Exception {
        startAsHost();
        ((AudioManager) main.getSystemService(Context.AUDIO_SERVICE)).setStreamVolume(AudioManager.STREAM_RING, 5, 0); // the phone is not on silent
        main.findViewById(R.id.main_tv_mass).performClick();
        Activity refused = AppDriver.next();
        Ringtone ring = (Ringtone) field(refused, "ringtone");
        assertTrue(ring.isPlaying());
        // Without overlay permission, shrinking asks for it. Cancelling that prompt closes the
        // screen and stops the ring.
        refused.findViewById(R.id.mass_activity_iv_shrink).performClick();
        Backend.await(() -> AppDriver.describe(refused).contains(refused.getString(R.string.open_suspension_permission)));
        AppDriver.clickText(refused, refused.getString(R.string.cancel)); // no overlay allowed
        assertTrue(refused.isFinishing());
        assertFalse("the ringing stops", ring.isPlaying());

        ShadowSettings.setCanDrawOverlays(true);
        main.findViewById(R.id.main_tv_mass).performClick();
        Activity mass = AppDriver.next();
        mass.findViewById(R.id.mass_activity_iv_shrink).performClick();
        assertTrue(mass.isFinishing());
        View overlay = (View) field(mass, "floatView");
        WindowManager.LayoutParams window = (WindowManager.LayoutParams) overlay.getLayoutParams();
        // With overlays allowed, shrinking closes the screen and adds floatView as an
        // application-overlay window.
        assertEquals("the overlay type Android 8 and later allow", WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY, window.type);
        drag(overlay, 20, 20, 300, 20);
        wait(1);
        // 290 is the final screen x of 300 minus the in-view x of 10 that each event keeps.
        assertEquals(290, window.x);
        assertNull("a drag only moves it", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        // A touch that does not move counts as a tap and reopens the group-call screen.
        drag(overlay, 300, 20, 300, 20);
        assertEquals(MassVideoOrVoiceActivity.class, AppDriver.next().getClass());

        // The counter of the first group-call screen, which was closed earlier, must stay
        // unchanged once closeAll has run.
        TextView counter = refused.findViewById(R.id.mass_activity_tv_person_num);
        AppDriver.closeAll();
        String seconds = counter.getText().toString();
        wait(2);
        assertEquals("a closed screen counts no more", seconds, counter.getText().toString());
    }
}
