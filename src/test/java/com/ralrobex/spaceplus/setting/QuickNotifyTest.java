package com.ralrobex.spaceplus.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.provider.Settings;

import com.ralrobex.spaceplus.notify.quick.QuickNotifyController;
import com.ralrobex.spaceplus.setting.notifybar.QuickNotifyItem;
import com.ralrobex.spaceplus.setting.notifybar.QuickNotifyManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class QuickNotifyTest {

    @Test
    public void chosenSwitchesAreKeptAndRepostTheBar() {
        Application app = RuntimeEnvironment.getApplication();
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "abc2");
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        QuickNotifyManager manager = QuickNotifyManager.getInstance();
        // Fewer than five stored: the default five come back and the bar is posted.
        manager.setQuickNotifyCheck("112");
        int checked = 0;
        for (QuickNotifyItem item : manager.getItems()) {
            checked += item.checked ? 1 : 0;
        }
        assertEquals(5, checked);
        assertNotNull(shadowOf(nm).getNotification(QuickNotifyController.NOTIFICATION_ID));

        nm.cancelAll();
        manager.setItemChecked(true, 119);
        assertEquals(6, manager.getCheckedCount());
        assertNotNull(shadowOf(nm).getNotification(QuickNotifyController.NOTIFICATION_ID));

        manager.setQuickNotifyEnable(0);
        manager.refresh(app);
        assertNull(shadowOf(nm).getNotification(QuickNotifyController.NOTIFICATION_ID));
    }
}
