/*
 * Robolectric tests of the quick-switch notification bar. They choose switches through the
 * QuickNotifyManager singleton and read the posted notification back from the shadow
 * NotificationManager under QuickNotifyController.NOTIFICATION_ID. The first test checks the
 * chosen count, and that choosing another switch posts the bar again and that a refresh with the
 * flag at 0 leaves none. The second turns the notification's contentView into real views and
 * clicks them, then checks the started intents, the camera torch and the switch icon. Both tests
 * put a fixed ANDROID_ID into Settings.Secure first. The second sets the enable flag and the
 * choice itself rather than relying on what the first leaves in the singletons.
 */
package com.ralrobex.spaceplus.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.provider.Settings;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.ralrobex.battery.virus.android.R;
import com.ralrobex.spaceplus.boost.QuickBoostActivity;
import com.ralrobex.spaceplus.notify.quick.QuickNotifyController;
import com.ralrobex.spaceplus.setting.notifybar.QuickNotifyItem;
import com.ralrobex.spaceplus.setting.notifybar.QuickNotifyManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.shadows.ShadowLooper;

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
        // Counts the items' own checked flags, separately from getCheckedCount, which is asserted
        // further down.
        int checked = 0;
        for (QuickNotifyItem item : manager.getItems()) {
            checked += item.checked ? 1 : 0;
        }
        assertEquals(5, checked);
        assertNotNull(shadowOf(nm).getNotification(QuickNotifyController.NOTIFICATION_ID));

        // Clears all notifications, so the next assertNotNull only passes if setItemChecked posted
        // the bar again.
        nm.cancelAll();
        manager.setItemChecked(true, 119);
        // The five chosen before plus 119 gives 6.
        assertEquals(6, manager.getCheckedCount());
        assertNotNull(shadowOf(nm).getNotification(QuickNotifyController.NOTIFICATION_ID));

        manager.setQuickNotifyEnable(0);
        manager.refresh(app);
        // With the enable flag at 0, refresh must leave nothing under the bar's notification ID.
        assertNull(shadowOf(nm).getNotification(QuickNotifyController.NOTIFICATION_ID));
    }

    /** The bar's switches as the notification shows them. */
    private static ViewGroup bar(Application app, NotificationManager nm) {
        // Applying the RemoteViews to a fresh FrameLayout parent gives real views that can be
        // clicked. If no bar is posted, getNotification gives null and reading contentView throws
        // NullPointerException.
        return (ViewGroup) shadowOf(nm).getNotification(QuickNotifyController.NOTIFICATION_ID).contentView
                .apply(app, new FrameLayout(app));
    }

    private static int icon(ViewGroup bar, int position) {
        ImageView icon = bar.getChildAt(position).findViewById(R.id.notify_quick_icon);
        // Robolectric's shadow Drawable gives the resource ID the icon was made from, so icons are
        // compared as R.drawable IDs.
        return shadowOf(icon.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void barButtonsOpenTheQuickBoostTurnTheTorchOnAndOpenTheWifiSettings() {
        Application app = RuntimeEnvironment.getApplication();
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "abc2");
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        CameraManager cameras = (CameraManager) app.getSystemService(Context.CAMERA_SERVICE);
        // Registers camera "0" with a flash unit, so the torch switch has a camera to turn on, and
        // getTorchMode("0") can later read its state.
        CameraCharacteristics flash = ShadowCameraCharacteristics.newCameraCharacteristics();
        shadowOf(flash).set(CameraCharacteristics.FLASH_INFO_AVAILABLE, true);
        shadowOf(cameras).addCamera("0", flash);
        QuickNotifyManager.getInstance().setQuickNotifyEnable(1);
        QuickNotifyManager.getInstance().setQuickNotifyCheck("112,101,102,106,121");
        // Refreshes so that the bar with these five switches is posted before bar() reads it.
        QuickNotifyController.getInstance().refresh();

        ViewGroup bar = bar(app, nm);
        bar.getChildAt(0).performClick();
        // getNextStartedActivity takes each started intent off the queue, so every assertion sees
        // only the intent from the click just before it.
        assertEquals(QuickBoostActivity.class.getName(),
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        bar.getChildAt(1).performClick();
        assertEquals(Settings.ACTION_WIFI_SETTINGS, shadowOf(app).getNextStartedActivity().getAction());
        assertEquals(R.drawable.ng, icon(bar, 2));
        bar.getChildAt(2).performClick();
        // Runs what the click queued on the main looper before the torch state and the icon are
        // read.
        ShadowLooper.idleMainLooper();
        assertEquals(true, shadowOf(cameras).getTorchMode("0"));
        // bar() is called again because views already applied from RemoteViews do not change; only
        // the notification posted after the click shows the new icon.
        assertEquals(R.drawable.nh, icon(bar(app, nm), 2));
    }
}
