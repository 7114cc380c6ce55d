package com.ellarex.jimoyue;

import android.os.Looper;

import com.ellarex.jimoyue.data.model.PlatformInfo;
import com.ellarex.jimoyue.data.preference.PlatformPreference;

import java.util.UUID;
import java.util.concurrent.Callable;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Test support: starts the backend stand-in (stubs/backend) and waits for main-thread callbacks.
 */
public class Backend {

    /** Starts the stand-in and gives this device a fresh pid, as a new install would have. */
    public static void newDevice() {
        backend.BackendServer.start();
        PlatformInfo info = new PlatformInfo();
        info.setPid(UUID.randomUUID().toString());
        PlatformPreference.setPlatfromInfo(info);
    }

    /** Runs the main looper until the condition holds (at most 10 s). */
    public static void await(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
