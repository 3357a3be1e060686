/*
 * AppInfoLoader calls these in a fixed order: onSourceStart, onLoadProgress once per app,
 * invokeCallback, then onSourceEnd, each with the source number.
 */
package com.ralrobex.spaceplus.appmgr.loader;

import com.ralrobex.spaceplus.appmgr.appmanager.bean.InstalledPackageInfo;

import java.util.List;

/**
 * Told by AppInfoLoader, on the main thread, as it reads a source of apps.
 */
public interface AppLoaderCallback {
    void onSourceStart(int source, String name);

    /** The full list of the source. */
    void invokeCallback(int source, List<InstalledPackageInfo> list);

    /** The list read so far, the package just read, and its place among all. */
    void onLoadProgress(int source, List<InstalledPackageInfo> list, String pkg, int index, int count);

    void onSourceEnd(int source);
}
