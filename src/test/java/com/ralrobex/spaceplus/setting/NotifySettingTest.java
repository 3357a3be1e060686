package com.ralrobex.spaceplus.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Dialog;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.ralrobex.battery.virus.android.R;
import com.ralrobex.spaceplus.base.prefs.SettingsStore;
import com.ralrobex.spaceplus.setting.notifysetting.NotifySettingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class NotifySettingTest {

    private static void pick(int row) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        ListView list = (ListView) ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
        list.performItemClick(null, row, row);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void switchAndPickersAreStoredAndShownAgain() {
        NotifySettingActivity activity = Robolectric.buildActivity(NotifySettingActivity.class).setup().get();
        boolean on = SettingsStore.getInstance().isNotifyBarEnabled();
        activity.findViewById(R.id.j2).performClick();
        assertEquals(!on, SettingsStore.getInstance().isNotifyBarEnabled());

        activity.findViewById(R.id.iw).performClick();
        pick(0);
        activity.findViewById(R.id.iy).performClick();
        pick(3);
        activity.finish();

        activity = Robolectric.buildActivity(NotifySettingActivity.class).setup().get();
        assertEquals("Every 1 days", ((TextView) activity.findViewById(R.id.ix)).getText().toString());
        assertEquals("Over 500 MB of junk", ((TextView) activity.findViewById(R.id.iz)).getText().toString());
    }
}
