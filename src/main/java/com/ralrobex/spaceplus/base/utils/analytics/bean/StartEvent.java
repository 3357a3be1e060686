package com.ralrobex.spaceplus.base.utils.analytics.bean;

import com.ralrobex.spaceplus.base.utils.analytics.AnalyticsEvent;

/**
 * The app was started from an entry.
 */
public class StartEvent extends AnalyticsEvent {

    public StartEvent(String entry) {
        props.put("entry", entry);
    }

    @Override
    public String getName() {
        return "start";
    }
}
