/*
 * Runnable that shows a long toast asking for the storage permission. It uses the application
 * context, so the toast does not depend on the activity's window staying alive.
 */
package com.ralrobex.spaceplus.junk;

import android.widget.Toast;

import com.ralrobex.battery.virus.android.R;

/**
 * Tells the user, over the settings page, to grant the storage permission.
 */
class GrantStorageToastTask implements Runnable {
    final BigFileRequestPermissionActivity activity;

    GrantStorageToastTask(BigFileRequestPermissionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Toast.makeText(activity.getApplicationContext(), R.string.junk_grant_storage, Toast.LENGTH_LONG).show();
    }
}
