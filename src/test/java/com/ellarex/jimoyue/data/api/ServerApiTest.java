/*
 * Robolectric tests that drive ServerApi's register, login and updateMyInfo calls and capture each
 * outcome in a Result callback. Backend.newDevice() runs before every test. A test then calls
 * ServerApi, waits with Backend.await until either onResult overload has filled the Boolean flag,
 * and asserts on the typed value, the message or the flag.
 */
package com.ellarex.jimoyue.data.api;

import android.content.Context;
import android.net.ConnectivityManager;

import com.ellarex.jimoyue.data.model.Login;
import com.ellarex.jimoyue.data.model.Register;
import com.ellarex.jimoyue.data.model.UpLoadMyInfo;
import com.ellarex.jimoyue.data.model.UploadInfoParams;
import com.ellarex.jimoyue.data.model.UserBase;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import static com.ellarex.jimoyue.Backend.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ServerApiTest {

    /** What a callback received: the typed value, or the message and flag of the String overload. */
    static class Result<T> implements ResultCallback<T> {
        /**
         * Stays null when only the String overload fires, which is how the failure tests tell a
         * refusal from a success.
         */
        T value;
        String message;
        /**
         * Boxed so that null can mean no callback yet; both overloads set it, so waiting for
         * non-null ends on success and failure alike.
         */
        Boolean flag;

        @Override
        public void onResult(T data, boolean isEmptyOrNotEnough) {
            value = data;
            flag = isEmptyOrNotEnough;
        }

        @Override
        public void onResult(String message, boolean isNetworkError) {
            this.message = message;
            flag = isNetworkError;
        }
    }

    @Before
    public void setUp() throws Exception {
        com.ellarex.jimoyue.Backend.newDevice();
    }

    /**
     * Registers a fresh account, fails the test if no Register came back, and returns its UserBase
     * so callers can reuse the account and password.
     */
    private UserBase register() throws Exception {
        final Result<Register> r = new Result<>();
        ServerApi.register("Tester", true, "", r);
        await(() -> r.flag != null);
        assertNotNull(r.value);
        return r.value.getUserBase();
    }

    @Test
    public void registeredAccountLogsInWithTheReturnedPassword() throws Exception {
        UserBase user = register();
        final Result<Login> r = new Result<>();
        // Logs in with the password taken from the registration response rather than one the test
        // supplies.
        ServerApi.login(user.getAccount(), user.getPassword(), r);
        await(() -> r.flag != null);
        assertEquals(user.getAccount(), r.value.getUserDetail().getUserBase().getAccount());
        assertEquals(0, r.value.getUserDetail().getUserBase().getGender());
    }

    @Test
    public void wrongPasswordIsRefusedWithTheServerMessage() throws Exception {
        UserBase user = register();
        final Result<Login> r = new Result<>();
        // Appending a character makes the password differ from the registered one while the
        // account itself still exists.
        ServerApi.login(user.getAccount(), user.getPassword() + "x", r);
        await(() -> r.flag != null);
        // A refused login arrives through the String overload, so value stays null and flag holds
        // isNetworkError, which is false here because the server answered.
        assertNull(r.value);
        assertEquals("Wrong account or password", r.message);
        assertFalse(r.flag);
    }

    @Test
    public void nonAsciiProfileTextReachesTheServerIntact() throws Exception {
        // Called only for its side effect; the returned UserBase is not used.
        register();
        UploadInfoParams params = new UploadInfoParams();
        params.setNickName("小明");
        final Result<UpLoadMyInfo> r = new Result<>();
        ServerApi.updateMyInfo(params, r);
        await(() -> r.flag != null);
        // Passes only if the non-ASCII nickname survives both the request encoding and the parsing
        // of the returned userBase.
        assertEquals("小明", r.value.getUserBase().getNickName());
    }

    @Test
    public void withoutNetworkTheStringOverloadReportsANetworkError() throws Exception {
        // appContext is a private static field of ServerApi, read by reflection so the test can
        // reach the ConnectivityManager of the context that ServerApi holds.
        Context appContext = ReflectionHelpers.getStaticField(ServerApi.class, "appContext");
        // The Robolectric shadow sets the active network to null, so the connectivity service
        // reports no network.
        shadowOf((ConnectivityManager) appContext.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        final Result<Login> r = new Result<>();
        // There is no await here, so the asserts expect the callback to have run before login
        // returns; a null flag would make assertTrue throw when it unboxes.
        ServerApi.login("100010001", "123456", r);
        assertNull(r.value);
        assertTrue(r.flag);
    }
}
