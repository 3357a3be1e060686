/*
 * Tallies opens per package from the records AppUsageMonitor reads. Records for a, b, a give {a=2,
 * b=1}, and an empty list gives an empty map.
 */
package com.ralrobex.spaceplus.appmgr.appmanager;

import com.ralrobex.spaceplus.appmgr.service.AppUsedInfoRecord;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Counts app opens per package.
 */
public class UsageCounter {

    public static Map<String, Integer> countByPackage(List<AppUsedInfoRecord> records) {
        Map<String, Integer> counts = new HashMap<String, Integer>();
        for (AppUsedInfoRecord record : records) {
            Integer count = counts.get(record.getPackageName());
            counts.put(record.getPackageName(), count == null ? 1 : count + 1);
        }
        return counts;
    }
}
