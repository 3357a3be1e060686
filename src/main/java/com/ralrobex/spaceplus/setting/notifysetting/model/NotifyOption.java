/*
 * Holds one picker choice: the raw number and a label formatted from the interval or threshold
 * string resource, and toString returns that label.
 */
package com.ralrobex.spaceplus.setting.notifysetting.model;

import com.ralrobex.battery.virus.android.R;
import com.ralrobex.spaceplus.util.ResourceUtils;

public class NotifyOption {

	public String setIntervalValue(int val) {
		this.value = val;
		this.label = String.format(ResourceUtils.getString(R.string.xd), val);
		return this.label;
	}

	public String setThresholdValue(int val) {
		this.value = val;
		this.label = String.format(ResourceUtils.getString(R.string.xk), val);
		return this.label;
	}

	public int value;

	public String label;

	@Override
	public String toString() {
		return label;
	}
}
