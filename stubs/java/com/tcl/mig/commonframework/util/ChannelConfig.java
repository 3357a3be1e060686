/*
 * Stand-in for the maker's framework build and channel info, read from the app's package info:
 * the channel is the store that installed the app (Google Play, a partner store, none when
 * installed directly, or the system image); the versions are the package's.
 */
package com.tcl.mig.commonframework.util;

import android.app.ActivityThread;
import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import java.util.Locale;

public class ChannelConfig {

    private static final String GOOGLE_PLAY = "com.android.vending";

    private static Application app() {
        return ActivityThread.currentApplication();
    }

    private static String installer() {
        try {
            return app().getPackageManager().getInstallSourceInfo(app().getPackageName()).getInstallingPackageName();
        } catch (PackageManager.NameNotFoundException | RuntimeException e) {
            Log.w("ChannelConfig", "no install source", e);
            return null;
        }
    }

    private static PackageInfo packageInfo() {
        try {
            return app().getPackageManager().getPackageInfo(app().getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /** A debuggable build. */
    public static boolean isTestVersion() {
        return (app().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    /** The installing store's package, "preinstalled" or "direct". */
    public static String getChannelName() {
        if (isPreinstalledVersion()) {
            return "preinstalled";
        }
        String installer = installer();
        return installer == null ? "direct" : installer;
    }

    /** "1" Google Play, "2" preinstalled, "3" a partner store, "0" installed directly. */
    public static String getChannelId() {
        if (isGpVersion()) {
            return "1";
        }
        if (isPreinstalledVersion()) {
            return "2";
        }
        return isPartnerPromotionVersion() ? "3" : "0";
    }

    /** Running with a Chinese locale. */
    public static boolean isDomesticVersion() {
        return "CN".equals(Locale.getDefault().getCountry());
    }

    public static boolean isOverseasNonGpVersion() {
        return !isDomesticVersion() && !isGpVersion();
    }

    /** Installed by a store other than Google Play. */
    public static boolean isPartnerPromotionVersion() {
        String installer = installer();
        return installer != null && !GOOGLE_PLAY.equals(installer);
    }

    public static boolean isGpVersion() {
        return GOOGLE_PLAY.equals(installer());
    }

    /** Part of the system image. */
    public static boolean isPreinstalledVersion() {
        return (app().getApplicationInfo().flags & ApplicationInfo.FLAG_SYSTEM) != 0;
    }

    public static String getVersionName() {
        PackageInfo info = packageInfo();
        return info == null ? null : info.versionName;
    }

    public static int getVersionCode() {
        PackageInfo info = packageInfo();
        return info == null ? 0 : (int) info.getLongVersionCode();
    }
}
