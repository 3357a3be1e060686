/*
 * Drives two result pages shown after a task ends, the CPU cooler page and the notification
 * cleaner page. It checks their animated header, the cards that open other features, the native ad
 * card, and the ad shown alone and enlarged when there are no cards. Helpers flatten a view tree's
 * texts, find a list row by its text, and advance the paused main looper's clock so that posted
 * animations and delayed work run without real waiting. What the pages read (last cooling time,
 * clean count, a loaded ad) is seeded through static calls before each page is built.
 */
package com.ralrobex.spaceplus.complete;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.content.Intent;
import android.os.Looper;
import android.os.Process;
import android.service.notification.StatusBarNotification;
import android.provider.Settings;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralrobex.battery.virus.android.R;
import com.google.android.gms.ads.formats.NativeAppInstallAdView;
import com.google.android.gms.ads.formats.NativeContentAdView;
import com.ralrobex.spaceplus.ad.AdLoader;
import com.ralrobex.spaceplus.appmgr.AppMgrActivity;
import com.ralrobex.spaceplus.boost.CPUCheckActivity;
import com.ralrobex.spaceplus.boost.engine.CpuEngine;
import com.ralrobex.spaceplus.base.view.complete.HeadAnimView;
import com.ralrobex.spaceplus.junk.JunkActivity;
import com.ralrobex.spaceplus.notify.data.NotifyDataManager;
import com.ralrobex.spaceplus.notify.intercept.NotifyInterceptActivity;
import com.ralrobex.spaceplus.notify.service.NotifyListenerService;
import com.ralrobex.spaceplus.setting.recommend.RecommendManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class CompletePageTest {
    /**
     * Robolectric's application for the current test; its content resolver and package name are
     * used to enable the notification listener.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Walks the tree depth first and adds each TextView's text plus a newline, so a group holding
     * TextViews "A" and "B" yields "A\nB\n". A TextView counts as a leaf, and views that are
     * neither add nothing.
     */
    static String texts(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText() + "\n";
        }
        StringBuilder sb = new StringBuilder();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                sb.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return sb.toString();
    }

    /** The list row whose texts contain the text. */
    static View row(RecyclerView list, String text) {
        // Only attached children are searched, so a row the RecyclerView has not laid out is not
        // found; the failure message lists every visible text to show what was there instead.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains(text)) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row with " + text + " in\n" + texts(list));
    }

    /**
     * Moves the main looper's fake clock forward by ms and runs everything posted up to then, so
     * delayed animations and callbacks finish instantly.
     */
    static void waitMs(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    @Test
    public void coolerPageAnimatesHeaderThenCardsAndBothAdKindsActAndSwitchUnit() {
        // Setting the last cooling to 120000 ms (two minutes) ago puts the page on the "already
        // cool" header asserted below rather than a fresh check.
        CpuEngine.CpuTempMonitor.setLastCoolingTime(System.currentTimeMillis() - 120000L);
        ActivityController<CPUCheckActivity> page = Robolectric.buildActivity(CPUCheckActivity.class).setup();
        CPUCheckActivity activity = page.get();
        RecyclerView list = activity.findViewById(R.id.ov);
        // Four seconds of fake time must cover the header animation, which ends with the jh view
        // at full scale, and the cards' arrival.
        waitMs(4000);
        assertTrue(list.getChildAt(0) instanceof HeadAnimView);
        assertTrue(texts(list.getChildAt(0)).contains("CPU is already cool"));
        assertEquals(1f, list.getChildAt(0).findViewById(R.id.jh).getScaleX(), 0.01f);
        // More than three rows shows that cards were added below the header.
        assertTrue(list.getChildCount() > 3);
        row(list, "App Manager").findViewById(R.id.qs).performClick();
        Intent open = shadowOf(activity).getNextStartedActivity();
        assertEquals(AppMgrActivity.class.getName(), open.getComponent().getClassName());
        // Opening a card also records a static entry source on the target activity, which is read
        // back here as a string.
        assertEquals("8005", AppMgrActivity.entrySource);

        View ad = row(list, "Sponsored app");
        assertAdShowsAndItsButtonClicksTheBody(ad);

        // The Fahrenheit card's action sets the stored unit to 1; after 100 ms the header has been
        // re-bound and still shows the cool message.
        row(list, "Fahrenheit").findViewById(R.id.qs).performClick();
        waitMs(100);
        assertEquals(1, CpuEngine.CpuTempMonitor.getTempUnit());
        assertTrue(texts(list.getChildAt(0)).contains("CPU is already cool"));

        // Leaving the page prefetches the next ad: the next page shows the other kind.
        page.pause().stop().destroy();
        list = Robolectric.buildActivity(CPUCheckActivity.class).setup().get().findViewById(R.id.ov);
        waitMs(4000);
        View next = row(list, "Sponsored app");
        // The != between two booleans acts as exclusive-or: it passes only when exactly one of the
        // two ad views is an app-install ad, so the two ads are of different kinds.
        assertTrue(next instanceof NativeAppInstallAdView != ad instanceof NativeAppInstallAdView);
        assertAdShowsAndItsButtonClicksTheBody(next);
    }

    /**
     * Needs a content or app-install ad view labelled INSTALL, then puts its own listener on fa
     * and clicks p1. It passes only if clicking p1 reaches fa's listener. The one-element array
     * lets the anonymous listener change a flag it can only capture as an effectively final local.
     */
    private static void assertAdShowsAndItsButtonClicksTheBody(View ad) {
        assertTrue(ad instanceof NativeContentAdView || ad instanceof NativeAppInstallAdView);
        assertTrue(texts(ad).contains("INSTALL"));
        final boolean[] clicked = {false};
        ad.findViewById(R.id.fa).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clicked[0] = true;
            }
        });
        ad.findViewById(R.id.p1).performClick();
        assertTrue(clicked[0]);
    }

    /** Cleans one intercepted notification after cleanCount earlier cleans; returns the result page. */
    private View cleanNotifications(int cleanCount) {
        // Writing the enabled-listeners secure setting makes the app see its listener service as
        // allowed, so the intercept path is taken.
        Settings.Secure.putString(app.getContentResolver(), "enabled_notification_listeners",
                app.getPackageName() + "/" + NotifyListenerService.class.getName());
        // The earlier-clean count decides the cards: 5 gives recommendation cards and 0 gives
        // none, as the two tests below show.
        NotifyDataManager.getInstance().setCleanCount(cleanCount);
        Notification n = new Notification.Builder(app, "c").setContentTitle("t").build();
        // A notification from another package, posted straight into the listener service, gives
        // the intercept page one item to clean.
        Robolectric.setupService(NotifyListenerService.class).onNotificationPosted(new StatusBarNotification(
                "com.other.app", "com.other.app", 1, null, Process.myUid(), 0, 0, n, Process.myUserHandle(), 0L));
        NotifyInterceptActivity activity = Robolectric.buildActivity(NotifyInterceptActivity.class).setup().get();
        // h_ starts the clean; two seconds of fake time let it finish and bring up the result page
        // hc.
        activity.findViewById(R.id.h_).performClick();
        waitMs(2000);
        View page = activity.findViewById(R.id.hc);
        assertEquals(View.VISIBLE, page.getVisibility());
        assertTrue(texts(page.findViewById(R.id.complete_head)).contains("Notifications cleaned"));
        return page;
    }

    @Test
    public void notificationCleanerResultPageShowsDoneTextAndCards() {
        View page = cleanNotifications(5);
        // The Junk Clean card opens the junk screen and stores its own entry source there.
        row((RecyclerView) page.findViewById(R.id.complete_list), "Junk Clean").performClick();
        assertEquals("com.ralrobex.spaceplus.junk.JunkActivity",
                shadowOf((Activity) page.getContext()).getNextStartedActivity().getComponent().getClassName());
        assertEquals("7007", JunkActivity.fromPage);
    }

    @Test
    public void resultPageWithoutRecommendationsShowsTheLoadedAdAloneFullscreen() {
        // Loading the recommendation ad unit before the page exists means an ad is ready when the
        // result list is built.
        AdLoader.loadAd(app, RecommendManager.AD_UNIT);
        RecyclerView list = cleanNotifications(0).findViewById(R.id.complete_list);
        // With no earlier cleans no cards are added, so the ad is the list's only row.
        assertEquals(1, list.getChildCount());
        View ad = list.getChildAt(0);
        assertAdShowsAndItsButtonClicksTheBody(ad);
        float density = app.getResources().getDisplayMetrics().density;
        // The media view vi must be taller than 64dp (64 times the display density), so the ad was
        // enlarged to fill the page rather than drawn at card size.
        assertTrue(ad.findViewById(R.id.vi).getLayoutParams().height > 64 * density);
    }
}
