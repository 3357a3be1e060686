/*
 * Robolectric tests of the antivirus screen that install fake packages through the shadow package
 * manager, start AntivirusActivity and wait for the scan to finish. They read the shown texts to
 * check which apps are reported as risky, how a risky row's buttons behave, and how the ignore
 * list moves apps out of the results and back.
 */
package com.ralrobex.spaceplus.antivirus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Looper;
import android.provider.Settings;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.ralrobex.battery.virus.android.R;
import com.ralrobex.spaceplus.antivirus.e.AntiVirusResultFragment;
import com.ralrobex.spaceplus.antivirus.e.AntiVirusScanFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class AntivirusTest {
    /**
     * The Robolectric application, whose package manager the tests fill.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    private void install(String pkg, String label, byte[] cert) {
        PackageInfo pi = new PackageInfo();
        pi.packageName = pkg;
        pi.applicationInfo = new ApplicationInfo();
        pi.applicationInfo.packageName = pkg;
        // loadLabel returns nonLocalizedLabel when it is set, so this is the name the assertions
        // search for.
        pi.applicationInfo.nonLocalizedLabel = label;
        if (cert != null) {
            // A null cert leaves the package without signatures.
            pi.signatures = new Signature[]{new Signature(cert)};
        }
        shadowOf(app.getPackageManager()).installPackage(pi);
    }

    /** Starts the screen and waits for the scan's result. */
    private AntivirusActivity scan() throws Exception {
        AntivirusActivity activity = Robolectric.setupActivity(AntivirusActivity.class);
        // Waits while the fragment is a result fragment still in SCANNING, at most 100 times 50
        // ms; any other fragment ends the wait at once.
        for (int i = 0; i < 100 && activity.getSupportFragmentManager().findFragmentById(R.id.e5) instanceof AntiVirusResultFragment
                && ((AntiVirusResultFragment) activity.getSupportFragmentManager().findFragmentById(R.id.e5)).getCardType() == AntiVirusCardType.SCANNING; i++) {
            // The sleep gives background work real time, and idle then runs what that work posted
            // to the main looper.
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Advances the main looper's clock by two seconds so that delayed posts, such as
        // animations, complete.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        return activity;
    }

    private static String texts(View view) {
        if (view instanceof TextView) {
            // A TextView's text is taken whole, one per line, while other views contribute the
            // texts of their children.
            return ((TextView) view).getText() + "\n";
        }
        StringBuilder sb = new StringBuilder();
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                sb.append(texts(((android.view.ViewGroup) view).getChildAt(i)));
            }
        }
        return sb.toString();
    }

    @Test
    public void scanListsMatchingAppsOnlyAndShowsCleanResultWithoutThem() throws Exception {
        // Notes is the control app and must not appear among the results.
        install("com.example.notes", "Notes", null);
        install("com.antivirus.testsample", "Sample", null);
        install("com.example.dropper", "Dropper", "test-signing-certificate-of-a-known-trojan".getBytes("UTF-8"));
        AntivirusActivity activity = scan();
        AntiVirusResultFragment fragment = (AntiVirusResultFragment) activity.getSupportFragmentManager().findFragmentById(R.id.e5);
        assertEquals(AntiVirusCardType.RESULT, fragment.getCardType());
        String shown = texts(fragment.getView());
        // Each risky app's label is expected together with its threat name.
        assertTrue(shown, shown.contains("Sample") && shown.contains("Threat: Android.Test.Sample"));
        assertTrue(shown, shown.contains("Dropper") && shown.contains("Threat: Android.Trojan.SignedDropper"));
        assertTrue(shown, shown.contains("Uninstall the test app.") && !shown.contains("Notes"));
        // The count covers Sample and Dropper only.
        assertTrue(shown, shown.contains("2 risky apps found"));

        // With both risky apps removed, a new scan is expected to stay on the scan fragment with
        // its safe message.
        shadowOf(app.getPackageManager()).deletePackage("com.antivirus.testsample");
        shadowOf(app.getPackageManager()).deletePackage("com.example.dropper");
        activity = scan();
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.e5) instanceof AntiVirusScanFragment);
        assertTrue(texts(activity.getSupportFragmentManager().findFragmentById(R.id.e5).getView()).contains("Your phone is safe"));
    }

    @Test
    public void riskyAppExpandsOpensDetailsAndMovesToIgnoreList() throws Exception {
        install("com.antivirus.testsample", "Sample", null);
        AntivirusActivity activity = scan();
        // The fragment's root view is itself the RecyclerView.
        RecyclerView list = (RecyclerView) activity.getSupportFragmentManager().findFragmentById(R.id.e5).getView();
        // The row at child index 1 is the one this test drives.
        View row = list.getChildAt(1);
        row.findViewById(R.id.ql).performClick();
        // Clicking R.id.ql is expected to make R.id.qm visible.
        assertEquals(View.VISIBLE, row.findViewById(R.id.qm).getVisibility());
        row.findViewById(R.id.qj).performClick();
        // Robolectric records the started intent without launching it.
        Intent details = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, details.getAction());
        // The details screen is opened for the app's package URI.
        assertEquals("package:com.antivirus.testsample", details.getDataString());

        row.findViewById(R.id.qk).performClick();
        // Clicking R.id.qk is expected to store the package in the ignore list at once, before the
        // looper runs.
        assertTrue(IgnoreListPresenter.getIgnored(app).contains("com.antivirus.testsample"));
        // Running the looper lets the list update; with its only risky app ignored, the screen is
        // expected to say all threats are handled.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(texts(activity.getSupportFragmentManager().findFragmentById(R.id.e5).getView()).contains("All threats handled"));
    }

    @Test
    public void ignoreListFromMenuRemovesAppAndReturnsItToRiskyList() throws Exception {
        install("com.antivirus.testsample", "Sample", null);
        install("com.example.dropper", "Dropper", "test-signing-certificate-of-a-known-trojan".getBytes("UTF-8"));
        // Both risky apps are ignored before the scan, so it is expected to find nothing and keep
        // the scan fragment.
        IgnoreListPresenter.setIgnored(app, "com.antivirus.testsample", true);
        IgnoreListPresenter.setIgnored(app, "com.example.dropper", true);
        AntivirusActivity activity = scan();
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.e5) instanceof AntiVirusScanFragment);
        // The ignore-list item shown after the animation stays when the menu is prepared again.
        activity.invalidateOptionsMenu();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shadowOf(activity).getOptionsMenu().findItem(R.id.a2v).isVisible());
        // The click records the intent for the ignore screen instead of starting it.
        shadowOf(activity).clickMenuItem(R.id.a2v);
        Intent open = shadowOf(activity).getNextStartedActivity();
        assertEquals(AntiVirusIgnoreActivity.class.getName(), open.getComponent().getClassName());

        AntiVirusIgnoreActivity ignore = Robolectric.buildActivity(AntiVirusIgnoreActivity.class, open).setup().get();
        // The ignore screen is expected to record AntivirusActivity's entry value as its source.
        assertEquals(AntivirusActivity.getEntry(), AntiVirusIgnoreActivity.sourceId);
        RecyclerView list = (RecyclerView) ignore.findViewById(R.id.e7);
        assertTrue(texts(list).contains("Sample") && texts(list).contains("Dropper"));
        // Removing a row leaves the other row's view in place.
        View other = list.getChildAt(1);
        list.getChildAt(0).findViewById(R.id.av_remove).performClick();
        // A removal completes only after a second of looper time, when the row count drops.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(1, list.getChildCount());
        assertTrue(other == list.getChildAt(0));
        list.getChildAt(0).findViewById(R.id.av_remove).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(0, list.getChildCount());
        // Once the list is empty, R.id.e9 is expected to be visible.
        assertEquals(View.VISIBLE, ignore.findViewById(R.id.e9).getVisibility());
        ignore.finish();
        Intent result = shadowOf(ignore).getResultIntent();
        // Finishing is expected to leave result code 2000 and a result intent.
        assertEquals(2000, shadowOf(ignore).getResultCode());

        // Hands that result back to the antivirus screen as if the ignore screen had returned.
        shadowOf(activity).receiveResult(open, 2000, result);
        // Waits up to 100 times 50 ms for the rescan to show Sample again.
        for (int i = 0; i < 100 && !texts(activity.getSupportFragmentManager().findFragmentById(R.id.e5).getView()).contains("Sample"); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // With Sample back out of the ignore list, the result fragment is expected to replace the
        // scan fragment.
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.e5) instanceof AntiVirusResultFragment);
        assertTrue(texts(activity.getSupportFragmentManager().findFragmentById(R.id.e5).getView()).contains("Threat: Android.Test.Sample"));
    }
}
