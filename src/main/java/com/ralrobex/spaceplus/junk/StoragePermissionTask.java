/*
 * Handles the outcome of the storage permission request for BigFileRequestPermissionActivity. A
 * grant leads on to BigFileActivity, a denial closes the screen, and a permanent refusal either
 * opens settings or records the refusal.
 */
package com.ralrobex.spaceplus.junk;

import android.app.Activity;
import android.content.Intent;

import com.ralrobex.spaceplus.boost.accessibility.AccessibilitySupport;
import com.ralrobex.spaceplus.util.ActivityLauncher;
import com.ralrobex.spaceplus.util.PermissionChecker;
import com.tcl.mig.commonframework.util.permission.PermissionRequest;
import com.tcl.mig.commonframework.util.permission.PermissionTask;

class StoragePermissionTask extends PermissionTask {
  final BigFileRequestPermissionActivity activity;

  StoragePermissionTask(BigFileRequestPermissionActivity activity, Activity host, PermissionRequest request) {
    super(host, request);
    this.activity = activity;
  }

  /**
   * On grant, this opens the scan screen and closes the request screen.
   */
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
    if (AccessibilitySupport.isSettingsSupported() && PermissionChecker.shouldOpenSettings()) {
      activity.openAppSettings();
      activity.returnFromSettings = true;
    } else {
      // The recorded mark makes later taps of StoragePermissionClickListener go straight to
      // settings.
      PermissionChecker.setPermanentlyDenied(true);
      activity.finish();
    }
  }
}
