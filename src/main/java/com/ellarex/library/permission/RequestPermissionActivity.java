/*
 * Asks the user for the permissions named in the request data and reports each outcome through a
 * static callback that the caller sets before launch. Type 1 hides the screen and shows one system
 * dialog. Any other type shows a screen with up to five items, whose button requests them all at
 * once. Items still denied are then shown one at a time with a retry button; a second denial
 * offers the app settings instead, and on return the granted items are dropped and the walk
 * restarts. Back presses and outside touches do nothing, so the screen closes only through its
 * buttons or request results.
 */
package com.ellarex.library.permission;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ellarex.library.R;
import com.ellarex.library.util.ActivityNavigator;
import com.ellarex.library.util.AppUtils;
import com.ellarex.library.util.DrawableHelper;

import java.util.List;
import java.util.ListIterator;

public class RequestPermissionActivity extends FragmentActivity {
    private FrameLayout rootLayout;

    private LinearLayout defaultLayout;

    private TextView titleView, descriptionView;
    private RecyclerView permissionList;

    private ImageView phoneIcon;
    private TextView phoneText;

    private ImageView cameraIcon;
    private TextView cameraText;

    private ImageView voiceIcon;
    private TextView voiceText;

    private ImageView writeIcon;
    private TextView writeText;

    private ImageView readIcon;
    private TextView readText;

    private LinearLayout readWriteLayout;

    private LinearLayout phoneLayout;
    private LinearLayout cameraLayout;

    private Button setButton;


    private LinearLayout refusedLayout;
    private TextView refusedTitle;
    private TextView refusedMessage;
    private Button negativeButton;
    private Button positiveButton;

    // Fills the fixed icon slots depending on how many permissions are requested
    private void bindPermissionItems() {
        if (permissions != null && permissions.size() > 0) {
            // With five or more items, the first five fill phone, write, read, camera and voice in
            // that order; items from index 5 on get no slot here but are still requested by the
            // set button.
            if (permissions.size() >= 5) {
                phoneText.setText(permissions.get(0).label);
                phoneIcon.setBackgroundResource(permissions.get(0).iconRes);

                writeText.setText(permissions.get(1).label);
                writeIcon.setBackgroundResource(permissions.get(1).iconRes);

                readText.setText(permissions.get(2).label);
                readIcon.setBackgroundResource(permissions.get(2).iconRes);

                cameraText.setText(permissions.get(3).label);
                cameraIcon.setBackgroundResource(permissions.get(3).iconRes);

                voiceText.setText(permissions.get(4).label);
                voiceIcon.setBackgroundResource(permissions.get(4).iconRes);
            } else if (permissions.size() == 4) {
                phoneText.setText(permissions.get(0).label);
                phoneIcon.setBackgroundResource(permissions.get(0).iconRes);

                writeText.setText(permissions.get(2).label);
                writeIcon.setBackgroundResource(permissions.get(2).iconRes);

                readText.setText(permissions.get(3).label);
                readIcon.setBackgroundResource(permissions.get(3).iconRes);

                voiceText.setText(permissions.get(1).label);
                voiceIcon.setBackgroundResource(permissions.get(1).iconRes);

                cameraLayout.setVisibility(View.GONE);
            } else if (permissions.size() == 3) {
                cameraText.setText(permissions.get(0).label);
                cameraIcon.setBackgroundResource(permissions.get(0).iconRes);

                voiceText.setText(permissions.get(1).label);
                voiceIcon.setBackgroundResource(permissions.get(1).iconRes);

                phoneText.setText(permissions.get(2).label);
                phoneIcon.setBackgroundResource(permissions.get(2).iconRes);

                writeText.setVisibility(View.GONE);
                writeIcon.setVisibility(View.GONE);
                readIcon.setVisibility(View.GONE);
                readText.setVisibility(View.GONE);
                readWriteLayout.setVisibility(View.GONE);
            } else if (permissions.size() == 2) {
                cameraText.setText(permissions.get(0).label);
                cameraIcon.setBackgroundResource(permissions.get(0).iconRes);

                voiceText.setText(permissions.get(1).label);
                voiceIcon.setBackgroundResource(permissions.get(1).iconRes);

                phoneText.setVisibility(View.GONE);
                phoneIcon.setVisibility(View.GONE);
                writeText.setVisibility(View.GONE);
                writeIcon.setVisibility(View.GONE);
                readIcon.setVisibility(View.GONE);
                readText.setVisibility(View.GONE);
                readWriteLayout.setVisibility(View.GONE);
                phoneLayout.setVisibility(View.GONE);
            } else if (permissions.size() == 1) {
                voiceText.setText(permissions.get(0).label);
                voiceIcon.setBackgroundResource(permissions.get(0).iconRes);

                cameraIcon.setVisibility(View.GONE);
                cameraText.setVisibility(View.GONE);
                phoneText.setVisibility(View.GONE);
                phoneIcon.setVisibility(View.GONE);
                writeText.setVisibility(View.GONE);
                writeIcon.setVisibility(View.GONE);
                readIcon.setVisibility(View.GONE);
                readText.setVisibility(View.GONE);
                readWriteLayout.setVisibility(View.GONE);
                phoneLayout.setVisibility(View.GONE);
                cameraLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * The items still to be decided. It starts as the list from the request data, and granted
     * items are removed from it after the grouped request and after a return from settings.
     */
    private List<PermissionItem> permissions;

    /**
     * Static so the caller can set it before the activity exists. onDestroy clears it, so results
     * arriving after that reach no one.
     */
    private static PermissionCallback callback;

    /**
     * Position in permissions of the item the refused layout is showing. It advances only when a
     * single retry is granted, and it resets to 0 after a return from settings.
     */
    private int currentIndex;

    public static void setCallback(PermissionCallback callback) {
        RequestPermissionActivity.callback = callback;
    }

    private PermissionRequestData requestData;

    /**
     * Reports cancellation before closing; both refused-layout negative buttons end here, as does
     * an interrupted single request.
     */
    private void finishCancelled() {
        if (callback != null) {
            callback.onCancelled();
        }
        finish();
    }

    /**
     * Left empty, so the back key cannot close the screen without a result.
     */
    @Override
    public void onBackPressed() {

    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_request_permission_dialog);

        // Together with the empty onBackPressed, this keeps the screen open until one of its own
        // paths finishes it.
        setFinishOnTouchOutside(false);

        rootLayout = findViewById(R.id.permission_root);
        defaultLayout = findViewById(R.id.permission_default);

        titleView = findViewById(R.id.permission_title);
        descriptionView = findViewById(R.id.permission_description);

        permissionList= findViewById(R.id.permission_list);
        phoneIcon = findViewById(R.id.permission_phone_iv);
        phoneText = findViewById(R.id.permission_phone_tv);

        cameraIcon = findViewById(R.id.permission_camera_iv);
        cameraText = findViewById(R.id.permission_camera_tv);

        voiceIcon = findViewById(R.id.permission_voice_iv);
        voiceText = findViewById(R.id.permission_voice_tv);

        writeIcon = findViewById(R.id.permission_write_iv);
        writeText = findViewById(R.id.permission_write_tv);

        readIcon = findViewById(R.id.permission_read_iv);
        readText = findViewById(R.id.permission_read_tv);

        readWriteLayout = findViewById(R.id.permission_read_write_ll);
        phoneLayout = findViewById(R.id.permission_ll_phone);
        cameraLayout = findViewById(R.id.permission_ll__camera);

        setButton = findViewById(R.id.permission_set);

        refusedLayout = findViewById(R.id.permission_refused);
        refusedTitle = findViewById(R.id.permission_dialog_title);
        refusedMessage = findViewById(R.id.permission_dialog_message);
        negativeButton = findViewById(R.id.permission_dialog_negative);
        positiveButton = findViewById(R.id.permission_dialog_positive);

        // If no request data is found, no views are filled, no callback runs and the screen stays
        // open.
        requestData = (PermissionRequestData) ActivityNavigator.getInstance().getData(this);
        if (requestData != null) {
            permissions = requestData.permissions;
            // Nothing left to ask: all-granted is reported straight away and the screen closes.
            if (DrawableHelper.isEmpty(permissions)) {
                if (callback != null) {
                    callback.onAllGranted();
                }
                finish();
            } else {
                /*
                    Only one permission should be requested with system Dialog:
                    in this case, use the system dialog.
                 */
                if (requestData.type == 1) {
                    // The whole layout is hidden, and only the first item is requested; any other
                    // items in the list are not asked for.
                    rootLayout.setVisibility(View.GONE);
                    requestSystemPermissions(new String[]{permissions.get(0).name}, 1);
                } else {
                    rootLayout.setVisibility(View.VISIBLE);
                    defaultLayout.setVisibility(View.VISIBLE);
                    String title = requestData.title;
                    if (!TextUtils.isEmpty(title)) {
                        titleView.setText(title);
                    } else {
                        titleView.setText(getString(R.string.permission_dialog_title, AppUtils.getAppName(this)));
                    }

                    String message = requestData.message;
                    if (!TextUtils.isEmpty(message)) {
                        descriptionView.setText(message);
                    } else {
                        descriptionView.setText(getString(R.string.permission_dialog_msg, AppUtils.getAppName(this)));
                    }

                    // Three columns in a vertical grid. This list gets no adapter in this class;
                    // the fixed icon slots filled by bindPermissionItems show the items.
                    GridLayoutManager layoutManager  = new GridLayoutManager(this, 3, GridLayoutManager.VERTICAL, false);
                    permissionList.setLayoutManager(layoutManager);
                    permissionList.setHasFixedSize(true);

                    bindPermissionItems();
                    setButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Asks for every remaining name in one system request; the answers
                            // arrive under code 2.
                            requestSystemPermissions(getPermissionNames(), 2);
                        }
                    });
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Clearing the static callback here also drops whatever a caller had set, so each launch
        // needs setCallback first.
        requestData = null;
        callback = null;
        permissions = null;
    }

    /**
     * Linear search by name; returns null when no item has that name.
     */
    private PermissionItem findPermissionItem(String permission) {
        for (PermissionItem item: permissions) {
            if (item.name.equals(permission)) {
                return item;
            }
        }
        return null;
    }

    /**
     * In grouped results, type is the index in the result arrays; single requests and retries pass
     * 0.
     */
    private void onPermissionDenied(String permission, int type) {
        if (callback != null) {
            callback.onDenied(permission, type);
        }
    }

    private void onPermissionGranted(String permission, int type) {
        if (callback != null) {
            callback.onGranted(permission, type);
        }
    }

    /**
     * Shows the refused layout for one item with openSettings false, so its positive button
     * retries that permission alone under code 3.
     */
    private void showDeniedDialog(String permission) {
        PermissionItem item = findPermissionItem(permission);
        String label = item.label;
        showRefusedLayout(String.format(getString(R.string.permission_title_cn), label),
                String.format(getString(R.string.permission_denied_cn), label, AppUtils.getAppName(this)),
                getString(R.string.permission_positive_cn),
                getString(R.string.permission_negative_cn),
                false, permission);
    }

    private void finishAllGranted() {
        if (callback != null) {
            callback.onAllGranted();
        }
        finish();
    }

    /**
     * Request codes: 1 is the single system dialog, 2 the grouped request from the set button, and
     * 3 a retry of one item from the refused layout; 4 is used for the settings screen result.
     */
    private void requestSystemPermissions(String permissions[], int requestCode) {
        ActivityCompat.requestPermissions(this, permissions, requestCode);
    }

    /**
     * A null item leaves a null name at its index, so the array always matches the list size.
     */
    private String[] getPermissionNames() {
        int size = permissions.size();
        String names[] = new String[size];
        for (int index = 0; index < size; index++) {
            PermissionItem item = permissions.get(index);
            if (item != null) {
                names[index] = item.name;
            }
        }
        return names;
    }

    /**
     * Rechecks every item against the system, because the user may have changed any of them on the
     * settings screen.
     */
    private void removeGrantedPermissions() {
        ListIterator<PermissionItem> iterator = permissions.listIterator();
        for (; iterator.hasNext();) {
            PermissionItem item = iterator.next();
            if (ContextCompat.checkSelfPermission(getApplicationContext(), item.name) == PackageManager.PERMISSION_GRANTED) {
                iterator.remove();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // back from the app settings screen
            case 4:
                // Example: items [A, C] before settings, with C switched on there; the list
                // becomes [A] and the retry layout shows A at index 0.
                removeGrantedPermissions();

                if (permissions.size() > 0) {
                    currentIndex = 0;
                    showDeniedDialog(permissions.get(currentIndex).name);
                } else {
                    finishAllGranted();
                }
                break;
            default:
                break;
        }
    }

    /**
     * The default layout is swapped out for the refused one. A null or empty text keeps the view's
     * current text, so unfilled texts stay as the previous call left them.
     */
    private void showRefusedLayout(String title, String message, String positive, String negative, final boolean openSettings, final String permission) {
        defaultLayout.setVisibility(View.GONE);
        refusedLayout.setVisibility(View.VISIBLE);
        if (!TextUtils.isEmpty(title)) {
            refusedTitle.setText(title);
        }

        if (!TextUtils.isEmpty(message)) {
            refusedMessage.setText(message);
        }

        if (!TextUtils.isEmpty(positive)) {
            positiveButton.setText(positive);
        }

        if (!TextUtils.isEmpty(negative)) {
            negativeButton.setText(negative);
        }

        // Each call installs new listeners, replacing the previous ones, so a button always acts
        // for the item currently shown.
        negativeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishCancelled();
            }
        });

        positiveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (openSettings) {
                    // Opens the app settings with request code 4, handled in onActivityResult.
                    AppUtils.openAppSettings(RequestPermissionActivity.this, 4);
                } else {
                    requestSystemPermissions(new String[]{permission}, 3);
                }
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An interrupted request comes back with empty arrays. The single request (code 1), whose
        // screen is hidden, then ends as cancelled; otherwise the screen stays to be answered again.
        if (grantResults.length == 0) {
            if (requestCode == 1) {
                finishCancelled();
            }
            return;
        }
        switch (requestCode) {
            case 2:
                // Example: A, B and C are requested and only B is granted. B is removed, leaving
                // [A, C]; the callback gets onDenied(A, 0), onGranted(B, 1) and onDenied(C, 2),
                // and the retry layout then shows the item at currentIndex, here A.
                for (int index = 0; index < grantResults.length; index++) {
                    if (grantResults[index] == PackageManager.PERMISSION_GRANTED) {
                        PermissionItem item = findPermissionItem(permissions[index]);
                        this.permissions.remove(item);
                        onPermissionGranted(permissions[index], index);
                    } else {
                        onPermissionDenied(permissions[index], index);
                    }
                }
                // When nothing is left, all-granted is reported and the screen closes.
                if (this.permissions.size() > 0) {
                    showDeniedDialog(this.permissions.get(currentIndex).name);
                } else {
                    finishAllGranted();
                }
                break;
            case 1:
                // The screen finishes without calling onAllGranted; the callback hears only
                // granted or denied for this one permission.
                PermissionItem item = findPermissionItem(permissions[0]);
                String permission = item.name;
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    onPermissionGranted(permission, 0);
                } else {
                    onPermissionDenied(permission, 0);
                }
                finish();
                break;
            case 3:
                /*
                Handle the operation after refusing to re-request permissions. Grant the permission
                 or go to the Settings panel.
                 */
                if (grantResults[0] == PackageManager.PERMISSION_DENIED) {
                    // Second denial: the retry layout comes back with openSettings true, so its
                    // positive button now opens settings instead of asking again.
                    String name = permissions[0];
                    PermissionItem i = findPermissionItem(name);
                    String label = i.label;
                    showRefusedLayout(String.format(getString(R.string.permission_title_cn), label),
                            String.format(getString(R.string.permission_denied_with_set_cn),
                                    AppUtils.getAppName(this), label, AppUtils.getAppName(this)),
                            getString(R.string.permission_setting_cn),
                            getString(R.string.permission_negative_cn),
                            true, null);
                    onPermissionDenied(name, 0);
                } else {
                    // Granted items are not removed from the list here; the walk just moves on.
                    // Example: list [A, C] at index 0: A granted, 0 < 1, so C is shown at index 1;
                    // C granted, 1 < 1 fails, so all-granted is reported.
                    onPermissionGranted(permissions[0], 0);
                    if (currentIndex < this.permissions.size() - 1) {
                        showDeniedDialog(this.permissions.get(++currentIndex).name);
                    } else {
                        finishAllGranted();
                    }
                }
                break;
            default:
                break;
        }
    }
}
