package com.ralrobex.spaceplus.app;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.ralrobex.spaceplus.applock.AppLockBootstrap;

/**
 * The app's Application: keeps the app context and the main-thread handler for the code that
 * has no context of its own.
 */
public class SpaceApplication extends Application {

    private static SpaceApplication instance;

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

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        handler = new Handler(Looper.getMainLooper());
        AppLockBootstrap.initAppLock(this);
        AppLockBootstrap.registerActivityCallbacks(this);
    }
}
