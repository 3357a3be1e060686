package com.ralrobex.spaceplus.junk.report;

import com.ralrobex.spaceplus.base.utils.DataReport.DataReporter;
import com.ralrobex.spaceplus.base.utils.analytics.bean.PageEvent;

/**
 * Analytics of the junk screens.
 */
public class JunkReporter {

    /** Reports a cleaned size; type 3 is an uninstall. */
    public static void reportCleanSize(long size, String type) {
        DataReporter.getInstance().report(new PageEvent("2001", "2010", type, String.valueOf(size)));
    }
}
