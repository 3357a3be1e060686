/*
 * Puts small wrappers around starting activities and services and showing fragments. Every start
 * goes through start(Context, Intent), which adds the new-task flag when the caller is not an
 * Activity. The *Safely variants catch RuntimeException, log it under "ActivityLauncher" and
 * return false instead of crashing.
 */
package com.ralrobex.spaceplus.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.util.Log;

/**
 * Starts activities and services and shows fragments, logging a failure instead of crashing.
 */
public class ActivityLauncher {

    private static final String TAG = "ActivityLauncher";

    /** Extra that tells the started page where it was opened from. */
    public static final String EXTRA_SOURCE = "from";

    /**
     * Throws if no activity matches; use startActivitySafely when that can happen.
     */
    public static void start(Context context, Intent intent) {
        if (!(context instanceof Activity)) {
            // Android needs FLAG_ACTIVITY_NEW_TASK to start an activity from a service or
            // application context.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void start(Activity activity, Class<?> cls) {
        start(activity, new Intent(activity, cls));
    }

    public static void start(Activity activity, Intent intent, int requestCode) {
        // The result comes back to this activity's onActivityResult with the same requestCode.
        activity.startActivityForResult(intent, requestCode);
    }

    public static void startActivityForResult(Activity activity, Intent intent, int requestCode) {
        start(activity, intent, requestCode);
    }

    public static void startWithSource(Context context, Class<?> cls, String source) {
        Intent intent = new Intent(context, cls);
        // The page reads the value under EXTRA_SOURCE ("from").
        intent.putExtra(EXTRA_SOURCE, source);
        start(context, intent);
    }

    public static boolean startActivitySafely(Context context, Intent intent) {
        try {
            // Catches ActivityNotFoundException and SecurityException, since both are
            // RuntimeExceptions.
            start(context, intent);
            return true;
        } catch (RuntimeException e) {
            Log.w(TAG, "cannot start " + intent, e);
            return false;
        }
    }

    public static boolean startServiceSafely(Context context, Intent intent) {
        try {
            // startService returns null when no service matches, so a missing service gives false
            // as well.
            return context.startService(intent) != null;
        } catch (RuntimeException e) {
            Log.w(TAG, "cannot start " + intent, e);
            return false;
        }
    }

    public static boolean bindServiceSafely(Context context, Intent intent, ServiceConnection conn) {
        try {
            // BIND_AUTO_CREATE starts the service if needed. The connection gets
            // onServiceConnected later, not during this call.
            return context.bindService(intent, conn, Context.BIND_AUTO_CREATE);
        } catch (RuntimeException e) {
            Log.w(TAG, "cannot bind " + intent, e);
            return false;
        }
    }

    public static void addFragment(FragmentManager manager, Fragment fragment, int containerId) {
        // commit() runs the transaction later on the main thread. It throws if the activity's
        // state has already been saved, and this is not caught here.
        manager.beginTransaction().add(containerId, fragment).commit();
    }

    public static void replaceFragment(FragmentManager manager, Fragment fragment, int containerId) {
        manager.beginTransaction().replace(containerId, fragment).commit();
    }
}
