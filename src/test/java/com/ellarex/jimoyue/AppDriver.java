package com.ellarex.jimoyue;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.ellarex.jimoyue.common.VoicePlayer;
import com.ellarex.jimoyue.ui.SplashActivity;
import com.ellarex.okhttp.HttpClient;

import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * Drives the app as a user would under Robolectric: starts the screens the app opens, reads what
 * they show, answers the system permission dialog, and saves a picture of a screen.
 */
public class AppDriver {

    /** Starts the app as its launcher icon does. */
    public static Activity launchApp() throws Exception {
        return start(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClass(RuntimeEnvironment.getApplication(), SplashActivity.class));
    }

    /** The permissions the start asks for, allowed earlier (all of them when none are given). */
    public static void grantStartPermissions(String... permissions) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(permissions.length > 0 ? permissions : new String[]{
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO});
    }

    /** Creates, starts and resumes an activity as the system would for this intent. */
    public static Activity start(Intent intent) throws Exception {
        // Frames come only as the clock moves (see idle), so endless animations cannot stall the run.
        ShadowChoreographer.setPaused(true);
        Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, intent).setup();
        controllers.add(controller);
        idle();
        return controller.get();
    }

    private static final List<ActivityController<? extends Activity>> controllers = new ArrayList<>();

    /** The user leaves the screen for another and comes back to it. */
    public static void leaveAndReturn(Activity activity) throws Exception {
        controllerOf(activity).pause().stop().restart().start().resume();
        idle();
    }

    /**
     * Closes every screen the test opened, newest first, as the system does when the app's task
     * ends; the app's static state (one per JVM here, one per process on a device) is then as a new
     * process would find it.
     */
    public static void closeAll() throws Exception {
        // Answers still on their way are delivered to the screens that asked, before they close,
        // and so are the answers to the requests that those answers send.
        do {
            awaitAnswers();
            idle(100);
        } while (runningCalls() > 0);
        for (int i = controllers.size() - 1; i >= 0; i--) {
            controllers.get(i).pause().stop().destroy();
        }
        controllers.clear();
        // So are those the closing screens sent (a call's line in the chat), not in the next test.
        awaitAnswers();
        idle();
    }

    /** The screen turns: the system recreates the activity, restoring its dialogs; returns the new one. */
    public static Activity rotate(Activity activity) throws Exception {
        Bundle state = new Bundle();
        ActivityController<? extends Activity> old = controllerOf(activity);
        old.pause().saveInstanceState(state).stop().destroy();
        controllers.remove(old);
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(activity.getClass(), activity.getIntent()).setup(state);
        controllers.add(controller);
        idle();
        return controller.get();
    }

    /** The screen closes at once, as when the system ends it, with its requests still on their way. */
    public static void close(Activity activity) {
        ActivityController<? extends Activity> controller = controllerOf(activity);
        controller.pause().stop().destroy();
        controllers.remove(controller);
    }

    private static ActivityController<? extends Activity> controllerOf(Activity activity) {
        for (ActivityController<? extends Activity> controller : controllers) {
            if (controller.get() == activity) {
                return controller;
            }
        }
        throw new AssertionError(activity + " was not opened here");
    }

    /** Waits until the backend has answered every request the app sent; the answers are then queued on the main looper. */
    public static void awaitAnswers() throws Exception {
        Backend.await(() -> runningCalls() == 0);
    }

    private static int runningCalls() throws Exception {
        Field field = HttpClient.class.getDeclaredField("client");
        field.setAccessible(true);
        Dispatcher dispatcher = ((OkHttpClient) field.get(null)).dispatcher();
        return dispatcher.runningCallsCount();
    }

    /** Runs the main looper, with its clock keeping pace, for about the given time (the backend answers meanwhile). */
    public static void idle(long millis) throws Exception {
        long end = System.currentTimeMillis() + millis;
        do {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        } while (System.currentTimeMillis() < end);
    }

    public static void idle() throws Exception {
        idle(0);
    }

    /** The user holds on; the app's clock moves on. */
    public static void hold(int millis) {
        for (int t = 0; t < millis; t += 50) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }

    /** The text of view id, "" while the screen does not show it yet. */
    public static String text(Activity activity, int id) {
        TextView view = activity.findViewById(id);
        return view == null ? "" : view.getText().toString();
    }

    /** Taps view id and opens the screen that the tap opens. */
    public static Activity click(Activity activity, int id) throws Exception {
        activity.findViewById(id).performClick();
        return next();
    }

    /** Waits up to 10 s for the app to open a screen, and opens it; null if it opens none. */
    public static Activity next() throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (intent != null && intent.getComponent() != null) {
                return start(intent);
            }
            idle(20);
        }
        return null;
    }

    /** Answers the system permission dialog that the activity opened: the user allows everything. */
    public static void allowRequestedPermissions(Activity activity) throws Exception {
        answerRequestedPermissions(activity, true);
    }

    /** Answers the system permission dialog that the activity opened last, allowing or denying all, as the system delivers it. */
    public static void answerRequestedPermissions(Activity activity, boolean allow) throws Exception {
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        if (allow) {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
        }
        int[] results = new int[request.requestedPermissions.length];
        Arrays.fill(results, allow ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED);
        deliverPermissionResults(activity, request.requestCode, new Intent().putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, request.requestedPermissions)
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, results));
    }

    /** The system permission dialog that the activity opened last is interrupted: the system delivers empty results. */
    public static void interruptRequestedPermissions(Activity activity) throws Exception {
        deliverPermissionResults(activity, shadowOf(activity).getLastRequestedPermission().requestCode, null);
    }

    private static void deliverPermissionResults(Activity activity, int requestCode, Intent data) throws Exception {
        // The system's path (it also ends the pending request, so the activity may ask again).
        Method dispatch = Activity.class.getDeclaredMethod("dispatchRequestPermissionsResult", int.class, Intent.class);
        dispatch.setAccessible(true);
        dispatch.invoke(activity, requestCode, data);
        idle();
    }

    /** The screen as a user reads it: the activity's name and its visible texts, then those of the dialog on top. */
    public static String describe(Activity activity) {
        List<String> texts = new ArrayList<>();
        collectTexts(activity.getWindow().getDecorView(), texts);
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            collectTexts(dialog.getWindow().getDecorView(), texts);
        }
        return activity.getClass().getSimpleName() + " " + texts;
    }

    /** Taps the shown view that reads text, as a user does. */
    public static void clickText(Activity activity, String text) throws Exception {
        View view = findText(activity.getWindow().getDecorView(), text);
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (view == null && dialog != null && dialog.isShowing()) {
            view = findText(dialog.getWindow().getDecorView(), text);
        }
        if (view == null) {
            throw new AssertionError("no \"" + text + "\" on " + describe(activity));
        }
        while (!view.isClickable() && view.getParent() instanceof View) {
            if (view.getParent() instanceof AdapterView) { // a list row: the list takes the tap
                AdapterView<?> list = (AdapterView<?>) view.getParent();
                int position = list.getPositionForView(view);
                list.performItemClick(view, position, list.getItemIdAtPosition(position));
                idle();
                return;
            }
            view = (View) view.getParent();
        }
        view.performClick();
        idle();
    }

    private static View findText(View view, String text) {
        if (!view.isShown()) {
            return null;
        }
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static void collectTexts(View view, List<String> texts) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    /** The user picks a picture in the album that the picker opened. */
    public static void pickFromAlbum(Activity picker) throws Exception {
        File png = new File(picker.getCacheDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(picker).receiveResult(shadowOf(picker).getNextStartedActivity(), Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
    }

    /** The microphone: what the recorder the app started writes to its file. */
    public static void microphoneRecords() throws Exception {
        Field field = VoicePlayer.class.getDeclaredField("recorder");
        field.setAccessible(true);
        String path = shadowOf((MediaRecorder) field.get(VoicePlayer.getInstance())).getOutputPath();
        Files.write(new File(path).toPath(), new byte[]{1, 2, 3, 4});
    }

    /** Saves a PNG of the activity's window. */
    public static void screenshot(Activity activity, File file) throws Exception {
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
