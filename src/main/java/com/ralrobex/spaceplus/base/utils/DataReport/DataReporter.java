/*
 * One shared entry point that hands every event straight to AnalyticsTracker.
 */
package com.ralrobex.spaceplus.base.utils.DataReport;

import com.ralrobex.spaceplus.base.utils.analytics.AnalyticsEvent;
import com.ralrobex.spaceplus.base.utils.analytics.AnalyticsTracker;

/**
 * Reports the page, boost, CPU and start events.
 */
public class DataReporter {

    /**
     * Created when the class loads, so getInstance never returns null.
     */
    private static final DataReporter instance = new DataReporter();

    public static DataReporter getInstance() {
        return instance;
    }

    public void report(AnalyticsEvent event) {
        AnalyticsTracker.getInstance().report(event);
    }
}
