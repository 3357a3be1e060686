/*
 * Offers a recommendation card whose action switches the CPU temperature unit instead of opening a
 * screen. It sets the value 1 on CpuTempMonitor, then publishes the same value, so subscribers
 * refresh to the unit the monitor already holds.
 */
package com.ralrobex.spaceplus.setting.recommend.bean;

import android.app.Activity;

import com.ralrobex.spaceplus.boost.engine.CpuEngine;
import com.tcl.framework.notification.NotificationCenter;

/**
 * Offers the Fahrenheit unit for the CPU temperature; its action switches the unit.
 */
public class CpuFahrenheitDisplayBean extends RecommendDisplayBean {
    private static final long serialVersionUID = 1L;

    @Override
    public void doAction(Activity context) {
        // The monitor is set before the notice goes out, so a subscriber that reads the unit on
        // "space_cpu_unit_turn" gets the new one.
        CpuEngine.CpuTempMonitor.setTempUnit(1);
        NotificationCenter.defaultCenter().publish("space_cpu_unit_turn", 1);
    }
}
