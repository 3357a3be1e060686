/*
 * A page event carrying from, page, action and type, and optionally an extra value.
 */
package com.ralrobex.spaceplus.base.utils.analytics.bean;

import com.ralrobex.spaceplus.base.utils.analytics.AnalyticsEvent;

/**
 * An action on a page: the page it came from, the page, the action and its type ("1" shown,
 * "2" clicked).
 */
public class PageEvent extends AnalyticsEvent {

    /**
     * The four keys always go out in this order.
     */
    public PageEvent(String from, String page, String action, String type) {
        props.put("from", from);
        props.put("page", page);
        props.put("action", action);
        props.put("type", type);
    }

    public PageEvent(String from, String page, String action, String type, String extra) {
        this(from, page, action, type);
        // Added after the four base keys, so it is sent last.
        props.put("extra", extra);
    }

    @Override
    public String getName() {
        return "page";
    }
}
