/*
 * Reuses the record's single stored time: getLastOpenTime returns exactly getOpenTime.
 */
package com.ralrobex.spaceplus.appmgr.service;

/**
 * The last time an app was opened.
 */
public class AppUsedFreqInfo extends AppUsedInfoRecord {

    public AppUsedFreqInfo(String packageName, long lastOpenTime) {
        super(packageName, lastOpenTime);
    }

    public long getLastOpenTime() {
        return getOpenTime();
    }
}
