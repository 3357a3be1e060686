package com.ralrobex.spaceplus.base.utils.analytics.bean;

import com.ralrobex.spaceplus.base.utils.analytics.AnalyticsEvent;

/**
 * How long a page was shown, in milliseconds.
 */
public class PageTimeEvent extends AnalyticsEvent {

    public PageTimeEvent(String from, String page, String millis) {
        props.put("from", from);
        props.put("page", page);
        props.put("time", millis);
    }

    @Override
    public String getName() {
        return "page_time";
    }
}
