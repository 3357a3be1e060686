/*
 * Counts rating moments in the private "rate" preferences. Both public hooks feed the same
 * counter, which survives restarts.
 */
package com.ralrobex.spaceplus.setting.rate;

import android.content.Context;
import android.content.SharedPreferences;
import android.widget.Toast;

import com.ralrobex.battery.virus.android.R;
import com.ralrobex.spaceplus.app.SpaceApplication;

/**
 * When to ask for a rating: it counts the user's good moments (a finished boost, an uninstall
 * done) and asks once, at the third.
 */
public class RateStrategy {
    static final int MOMENTS = 3;

    public static void onBoostFinished() {
        countMoment();
    }

    public static void onUninstallTipShown() {
        countMoment();
    }

    private static void countMoment() {
        Context context = SpaceApplication.getContext();
        SharedPreferences prefs = context.getSharedPreferences("rate", Context.MODE_PRIVATE);
        // The count only grows, and the prompt toast shows only when it equals MOMENTS exactly.
        // Moments one and two are silent, the third shows the toast, and the fourth and later
        // never do.
        int moments = prefs.getInt("moments", 0) + 1;
        prefs.edit().putInt("moments", moments).apply();
        if (moments == MOMENTS) {
            Toast.makeText(context, R.string.rate_prompt, Toast.LENGTH_LONG).show();
        }
    }
}
