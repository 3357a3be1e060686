package com.ralrobex.spaceplus.boost;

import static com.ralrobex.spaceplus.boost.QuickBoostActivityTest.runApp;
import static com.ralrobex.spaceplus.boost.QuickBoostActivityTest.waitMs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralrobex.battery.virus.android.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BoostActivityTest {

    /** The list row showing the app label, or null. */
    static View row(BoostActivity activity, String label) {
        ViewGroup list = activity.findViewById(R.id.eq);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView name = list.getChildAt(i).findViewById(R.id.boost_item_name);
            if (name != null && label.contentEquals(name.getText())) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    @Test
    public void scanListsTheRunningAppAndBoostStopsItThenShowsTheResult() {
        ActivityManager am = runApp("com.example.game", "Game");
        BoostActivity activity = Robolectric.buildActivity(BoostActivity.class).setup().get();
        waitMs(3000);
        assertNotNull(row(activity, "Game"));
        View boost = activity.findViewById(R.id.f5);
        assertTrue(boost.isEnabled());

        boost.performClick();
        waitMs(3000);
        assertEquals("com.example.game", shadowOf(am).getBackgroundPackage());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.f7).getVisibility());
    }
}
