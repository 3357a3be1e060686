/*
 * Answers what hardware the device has, mostly by asking the PackageManager for system features
 * through the application context. The answers decide which quick switches the notification bar
 * can offer. Nothing is cached, so every call asks again.
 */
package com.ralrobex.spaceplus.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.PowerManager;

import com.ralrobex.spaceplus.app.SpaceApplication;

/**
 * What the device has, for the quick switches of the notification bar.
 */
public class DeviceFeatures {

    private static boolean has(String feature) {
        return SpaceApplication.getContext().getPackageManager().hasSystemFeature(feature);
    }

    /** Mobile data can be switched only on a phone with telephony. */
    public static boolean supportsDataSwitch() {
        return has(PackageManager.FEATURE_TELEPHONY);
    }

    public static boolean supportsPowerSaving() {
        // True only when the system returns a PowerManager; a null service fails instanceof and
        // gives false.
        return SpaceApplication.getContext().getSystemService(Context.POWER_SERVICE) instanceof PowerManager;
    }

    public static boolean supportsNfc() {
        return has(PackageManager.FEATURE_NFC);
    }

    /** Flight mode matters only where there is a radio to switch off. */
    public static boolean supportsFlightMode() {
        // A device with either telephony or Wi-Fi qualifies; a device with neither does not.
        return has(PackageManager.FEATURE_TELEPHONY) || has(PackageManager.FEATURE_WIFI);
    }
}
