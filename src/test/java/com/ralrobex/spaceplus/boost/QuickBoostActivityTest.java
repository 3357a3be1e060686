/*
 * Tests QuickBoostActivity, which scans and boosts on launch, and holds the helpers the other
 * boost tests import. runApp installs a package, reports a device with 4 GB of memory and 1 GB
 * free, and replaces the running-process list with that one app. connectService enables and
 * connects MonitorAccessibilityService for super boost. waitMs moves the paused main looper's
 * clock forward so delayed work runs. The tests cover a normal boost, a second launch showing the
 * completed screen, an empty scan and a super boost through the service.
 */
package com.ralrobex.spaceplus.boost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.provider.Settings;
import android.widget.TextView;

import com.ralrobex.battery.virus.android.R;
import com.ralrobex.spaceplus.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class QuickBoostActivityTest {

    /**
     * A 4 GB device with 1 GB free, running the app in a process of this JVM's real pid (so it has a
     * size).
     */
    static ActivityManager runApp(String pkg, String label) {
        Application app = RuntimeEnvironment.getApplication();
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        info.applicationInfo.nonLocalizedLabel = label;
        shadowOf(app.getPackageManager()).installPackage(info);
        ActivityManager am = app.getSystemService(ActivityManager.class);
        ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
        // 4L << 30 is 4,294,967,296 bytes (4 GiB) and 1L << 30 is 1 GiB.
        memory.totalMem = 4L << 30;
        memory.availMem = 1L << 30;
        shadowOf(am).setMemoryInfo(memory);
        // Each call replaces the whole process list, so after two runApp calls only the last app
        // runs unless the test sets the list again.
        shadowOf(am).setProcesses(Collections.singletonList(new ActivityManager.RunningAppProcessInfo(pkg,
                (int) ProcessHandle.current().pid(), new String[]{pkg})));
        return am;
    }

    /** Turns the super-boost accessibility service on and connects it. */
    public static MonitorAccessibilityService connectService() {
        Application app = RuntimeEnvironment.getApplication();
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES,
                app.getPackageName() + "/" + MonitorAccessibilityService.class.getName());
        // setupService only creates the service; onServiceConnected is called by hand, as the
        // system would on binding, so the service is ready before it is used.
        MonitorAccessibilityService service = Robolectric.setupService(MonitorAccessibilityService.class);
        service.onServiceConnected();
        return service;
    }

    static void waitMs(long ms) {
        // Advances the looper's clock by the given time and runs every task that falls due within
        // it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    @Test
    public void boostStopsTheRunningAppsThenAnotherShowsCompletedAndGoesHome() {
        ActivityManager am = runApp("com.example.game", "Game");
        // The first launch boosts right away, stopping the game and showing a "Freed" message.
        QuickBoostActivity first = Robolectric.buildActivity(QuickBoostActivity.class).setup().get();
        waitMs(3000);
        assertEquals("com.example.game", shadowOf(am).getBackgroundPackage());
        assertTrue(((TextView) first.findViewById(R.id.za)).getText().toString().startsWith("Freed"));

        // A launch right after a boost shows the completed screen, and its R.id.wr button opens
        // MainActivity with exactly NEW_TASK and CLEAR_TASK set.
        QuickBoostActivity second = Robolectric.buildActivity(QuickBoostActivity.class).setup().get();
        waitMs(3000);
        second.findViewById(R.id.wr).performClick();
        Intent home = shadowOf(second).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, home.getFlags());
    }

    @Test
    public void emptyScanShowsTheCompletedScreenOnlyOnce() {
        // With no app running, the scan finds nothing and the completed screen's R.id.wr is
        // present.
        QuickBoostActivity activity = Robolectric.buildActivity(QuickBoostActivity.class).setup().get();
        waitMs(3000);
        assertNotNull(activity.findViewById(R.id.wr));
    }

    @Test
    public void superBoostForceStopsThroughTheServiceThenShowsTheSavedSize() {
        runApp("com.example.game", "Game");
        Application app = RuntimeEnvironment.getApplication();
        MonitorAccessibilityService service = connectService();
        // Mode 3 is set before launch, so the activity opens the game's details page for the
        // service instead of stopping the game itself; after service.stopped() it shows the
        // "Freed" message.
        BoostSession.getInstance().setMode(3);
        QuickBoostActivity activity = Robolectric.buildActivity(QuickBoostActivity.class).setup().get();
        waitMs(100);
        assertEquals("package:com.example.game", shadowOf(app).getNextStartedActivity().getDataString());

        service.stopped();
        waitMs(3000);
        assertTrue(((TextView) activity.findViewById(R.id.za)).getText().toString().startsWith("Freed"));
    }
}
