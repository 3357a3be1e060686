/*
 * An immutable pair of package and time. AppUsageMonitor writes each one as a "package time" line
 * and parses lines back into records, and UsageCounter groups them by package.
 */
package com.ralrobex.spaceplus.appmgr.service;

/**
 * One recorded open of an app.
 */
public class AppUsedInfoRecord {
    private final String packageName;
    private final long openTime;

    public AppUsedInfoRecord(String packageName, long openTime) {
        this.packageName = packageName;
        this.openTime = openTime;
    }

    public String getPackageName() {
        return packageName;
    }

    public long getOpenTime() {
        return openTime;
    }
}
