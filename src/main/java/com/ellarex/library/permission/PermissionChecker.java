/*
 * Collects permission items for one check, then either reports that all are granted or hands the
 * missing ones to RequestPermissionActivity. Callers chain addPermission and end with
 * checkPermissions. The pending list lives on a shared singleton, so items added from anywhere
 * join the same check until checkPermissions passes the list on. Below Android 6.0 permissions are
 * granted at install, so the callback hears all-granted at once.
 */
package com.ellarex.library.permission;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.content.ContextCompat;

import com.ellarex.library.util.ActivityNavigator;

import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;

public class PermissionChecker {

    private static volatile PermissionChecker instance;

    private Context context;

    private String title, message;

    /**
     * The items of the check being built. checkPermissions removes granted items and, once it hands
     * the rest to the request screen, starts a new list for the next check.
     */
    private List<PermissionItem> permissions;

    /**
     * The callback goes into a static field of the activity, and the items travel as request data.
     * Type 2 selects the full screen listing every item rather than the single system dialog. The
     * same list object is handed over, not a copy.
     */
    private void startRequestActivity(PermissionCallback callback, int type) {
        RequestPermissionActivity.setCallback(callback);
        PermissionRequestData data = new PermissionRequestData();
        data.type = type;
        data.title = title;
        data.message = message;
        data.permissions = permissions;
        ActivityNavigator.getInstance().startActivity(context, RequestPermissionActivity.class, data);
    }

    private PermissionChecker(Context context) {
        this.context = context;
    }

    /**
     * Double-checked locking on the volatile field builds one instance. Only the first caller's
     * context is used, reduced to the application context; context arguments on later calls are
     * ignored.
     */
    public static PermissionChecker getInstance(Context context) {
        if (instance == null) {
            synchronized (PermissionChecker.class) {
                if (instance == null) {
                    instance = new PermissionChecker(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    public static boolean hasPermission(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Items are matched by name: an item whose name is already listed is dropped, so the first
     * label and icon win. The list is created before the null check, so a rejected null still
     * leaves an empty list behind.
     */
    public PermissionChecker addPermission(PermissionItem item) {
        if (permissions == null) {
            permissions = new ArrayList<PermissionItem>();
        }

        if (item == null) {
            throw new IllegalArgumentException("You cannot set a null PermissonItem to check.");
        }

        if (permissions.size() > 0) {
            boolean exists = false;
            for (PermissionItem i: permissions) {
                if (i.name.equals(item.name)) {
                    exists = true;
                    break;
                }
            }

            if (!exists) {
                permissions.add(item);
            }
        } else {
            permissions.add(item);
        }


        return this;
    }

    public void checkPermissions(PermissionCallback callback) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            callback.onAllGranted();
        } else {
            // Removing through the iterator allows deleting while walking the list; only the items
            // still missing reach the request screen.
            ListIterator<PermissionItem> iterator = permissions.listIterator();
            while (iterator.hasNext()) {
                PermissionItem item = iterator.next();
                if (hasPermission(context, item.name)) {
                    iterator.remove();
                }
            }

            if (permissions.size() > 0) {
                startRequestActivity(callback, 2);
                // The request screen has these items; the next check starts from its own items.
                permissions = null;
            } else {
                callback.onAllGranted();
            }
        }
    }
}
