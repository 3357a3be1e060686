/*
 * Turns a byte count into a value and a unit by dividing by 1024 until the value is under 1024 or
 * the unit is TB. The public methods differ only in the pattern they use and in whether a space
 * joins value and unit.
 */
package com.ralrobex.spaceplus.util;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

/**
 * Formats byte counts with the largest unit that keeps the value under 1024, e.g. 1536 bytes
 * as "1.50 KB".
 */
public class SizeFormatter {

    private static final String[] UNITS = {"B", "KB", "MB", "GB", "TB"};

    /** Fills out[0] with the value ("1.50") and out[1] with the unit ("KB"). */
    public static void splitSize(long size, String[] out) {
        split(size, "0.00", out);
    }

    /** The value with the pattern and the unit without a space, e.g. "1.5GB" for "0.0". */
    public static String format(long size, String pattern) {
        String[] parts = new String[2];
        split(size, pattern, parts);
        return parts[0] + parts[1];
    }

    public static String format(long size) {
        return format(size, "0.00");
    }

    /** The value and the unit with a space, e.g. "1.50 KB". */
    public static String formatSize(long size) {
        String[] parts = new String[2];
        splitSize(size, parts);
        return parts[0] + " " + parts[1];
    }

    public static String formatSizeWithUnit(long size) {
        return formatSize(size);
    }

    public static String formatJunkSize(long size) {
        return formatSize(size);
    }

    public static String formatPlain(long size) {
        return format(size);
    }

    private static void split(long size, String pattern, String[] out) {
        // Negative sizes are shown as 0 B.
        double value = Math.max(size, 0);
        int unit = 0;
        // Example: 1572864 becomes 1536, then 1.5 with unit MB, giving "1.50 MB". Past TB the
        // value keeps growing, so 2^50 bytes shows as "1024.00 TB".
        while (value >= 1024 && unit < UNITS.length - 1) {
            value /= 1024;
            unit++;
        }
        // Plain bytes use the pattern "0", so 500 shows as "500 B". Locale.US keeps the decimal
        // point a dot whatever the device locale is.
        DecimalFormat df = new DecimalFormat(unit == 0 ? "0" : pattern,
                DecimalFormatSymbols.getInstance(Locale.US));
        out[0] = df.format(value);
        out[1] = UNITS[unit];
    }
}
