/*
 * Opens links and mail from the About screen. Every intent goes through
 * ActivityLauncher.startActivitySafely, so if no app can handle it, the failure is logged and
 * nothing opens.
 */
package com.ralrobex.spaceplus.util;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.ralrobex.battery.virus.android.R;

/**
 * Opens the pages of the About screen in other apps.
 */
public class IntentHelper {

    public static void openFacebookPage(Activity activity) {
        // The page address comes from string resources, so it can differ per locale.
        openUrl(activity, activity.getString(R.string.core_facebook_url));
    }

    public static void openGooglePlusCommunity(Activity activity) {
        openUrl(activity, activity.getString(R.string.core_community_url));
    }

    public static void openUrl(Activity activity, String url) {
        // A malformed URL still parses. If no app claims it, the start simply fails and returns
        // false.
        ActivityLauncher.startActivitySafely(activity, new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    /** The app's store page, to rate it. */
    public static void openPlayStoreRating(Activity activity) {
        // The market: scheme needs a store app installed; without one, nothing opens.
        openUrl(activity, "market://details?id=" + activity.getPackageName());
    }

    public static void sendEmail(Activity activity, String address) {
        // SENDTO with a mailto: URI is handled only by mail apps.
        ActivityLauncher.startActivitySafely(activity, new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + address)));
    }
}
