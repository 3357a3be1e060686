package com.ralrobex.spaceplus.junk;

import android.app.Activity;
import android.content.Intent;

import com.ralrobex.spaceplus.util.ActivityLauncher;
import com.tcl.mig.commonframework.util.permission.PermissionRequest;
import com.tcl.mig.commonframework.util.permission.PermissionTask;

/**
 * Rechecks the permission on return from the settings page.
 */
class BigFileRequestPermissionActivity$4 extends PermissionTask {
    final BigFileRequestPermissionActivity activity;

    BigFileRequestPermissionActivity$4(BigFileRequestPermissionActivity activity, Activity activity1, PermissionRequest request) {
        super(activity1, request);
        this.activity = activity;
    }

    @Override
    public void onGranted() {
        ActivityLauncher.start(activity, new Intent(activity, BigFileActivity.class));
        activity.finish();
    }

    @Override
    protected void onDenied() {
        activity.finish();
    }

    @Override
    protected void onNeverAskAgain() {
        activity.finish();
    }
}
