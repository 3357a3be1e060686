/*
 * Subclass of StoragePermissionTask for the check made after returning from the settings page.
 * Grant and plain denial behave as in the parent.
 */
package com.ralrobex.spaceplus.junk;

import android.app.Activity;

import com.tcl.mig.commonframework.util.permission.PermissionRequest;

/**
 * Rechecks the permission on return from the settings page: as the first request, but a refusal
 * for good only closes the screen.
 */
class StoragePermissionRecheckTask extends StoragePermissionTask {

    StoragePermissionRecheckTask(BigFileRequestPermissionActivity activity, Activity host, PermissionRequest request) {
        super(activity, host, request);
    }

    @Override
    protected void onNeverAskAgain() {
        activity.finish();
    }
}
