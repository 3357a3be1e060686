package com.ralrobex.spaceplus.base.utils.analytics.bean;

import com.ralrobex.spaceplus.base.utils.analytics.AnalyticsEvent;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * How long a page was shown, in milliseconds.
 */
public class PageTimeEvent extends AnalyticsEvent {

    private final Map<String, String> props = new LinkedHashMap<String, String>();

    public PageTimeEvent(String from, String page, String millis) {
        props.put("from", from);
        props.put("page", page);
        props.put("time", millis);
    }

    @Override
    public String getName() {
        return "page_time";
    }

    @Override
    public Map<String, String> getProperties() {
        return props;
    }
}
