/*
 * Per-permission grant or denial with its index, plus all-granted and cancelled outcomes.
 */
package com.ellarex.library.permission;

public interface PermissionCallback {
    void onGranted(String permission, int position);

    void onDenied(String permission, int position);

    void onAllGranted();

    void onCancelled();
}
