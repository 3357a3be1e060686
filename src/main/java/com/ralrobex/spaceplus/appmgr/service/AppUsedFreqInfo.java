package com.ralrobex.spaceplus.appmgr.service;

/**
 * The last time an app was opened.
 */
public class AppUsedFreqInfo {
    private final String packageName;
    private final long lastOpenTime;

    public AppUsedFreqInfo(String packageName, long lastOpenTime) {
        this.packageName = packageName;
        this.lastOpenTime = lastOpenTime;
    }

    public String getPackageName() {
        return packageName;
    }

    public long getLastOpenTime() {
        return lastOpenTime;
    }
}
