package com.ralrobex.spaceplus.base.utils.analytics;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * An event for the analytics client: a name and text properties. This one carries the
 * comma-separated ids of a tracked action, e.g. "4,5,1".
 */
public class AnalyticsEvent {

    private final String ids;

    public AnalyticsEvent(String ids) {
        this.ids = ids;
    }

    protected AnalyticsEvent() {
        this(null);
    }

    public String getName() {
        return "track";
    }

    public Map<String, String> getProperties() {
        Map<String, String> props = new LinkedHashMap<String, String>();
        props.put("ids", ids);
        return props;
    }
}
