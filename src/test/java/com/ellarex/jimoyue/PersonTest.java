/*
 * Robolectric tests of the personal centre and the screens it opens. They cover the profile,
 * answer rate, balance and VIP label, avatar and photo uploads, a host's call price, and the
 * do-not-disturb setting. They also cover video verification, the video show with its clip and
 * voice intro, the short recorder, and the full-screen preview. The MediaScanner shadow, films(),
 * chooseFilming(), recordClip() and recordVoice() supply the system and camera behaviour that
 * several tests share. Each test starts on a new device and has its activities closed afterwards.
 * Server records are changed under the Store.S lock before the app is made to reload.
 */
package com.ellarex.jimoyue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.widget.Chronometer;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.ellarex.jimoyue.event.RefreshEvent;
import com.ellarex.jimoyue.beauty.beauty.core.VideoRecorder;
import com.ellarex.jimoyue.beauty.camera.CameraEngine;
import com.ellarex.jimoyue.common.VoicePlayer;
import com.ellarex.jimoyue.data.model.UserBase;
import com.ellarex.jimoyue.data.preference.UserPreference;
import com.ellarex.jimoyue.params.VideoShowParams;
import com.ellarex.jimoyue.ui.detail.EditInfoActivity;
import com.ellarex.jimoyue.ui.main.MainActivity;
import com.ellarex.jimoyue.ui.pay.activity.MyDiamondActivity;
import com.ellarex.jimoyue.ui.pay.activity.MyWalletActivity;
import com.ellarex.jimoyue.ui.personalcenter.PlayActivity;
import com.ellarex.jimoyue.ui.personalcenter.RecordActivity;
import com.ellarex.jimoyue.ui.personalcenter.SetPriceActivity;
import com.ellarex.jimoyue.ui.personalcenter.VideoShowActivity;
import com.ellarex.jimoyue.ui.photo.ShortRecordActivity;
import com.ellarex.jimoyue.ui.setting.SettingActivity;
import com.ellarex.library.util.ActivityNavigator;
import com.ellarex.library.widget.PlayView;
import com.google.gson.JsonObject;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;

import backend.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = PersonTest.MediaScanner.class)
public class PersonTest {
    /**
     * The registered user; start() replaces it with Backend.me() for hosts, so it reflects the
     * host state.
     */
    private UserBase me;
    /**
     * MainActivity as opened by start() or by the test itself.
     */
    private MainActivity main;

    /** The system's media scanner: it reports each file scanned back to the app, as the scanner service does. */
    @Implements(MediaScannerConnection.class)
    public static class MediaScanner {
        /**
         * Posting to the main looper, one callback per path, means the app hears of each scan only
         * when the looper runs, not inside scanFile. The mimeTypes argument is ignored, and the
         * URI is built from the path as a file URI.
         */
        @Implementation
        protected static void scanFile(Context context, String[] paths, String[] mimeTypes,
                                       final MediaScannerConnection.OnScanCompletedListener listener) {
            for (final String path : paths) {
                new Handler(Looper.getMainLooper()).post(() -> listener.onScanCompleted(path, Uri.fromFile(new File(path))));
            }
        }
    }

    @Before
    public void setUp() throws Exception {
        // A new device per test, so one test's registration does not leak into the next.
        Backend.newDevice();
    }

    @After
    public void tearDown() throws Exception {
        // Closes every activity the test opened.
        AppDriver.closeAll();
    }

    /**
     * Fetches me's record by guid under the Store.S lock; callers take the lock again when they
     * change it.
     */
    private Store.User server() {
        synchronized (Store.S) {
            return Store.S.users.get(me.getGuid());
        }
    }

    /** A man or a woman (a verified host or not) on the personal centre tab. */
    private void start(boolean male, boolean host) throws Exception {
        // "Tom" for a man and "Lily" for a woman; the flag is passed on as the gender.
        me = Backend.register(male ? "Tom" : "Lily", male);
        if (host) {
            synchronized (Store.S) {
                Store.S.makeHost(server());
            }
            // The local user is fetched again after makeHost, so me carries the host state.
            me = Backend.me();
        }
        main = (MainActivity) AppDriver.start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        main.findViewById(R.id.main_tab_person).performClick();
        // Waiting for the user name to appear confirms that the tab has loaded its profile.
        Backend.await(() -> AppDriver.text(main, R.id.person_user_name).equals(me.getNickName()));
    }

    /**
     * String.valueOf turns a missing toast (null) into the text "null", so equals comparisons
     * never throw.
     */
    private static String lastToast() {
        return String.valueOf(ShadowToast.getTextOfLatestToast());
    }

    /** The camera films: the clip that the recorder of this screen is writing decodes to a frame, as a real video does. */
    private static String films(Activity recording) throws Exception {
        // Reads the activity's private field named exactly "recorder"; a screen without that field
        // fails here with NoSuchFieldException.
        Field field = recording.getClass().getDeclaredField("recorder");
        field.setAccessible(true);
        String path = ((VideoRecorder) field.get(recording)).getOutputPath();
        // Registers a 320×240, 2000 ms clip for the output path, so code that reads the video's
        // size or length gets answers.
        ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "320");
        ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "240");
        ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_DURATION, "2000");
        // The frame time is in microseconds, so 1000000 is the one-second point, where a thumbnail
        // can be taken.
        ShadowMediaMetadataRetriever.addFrame(path, 1000000L, Bitmap.createBitmap(320, 240, Bitmap.Config.ARGB_8888));
        return path;
    }

    /** Taps record on the video show screen and chooses to film; returns the picker, which opened the short recorder. */
    private static Activity chooseFilming(Activity show) throws Exception {
        // AppDriver.click returns the activity that the tap started, here the picker.
        Activity picker = AppDriver.click(show, R.id.iv_record);
        // The picker's choices must be laid out before clickText can find the filming entry.
        AppDriver.idle(100); // the choices are laid out
        AppDriver.clickText(picker, show.getString(R.string.get_video_record));
        return picker;
    }

    /** Records a clip of about two seconds on the video show screen (picker, short recorder, complete); returns its path. */
    private static String recordClip(Activity show) throws Exception {
        Activity picker = chooseFilming(show);
        Activity recorder = AppDriver.next();
        recorder.findViewById(R.id.iv_record_start).performClick();
        String path = films(recorder);
        AppDriver.hold(2000);
        recorder.findViewById(R.id.iv_record_complete).performClick();
        Backend.await(recorder::isFinishing);
        // Hands the recorder's result code and intent back to the picker by hand, as Robolectric
        // does not deliver activity results between activities on its own.
        shadowOf(picker).receiveResult(recorder.getIntent(), shadowOf(recorder).getResultCode(), shadowOf(recorder).getResultIntent());
        // The re-record button shows only once the show screen holds a clip.
        Backend.await(() -> show.findViewById(R.id.iv_re_record).isShown());
        return path;
    }

    /** Records a voice intro of about the given length (the recorder times it by the wall clock). */
    private static void recordVoice(Activity show, long millis) throws Exception {
        show.findViewById(R.id.rl_voice).performClick();
        AppDriver.microphoneRecords();
        // With millis 0 the voice is shorter than a second, which the show screen refuses on
        // commit.
        Thread.sleep(millis);
        AppDriver.clickText(show, show.getString(R.string.record_finish));
        // Finishing closes the recording dialog; the wait makes sure it is gone before the caller
        // goes on.
        Backend.await(() -> !ShadowDialog.getLatestDialog().isShowing());
    }

    /**
     * Lily is a female host with a balance of 12.5, a vipDays of "-1" and one call that was not
     * taken. The centre must show her name, id, a 0% answer rate, 12.5, the permanent-VIP label,
     * and the host-only rows.
     */
    @Test
    public void centreShowsProfileRatesBalanceAndVipAndRefreshesOnReturn() throws Exception {
        JsonObject caller = Backend.otherAccount("Tom", true);
        me = Backend.register("Lily", false);
        synchronized (Store.S) {
            Store.S.makeHost(server());
            server().host.addProperty("incomeBalance", 12.5f);
            server().vipDays = "-1";
            JsonObject call = new JsonObject();
            call.addProperty("caller", caller.get("guid").getAsLong());
            call.addProperty("callee", me.getGuid());
            call.addProperty("state", "closed");
            call.addProperty("begin", 0L);
            Store.S.callSessions.add(call); // one call, not taken
        }
        Backend.me();
        main = (MainActivity) AppDriver.start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        main.findViewById(R.id.main_tab_person).performClick();
        Backend.await(() -> AppDriver.text(main, R.id.person_user_name).equals("Lily"));
        assertEquals(main.getString(R.string.person_id, me.getAccount()), AppDriver.text(main, R.id.person_user_id));
        Backend.await(() -> AppDriver.text(main, R.id.person_user_percent).equals(main.getString(R.string.person_receive_precent, "0") + "%"));
        // The float 12.5 is shown as "12.5", and 20f is shown later as "20.0", so the balance is
        // float text.
        Backend.await(() -> AppDriver.text(main, R.id.person_account_balance).equals("12.5"));
        Backend.await(() -> AppDriver.text(main, R.id.person_fragment_tv_kaitong).equals("永久免费"));
        // For a host, the price and withdraw rows are shown and the recharge row is hidden.
        assertTrue(main.findViewById(R.id.person_price_layout).isShown());
        assertTrue(main.findViewById(R.id.person_withdraw).isShown());
        assertFalse(main.findViewById(R.id.person_recharge).isShown());

        // Changes on the server are picked up only after leaving and returning, which is what the
        // refresh-on-return check relies on.
        synchronized (Store.S) {
            server().base.addProperty("nickName", "Lily Rose");
            server().host.addProperty("incomeBalance", 20f);
            server().vipDays = "7";
        }
        AppDriver.leaveAndReturn(main);
        Backend.await(() -> AppDriver.text(main, R.id.person_user_name).equals("Lily Rose"));
        Backend.await(() -> AppDriver.text(main, R.id.person_account_balance).equals("20.0"));
        // vipDays "7" is shown as the remain string, then 7, then the day string.
        Backend.await(() -> AppDriver.text(main, R.id.person_fragment_tv_kaitong).equals(main.getString(R.string.remain) + 7 + main.getString(R.string.day)));

        synchronized (Store.S) {
            server().vipDays = "0"; // the VIP has run out
        }
        AppDriver.leaveAndReturn(main);
        Backend.await(() -> AppDriver.text(main, R.id.person_fragment_tv_kaitong).equals(main.getString(R.string.dredge_vip)));
        // An expired VIP ("0") shows the dredge_vip text in main_color.
        assertEquals(main.getResources().getColor(R.color.main_color),
                ((TextView) main.findViewById(R.id.person_fragment_tv_kaitong)).getCurrentTextColor());

        synchronized (Store.S) { // the server answers only once I have left
            EventBus.getDefault().post(new RefreshEvent()); // the centre reloads
            AppDriver.close(main);
        }
        // Once the lock is released, the delayed answers are delivered and the looper is idled.
        // Any handler that touches the closed centre then runs within this test.
        AppDriver.awaitAnswers();
        AppDriver.idle(100); // the answers reach a closed centre
    }

    @Test
    public void newAvatarIsUploadedAndShownUnderReview() throws Exception {
        start(true, false);
        ImageView badge = main.findViewById(R.id.user_avater_status);
        assertFalse(badge.isShown());
        Activity picker = AppDriver.click(main, R.id.person_user_avatar);
        AppDriver.pickFromAlbum(picker);
        Backend.await(() -> !server().s("iconUrlMiddle").isEmpty());
        String url = server().s("iconUrlMiddle");
        Backend.await(() -> url.equals(UserPreference.getMiddleImage()) && badge.isShown());
        synchronized (Store.S) {
            // Stored files are keyed by the URL without the Store.FILE_URL prefix. For example,
            // FILE_URL followed by k maps to key k.
            assertTrue(Store.S.files.containsKey(url.substring(Store.FILE_URL.length())));
        }
    }

    @Test
    public void hostSetsHerCallPriceAndTheCentreKeepsItAndWithdrawOpensTheWallet() throws Exception {
        start(false, true);
        Activity price = AppDriver.click(main, R.id.person_price_layout);
        assertEquals(SetPriceActivity.class, price.getClass());
        EditText field = price.findViewById(R.id.set_price_et_price);
        assertEquals("20", field.getText().toString());
        field.setText("");
        price.findViewById(R.id.set_price_btn_save).performClick();
        assertEquals(price.getString(R.string.set_price_empty), lastToast());
        field.setText("0");
        price.findViewById(R.id.set_price_btn_save).performClick();
        Backend.await(() -> lastToast().equals(price.getString(R.string.set_price_fail)));
        assertFalse(price.isFinishing());

        field.setText("35");
        price.findViewById(R.id.set_price_btn_save).performClick();
        Backend.await(price::isFinishing);
        synchronized (Store.S) {
            assertEquals(35, server().host.get("price").getAsInt());
        }
        // The centre refreshes after the save; the price screen opened next shows the value from
        // that refresh.
        AppDriver.awaitAnswers(); // the centre's refresh
        AppDriver.idle(300);
        Activity again = AppDriver.click(main, R.id.person_price_layout);
        assertEquals("35", ((EditText) again.findViewById(R.id.set_price_et_price)).getText().toString());
        // For a host, the withdraw row opens the wallet rather than a withdrawal form.
        assertEquals(MyWalletActivity.class, AppDriver.click(main, R.id.person_withdraw).getClass());
    }

    @Test
    public void rowsOpenRechargeAndSettingsWhoseSwitchSetsDoNotDisturb() throws Exception {
        start(true, false);
        assertEquals(MyDiamondActivity.class, AppDriver.click(main, R.id.person_recharge).getClass());
        Activity settings = AppDriver.click(main, R.id.person_setting_layout);
        assertEquals(SettingActivity.class, settings.getClass());
        ((CompoundButton) settings.findViewById(R.id.setting_switch_quiet)).setChecked(true);
        Backend.await(() -> "3".equals(UserPreference.getStatus()));
        assertEquals("3", server().s("status"));
        assertEquals(SettingActivity.class, AppDriver.click(main, R.id.person_fragment_rl_setting).getClass());
    }

    @Test
    public void editedNicknameAgeAndAvatarAreSavedAndTheCentreHearsIt() throws Exception {
        start(true, false);
        Activity edit = AppDriver.click(main, R.id.person_fragment_ll_person_user);
        assertEquals(EditInfoActivity.class, edit.getClass());
        Backend.await(() -> AppDriver.text(edit, R.id.edit_info_et_nickname).equals("Tom"));
        Activity picker = AppDriver.click(edit, R.id.edit_info_tv_avatar);
        // Returns an 8×8 bitmap in the "data" extra, as a camera or crop result does. The upload
        // must leave iconStatus "0" and the same middle URL locally as on the server.
        shadowOf(picker).receiveResult(shadowOf(picker).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().putExtra("data", Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888)));
        Backend.await(() -> "0".equals(server().s("iconStatus")) && server().s("iconUrlMiddle").equals(UserPreference.getMiddleImage()));
        AppDriver.pickFromAlbum(AppDriver.click(edit, R.id.edit_info_tv_add_photo));
        // Adding a photo from the album must bring the server's photo list to two entries.
        Backend.await(() -> server().photos.size() == 2);

        ((EditText) edit.findViewById(R.id.edit_info_et_nickname)).setText("Tommy");
        ((EditText) edit.findViewById(R.id.edit_info_et_age)).setText("31");
        edit.findViewById(R.id.edit_info_btn_save).performClick();
        Backend.await(edit::isFinishing);
        // Saving the edit finishes the screen. The server holds age 31, and the centre shows
        // "Tommy" and two items in its list.
        assertEquals(31, server().base.get("age").getAsInt());
        Backend.await(() -> AppDriver.text(main, R.id.person_user_name).equals("Tommy"));
        Backend.await(() -> ((RecyclerView) main.findViewById(R.id.person_fragment_recyclerview)).getChildCount() == 2);
    }

    @Test
    public void verificationRecordsTheShownNumberThenIsSubmittedWithTheShow() throws Exception {
        start(false, false);
        assertTrue(main.findViewById(R.id.person_fragment_ll_authentication2).isShown());
        Backend.await(() -> AppDriver.text(main, R.id.person_fragment_tv_renzheng2).equals("我的认证"));
        Activity record = AppDriver.click(main, R.id.person_fragment_ll_authentication2);
        assertEquals(RecordActivity.class, record.getClass());
        String number = AppDriver.text(record, R.id.activity_record_tv_random);
        assertTrue(number, number.matches("\\d{4}"));
        record.findViewById(R.id.activity_record_video_flash_light).performClick();
        // Flash is selected by the tap; switching the camera flips isFrontCamera and clears the
        // flash selection.
        assertTrue(record.findViewById(R.id.activity_record_video_flash_light).isSelected());
        boolean front = CameraEngine.getInstance().isFrontCamera();
        record.findViewById(R.id.activity_record_swicth_camera).performClick();
        assertEquals(!front, CameraEngine.getInstance().isFrontCamera());
        assertFalse(record.findViewById(R.id.activity_record_video_flash_light).isSelected());

        record.findViewById(R.id.activity_record_iv_start).performClick();
        String clip = films(record);
        AppDriver.hold(3000);
        Chronometer timer = record.findViewById(R.id.activity_record_video_time);
        // The exact 3000 holds because hold advances the same clock that the Chronometer base was
        // set from.
        assertEquals("the timer counts from the start", 3000, SystemClock.elapsedRealtime() - timer.getBase());
        // The next-step button is hidden at 3 s and shown only once recording reaches 10 s (3000 +
        // 7000 ms held).
        assertFalse(record.findViewById(R.id.activity_record_tv_second_button).isShown());
        AppDriver.hold(7000);
        assertTrue(record.findViewById(R.id.activity_record_tv_second_button).isShown());
        // The clip written by the recorder must record a 10000 ms length.
        assertTrue(new String(Files.readAllBytes(new File(clip).toPath())).contains("ms=10000"));
        Activity show = AppDriver.click(record, R.id.activity_record_tv_second_button);
        assertEquals(VideoShowActivity.class, show.getClass());

        recordClip(show);
        // A 1.1 s voice is long enough to be accepted on commit.
        recordVoice(show, 1100);
        ((EditText) show.findViewById(R.id.et_ownwords)).setText("Hi there");
        show.findViewById(R.id.rl_video_show_commit).performClick();
        Backend.await(show::isFinishing);
        synchronized (Store.S) {
            assertEquals(number, Store.str(server().application, "videoNumber"));
            assertEquals(0, server().auditStatus);
            assertEquals(1, server().shows.size());
            assertEquals("Hi there", server().s("ownWords"));
        }
        Backend.await(() -> AppDriver.text(main, R.id.person_fragment_tv_renzheng2).equals(main.getString(R.string.under_review)));
        main.findViewById(R.id.person_fragment_ll_authentication2).performClick();
        assertEquals("审核中......", lastToast());
    }

    @Test
    public void videoShowRefusesWhatIsMissingOrShortThenUploadsWithTheVoiceInSeconds() throws Exception {
        me = Backend.register("Lily", false);
        synchronized (Store.S) {
            server().auditStatus = 0; // verified by video, the show still missing
        }
        main = (MainActivity) AppDriver.start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        main.findViewById(R.id.main_tab_person).performClick();
        Backend.await(() -> AppDriver.text(main, R.id.person_fragment_tv_renzheng2).equals("认证不完整..."));
        Activity show = AppDriver.click(main, R.id.person_fragment_ll_authentication2);
        assertEquals(VideoShowActivity.class, show.getClass());
        show.findViewById(R.id.rl_video_show_commit).performClick();
        assertEquals(show.getString(R.string.improve_to_upload), lastToast());

        String clip = recordClip(show);
        assertEquals(Uri.parse(clip).toString(), shadowOf((PlayView) show.findViewById(R.id.playview)).getVideoURIString());
        ((EditText) show.findViewById(R.id.et_ownwords)).setText("Hello");
        // The counter shows the typed length against the limit: "Hello" is 5 characters out of 20.
        assertEquals("5/20", AppDriver.text(show, R.id.tv_number));
        recordVoice(show, 0);
        // Resetting toasts means the assertion must be met by this commit's toast, not the earlier
        // identical one.
        ShadowToast.reset();
        show.findViewById(R.id.rl_video_show_commit).performClick();
        assertEquals("a voice under a second", show.getString(R.string.improve_to_upload), lastToast());

        recordVoice(show, 2100);
        // 2100 ms is shown as 2 seconds, so the length is cut to whole seconds.
        assertEquals("2" + show.getString(R.string.second), AppDriver.text(show, R.id.tv_reply_sound));
        // Gives every played source a 2000 ms length, so the voice finishes by itself and the wave
        // animation can be seen stopping.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(2000, 0));
        show.findViewById(R.id.rl_sound).performClick();
        Backend.await(() -> VoicePlayer.getInstance().isPlaying());
        ImageView wave = show.findViewById(R.id.iv_reply_sound);
        assertTrue(((AnimationDrawable) wave.getDrawable()).isRunning());
        Backend.await(() -> !VoicePlayer.getInstance().isPlaying());
        assertFalse(((AnimationDrawable) wave.getDrawable()).isRunning());

        show.findViewById(R.id.rl_video_show_commit).performClick();
        Backend.await(show::isFinishing);
        synchronized (Store.S) {
            assertEquals(null, server().application);
            // Voice and video are both stored as 2 seconds; the video length comes from the 2000
            // ms that films() registered.
            assertEquals(2, server().voiceIntro.get("seconds").getAsInt());
            assertEquals(2, server().shows.get(0).get("videoSeconds").getAsInt());
            assertEquals(1, server().showStatus);
        }
        Backend.await(() -> AppDriver.text(main, R.id.person_fragment_tv_renzheng2).equals(main.getString(R.string.under_review)));
    }

    /** The video show screen as the centre opens it. */
    private Activity openVideoShow() throws Exception {
        me = Backend.register("Lily", false);
        return AppDriver.start(new Intent(RuntimeEnvironment.getApplication(), VideoShowActivity.class)
                .putExtra(ActivityNavigator.KEY_PARCELABLE, new VideoShowParams("", "", "")));
    }

    @Test
    public void shortRecorderSwitchesCameraCancelsAndStopsAtTenSeconds() throws Exception {
        Activity show = openVideoShow();
        Activity picker = chooseFilming(show);
        Activity recorder = AppDriver.next();
        assertEquals(ShortRecordActivity.class, recorder.getClass());
        boolean front = CameraEngine.getInstance().isFrontCamera();
        recorder.findViewById(R.id.iv_swicth_camera).performClick();
        assertEquals(!front, CameraEngine.getInstance().isFrontCamera());
        recorder.findViewById(R.id.iv_finish).performClick();
        assertTrue(recorder.isFinishing());
        shadowOf(picker).receiveResult(recorder.getIntent(), Activity.RESULT_CANCELED, null);
        assertTrue(picker.isFinishing());
        assertTrue(show.findViewById(R.id.iv_record).isShown());

        chooseFilming(show);
        Activity left = AppDriver.next();
        left.findViewById(R.id.iv_record_start).performClick();
        films(left);
        // Leaving while recording stops it, so the ten-second limit passing later must not finish
        // the screen or send a result.
        AppDriver.leaveAndReturn(left); // home while recording: the recording stops
        AppDriver.hold(10500);
        AppDriver.idle(500);
        assertFalse("no second stop, no result while I was away", left.isFinishing());
        AppDriver.close(left);
        // The abandoned recorder is closed and its picker given a cancel, so the next
        // chooseFilming starts clean.
        shadowOf(picker).receiveResult(left.getIntent(), Activity.RESULT_CANCELED, null);

        chooseFilming(show);
        Activity recording = AppDriver.next();
        recording.findViewById(R.id.iv_record_start).performClick();
        String clip = films(recording);
        // The camera switch is hidden while recording, and back is ignored: the screen stays open
        // at 9.5 s with "00:09" shown.
        assertFalse(recording.findViewById(R.id.iv_swicth_camera).isShown());
        recording.onBackPressed();
        AppDriver.hold(9500);
        assertFalse(recording.isFinishing());
        assertEquals("00:09", AppDriver.text(recording, R.id.tv_record_time));
        AppDriver.hold(500);
        // At 10 s recording stops by itself. The result carries the clip path, a duration of "10"
        // and a thumbnail file.
        Backend.await(recording::isFinishing);
        Intent result = shadowOf(recording).getResultIntent();
        assertEquals(clip, result.getStringExtra("videoFilePath"));
        assertEquals("10", result.getStringExtra("duration"));
        assertTrue(new File(result.getStringExtra("bitmapFilePath")).isFile());
        assertTrue(new String(Files.readAllBytes(new File(clip).toPath())).contains("ms=10000"));
    }

    @Test
    public void previewPlaysFullScreenResumesWhereItWasAndClosesAtTheEnd() throws Exception {
        Activity show = openVideoShow();
        String clip = recordClip(show);
        Activity player = AppDriver.click(show, R.id.playview);
        assertEquals(PlayActivity.class, player.getClass());
        PlayView view = player.findViewById(R.id.play_activity_palayview);
        assertEquals(Uri.parse(clip).toString(), shadowOf(view).getVideoURIString());
        assertTrue(view.isPlaying());
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(clip), new ShadowMediaPlayer.MediaInfo(10000, 0));
        MediaPlayer media = new MediaPlayer();
        media.setDataSource(clip);
        media.prepare();
        // The view's prepared listener is called directly with a real prepared MediaPlayer, since
        // nothing else prepares the shadowed view.
        shadowOf(view).getOnPreparedListener().onPrepared(media); // the video is ready
        view.seekTo(4000); // and has played to 4 s

        AppDriver.leaveAndReturn(player);
        assertTrue(view.isPlaying());
        assertEquals(4000, view.getCurrentPosition());
        shadowOf(view).getOnCompletionListener().onCompletion(media);
        assertTrue(player.isFinishing());
    }
}
