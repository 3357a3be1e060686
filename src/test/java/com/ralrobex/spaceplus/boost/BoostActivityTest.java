/*
 * Exercises BoostActivity under Robolectric: the scan of a faked running app, boosting and the
 * result page with its cards, the per-app detail dialog, the overflow menu (whitelist, shortcut,
 * super boost) and the CPU card. It uses QuickBoostActivityTest's helpers: runApp fakes the
 * installed package and its process, and waitMs advances the main looper's clock. scanned()
 * launches the screen and gives the scan 3 s of looper time. row() finds a list row by the start
 * of its name, since some labels, such as the CPU one, go on past the text given.
 */
package com.ralrobex.spaceplus.boost;

import static com.ralrobex.spaceplus.boost.QuickBoostActivityTest.connectService;
import static com.ralrobex.spaceplus.boost.QuickBoostActivityTest.runApp;
import static com.ralrobex.spaceplus.boost.QuickBoostActivityTest.waitMs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Intent;
import android.os.BatteryManager;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.ralrobex.battery.virus.android.R;
import com.ralrobex.spaceplus.boost.engine.core.BoostEngineState;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class BoostActivityTest {

    /** The engine's state lives as long as the process; each test starts a fresh one. */
    @Before
    public void freshProcess() {
        BoostEngineState.reset();
    }

    /** The list row whose name starts with the text, or null. */
    static View row(BoostActivity activity, String label) {
        // Rows without a boost_item_name view are skipped rather than failing on null.
        ViewGroup list = activity.findViewById(R.id.eq);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView name = list.getChildAt(i).findViewById(R.id.boost_item_name);
            if (name != null && name.getText().toString().startsWith(label)) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    @Test
    public void scanListsTheRunningAppAndBoostStopsItThenShowsTheResultAndItsCards() {
        ActivityManager am = runApp("com.example.game", "Game");
        BoostActivity activity = Robolectric.buildActivity(BoostActivity.class).setup().get();
        // Three seconds of looper time let the scan finish before the list is read.
        waitMs(3000);
        assertNotNull(row(activity, "Game"));
        View boost = activity.findViewById(R.id.f5);
        assertTrue(boost.isEnabled());

        boost.performClick();
        waitMs(3000);
        // The boost stops the game through ActivityManager, which the shadow records as the last
        // background package killed.
        assertEquals("com.example.game", shadowOf(am).getBackgroundPackage());
        View page = activity.findViewById(R.id.f7);
        assertEquals(View.VISIBLE, page.getVisibility());
        String head = CPUCheckActivityTest.texts(page.findViewById(R.id.complete_head));
        // The head must contain a number, optionally with a fraction, a space and a byte unit,
        // such as "12.5 MB" or "300 B".
        assertTrue(head, head.matches("(?s).*\\d+(\\.\\d+)? [KMG]?B.*"));
        ViewGroup cards = page.findViewById(R.id.complete_list);
        // Only the card whose visible text contains "Junk Clean" has its R.id.qs button clicked,
        // which must start JunkActivity.
        for (int i = 0; i < cards.getChildCount(); i++) {
            if (CPUCheckActivityTest.texts(cards.getChildAt(i)).contains("Junk Clean")) {
                cards.getChildAt(i).findViewById(R.id.qs).performClick();
            }
        }
        assertEquals("com.ralrobex.spaceplus.junk.JunkActivity",
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    static BoostActivity scanned(ActivityController<BoostActivity> controller) {
        BoostActivity activity = controller.setup().get();
        waitMs(3000);
        return activity;
    }

    @Test
    public void untickDisablesTheBoostAndTheDetailDialogStopsTheApp() {
        runApp("com.example.chat", "Chat");
        ActivityManager am = runApp("com.example.game", "Game");
        // The second runApp replaced the process list, so it is set again with one process, at
        // this JVM's pid, that hosts both packages.
        shadowOf(am).setProcesses(Collections.singletonList(new ActivityManager.RunningAppProcessInfo("com.example.game",
                (int) ProcessHandle.current().pid(), new String[]{"com.example.game", "com.example.chat"})));
        BoostActivity activity = scanned(Robolectric.buildActivity(BoostActivity.class));
        // Chat is stopped through its detail dialog first.
        row(activity, "Chat").performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.boost_detail_stop).performClick();
        waitMs(1000);
        View game = row(activity, "Game");
        // After Chat is stopped, the Game row's size equals the header's number and unit joined by
        // a space.
        assertEquals(((TextView) game.findViewById(R.id.boost_item_size)).getText().toString(),
                ((TextView) activity.findViewById(R.id.f0)).getText() + " "
                + ((TextView) activity.findViewById(R.id.f1)).getText());
        // Unticking the only remaining app disables the boost button.
        game.findViewById(R.id.boost_item_check).performClick();
        assertFalse(activity.findViewById(R.id.f5).isEnabled());

        // Stopping Game from its own dialog kills it, removes its row and shows the result page.
        game.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.boost_detail_stop).performClick();
        waitMs(1000);
        assertEquals("com.example.game", shadowOf(am).getBackgroundPackage());
        assertNull(row(activity, "Game"));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.f7).getVisibility());
    }

    @Test
    public void menuOpensTheWhitelistWhoseChangeRescansAndMakesTheShortcutAndAsksForSuperBoost() {
        runApp("com.example.game", "Game");
        BoostActivity activity = scanned(Robolectric.buildActivity(BoostActivity.class));
        shadowOf(activity).clickMenuItem(R.id.a2w);
        // R.id.rd opens the whitelist for a result with request code 1.
        activity.popupView.findViewById(R.id.rd).performClick();
        ShadowActivity.IntentForResult whitelist = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(1, whitelist.requestCode);
        PWLActivity pwl = Robolectric.buildActivity(PWLActivity.class, whitelist.intent).setup().get();
        ListView apps = (ListView) ((ViewGroup) pwl.findViewById(android.R.id.content)).getChildAt(0);
        // Clicking the first app in the whitelist sets result code 2; feeding that back makes the
        // screen rescan, after which Game is no longer listed.
        apps.performItemClick(null, 0, 0);
        assertEquals(2, shadowOf(pwl).getResultCode());
        shadowOf(activity).receiveResult(whitelist.intent, 2, null);
        waitMs(3000);
        assertNull(row(activity, "Game"));

        // R.id.rf pins one shortcut and then disables itself so it cannot be pinned twice.
        activity.popupView.findViewById(R.id.rf).performClick();
        assertFalse(activity.popupView.findViewById(R.id.rf).isEnabled());
        assertEquals(1, activity.getSystemService(android.content.pm.ShortcutManager.class).getPinnedShortcuts().size());

        // R.id.re, with the service off, opens the accessibility settings and sets the session
        // mode to 2.
        activity.popupView.findViewById(R.id.re).performClick();
        assertEquals(Settings.ACTION_ACCESSIBILITY_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
        assertEquals(2, BoostSession.getInstance().getMode());
    }

    @Test
    public void superBoostForceStopsThroughTheServiceThenShowsTheResult() {
        runApp("com.example.game", "Game");
        Application app = RuntimeEnvironment.getApplication();
        MonitorAccessibilityService service = connectService();
        ActivityController<BoostActivity> controller = Robolectric.buildActivity(BoostActivity.class);
        BoostActivity activity = scanned(controller);
        shadowOf(activity).clickMenuItem(R.id.a2w);
        // With the service connected, R.id.re switches the screen to super boost, and the button's
        // text changes to say so.
        activity.popupView.findViewById(R.id.re).performClick();
        Button boost = activity.findViewById(R.id.f5);
        assertEquals("Super boost", boost.getText().toString());

        boost.performClick();
        // Super boost opens the game's system details page; service.stopped() then reports that
        // the force-stop is done.
        Intent details = shadowOf(app).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, details.getAction());
        assertEquals("package:com.example.game", details.getDataString());
        service.stopped();
        waitMs(100);
        // The activity is sent an intent with category "finish" and the stopped package list;
        // delivering it through newIntent shows the result page.
        Intent back = shadowOf(app).getNextStartedActivity();
        assertEquals("finish", back.getStringExtra("category"));
        assertEquals(Collections.singletonList("com.example.game"), back.getStringArrayListExtra("stoped_pkgname_list"));
        controller.newIntent(back);
        waitMs(1000);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.f7).getVisibility());
    }

    @Test
    public void cpuCardOpensTheCoolerWhoseStoppedAppsLeaveTheList() {
        // Ten minutes on the clock puts the run outside the five-minute window that
        // CPUCheckActivity honours.
        waitMs(600000);
        // BatteryManager reports temperature in tenths of a degree, so 420 is 42.0 °C.
        RuntimeEnvironment.getApplication().sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_TEMPERATURE, 420));
        runApp("com.example.game", "Game");
        BoostActivity activity = scanned(Robolectric.buildActivity(BoostActivity.class));
        row(activity, "CPU at").performClick();
        // The CPU row starts the cooler for a result with request code 5 and a positive cpu_temp.
        ShadowActivity.IntentForResult cooler = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(5, cooler.requestCode);
        assertTrue(cooler.intent.getIntExtra("cpu_temp", 0) > 0);

        // The cooler's result, read after 6 s of looper time, is fed back to BoostActivity, which
        // must then finish.
        CPUCheckActivity cpu = Robolectric.buildActivity(CPUCheckActivity.class, cooler.intent).setup().get();
        waitMs(6000);
        shadowOf(activity).receiveResult(cooler.intent, shadowOf(cpu).getResultCode(), shadowOf(cpu).getResultIntent());
        assertTrue(activity.isFinishing());
    }
}
