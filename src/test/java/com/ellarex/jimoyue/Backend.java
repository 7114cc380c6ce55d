package com.ellarex.jimoyue;

import android.app.Application;
import android.os.Looper;
import android.provider.Settings;

import com.ellarex.jimoyue.common.LoginStatus;

import com.ellarex.jimoyue.data.api.ResultCallback;
import com.ellarex.jimoyue.data.api.ServerApi;
import com.ellarex.jimoyue.data.model.MyInfo;
import com.ellarex.jimoyue.data.model.PlatformInfo;
import com.ellarex.jimoyue.data.model.Register;
import com.ellarex.jimoyue.data.model.UserBase;
import com.ellarex.jimoyue.data.preference.AnchorPreference;
import com.ellarex.jimoyue.data.preference.PlatformPreference;
import com.ellarex.jimoyue.data.preference.UserPreference;
import com.ellarex.jimoyue.database.AppComponent;
import com.ellarex.library.permission.PermissionChecker;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMRelay;

import io.agora.AgoraRelay;

import org.robolectric.RuntimeEnvironment;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;
import java.util.UUID;
import java.util.concurrent.Callable;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Test support: starts the backend stand-in (stubs/backend) and waits for main-thread callbacks.
 */
public class Backend {

    /**
     * Starts the stand-in and makes this test a new device running the app in a new process: its
     * own ANDROID_ID (also the pid, for screens opened without the splash), no IM or signalling
     * session, and none of the app's statics that still hold an earlier test's application.
     */
    public static void newDevice() throws Exception {
        backend.BackendServer.start();
        Application app = RuntimeEnvironment.getApplication();
        String id = UUID.randomUUID().toString();
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, id);
        PlatformInfo info = new PlatformInfo();
        info.setPid(id);
        PlatformPreference.setPlatformInfo(info);
        EMClient.getInstance().logout(true);
        EMRelay.reset();
        AgoraRelay.reset();
        setStatic(PermissionChecker.class, "instance", null);
        setStatic(AppComponent.class, "instance", null);
        setStatic(ServerApi.class, "appContext", app);
        LoginStatus.context = app;
    }

    private static void setStatic(Class<?> cls, String name, Object value) throws Exception {
        Field field = cls.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }

    /** Registers an account on the stand-in from this device and keeps it as the app's stored account. */
    public static UserBase register(String nickName, boolean male) throws Exception {
        final Register[] registered = new Register[1];
        ServerApi.register(nickName, male, "", new ResultCallback<Register>() {
            @Override
            public void onResult(Register datas, boolean isEmptyOrNotEnough) {
                registered[0] = datas;
            }

            @Override
            public void onResult(String json, boolean isNetworkError) {
            }
        });
        await(() -> registered[0] != null);
        UserPreference.saveUserInfo(registered[0].getUserBase());
        return registered[0].getUserBase();
    }

    /**
     * Another device (its own pid) calls the stand-in over HTTP, as that user's app would;
     * headers are name, value pairs. Returns the answer.
     */
    public static JsonObject call(String pid, String path, String... headers) throws Exception {
        HttpURLConnection http = (HttpURLConnection) new URL("http://api.example:9092/apolloplatform/" + path).openConnection();
        http.setRequestMethod("POST");
        http.setRequestProperty("platformInfo", "{\"pid\":\"" + pid + "\"}");
        for (int i = 0; i < headers.length; i += 2) {
            http.setRequestProperty(headers[i], headers[i + 1]);
        }
        try (InputStream in = http.getInputStream()) {
            return JsonParser.parseReader(new InputStreamReader(in, "UTF-8")).getAsJsonObject();
        }
    }

    /** How many times the stand-in has been asked for path. */
    public static int requests(String path) {
        int n = 0;
        synchronized (backend.Store.S) {
            for (String p : backend.Store.S.requests) {
                n += p.equals(path) ? 1 : 0;
            }
        }
        return n;
    }

    /** How many user-activity reports (sys/useractivetag) with basetag and extendtag the stand-in has received. */
    public static int reports(String basetag, String extendtag) {
        int n = 0;
        synchronized (backend.Store.S) {
            for (JsonObject a : backend.Store.S.activity) {
                n += basetag.equals(backend.Store.str(a, "basetag")) && extendtag.equals(backend.Store.str(a, "extendtag")) ? 1 : 0;
            }
        }
        return n;
    }

    /** The logged-in user as the server has it now (setting/myinfo), kept as the app keeps it. */
    public static UserBase me() throws Exception {
        final MyInfo[] info = new MyInfo[1];
        ServerApi.getMyInfo(new ResultCallback<MyInfo>() {
            @Override
            public void onResult(MyInfo datas, boolean isEmptyOrNotEnough) {
                info[0] = datas;
            }

            @Override
            public void onResult(String json, boolean isNetworkError) {
            }
        });
        await(() -> info[0] != null);
        UserPreference.saveUserInfo(info[0].getUserDetail().getUserBase());
        if (info[0].getUserDetail().getHostInfo() != null) {
            AnchorPreference.saveHostInfo(info[0].getUserDetail().getHostInfo());
        }
        return info[0].getUserDetail().getUserBase();
    }

    /** This device's pid (what the app sends as platformInfo.pid). */
    public static String myPid() {
        return new Gson().fromJson(PlatformPreference.getPlatformJsonString(), PlatformInfo.class).getPid();
    }

    /** Registers another account on its own device; returns its userBase (with the pid as "pid"). */
    public static JsonObject otherAccount(String nickName, boolean male) throws Exception {
        String pid = UUID.randomUUID().toString();
        JsonObject base = call(pid, "user/register.json", "gender", male ? "0" : "1", "nickName", nickName).getAsJsonObject("userBase");
        base.addProperty("pid", pid);
        return base;
    }

    /** Runs the main looper, with its clock keeping pace (frames lift the traversal barrier), until the condition holds (at most 10 s). */
    public static void await(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        }
    }
}
