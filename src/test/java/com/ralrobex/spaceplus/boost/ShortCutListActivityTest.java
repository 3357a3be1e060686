/*
 * Checks that tapping the shortcut icon on the shortcut list page pins exactly one shortcut, aimed
 * at the quick boost screen, and then disables the icon. It also checks that a newly built page
 * starts with the icon already disabled.
 */
package com.ralrobex.spaceplus.boost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.view.View;

import com.ralrobex.battery.virus.android.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ShortCutListActivityTest {

    @Test
    public void tapCreatesTheQuickBoostShortcutOnce() {
        // setup() runs create, start, resume and visible, so the layout and its click handlers
        // exist before the icon is looked up.
        ShortCutListActivity activity = Robolectric.buildActivity(ShortCutListActivity.class).setup().get();
        View icon = activity.findViewById(R.id.j7);
        icon.performClick();

        List<ShortcutInfo> pinned = RuntimeEnvironment.getApplication().getSystemService(ShortcutManager.class)
                .getPinnedShortcuts();
        assertEquals(1, pinned.size());
        // The target is compared by class-name string, so renaming or moving the quick boost
        // activity makes this fail.
        assertEquals("com.ralrobex.spaceplus.boost.QuickBoostActivity", pinned.get(0).getIntent().getComponent().getClassName());
        assertFalse(icon.isEnabled());

        // A separately built page must also show the icon disabled, so that state has to outlive
        // the first activity instance rather than live only in its views.
        ShortCutListActivity again = Robolectric.buildActivity(ShortCutListActivity.class).setup().get();
        assertFalse(again.findViewById(R.id.j7).isEnabled());
    }
}
