/*
 * Connects the app-lock library to the application. initAppLock runs the library's initializer
 * with a context, and registerActivityCallbacks registers the library's lifecycle callbacks so
 * that it receives activity lifecycle events.
 */
package com.ralrobex.spaceplus.applock;

import android.content.Context;

import com.ralrobex.spaceplus.app.SpaceApplication;
import com.tcl.applock.AppLockLifecycleCallbacks;

/**
 * APP锁初始化
 */
public class AppLockBootstrap {

    public static void initAppLock(Context context){
        com.tcl.applock.AppLockInitializer.init(context);
    }

    public static void registerActivityCallbacks(SpaceApplication spaceApplication){
        spaceApplication.registerActivityLifecycleCallbacks(new AppLockLifecycleCallbacks());
    }

}
