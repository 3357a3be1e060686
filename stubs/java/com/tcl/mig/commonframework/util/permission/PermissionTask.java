/*
 * Stand-in for the maker's framework runtime-permission flow: execute() answers at once when
 * the permission is held, else asks through Activity.requestPermissions; the activity hands
 * the answer to onRequestPermissionsResult, which calls onGranted, onDenied or, when the user
 * chose not to be asked again, onNeverAskAgain.
 */
package com.tcl.mig.commonframework.util.permission;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.widget.Toast;

public class PermissionTask {

    /** The request code of the permission request. */
    public static final int REQUEST_CODE = 0x7e01;

    protected final Activity activity;
    private final PermissionRequest request;

    public PermissionTask(Activity activity, PermissionRequest request) {
        this.activity = activity;
        this.request = request;
    }

    public void execute() {
        if (request.isGranted()) {
            onGranted();
        } else if (!request.requestAllowed) {
            onDenied();
        } else {
            if (request.rationale != null && activity.shouldShowRequestPermissionRationale(request.permission)) {
                Toast.makeText(activity, request.rationale, Toast.LENGTH_LONG).show();
            }
            activity.requestPermissions(new String[] {request.permission}, REQUEST_CODE);
        }
    }

    /** Takes the activity's permission result; false when it is not this task's. */
    public boolean onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode != REQUEST_CODE) {
            return false;
        }
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            onGranted();
        } else if (grantResults.length == 0 || activity.shouldShowRequestPermissionRationale(request.permission)) {
            onDenied();
        } else {
            onNeverAskAgain();
        }
        return true;
    }

    public void onGranted() {
    }

    protected void onDenied() {
    }

    protected void onNeverAskAgain() {
    }
}
