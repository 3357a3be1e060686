/*
 * Builds the comparators that sort the app lists, one per tab mode.
 */
package com.ralrobex.spaceplus.appmgr.applist;

import com.ralrobex.spaceplus.appmgr.appmanager.bean.InstalledPackageInfo;

import java.util.Comparator;

/**
 * App list orders: 0 size, 1 install time, 2 last open, 3 open count, each largest first, then
 * by name.
 */
public class AppComparator {

    /**
     * Any mode other than 1, 2 or 3 falls back to size.
     */
    public static Comparator<InstalledPackageInfo> create(final int mode) {
        return new Comparator<InstalledPackageInfo>() {
            @Override
            public int compare(InstalledPackageInfo a, InstalledPackageInfo b) {
                int order;
                switch (mode) {
                    case 1:
                        // Comparing b to a gives descending order; Long.compare has no subtraction
                        // overflow.
                        order = Long.compare(b.installTime, a.installTime);
                        break;
                    case 2:
                        order = Long.compare(b.lastOpenTime, a.lastOpenTime);
                        break;
                    case 3:
                        order = Integer.compare(b.usedCount, a.usedCount);
                        break;
                    default:
                        // Sizes of 30 and 10 put the 30 app first.
                        order = Long.compare(b.size, a.size);
                        break;
                }
                // Ties are broken by case-insensitive name; String.valueOf turns a null name into
                // "null" instead of throwing.
                return order != 0 ? order : String.valueOf(a.appName).compareToIgnoreCase(String.valueOf(b.appName));
            }
        };
    }
}
