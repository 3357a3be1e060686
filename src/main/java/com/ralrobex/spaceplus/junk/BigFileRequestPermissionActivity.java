/*
 * Screen that asks for storage write permission. onCreate binds a StoragePermissionClickListener
 * to view er. requestPermission runs a StoragePermissionTask with requests allowed.
 * openAppSettings opens this app's system details page and posts a toast task 200 ms later. When
 * returnFromSettings is true, the next onResume runs StoragePermissionRecheckTask with requests
 * disallowed and clears the flag.
 */
package com.ralrobex.spaceplus.junk;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;

import com.ralrobex.battery.virus.android.R;
import com.ralrobex.spaceplus.base.BaseActivity;
import com.ralrobex.spaceplus.util.ActivityLauncher;
import com.tcl.mig.commonframework.util.permission.PermissionRequest;

public class BigFileRequestPermissionActivity extends BaseActivity {
	/**
	 * Built with the activity, so posted tasks run on the thread that created it, the main thread
	 * for an activity.
	 */
	private Handler handler = new Handler();
	/**
	 * When true, the next onResume runs one permission recheck and resets the flag to false.
	 */
	boolean returnFromSettings = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.a7);
		bindClickListener();
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (returnFromSettings) {
			recheckPermission();
			// The flag is cleared after the recheck, so later resumes do not check again until it
			// is set anew.
			returnFromSettings = false;
		}
	}

	private void bindClickListener() {
		findViewById(R.id.er).setOnClickListener(new StoragePermissionClickListener(this));
	}

	public void requestPermission() {
		// Differs from recheckPermission only in setRequestAllowed(true) and in the task class it
		// runs.
		permissionRequest = new PermissionRequest(BigFileRequestPermissionActivity.this, null, Manifest.permission.WRITE_EXTERNAL_STORAGE);
		permissionRequest.setRequestAllowed(true);
		permissionTask = new StoragePermissionTask(this, BigFileRequestPermissionActivity.this, permissionRequest);
		permissionTask.execute();
	}

	final void openAppSettings() {
		Intent intent = new Intent();
		// The settings package combined with the application-details action and a package URI
		// opens this app's own details page.
		intent.setPackage("com.android.settings");
		intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
		Uri uri = Uri.fromParts("package", getPackageName(), null);
		intent.setData(uri);
		// NO_HISTORY drops the settings page from the back stack once it is left, and
		// EXCLUDE_FROM_RECENTS keeps it out of the recents list.
		intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_SINGLE_TOP
				| Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS
				| Intent.FLAG_ACTIVITY_NO_USER_ACTION | Intent.FLAG_ACTIVITY_NO_ANIMATION);
		ActivityLauncher.start(this, intent);
		// The 200 ms delay posts the toast task after the settings launch has been started.
		handler.postDelayed(new GrantStorageToastTask(this), 200);

	}

	private void recheckPermission() {
		permissionRequest = new PermissionRequest(BigFileRequestPermissionActivity.this, null, Manifest.permission.WRITE_EXTERNAL_STORAGE);
		permissionRequest.setRequestAllowed(false);
		permissionTask = new StoragePermissionRecheckTask(this, BigFileRequestPermissionActivity.this, permissionRequest);
		permissionTask.execute();
	}
}
