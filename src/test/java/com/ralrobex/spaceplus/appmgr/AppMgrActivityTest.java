/*
 * Drives the app-manager screen under Robolectric against two fake installed packages whose APK
 * files have known sizes. The tests check the counts, sizes, dates and usage shown on its tabs,
 * the one-by-one uninstalling of ticked apps, the move-to-storage path and the fast-uninstall
 * popup. setUp resets the process-wide hub, uninstall manager and static selection, installs the
 * packages and binds SecularService. open() then pumps the main looper until the hub reports
 * loaded, and row() forces a layout so list children exist before detail() and tick() read or
 * click them. On the first tab "Big" (3000 bytes) is row 0 and "Small" is row 1.
 */
package com.ralrobex.spaceplus.appmgr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.usage.UsageEvents;
import android.app.usage.UsageStatsManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Environment;
import android.os.Looper;
import android.provider.Settings;
import android.text.format.DateFormat;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.ralrobex.battery.virus.android.R;
import com.ralrobex.spaceplus.appmgr.adapter.UninstallQueue;
import com.ralrobex.spaceplus.appmgr.appmanager.AppManagerHub;
import com.ralrobex.spaceplus.appmgr.uninstallmgr.UninstallManager;
import com.ralrobex.spaceplus.base.strategy.SecularService;
import com.ralrobex.spaceplus.boost.MonitorAccessibilityService;
import com.ralrobex.spaceplus.boost.QuickBoostActivityTest;
import com.ralrobex.spaceplus.boost.accessibility.BoostReporter;
import com.ralrobex.spaceplus.util.SizeFormatter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowUsageStatsManager;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Collections;
import java.util.Date;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AppMgrActivityTest {
    /**
     * The same Application the activity runs in, so shadow state set on it (packages, service
     * binding, started services and popups) is what the activity sees.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        // These singletons and the static selection outlive one test; without the reset, open()
        // could see isLoaded() already true from an earlier test and ticks would pile up in the
        // queue.
        AppManagerHub.getInstance().release();
        UninstallManager.getInstance().release();
        UninstallQueue.selectedApps.clear();
        // Big gets a 3000-byte APK installed at 1000 ms and Small a 1000-byte one at 2000 ms, so
        // the total size asserted later is 3000 + 1000 = 4000 bytes.
        install("com.example.big", "Big", 3000, 1000L);
        install("com.example.small", "Small", 1000, 2000L);
        // Registers a real service's binder under its component name, so a bindService call for
        // SecularService connects to it instead of getting nothing.
        SecularService service = Robolectric.setupService(SecularService.class);
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, SecularService.class), service.onBind(null));
    }

    /**
     * Writes a zero-filled file of the given length and points sourceDir at it, so the size the
     * screen shows is that file length; the label is set as nonLocalizedLabel so no string
     * resource is needed.
     */
    private void install(String pkg, String label, int bytes, long installTime) throws Exception {
        File apk = new File(app.getFilesDir(), pkg + ".apk");
        try (FileOutputStream out = new FileOutputStream(apk)) {
            out.write(new byte[bytes]);
        }
        PackageInfo pi = new PackageInfo();
        pi.packageName = pkg;
        pi.firstInstallTime = installTime;
        pi.applicationInfo = new ApplicationInfo();
        pi.applicationInfo.packageName = pkg;
        pi.applicationInfo.sourceDir = apk.getPath();
        pi.applicationInfo.nonLocalizedLabel = label;
        shadowOf(app.getPackageManager()).installPackage(pi);
    }

    /**
     * Loading finishes off the main thread, so this sleeps 10 ms at a time, idling the main looper
     * after each sleep to deliver posted results, for at most 300 rounds (about 3 s of real time).
     * If the hub never loads it returns anyway and the caller's assertions fail. The final idle
     * flushes work posted after loading completed.
     */
    private AppMgrActivity open(ActivityController<AppMgrActivity> controller) throws Exception {
        controller.setup();
        for (int i = 0; i < 300 && !AppManagerHub.getInstance().isLoaded(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        shadowOf(Looper.getMainLooper()).idle();
        return controller.get();
    }

    /**
     * A ListView has no child views until it is measured and laid out; the exact 480 x 1600 size
     * gives room for both rows, and because the first visible position is 0 the child index equals
     * the adapter position.
     */
    private View row(AppMgrActivity activity, int tab, int position) {
        ListView list = (ListView) activity.pageFragments.get(tab).getView();
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 1600);
        return list.getChildAt(position);
    }

    private String detail(AppMgrActivity activity, int tab, int position) {
        return ((TextView) row(activity, tab, position).findViewById(R.id.appmgr_detail)).getText().toString();
    }

    /**
     * Ticks are always made on tab 0, where rows are in size order.
     */
    private void tick(AppMgrActivity activity, int position) {
        ((CheckBox) row(activity, 0, position).findViewById(R.id.appmgr_check)).performClick();
    }

    /**
     * Small is brought to the foreground at 5000 and 7000 ms and Big at 6000 ms, so Small is both
     * the most recently used app (7000) and the most used one (2 opens).
     */
    @Test
    public void opensTabsWithCountSizeAndUsage() throws Exception {
        UsageStatsManager usm = app.getSystemService(UsageStatsManager.class);
        long[] opens = {5000L, 6000L, 7000L};
        String[] pkgs = {"com.example.small", "com.example.big", "com.example.small"};
        for (int i = 0; i < opens.length; i++) {
            shadowOf(usm).addEvent(ShadowUsageStatsManager.EventBuilder.buildEvent().setPackage(pkgs[i])
                    .setTimeStamp(opens[i]).setEventType(UsageEvents.Event.MOVE_TO_FOREGROUND).build());
        }
        // Set before launch and checked afterwards to show that opening the screen leaves the
        // static value as it was.
        AppMgrActivity.entrySource = "8004";
        AppMgrActivity activity = open(Robolectric.buildActivity(AppMgrActivity.class));

        assertEquals("8004", AppMgrActivity.entrySource);
        // Two packages were installed in setUp; their sizes sum to 4000 bytes.
        assertEquals("2", activity.appCountText.getText().toString());
        assertEquals(SizeFormatter.formatSize(4000), activity.totalSizeText.getText().toString());
        assertEquals(4, activity.pageFragments.size());
        // Row 0 of the first tab is Big, whose detail line is its 3000-byte size.
        assertEquals(SizeFormatter.formatSize(3000), detail(activity, 0, 0));

        // Switching pages and idling lets the pager attach that tab's fragment before row() reads
        // its view.
        activity.viewPager.setCurrentItem(2);
        shadowOf(Looper.getMainLooper()).idle();
        // The date tab puts Small first and shows its last foreground time, 7000 ms, in the device
        // date format.
        assertEquals(DateFormat.getDateFormat(activity).format(new Date(7000L)), detail(activity, 2, 0));
        activity.viewPager.setCurrentItem(3);
        shadowOf(Looper.getMainLooper()).idle();
        // The usage tab puts Small first with its two opens.
        assertEquals(app.getString(R.string.appmgr_times, 2), detail(activity, 3, 0));
    }

    /** Shows the service a package-installer window and tells whether it clicked its OK. */
    private static boolean installerConfirmed(MonitorAccessibilityService service) {
        // The OK node must be enabled, and the fake root returns it only when asked for the id
        // "android:id/button1"; any other id finds nothing.
        AccessibilityNodeInfo ok = AccessibilityNodeInfo.obtain();
        ok.setEnabled(true);
        AccessibilityNodeInfo root = new AccessibilityNodeInfo() {
            @Override
            public List<AccessibilityNodeInfo> findAccessibilityNodeInfosByViewId(String id) {
                return "android:id/button1".equals(id) ? Collections.singletonList(ok) : Collections.emptyList();
            }
        };
        shadowOf(service).setRootInActiveWindow(root);
        // A window-state change from the package installer is the event the service reacts to; the
        // result is read from the actions recorded on the OK node.
        AccessibilityEvent event = AccessibilityEvent.obtain(AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED);
        event.setPackageName("com.android.packageinstaller");
        service.onAccessibilityEvent(event);
        return shadowOf(ok).getPerformedActions().contains(AccessibilityNodeInfo.ACTION_CLICK);
    }

    /**
     * Both apps are ticked, so the bottom bar shows; clicking R.id.el starts the first uninstall.
     */
    @Test
    public void uninstallsTickedAppsOneAfterAnotherThenShowsTip() throws Exception {
        ActivityController<AppMgrActivity> controller = Robolectric.buildActivity(AppMgrActivity.class);
        AppMgrActivity activity = open(controller);
        tick(activity, 0);
        tick(activity, 1);
        assertEquals(View.VISIBLE, activity.bottomBar.getVisibility());
        activity.findViewById(R.id.el).performClick();

        // Each uninstall is one ACTION_DELETE intent, Big before Small. Deleting the package and
        // then pausing and resuming stands in for coming back from the system uninstaller, and
        // that return is what starts the next intent.
        for (String pkg : new String[] {"com.example.big", "com.example.small"}) {
            Intent intent = shadowOf(activity).getNextStartedActivity();
            assertEquals(Intent.ACTION_DELETE, intent.getAction());
            assertEquals(pkg, intent.getData().getSchemeSpecificPart());
            shadowOf(app.getPackageManager()).deletePackage(pkg);
            controller.pause().resume();
        }
        // One more second of main-looper time lets delayed UI, such as the tip dialog, appear.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));

        assertEquals("0", activity.appCountText.getText().toString());
        assertNotNull(activity.getFragmentManager().findFragmentByTag("UninstallTipDialogFragment"));
        // Other services may have been started during the run, so started services are skipped
        // until one carries the "pkgnames" extra.
        Intent check = shadowOf(app).getNextStartedService();
        while (check != null && !check.hasExtra("pkgnames")) {
            check = shadowOf(app).getNextStartedService();
        }
        assertEquals(6, check.getIntExtra("service_check_type", 0));
        // Both uninstalled package names are reported.
        assertEquals(2, check.getStringArrayListExtra("pkgnames").size());
    }

    @Test
    public void keptAppStaysListedAndNextUninstallStarts() throws Exception {
        // With the service connected but no uninstall under way, the first installer window is not
        // confirmed.
        MonitorAccessibilityService service = QuickBoostActivityTest.connectService();
        ActivityController<AppMgrActivity> controller = Robolectric.buildActivity(AppMgrActivity.class);
        AppMgrActivity activity = open(controller);
        assertFalse(installerConfirmed(service));
        tick(activity, 0);
        tick(activity, 1);
        activity.findViewById(R.id.el).performClick();
        // Big's uninstall intent is sent, and while it is pending the service clicks the
        // installer's OK.
        assertEquals("com.example.big", shadowOf(activity).getNextStartedActivity().getData().getSchemeSpecificPart());
        assertTrue(installerConfirmed(service));
        // Big is never deleted, yet resuming still moves on to Small's uninstall; both apps stay
        // listed, so the count remains "2".
        controller.pause().resume();
        assertEquals("com.example.small", shadowOf(activity).getNextStartedActivity().getData().getSchemeSpecificPart());
        assertTrue(installerConfirmed(service));
        assertEquals("2", activity.appCountText.getText().toString());
    }

    @Test
    public void movesTickedAppsFromBannerScreenAndMoveButton() throws Exception {
        // A mounted removable external storage is set up before launch, which the move path in
        // this test relies on.
        ShadowEnvironment.setExternalStorageRemovable(Environment.getExternalStorageDirectory(), true);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        AppMgrActivity activity = open(Robolectric.buildActivity(AppMgrActivity.class));
        // Only row 1 (Small) is ticked, so R.id.eo opens the system details page for Small alone.
        tick(activity, 1);
        activity.findViewById(R.id.eo).performClick();
        Intent details = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, details.getAction());
        assertEquals("com.example.small", details.getData().getSchemeSpecificPart());

        assertEquals(View.VISIBLE, activity.moveBanner.getVisibility());
        activity.moveBanner.performClick();
        Intent move = shadowOf(activity).getNextStartedActivity();
        assertEquals(AppMoveActivity.class.getName(), move.getComponent().getClassName());

        // AppMoveActivity is built from the intent the banner sent, and its R.id.eo also targets
        // Small, so the tick made on the first screen still applies there.
        AppMoveActivity moveActivity = Robolectric.buildActivity(AppMoveActivity.class, move).setup().get();
        moveActivity.findViewById(R.id.eo).performClick();
        assertEquals("com.example.small", shadowOf(moveActivity).getNextStartedActivity().getData().getSchemeSpecificPart());
    }

    @Test
    public void fastUninstallToggleBannerCloseAndAppLock() throws Exception {
        ActivityController<AppMgrActivity> controller = Robolectric.buildActivity(AppMgrActivity.class);
        AppMgrActivity activity = open(controller);
        // Clicking R.id.ej hides the banner, and BoostReporter then also reports that it should
        // not show.
        assertEquals(View.VISIBLE, activity.boostBanner.getVisibility());
        activity.findViewById(R.id.ej).performClick();
        assertEquals(View.GONE, activity.boostBanner.getVisibility());
        assertFalse(BoostReporter.shouldShowBanner());

        // Before the accessibility service is enabled, the popup item reads R.string.dd and
        // clicking it opens the accessibility settings.
        assertEquals(app.getString(R.string.dd), clickPopup(activity));
        assertEquals(Settings.ACTION_ACCESSIBILITY_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());

        // Enabling the service in secure settings only takes effect for the screen after a pause
        // and resume, which make it re-read the state.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES,
                app.getPackageName() + "/" + MonitorAccessibilityService.class.getName());
        controller.pause().resume();
        // Each click on the popup item flips the fast-uninstall flag: dc disables it and the boost
        // button then reads dn; du enables it again and the button reads de.
        assertEquals(app.getString(R.string.dc), clickPopup(activity));
        assertTrue(BoostReporter.isFastUninstallDisabled());
        assertEquals(app.getString(R.string.dn), activity.boostButton.getText().toString());
        assertEquals(app.getString(R.string.du), clickPopup(activity));
        assertFalse(BoostReporter.isFastUninstallDisabled());
        assertEquals(app.getString(R.string.de), activity.boostButton.getText().toString());

        assertTrue(shadowOf(activity).clickMenuItem(R.id.a2x));
    }

    /** Opens the overflow popup, clicks its one item and returns the item's text. */
    private String clickPopup(AppMgrActivity activity) {
        shadowOf(activity).clickMenuItem(R.id.a2w);
        TextView item = (TextView) shadowOf(app).getLatestPopupWindow().getContentView();
        String text = item.getText().toString();
        item.performClick();
        return text;
    }
}
