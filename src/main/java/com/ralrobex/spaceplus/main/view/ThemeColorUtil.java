/*
 * Maps a usage percentage to one of three fixed colours and can darken the result by a fifth per
 * channel.
 */
package com.ralrobex.spaceplus.main.view;

import android.graphics.Color;

/**
 * The theme colour of a usage percentage: blue while low, orange from 60 %, red from 80 %.
 */
public class ThemeColorUtil {

    private static final int LOW = 0xFF1E88E5;
    private static final int MID = 0xFFFB8C00;
    private static final int HIGH = 0xFFE53935;

    /**
     * @param dark   a darker shade, for the status bar
     * @param module the page asking ("4" boost); all pages share the scale
     */
    public static int getColorForPercent(int percent, boolean dark, String module) {
        // Boundaries are inclusive: 59 gives LOW, 60 and 79 give MID, 80 gives HIGH; values
        // outside 0 to 100 are not clamped.
        int color = percent >= 80 ? HIGH : percent >= 60 ? MID : LOW;
        if (dark) {
            // Each channel is scaled by 4/5 with integer division and alpha becomes opaque: a
            // channel of 200 becomes 160.
            color = Color.rgb(Color.red(color) * 4 / 5, Color.green(color) * 4 / 5, Color.blue(color) * 4 / 5);
        }
        return color;
    }
}
