/*
 * A cpu event with seven fixed properties set once in the constructor.
 */
package com.ralrobex.spaceplus.base.utils.analytics.bean;

import com.ralrobex.spaceplus.base.utils.analytics.AnalyticsEvent;

/**
 * An action of the CPU cooling page.
 */
public class CpuEvent extends AnalyticsEvent {

    public CpuEvent(String source, String action, String time, String temp, String result,
                    String drop, String level) {
        // All seven keys are put even when a value is null.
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
}
