/*
 * Tests which screen the app opens first after launch, based on the granted permissions and on the
 * account stored on the device. Each test starts from a fresh device and launches the app through
 * AppDriver. It then checks the class of the next screen, and sometimes its text, and drives
 * buttons on the permission explainer. Backend state in Store.S is read and changed only while
 * holding its lock, as Backend itself does.
 */
package com.ellarex.jimoyue;

import android.app.Activity;
import android.widget.Button;

import com.ellarex.jimoyue.data.model.UserBase;
import com.ellarex.jimoyue.data.preference.UserPreference;
import com.ellarex.jimoyue.ui.main.MainActivity;
import com.ellarex.jimoyue.ui.register.CompleteInfoActivity;
import com.ellarex.jimoyue.ui.register.FirstPageActivity;
import com.ellarex.library.permission.RequestPermissionActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Before
    public void setUp() throws Exception {
        // Gives each test its own ANDROID_ID and pid, and clears statics that would still point at
        // the previous test's application.
        Backend.newDevice();
    }

    @After
    public void tearDown() throws Exception {
        // Closes the screens this test opened, so none carries over into the next test's device.
        AppDriver.closeAll();
    }

    @Test
    public void freshInstallAsksForPermissionsThenShowsTheFirstPage() throws Exception {
        // Nothing has been granted yet, so the launch must stop at the explainer, and its text
        // must name the camera permission.
        AppDriver.launchApp();
        Activity explainer = AppDriver.next();
        assertEquals(RequestPermissionActivity.class, explainer.getClass());
        assertTrue(AppDriver.describe(explainer), AppDriver.describe(explainer).contains(explainer.getString(R.string.permission_camera)));
        // Activation is recorded on the server under this pid. Waiting for
        // UserPreference.isActivated first ensures the app's activation request has been answered
        // before Store.S is checked.
        String pid = Backend.myPid();
        Backend.await(UserPreference::isActivated);
        synchronized (Store.S) {
            assertTrue(Store.S.activated.contains(pid));
        }

        // permission_set starts the system request. Once everything asked for is allowed, the app
        // moves on to the first page, since no account is stored.
        explainer.findViewById(com.ellarex.library.R.id.permission_set).performClick();
        AppDriver.allowRequestedPermissions(explainer);

        assertEquals(FirstPageActivity.class, AppDriver.next().getClass());
    }

    @Test
    public void deniedTwiceOffersTheAppSettingsAndCancelClosesTheApp() throws Exception {
        // Every start permission except the camera is granted beforehand. The explainer should
        // then list the camera but not audio recording.
        AppDriver.grantStartPermissions(android.Manifest.permission.READ_PHONE_STATE,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.READ_EXTERNAL_STORAGE,
                android.Manifest.permission.RECORD_AUDIO);
        Activity splash = AppDriver.launchApp();
        Activity explainer = AppDriver.next();
        String missing = AppDriver.describe(explainer);
        assertTrue(missing, missing.contains(explainer.getString(R.string.permission_camera)));
        assertFalse(missing, missing.contains(explainer.getString(R.string.permission_record)));

        explainer.findViewById(com.ellarex.library.R.id.permission_set).performClick();
        // First denial: the explainer shows its dialog, and the positive button asks again.
        AppDriver.answerRequestedPermissions(explainer, false);
        explainer.findViewById(com.ellarex.library.R.id.permission_dialog_positive).performClick();
        AppDriver.interruptRequestedPermissions(explainer); // the dialog asks again
        explainer.findViewById(com.ellarex.library.R.id.permission_dialog_positive).performClick();
        // After the second denial, the same positive button becomes the app-settings button.
        // Clicking it starts the app details settings screen.
        AppDriver.answerRequestedPermissions(explainer, false);
        Button settings = explainer.findViewById(com.ellarex.library.R.id.permission_dialog_positive);
        assertEquals(explainer.getString(com.ellarex.library.R.string.permission_setting_cn), settings.getText().toString());
        settings.performClick();
        assertEquals(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(explainer).getNextStartedActivity().getAction());

        // The negative button ends both the explainer and the splash, which closes the app.
        explainer.findViewById(com.ellarex.library.R.id.permission_dialog_negative).performClick();
        assertTrue(explainer.isFinishing());
        assertTrue("the app closes", splash.isFinishing());
    }

    @Test
    public void storedAccountLogsInAndShowsTheMainScreen() throws Exception {
        // register stores the account on the device. Its server record is changed before launch,
        // so the log-in answer carries vipDays "-1".
        UserBase me = Backend.register("Stored", false);
        synchronized (Store.S) {
            Store.S.users.get(me.getGuid()).vipDays = "-1";
        }
        UserPreference.setRegisterSign(true);
        // Called with no names, it lets the launch skip the permission explainer, as the
        // next-screen assertions here show.
        AppDriver.grantStartPermissions();

        AppDriver.launchApp();
        Activity next = AppDriver.next();
        assertTrue(AppDriver.describe(next), next instanceof MainActivity);
        assertTrue("vipDays -1 is a permanent VIP", UserPreference.isVip());
    }

    @Test
    public void storedAccountIsRoutedByTheServersAnswer() throws Exception {
        // Registered as a man with no age given; the server's log-in answer routes him to profile
        // completion.
        Backend.register("NoAge", true);
        AppDriver.grantStartPermissions();
        AppDriver.launchApp();
        assertEquals("a man without age completes his profile", CompleteInfoActivity.class, AppDriver.next().getClass());

        // A second account replaces the stored one. Changing its password on the server makes the
        // stored log-in fail, so the splash goes to the first page and finishes.
        UserBase me = Backend.register("Moved", false);
        synchronized (Store.S) {
            Store.S.users.get(me.getGuid()).base.addProperty("password", "changed elsewhere");
        }
        Activity splash = AppDriver.launchApp();
        assertEquals("a refused log-in goes to the first page", FirstPageActivity.class, AppDriver.next().getClass());
        assertTrue(splash.isFinishing());
    }
}
