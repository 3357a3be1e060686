package com.ralrobex.spaceplus.base.view.complete;

import android.content.Context;

/**
 * Card offering the Fahrenheit unit; its action switches the unit.
 */
public class CpuFahrenheitBinder extends RecommendBinder {
    public CpuFahrenheitBinder(Context context) {
        super(context, null);
    }
}
