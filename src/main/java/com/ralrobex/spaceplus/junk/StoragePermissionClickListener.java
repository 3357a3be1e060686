/*
 * Click handler for the storage-permission screen's button. It chooses between the system
 * permission request and the app's settings page, depending on the permanent-denial mark kept by
 * PermissionChecker.
 */
package com.ralrobex.spaceplus.junk;

import android.view.View;

import com.ralrobex.spaceplus.util.PermissionChecker;

class StoragePermissionClickListener implements View.OnClickListener {
  final BigFileRequestPermissionActivity activity;

  StoragePermissionClickListener(BigFileRequestPermissionActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View view) {
    // After a permanent denial, a tap skips the request and opens settings. The flag makes
    // onResume recheck when the user returns.
    if (PermissionChecker.isPermanentlyDenied()) {
      activity.openAppSettings();
      activity.returnFromSettings = true;
    } else {
      activity.requestPermission();
    }
  }
}
