/*
 * Keeps the whitelist as a string set under "packages" in the private "boost_whitelist"
 * preferences and defines the record levels. The helpers decide whether a level is protected or
 * still a candidate for stopping. Each read and write goes through getWhitelist, which returns a
 * new copy, so callers can change the result without touching the stored set.
 */
package com.ralrobex.spaceplus.boost.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.ralrobex.spaceplus.app.SpaceApplication;

import java.util.HashSet;
import java.util.Set;

/**
 * The process whitelist (packages the boost leaves alone) and the rules on record levels.
 */
public class ProcessFilter {
    /** Level of a package the user keeps (whitelisted). */
    public static final int LEVEL_PROTECTED = 2;
    /** Level of a package the user has stopped by hand before. */
    public static final int LEVEL_STOPPED = 1;

    private static SharedPreferences prefs() {
        return SpaceApplication.getContext().getSharedPreferences("boost_whitelist", Context.MODE_PRIVATE);
    }

    public static boolean isProtected(int level) {
        return level == LEVEL_PROTECTED;
    }

    public static boolean isCandidate(int level) {
        // Levels 0 (unrecorded) and LEVEL_STOPPED count as candidates; LEVEL_PROTECTED and any
        // other value do not.
        return level == 0 || level == LEVEL_STOPPED;
    }

    /** A process "pkg:name" counts by its package. */
    public static boolean isWhitelisted(String processName) {
        if (processName == null) {
            return false;
        }
        int colon = processName.indexOf(':');
        // Example: "com.app:remote" is checked as "com.app", and a name with no colon is used as
        // it is.
        String pkg = colon < 0 ? processName : processName.substring(0, colon);
        return getWhitelist().contains(pkg);
    }

    public static Set<String> getWhitelist() {
        // SharedPreferences requires that the set returned by getStringSet is never modified, so
        // it is copied into a new HashSet before callers change it.
        return new HashSet<String>(prefs().getStringSet("packages", new HashSet<String>()));
    }

    public static void setWhitelisted(String pkg, boolean on) {
        Set<String> list = getWhitelist();
        if (on) {
            list.add(pkg);
        } else {
            list.remove(pkg);
        }
        // Writes back the whole set; adding a package already present or removing one that is
        // absent stores the same contents.
        prefs().edit().putStringSet("packages", list).apply();
    }
}
