/*
 * Builds the home-screen shortcut that launches QuickBoostActivity and stores a "created" flag in
 * the private "boost_shortcut" preferences. The static methods read and set that flag. The
 * singleton's instance methods ask the launcher to pin the shortcut. Asking for the shortcut never
 * sets the flag, so callers must call saveShortcutCreated or commit themselves.
 */
package com.ralrobex.spaceplus.boost.helper;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.graphics.drawable.Icon;
import android.os.Build;

import com.ralrobex.battery.virus.android.R;
import com.ralrobex.spaceplus.app.SpaceApplication;

/**
 * The home-screen shortcut to the quick boost: creates it and keeps the flag that it was made.
 */
public class BoostPrefs {
    /**
     * Key of the created flag; saveShortcutCreated always writes under this key.
     */
    public static String shortcutKey = "boost_shortcut_created";
    /**
     * Copied from shortcutKey when the class is initialised, so both names read the same entry
     * unless shortcutKey is reassigned later.
     */
    public static String superBoostKey = shortcutKey;

    private static final BoostPrefs INSTANCE = new BoostPrefs();

    public static BoostPrefs getInstance() {
        return INSTANCE;
    }

    private static SharedPreferences prefs() {
        return SpaceApplication.getContext().getSharedPreferences("boost_shortcut", Context.MODE_PRIVATE);
    }

    public static boolean hasShortcut(String key) {
        return prefs().getBoolean(key, false);
    }

    /**
     * Same lookup as hasShortcut; an unknown key reads as false.
     */
    public static boolean getBoolean(String key) {
        return hasShortcut(key);
    }

    public static void saveShortcutCreated() {
        prefs().edit().putBoolean(shortcutKey, true).apply();
    }

    /**
     * Another name for saveShortcutCreated.
     */
    public static void commit() {
        saveShortcutCreated();
    }

    /** Asks the launcher to pin the quick-boost shortcut. */
    public void createShortcut() {
        Context context = SpaceApplication.getContext();
        Intent launch = new Intent(Intent.ACTION_MAIN).setClassName(context, "com.ralrobex.spaceplus.boost.QuickBoostActivity");
        String label = context.getString(R.string.hq);
        // From API 26 the pinned-shortcut API is used and the launcher asks the user; older
        // devices get the launcher install broadcast.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            ShortcutManager manager = context.getSystemService(ShortcutManager.class);
            ShortcutInfo info = new ShortcutInfo.Builder(context, "quick_boost").setShortLabel(label)
                    .setIcon(Icon.createWithResource(context, R.drawable.ip)).setIntent(launch).build();
            // The null callback means this code is never told whether the user accepted the pin.
            manager.requestPinShortcut(info, null);
        } else {
            Intent add = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");
            add.putExtra(Intent.EXTRA_SHORTCUT_INTENT, launch);
            add.putExtra(Intent.EXTRA_SHORTCUT_NAME, label);
            // The "duplicate" extra set to false asks the launcher not to add a second copy when
            // one already exists.
            add.putExtra("duplicate", false);
            context.sendBroadcast(add);
        }
    }

    /**
     * Asks for the shortcut again and leaves the stored flag unchanged.
     */
    public void reset() {
        createShortcut();
    }
}
