/*
 * AppManagerHub pairs these callbacks. Each onAppsLoaded is followed by onLoadFinish. An install
 * fires onAppInstalled and then onAppInstall with a one-item list. An uninstall fires
 * onAppUninstalled and then onAppUninstall for the same package.
 */
package com.ralrobex.spaceplus.appmgr.appmanager;

import com.ralrobex.spaceplus.appmgr.appmanager.bean.InstalledPackageInfo;

import java.util.List;

/**
 * Told by AppManagerHub of loads, installs, updates and uninstalls. Every callback does nothing
 * unless overridden.
 */
public interface AppChangeListener {
    default void onLoadStart() {
    }

    default void onAppsLoaded(List<InstalledPackageInfo> list) {
    }

    default void onLoadFinish() {
    }

    default void onAppInstalled(InstalledPackageInfo info) {
    }

    default void onAppInstall(List<InstalledPackageInfo> packages) {
    }

    default void onAppUpdate(List<InstalledPackageInfo> oldPackages, List<InstalledPackageInfo> packages) {
    }

    default void onAppUninstalled(InstalledPackageInfo info) {
    }

    default void onAppUninstall(String pkg) {
    }

    default void onInstallError(int code, String pkg) {
    }

    default void onUninstallError(int code, String pkg) {
    }
}
