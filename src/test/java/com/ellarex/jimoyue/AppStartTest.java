package com.ellarex.jimoyue;

import android.app.Activity;
import android.content.Intent;

import com.ellarex.jimoyue.data.api.ResultCallback;
import com.ellarex.jimoyue.data.api.ServerApi;
import com.ellarex.jimoyue.data.model.Register;
import com.ellarex.jimoyue.data.preference.UserPreference;
import com.ellarex.jimoyue.ui.SplashActivity;
import com.ellarex.jimoyue.ui.main.MainActivity;
import com.ellarex.jimoyue.ui.register.FirstPageActivity;
import com.ellarex.library.permission.RequestPermissionActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Before
    public void setUp() {
        Backend.newDevice();
    }

    private Activity launch() throws Exception {
        return AppDriver.start(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClass(RuntimeEnvironment.getApplication(), SplashActivity.class));
    }

    @Test
    public void freshInstallAsksForPermissionsThenShowsTheFirstPage() throws Exception {
        launch();
        Activity explainer = AppDriver.next();
        assertEquals(RequestPermissionActivity.class, explainer.getClass());

        explainer.findViewById(com.ellarex.library.R.id.permission_set).performClick();
        AppDriver.allowRequestedPermissions(explainer);

        assertEquals(FirstPageActivity.class, AppDriver.next().getClass());
    }

    @Test
    public void storedAccountLogsInAndShowsTheMainScreen() throws Exception {
        final Register[] registered = new Register[1];
        ServerApi.register("Stored", false, "", new ResultCallback<Register>() {
            @Override
            public void onResult(Register datas, boolean isOk) {
                registered[0] = datas;
            }

            @Override
            public void onResult(String json, boolean isOk) {
            }
        });
        Backend.await(() -> registered[0] != null);
        UserPreference.saveUserInfo(registered[0].getUserBase());
        UserPreference.setRegisterSign(true);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.READ_PHONE_STATE,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.READ_EXTERNAL_STORAGE,
                android.Manifest.permission.CAMERA, android.Manifest.permission.RECORD_AUDIO);

        launch();
        Activity next = AppDriver.next();
        assertTrue(AppDriver.describe(next), next instanceof MainActivity);
    }
}
