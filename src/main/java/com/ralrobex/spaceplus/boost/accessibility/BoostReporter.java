/*
 * Keeps its switches in the private "boost_accessibility" preferences, which prefs() reads fresh
 * on each call. Commands go straight to MonitorAccessibilityService's static command method.
 * Opening the settings page also raises the stored "jumping" flag and shows BoostGuideDialog, so
 * that on return a caller can tell the user was sent away. Clearing that flag is left to the
 * caller.
 */
package com.ralrobex.spaceplus.boost.accessibility;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.provider.Settings;

import com.ralrobex.spaceplus.app.SpaceApplication;
import com.ralrobex.spaceplus.boost.MonitorAccessibilityService;
import com.ralrobex.spaceplus.boost.view.BoostGuideDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * The bridge to MonitorAccessibilityService: whether it is enabled, the commands sent to it, the
 * way to its settings page and the stored switches of its features.
 */
public class BoostReporter {

    private static SharedPreferences prefs() {
        return SpaceApplication.getContext().getSharedPreferences("boost_accessibility", Context.MODE_PRIVATE);
    }

    /** True when the service "pkg/serviceClass" is among the enabled accessibility services. */
    public static boolean isAccessibilityServiceEnabled(Context context, String pkg, String serviceClass) {
        // The secure setting holds the enabled services as colon-separated "package/class" entries
        // and is null when none was ever enabled.
        String enabled = Settings.Secure.getString(context.getContentResolver(),
                Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES);
        if (enabled == null) {
            return false;
        }
        // Settings may store the class relative to its package. For pkg "com.a" and class
        // "com.a.Svc", substring keeps the leading dot and gives ".Svc", so both "com.a/com.a.Svc"
        // and "com.a/.Svc" are tried.
        String shortName = serviceClass.startsWith(pkg + ".") ? serviceClass.substring(pkg.length()) : serviceClass;
        for (String one : enabled.split(":")) {
            // The comparison ignores case.
            if (one.equalsIgnoreCase(pkg + "/" + serviceClass) || one.equalsIgnoreCase(pkg + "/" + shortName)) {
                return true;
            }
        }
        return false;
    }

    public static boolean isAccessibilityEnabled(Context context, String pkg, String serviceClass) {
        return isAccessibilityServiceEnabled(context, pkg, serviceClass);
    }

    /** Sends a command ("force_stop", "hide_force_stop_view", "close_force_stop_app") to the service. */
    public static void report(String command, ArrayList<String> packages) {
        MonitorAccessibilityService.command(command, packages);
    }

    public static void sendPackages(String command, List<String> packages, boolean show) {
        // A null list is passed on as null; any other list is copied into a new ArrayList, so
        // later changes to the caller's list do not reach the service.
        MonitorAccessibilityService.command(command, packages == null ? null : new ArrayList<String>(packages));
    }

    public static void sendCommand(String command, List<String> packages) {
        sendPackages(command, packages, false);
    }

    /** Opens the system's accessibility settings with the guide on top. */
    public static void openAccessibilitySettings(Activity activity) {
        setAccessibilityActive(activity, true);
    }

    public static void setAccessibilityActive(Context context, boolean active) {
        Intent intent = new Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS);
        // NEW_TASK lets this start from a non-activity context such as the application context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        // Set after startActivity, so if no settings activity exists and startActivity throws, the
        // flag stays unchanged.
        setJumpingToSettings(true);
        BoostGuideDialog.getInstance().show();
    }

    public static boolean isQuickUninstallClosed() {
        return prefs().getBoolean("quick_uninstall_closed", false);
    }

    public static void setQuickUninstallClosed(boolean closed) {
        prefs().edit().putBoolean("quick_uninstall_closed", closed).apply();
    }

    /**
     * The fast-uninstall pair and the quick-uninstall pair share the "quick_uninstall_closed" key.
     */
    public static boolean isFastUninstallDisabled() {
        return isQuickUninstallClosed();
    }

    public static void setFastUninstallDisabled(boolean disabled) {
        setQuickUninstallClosed(disabled);
    }

    /** The guide over the settings page shows the first time only. */
    public static boolean shouldShowGuide() {
        return !prefs().getBoolean("guide_shown", false);
    }

    public static void setGuideShown() {
        prefs().edit().putBoolean("guide_shown", true).apply();
    }

    /** The fast-uninstall banner returns a week after it was closed. */
    public static boolean shouldShowBanner() {
        // Times are in seconds, matching setBannerClosedTime. With nothing stored the difference
        // is huge, so the banner shows. If the banner was closed at 1,000,000 s, it shows again
        // once now exceeds 1,604,800 (604,800 s is 7 days).
        long closed = prefs().getLong("banner_closed", 0L);
        return System.currentTimeMillis() / 1000L - closed > 7 * 24 * 3600L;
    }

    public static void setBannerClosedTime(long seconds) {
        prefs().edit().putLong("banner_closed", seconds).apply();
    }

    /**
     * Stays true from opening the settings page until a caller clears it; because it is stored, it
     * survives the process ending.
     */
    public static boolean isJumpingToSettings() {
        return prefs().getBoolean("jumping", false);
    }

    public static void setJumpingToSettings(boolean jumping) {
        prefs().edit().putBoolean("jumping", jumping).apply();
    }
}
