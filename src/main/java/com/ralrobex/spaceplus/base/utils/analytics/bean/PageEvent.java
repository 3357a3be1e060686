package com.ralrobex.spaceplus.base.utils.analytics.bean;

import com.ralrobex.spaceplus.base.utils.analytics.AnalyticsEvent;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * An action on a page: the page it came from, the page, the action and its type ("1" shown,
 * "2" clicked).
 */
public class PageEvent extends AnalyticsEvent {

    private final Map<String, String> props = new LinkedHashMap<String, String>();

    public PageEvent(String from, String page, String action, String type) {
        props.put("from", from);
        props.put("page", page);
        props.put("action", action);
        props.put("type", type);
    }

    public PageEvent(String from, String page, String action, String type, String extra) {
        this(from, page, action, type);
        props.put("extra", extra);
    }

    @Override
    public String getName() {
        return "page";
    }

    @Override
    public Map<String, String> getProperties() {
        return props;
    }
}
