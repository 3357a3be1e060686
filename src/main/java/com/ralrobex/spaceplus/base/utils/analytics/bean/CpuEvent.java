package com.ralrobex.spaceplus.base.utils.analytics.bean;

import com.ralrobex.spaceplus.base.utils.analytics.AnalyticsEvent;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * An action of the CPU cooling page.
 */
public class CpuEvent extends AnalyticsEvent {

    private final Map<String, String> props = new LinkedHashMap<String, String>();

    public CpuEvent(String source, String action, String time, String temp, String result,
                    String drop, String level) {
        props.put("source", source);
        props.put("action", action);
        props.put("time", time);
        props.put("temp", temp);
        props.put("result", result);
        props.put("drop", drop);
        props.put("level", level);
    }

    @Override
    public String getName() {
        return "cpu";
    }

    @Override
    public Map<String, String> getProperties() {
        return props;
    }
}
