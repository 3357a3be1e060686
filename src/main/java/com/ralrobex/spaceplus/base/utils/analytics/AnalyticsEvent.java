/*
 * Holds an event's name and its text properties in insertion order; subclasses fill props or build
 * their own map.
 */
package com.ralrobex.spaceplus.base.utils.analytics;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * An event for the analytics client: a name and text properties. This one carries the
 * comma-separated ids of a tracked action, e.g. "4,5,1"; subclasses put their own properties.
 */
public class AnalyticsEvent {

    /** The properties in the order they were put. */
    protected final Map<String, String> props = new LinkedHashMap<String, String>();

    /**
     * The ids go in as one text value, not split.
     */
    public AnalyticsEvent(String ids) {
        props.put("ids", ids);
    }

    /**
     * Leaves props empty for subclasses that put their own keys.
     */
    protected AnalyticsEvent() {
    }

    public String getName() {
        // The name for a plain id event; subclasses return their own.
        return "track";
    }

    public Map<String, String> getProperties() {
        return props;
    }
}
