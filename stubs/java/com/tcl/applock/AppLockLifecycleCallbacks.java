/*
 * Plain stand-in for the separate app-lock library's activity callbacks: the lock screen is
 * not part of this project, so the callbacks only follow the activities.
 */
package com.tcl.applock;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

public class AppLockLifecycleCallbacks implements Application.ActivityLifecycleCallbacks {

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
