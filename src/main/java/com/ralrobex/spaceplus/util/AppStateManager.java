/*
 * Turns system events into calls on the registered ScreenStateListeners. It tracks screen on,
 * screen off and unlock, a removed package (passing its name), and the app leaving the foreground.
 * The single instance registers itself for activity callbacks and for two broadcast filters on the
 * application context when first created, and it never unregisters. Listeners are kept in a
 * synchronized list and called on a copy, so one may unregister itself while being called.
 */
package com.ralrobex.spaceplus.util;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import com.ralrobex.spaceplus.app.SpaceApplication;

import java.util.ArrayList;
import java.util.List;

/**
 * Tells listeners when the app goes to the background, on screen on/off/unlock and when a package
 * is removed.
 */
public class AppStateManager implements Application.ActivityLifecycleCallbacks {

    private static AppStateManager instance;

    private final List<ScreenStateListener> listeners = new ArrayList<ScreenStateListener>();
    /**
     * Number of activities started and not yet stopped. Zero means no page of the app is visible.
     */
    private int startedCount;

    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // The copy taken at entry is used, so a listener added during the loop gets the next
            // broadcast only.
            for (ScreenStateListener listener : copy()) {
                if (Intent.ACTION_SCREEN_ON.equals(action)) {
                    listener.onScreenOn();
                } else if (Intent.ACTION_SCREEN_OFF.equals(action)) {
                    listener.onScreenOff();
                } else if (Intent.ACTION_USER_PRESENT.equals(action)) {
                    listener.onUserPresent();
                } else if (Intent.ACTION_PACKAGE_REMOVED.equals(action) && intent.getData() != null) {
                    listener.onInterested(intent.getData().getSchemeSpecificPart());
                }
            }
        }
    };

    private AppStateManager(Context context) {
        Context app = context.getApplicationContext();
        ((Application) app).registerActivityLifecycleCallbacks(this);
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_SCREEN_ON);
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        filter.addAction(Intent.ACTION_USER_PRESENT);
        app.registerReceiver(receiver, filter);
        // Package broadcasts carry a package: URI and match only a filter with that data scheme.
        // The screen broadcasts carry no data, so each kind needs its own filter on the same
        // receiver.
        IntentFilter packages = new IntentFilter(Intent.ACTION_PACKAGE_REMOVED);
        packages.addDataScheme("package");
        app.registerReceiver(receiver, packages);
    }

    /**
     * The first call registers the callbacks, so nothing is reported until some code calls
     * getInstance.
     */
    public static synchronized AppStateManager getInstance() {
        if (instance == null) {
            instance = new AppStateManager(SpaceApplication.getContext());
        }
        return instance;
    }

    public synchronized void register(ScreenStateListener listener) {
        // Null and duplicate listeners are ignored.
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public synchronized void unregister(ScreenStateListener listener) {
        listeners.remove(listener);
    }

    public void addListener(ScreenStateListener listener) {
        register(listener);
    }

    public void removeListener(ScreenStateListener listener) {
        unregister(listener);
    }

    private synchronized List<ScreenStateListener> copy() {
        return new ArrayList<ScreenStateListener>(listeners);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        // For example, opening page B over A counts 1 for A and then 2 for B.
        startedCount++;
    }

    @Override
    public void onActivityStopped(Activity activity) {
        // Continuing that example, A stopping gives 1 and B stopping gives 0, which calls
        // onStateChanged once.
        startedCount--;
        // A rotation stops the page while it is changing configuration, so it does not count as
        // leaving. The counter is still reset to 0, because the recreated page's start adds 1
        // again.
        if (startedCount <= 0 && !activity.isChangingConfigurations()) {
            // Keeps the count from going below zero.
            startedCount = 0;
            for (ScreenStateListener listener : copy()) {
                listener.onStateChanged();
            }
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
