/*
 * Runs CPUCheckActivity under Robolectric: it shows the temperature it was given, plays a cooling
 * cycle, reports the stopped apps back, and on a launch within five minutes shows the result at
 * once. texts() gathers every visible text under a view, one per line, so tests here and in
 * BoostActivityTest can search for a phrase without knowing the layout.
 */
package com.ralrobex.spaceplus.boost;

import static com.ralrobex.spaceplus.boost.QuickBoostActivityTest.runApp;
import static com.ralrobex.spaceplus.boost.QuickBoostActivityTest.waitMs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralrobex.battery.virus.android.R;
import com.ralrobex.spaceplus.boost.engine.CpuEngine;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CPUCheckActivityTest {

    /**
     * Walks the view tree depth first; a TextView counts only when isShown() is true, so text in
     * hidden views or under hidden parents is left out.
     */
    static String texts(View view) {
        StringBuilder out = new StringBuilder();
        if (view instanceof TextView && view.isShown()) {
            out.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out.toString();
    }

    @Test
    public void coolsDownThenShowsTheResultAndWithinFiveMinutesShowsItAtOnce() {
        waitMs(600000); // the test clock starts near 0, which would read as a cooling just done
        runApp("com.example.game", "Game");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CPUCheckActivity.class).putExtra("cpu_temp", 45);
        CPUCheckActivity cooler = Robolectric.buildActivity(CPUCheckActivity.class, intent).setup().get();
        // The temperature reading ends in the Celsius sign.
        assertTrue(((TextView) cooler.findViewById(R.id.xl)).getText().toString().endsWith("°C"));

        waitMs(6000); // the fans stop at 4 s and wind down in 1 s
        assertNotNull(cooler.getSupportFragmentManager().findFragmentById(R.id.fj));
        // The temperature drop the cooler reports must be between 4 and 6 degrees inclusive.
        int drop = CpuEngine.CpuTempMonitor.getCoolDrop();
        assertTrue(drop >= 4 && drop <= 6);
        // Result code 1 carries the stopped package list under "cpu_result", and its first entry
        // is the running game.
        assertEquals(1, shadowOf(cooler).getResultCode());
        assertEquals("com.example.game",
                shadowOf(cooler).getResultIntent().getStringArrayListExtra("cpu_result").get(0));

        // Only about 100 ms after the first cycle, the second launch skips the cooling view
        // R.id.xj and shows "CPU is already cool".
        CPUCheckActivity again = Robolectric.buildActivity(CPUCheckActivity.class, intent).setup().get();
        waitMs(100);
        assertNull(again.findViewById(R.id.xj));
        assertTrue(texts(again.getWindow().getDecorView()).contains("CPU is already cool"));
    }
}
