package com.ellarex.jimoyue;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

/**
 * The start command (README): starts the backend stand-in, launches SplashActivity as a fresh
 * install would, follows each screen the app opens, prints it, and saves a PNG of the last one as
 * target/last-screen.png. Where the app asks for permissions, the user allows them. Not part of the
 * test run: `mvn test -Dtest=Launcher`.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launcher {

    @Test
    public void launch() throws Exception {
        Backend.newDevice(); // a device with its own ANDROID_ID
        Activity screen = AppDriver.launchApp();
        Activity last = screen;
        while (screen != null) {
            System.out.println("screen: " + AppDriver.describe(screen));
            last = screen;
            if (screen.findViewById(com.ellarex.library.R.id.permission_set) != null) {
                System.out.println("user: allows the permissions");
                screen.findViewById(com.ellarex.library.R.id.permission_set).performClick();
                AppDriver.allowRequestedPermissions(screen);
            }
            screen = AppDriver.next();
        }
        File png = new File("target/last-screen.png");
        AppDriver.screenshot(last, png);
        System.out.println("last screen saved as " + png);
    }
}
