/*
 * Answers two questions about this install: the analytics key from the device library and whether
 * a market app can show the app's store page.
 */
package com.ralrobex.spaceplus.base.utils;

import android.content.Intent;
import android.net.Uri;

import com.ralrobex.spaceplus.app.SpaceApplication;

import app.device.DeviceInfo;

/**
 * Fixed facts of this build of the app.
 */
public class AppConfig {

    /** The key the app reports under, as the analytics client names it. */
    public static String getAppKey() {
        // Read each call through the application context.
        return DeviceInfo.getAppKey(SpaceApplication.getContext());
    }

    /** The rate entry makes sense only where an app store can open the app's page. */
    public static boolean isRateEntryEnabled() {
        // Builds a market: link to this package's details page; resolveActivity is null when no
        // installed app handles it.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id="
                + SpaceApplication.getContext().getPackageName()));
        return intent.resolveActivity(SpaceApplication.getContext().getPackageManager()) != null;
    }
}
