/*
 * Keeps a process-wide list of activities that registered themselves, so finishAll can close them
 * together. Pages add themselves with addActivity and should call handleActivityFinish when they
 * finish. Every method on the list is synchronized on the class.
 */
package com.ralrobex.spaceplus.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the pages that asked to be tracked until they finish, and starts pages.
 */
public class ActivityUtils {

    /**
     * Holds strong references, so a page stays reachable until it is removed or finishAll runs.
     */
    private static final List<Activity> activities = new ArrayList<Activity>();

    public static synchronized void addActivity(Activity activity) {
        // Adding the same activity twice keeps one entry.
        if (!activities.contains(activity)) {
            activities.add(activity);
        }
    }

    /** Drops a finished page from the tracked ones. */
    public static synchronized void handleActivityFinish(Context context) {
        // Removes by equality; a context that is not a tracked activity removes nothing.
        activities.remove(context);
    }

    /** Finishes every tracked page. */
    public static synchronized void finishAll() {
        // Loops over a copy, so the list can change during finish() without breaking the loop.
        for (Activity activity : new ArrayList<Activity>(activities)) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        // Cleared even for pages that were already finishing and so were skipped above.
        activities.clear();
    }

    public static void startActivity(Activity activity, Intent intent) {
        ActivityLauncher.startActivitySafely(activity, intent);
    }
}
