/*
 * Walks the account flows under Robolectric as a user would: one-tap registration, completing the
 * profile and tags, logging in and then being logged in elsewhere, the agreement links, changing
 * the password, the main tabs with the unread badge, and losing the network. Each test starts with
 * Backend.newDevice and ends with AppDriver.closeAll, which delivers pending answers and destroys
 * every screen the test opened. Screens are opened and followed through AppDriver, and the
 * server's records are read from Store.S while its lock is held.
 */
package com.ellarex.jimoyue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.webkit.WebView;

import com.ellarex.jimoyue.base.CommonWebActivity;
import com.ellarex.jimoyue.data.model.UserBase;
import com.ellarex.jimoyue.data.preference.UserPreference;
import com.ellarex.jimoyue.ui.login.LoginActivity;
import com.ellarex.jimoyue.ui.main.MainActivity;
import com.ellarex.jimoyue.ui.register.ChangePasswordActivity;
import com.ellarex.jimoyue.ui.register.CompleteInfoActivity;
import com.ellarex.jimoyue.ui.register.CompleteSelfhoodInfoActivity;
import com.ellarex.jimoyue.ui.register.FirstPageActivity;
import com.ellarex.jimoyue.ui.setting.SettingActivity;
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
import io.agora.AgoraAPIOnlySignal;
import io.agora.AgoraRelay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    @Before
    public void setUp() throws Exception {
        Backend.newDevice();
    }

    @After
    public void tearDown() throws Exception {
        AppDriver.closeAll();
    }

    private static Activity open(Class<? extends Activity> cls) throws Exception {
        return AppDriver.start(new Intent(RuntimeEnvironment.getApplication(), cls));
    }

    /**
     * Sets the text directly, without key events; text watchers on the field still see the change.
     */
    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /**
     * Looks the user up by guid while holding Store.S's lock, as the other reads of the store here
     * do.
     */
    private static Store.User server(UserBase user) {
        synchronized (Store.S) {
            return Store.S.users.get(user.getGuid());
        }
    }

    /**
     * The active network saved by the last disconnect, restored on reconnect.
     */
    private static NetworkInfo network;

    /**
     * Call this with false before true: disconnecting saves the active network and sets none, and
     * reconnecting restores the saved one. Calling with true first would set null and leave the
     * device offline. The broadcast lets the app's connectivity receivers react.
     */
    static void setNetwork(boolean connected) {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        if (!connected) {
            network = cm.getActiveNetworkInfo();
        }
        shadowOf(cm).setActiveNetworkInfo(connected ? network : null);
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    @Test
    public void oneTapRegisterCreatesAnAccountAndOpensCompleteInfo() throws Exception {
        // Counts nickname requests before the tap, so the wait below can tell when the tap has
        // asked for a new one.
        int names = Backend.requests("sys/nickname.json");
        Activity first = open(FirstPageActivity.class);
        first.findViewById(R.id.rl_female).performClick();
        Backend.await(() -> Backend.requests("sys/nickname.json") > names);
        AppDriver.awaitAnswers(); // the page has its nickname
        AppDriver.idle(200);

        // While offline, registering must show the network tip and leave no loading dialog behind.
        setNetwork(false);
        first.findViewById(R.id.register).performClick();
        AppDriver.idle();
        assertEquals(first.getString(R.string.tip_network_error), ShadowToast.getTextOfLatestToast());
        assertTrue("the spinner is gone", ((FragmentActivity) first).getSupportFragmentManager().findFragmentByTag("loading") == null);

        setNetwork(true);
        // Once back online, the same tap registers and replaces the first page with
        // CompleteInfoActivity.
        Activity next = AppDriver.click(first, R.id.register);
        assertEquals(CompleteInfoActivity.class, next.getClass());
        assertTrue(first.isFinishing());
        Store.User user;
        // The locally saved account must exist on the server, with the female choice stored as
        // gender 1 and the nickname saved in preferences.
        synchronized (Store.S) {
            user = Store.S.byAccount(UserPreference.getAccount());
        }
        assertEquals(1, user.base.get("gender").getAsInt());
        assertEquals(UserPreference.getNickname(), user.s("nickName"));
    }

    @Test
    public void completeInfoThenThreeTagsOpensTheMainScreen() throws Exception {
        UserBase me = Backend.register("Reg", false);
        Activity info = open(CompleteInfoActivity.class);
        View finish = info.findViewById(R.id.complete_info_btn_finish);

        // The wait ends when the avatar no longer shows its placeholder, after the picked 8x8
        // picture returns. The saved middle image URL must then match the server's.
        ImageView avatar = info.findViewById(R.id.complete_info_iv_avatar);
        Drawable placeholder = avatar.getDrawable();
        Activity picker = AppDriver.click(info, R.id.complete_info_iv_avatar);
        AppDriver.pickFromAlbum(picker);
        Backend.await(() -> avatar.getDrawable() != placeholder);
        assertEquals(server(me).s("iconUrlMiddle"), UserPreference.getMiddleImage());

        // Confirming the age dialog without changing it is expected to give 22.
        info.findViewById(R.id.complete_info_ll_age).performClick();
        Backend.await(() -> ((FragmentActivity) info).getSupportFragmentManager().findFragmentByTag("age") != null);
        DialogFragment age = (DialogFragment) ((FragmentActivity) info).getSupportFragmentManager().findFragmentByTag("age");
        age.getView().findViewById(R.id.age_select_ok).performClick();
        AppDriver.idle();
        assertEquals("22", ((TextView) info.findViewById(R.id.complete_info_tv_age)).getText().toString());
        // A nickname of only spaces keeps finish disabled, while "Amy " enables it and reaches the
        // server trimmed to "Amy".
        type(info, R.id.complete_info_et_nickname, "   ");
        assertFalse("a nickname of spaces is no nickname", finish.isEnabled());
        type(info, R.id.complete_info_et_nickname, "Amy ");
        assertTrue(finish.isEnabled());

        Activity tags = AppDriver.click(info, R.id.complete_info_btn_finish);
        assertEquals(CompleteSelfhoodInfoActivity.class, tags.getClass());
        assertEquals("Amy", server(me).s("nickName"));
        assertEquals("22", server(me).s("age"));

        ViewGroup list = tags.findViewById(R.id.selfhood_ll_tags);
        // After the first three tags are checked, the server must hold three comma-separated
        // entries, and the first entry's name must match the first checkbox's text.
        for (int i = 0; i < 3; i++) {
            ((CheckBox) list.getChildAt(i)).setChecked(true);
        }
        Activity main = AppDriver.click(tags, R.id.selfhood_btn_confirm);
        assertEquals(MainActivity.class, main.getClass());
        Backend.await(() -> server(me).tags.split(",").length == 3);
        assertEquals(Store.S.tagName(server(me).tags.split(",")[0]), ((CheckBox) list.getChildAt(0)).getText().toString());
    }

    @Test
    public void logInWithAccountAndPasswordThenLoggedInElsewhere() throws Exception {
        UserBase me = Backend.register("Log", false);
        // With the register sign set, the first page is expected to lead to LoginActivity through
        // register_login.
        UserPreference.setRegisterSign(true);
        Activity first = open(FirstPageActivity.class);
        Activity login = AppDriver.click(first, R.id.register_login);
        assertEquals(LoginActivity.class, login.getClass());
        assertFalse(login.findViewById(R.id.login_tv_tip).isShown());

        type(login, R.id.login_et_account, me.getAccount());
        // A wrong password must raise the toast while the same login screen stays in use.
        type(login, R.id.login_et_password, "wrong");
        login.findViewById(R.id.login_btn_login).performClick();
        Backend.await(() -> "Wrong account or password".equals(ShadowToast.getTextOfLatestToast()));

        type(login, R.id.login_et_password, me.getPassword());
        Activity main = AppDriver.click(login, R.id.login_btn_login);
        assertEquals(MainActivity.class, main.getClass());
        assertTrue("the first page closes", first.isFinishing());

        // Waits until the signalling client reports online (1), then logs the same account in
        // through AgoraRelay. The app must answer by opening LoginActivity with its tip shown.
        Backend.await(() -> AgoraAPIOnlySignal.getInstance(null, null).isOnline() == 1);
        AgoraRelay.login(me.getAccount());
        Activity again = AppDriver.next();
        assertEquals(LoginActivity.class, again.getClass());
        assertTrue(again.findViewById(R.id.login_tv_tip).isShown());
        AppDriver.closeAll(); // the old task ends within a second of the home list's answer
        // Moves the main looper's clock through that second in 50 ms steps.
        AppDriver.hold(1000);
    }

    @Test
    public void agreementAndPrivacyOpenTheirWebPages() throws Exception {
        Activity first = open(FirstPageActivity.class);
        TextView text = first.findViewById(R.id.register_xieyi);
        // Expects the first two clickable spans to be the user agreement and then the privacy
        // terms. Each must open CommonWebActivity showing its title and loading its page.
        ClickableSpan[] spans = ((Spanned) text.getText()).getSpans(0, text.length(), ClickableSpan.class);
        String[] titles = {first.getString(R.string.user_agreement), first.getString(R.string.privacy_agreement)};
        String[] urls = {"http://www.sample-app.example/site/user_terms.jsp", "http://www.sample-app.example/site/privacy.jsp"};
        for (int i = 0; i < 2; i++) {
            spans[i].onClick(text);
            Activity web = AppDriver.next();
            assertEquals(CommonWebActivity.class, web.getClass());
            assertTrue(AppDriver.describe(web), AppDriver.describe(web).contains(titles[i]));
            assertEquals(urls[i], shadowOf((WebView) web.findViewById(R.id.common_web_view)).getLastLoadedUrl());
        }
    }

    @Test
    public void changePasswordThenLogOutAndTheNextStartAsksToLogIn() throws Exception {
        UserBase me = Backend.register("Pwd", false);
        UserPreference.setRegisterSign(true);
        Activity settings = open(SettingActivity.class);
        Activity change = AppDriver.click(settings, R.id.setting_rl_change_password);
        // The change screen is expected to show the current account and password once loaded.
        Backend.await(() -> AppDriver.describe(change).contains(me.getAccount()) && AppDriver.describe(change).contains(me.getPassword()));

        type(change, R.id.change_password_activity_et_new_password, "abc123");
        // Mismatched entries must show the message and leave the server's password unchanged.
        type(change, R.id.change_password_activity_et_sure_password, "abc124");
        change.findViewById(R.id.change_password_activity_btn_sure).performClick();
        Backend.await(() -> AppDriver.describe(change).contains("Passwords do not match"));
        assertEquals(me.getPassword(), server(me).s("password"));

        // A trailing space in the confirmation still matches, and the server and the preferences
        // both end up with "abc123".
        type(change, R.id.change_password_activity_et_sure_password, "abc123 ");
        change.findViewById(R.id.change_password_activity_btn_sure).performClick();
        Backend.await(change::isFinishing);
        assertEquals("abc123", server(me).s("password"));
        Backend.await(() -> "abc123".equals(UserPreference.getPassword()));

        // After logout, with the start permissions granted, a fresh launch goes to LoginActivity.
        // Typing only the new password must log in, so the account must already be filled in.
        assertEquals(LoginActivity.class, AppDriver.click(settings, R.id.setting_rl_logout).getClass());
        AppDriver.grantStartPermissions();
        AppDriver.launchApp();
        Activity login = AppDriver.next();
        assertEquals(LoginActivity.class, login.getClass());
        type(login, R.id.login_et_password, "abc123");
        assertEquals(MainActivity.class, AppDriver.click(login, R.id.login_btn_login).getClass());
    }

    @Test
    public void mainScreenSwitchesTabsAndCountsUnreadMessages() throws Exception {
        UserBase me = Backend.register("Tab", false);
        MainActivity main = (MainActivity) open(MainActivity.class);
        int[] tabs = {R.id.main_tab_home, R.id.main_tab_cards, R.id.main_tab_video, R.id.main_tab_follow,
                R.id.main_tab_message, R.id.main_tab_person};
        // Clicks the tabs from last to first and checks after each click that the current index is
        // that tab's position in the array.
        for (int i = tabs.length - 1; i >= 0; i--) {
            main.findViewById(tabs[i]).performClick();
            AppDriver.idle();
            assertEquals(i, main.getCurrentTabIndex());
        }
        AppDriver.idle(500);
        // Sends a text message from account 100010000 carrying a msg attribute with sender fields;
        // the unread badge must then show 1.
        EMMessage message = EMMessage.createTxtSendMessage("hi", me.getAccount());
        message.setAttribute("msg", "{\"sendUserId\":10000,\"sendUserName\":\"Service\",\"sendUserAccount\":\"100010000\",\"notice\":0}");
        EMRelay.send("100010000", message);
        TextView unread = main.findViewById(R.id.main_tv_unread);
        Backend.await(() -> unread.isShown());
        assertEquals("1", unread.getText().toString());
    }

    @Test
    public void losingTheNetworkShowsTheSnackbarWithItsSettingsAction() throws Exception {
        Activity login = open(LoginActivity.class);
        String tip = login.getString(R.string.tip_network_error);
        // Losing the network must show the tip in a snackbar whose action opens the wireless
        // settings, and reconnecting must hide it again.
        setNetwork(false);
        Backend.await(() -> AppDriver.describe(login).contains(tip));
        View action = login.getWindow().getDecorView().findViewById(android.support.design.R.id.snackbar_action);
        action.performClick();
        assertEquals(android.provider.Settings.ACTION_WIRELESS_SETTINGS, shadowOf(login).getNextStartedActivity().getAction());
        setNetwork(true);
        Backend.await(() -> !AppDriver.describe(login).contains(tip));
    }
}
