/*
 * Stand-in for the maker's framework runtime-permission request: one permission asked of the
 * user for an activity, with an optional rationale shown before asking again; requestAllowed
 * false only checks, without asking.
 */
package com.tcl.mig.commonframework.util.permission;

import android.app.Activity;
import android.content.pm.PackageManager;

public class PermissionRequest {

    final Activity activity;
    final String rationale;
    final String permission;
    boolean requestAllowed = true;

    public PermissionRequest(Activity activity, String rationale, String permission) {
        this.activity = activity;
        this.rationale = rationale;
        this.permission = permission;
    }

    /** Whether the user may be asked; when false the task only checks. */
    public void setRequestAllowed(boolean requestAllowed) {
        this.requestAllowed = requestAllowed;
    }

    public boolean isGranted() {
        return activity.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }
}
