/*
 * Fixes the size formatter's output. It picks the unit that keeps the number under 1024, prints
 * bytes without decimals and larger units with two, accepts a custom pattern, splits a size into
 * number and unit, and shows negative sizes as 0 B.
 */
package com.ralrobex.spaceplus.core;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.ralrobex.spaceplus.util.SizeFormatter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SizeFormatterTest {

    @Test
    public void picksTheLargestUnitUnder1024() {
        assertEquals("512 B", SizeFormatter.formatSize(512));
        assertEquals("1.50 KB", SizeFormatter.formatSize(1536));
        // 1610612736 is 1.5 × 1024³. The custom pattern "0.0" gives one decimal and no space
        // before the unit.
        assertEquals("1.5GB", SizeFormatter.format(1610612736L, "0.0"));
        String[] parts = new String[2];
        SizeFormatter.splitSize(5L * 1024 * 1024, parts);
        assertArrayEquals(new String[] {"5.00", "MB"}, parts);
        assertEquals("0 B", SizeFormatter.formatSize(-3));
    }
}
