/*
 * Keeps the process's Application in a static field for code that has no context, along with a
 * handler on the main looper. On start it sets up app lock, app state, event reporting, a receiver
 * for package adds and removals, and the junk reminder. getInstance, getContext and getAppContext
 * return the same object, and all of them are null until onCreate has run.
 */
package com.ralrobex.spaceplus.app;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;

import com.ralrobex.spaceplus.applock.AppLockBootstrap;
import com.ralrobex.spaceplus.base.utils.analytics.AnalyticsTracker;
import com.ralrobex.spaceplus.junk.RemainMonitorReceiver;
import com.ralrobex.spaceplus.main.notification.JunkReminderReceiver;
import com.ralrobex.spaceplus.util.ActivityUtils;
import com.ralrobex.spaceplus.util.AppStateManager;

import app.device.EventReporter;

/**
 * The app's Application: keeps the app context and the main-thread handler for the code that
 * has no context of its own.
 */
public class SpaceApplication extends Application {

    /**
     * Set in onCreate; the Application lives as long as the process, so the static field keeps
     * nothing extra alive.
     */
    private static SpaceApplication instance;

    /**
     * Work posted here runs on the main thread, whichever thread posts it.
     */
    private Handler handler;

    public static SpaceApplication getInstance() {
        return instance;
    }

    public static Context getContext() {
        return instance;
    }

    public static Context getAppContext() {
        return instance;
    }

    public Handler getHandler() {
        return handler;
    }

    /** The tracker that sends the events AnalyticsLogger builds. */
    public AnalyticsTracker getTracker() {
        return AnalyticsTracker.getInstance();
    }

    /** Tracks a page until it reports its finish through ActivityUtils. */
    public void addActivity(Activity activity) {
        ActivityUtils.addActivity(activity);
    }

    /** Force-stopping runs in the system's pages: the tracked pages are closed meanwhile. */
    public void onForceStopStarted() {
        ActivityUtils.finishAll();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before the setup calls below, so they can already reach getInstance.
        instance = this;
        handler = new Handler(Looper.getMainLooper());
        AppLockBootstrap.initAppLock(this);
        AppLockBootstrap.registerActivityCallbacks(this);
        AppStateManager.getInstance();
        EventReporter.init(this);
        // Installs and uninstalls of other apps reach only receivers registered at run time.
        IntentFilter packages = new IntentFilter(Intent.ACTION_PACKAGE_ADDED);
        packages.addAction(Intent.ACTION_PACKAGE_REMOVED);
        // Package broadcasts carry a package: URI, and without this data scheme the filter matches
        // none of them.
        packages.addDataScheme("package");
        // This class does not unregister the receiver, so it stays registered for the process
        // lifetime.
        registerReceiver(new RemainMonitorReceiver(), packages);
        JunkReminderReceiver.schedule(this);
    }
}
