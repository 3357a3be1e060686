package com.ralrobex.spaceplus.complete;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.app.Notification;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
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
import com.ralrobex.spaceplus.antivirus.ad.NativeAdManager;
import com.ralrobex.spaceplus.appmgr.AppMgrActivity;
import com.ralrobex.spaceplus.boost.BoostActivity;
import com.ralrobex.spaceplus.boost.CPUCheckActivity;
import com.ralrobex.spaceplus.boost.engine.CpuEngine;
import com.ralrobex.spaceplus.boost.engine.core.BoostEngineState;
import com.ralrobex.spaceplus.base.view.complete.CompleteFragment;
import com.ralrobex.spaceplus.base.view.complete.CompleteItem;
import com.ralrobex.spaceplus.base.view.complete.HeadAnimView;
import com.ralrobex.spaceplus.junk.JunkActivity;
import com.ralrobex.spaceplus.notify.data.NotifyDataManager;
import com.ralrobex.spaceplus.notify.intercept.NotifyInterceptActivity;
import com.ralrobex.spaceplus.notify.service.NotifyListenerService;
import com.ralrobex.spaceplus.setting.recommend.RecommendManager;
import com.ralrobex.spaceplus.setting.recommend.bean.RecommendDisplayBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CompletePageTest {
    private final Application app = RuntimeEnvironment.getApplication();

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
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains(text)) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row with " + text + " in\n" + texts(list));
    }

    static void waitMs(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    @Test
    public void coolerPageAnimatesHeaderThenCardsActAndSwitchUnit() {
        CpuEngine.CpuTempMonitor.setLastCoolingTime(System.currentTimeMillis() - 120000L);
        CPUCheckActivity activity = Robolectric.buildActivity(CPUCheckActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.ov);
        waitMs(4000);
        assertTrue(list.getChildAt(0) instanceof HeadAnimView);
        assertTrue(texts(list.getChildAt(0)).contains("CPU is already cool"));
        assertTrue(list.getChildCount() > 3);
        row(list, "App Manager").findViewById(R.id.qs).performClick();
        Intent open = shadowOf(activity).getNextStartedActivity();
        assertEquals(AppMgrActivity.class.getName(), open.getComponent().getClassName());

        row(list, "Fahrenheit").findViewById(R.id.qs).performClick();
        waitMs(100);
        assertEquals(1, CpuEngine.CpuTempMonitor.getTempUnit());
        assertTrue(texts(list.getChildAt(0)).contains("CPU cooled down"));
    }

    @Test
    public void boostResultPageShowsCleanedSizeAndCards() {
        BoostEngineState.reset();
        PackageInfo info = new PackageInfo();
        info.packageName = "com.example.game";
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = info.packageName;
        info.applicationInfo.nonLocalizedLabel = "Game";
        shadowOf(app.getPackageManager()).installPackage(info);
        ActivityManager am = app.getSystemService(ActivityManager.class);
        ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
        memory.totalMem = 4L << 30;
        memory.availMem = 1L << 30;
        shadowOf(am).setMemoryInfo(memory);
        shadowOf(am).setProcesses(Collections.singletonList(new ActivityManager.RunningAppProcessInfo(
                info.packageName, (int) ProcessHandle.current().pid(), new String[]{info.packageName})));
        BoostActivity activity = Robolectric.buildActivity(BoostActivity.class).setup().get();
        waitMs(3000);
        activity.findViewById(R.id.f5).performClick();
        waitMs(3000);

        View page = activity.findViewById(R.id.f7);
        assertEquals(View.VISIBLE, page.getVisibility());
        String head = texts(page.findViewById(R.id.complete_head));
        assertTrue(head, head.matches("(?s).*\\d+(\\.\\d+)? [KMG]?B.*"));
        RecyclerView cards = page.findViewById(R.id.complete_list);
        row(cards, "Junk Clean").findViewById(R.id.qs).performClick();
        assertEquals("com.ralrobex.spaceplus.junk.JunkActivity",
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void notificationCleanerResultPageShowsDoneTextAndCards() {
        Settings.Secure.putString(app.getContentResolver(), "enabled_notification_listeners",
                app.getPackageName() + "/" + NotifyListenerService.class.getName());
        NotifyDataManager.getInstance().setCleanCount(5);
        Notification n = new Notification.Builder(app, "c").setContentTitle("t").build();
        Robolectric.setupService(NotifyListenerService.class).onNotificationPosted(new StatusBarNotification(
                "com.other.app", "com.other.app", 1, null, Process.myUid(), 0, 0, n, Process.myUserHandle(), 0L));
        NotifyInterceptActivity activity = Robolectric.buildActivity(NotifyInterceptActivity.class).setup().get();
        activity.findViewById(R.id.h_).performClick();
        waitMs(2000);
        View page = activity.findViewById(R.id.hc);
        assertEquals(View.VISIBLE, page.getVisibility());
        assertTrue(texts(page.findViewById(R.id.complete_head)).contains("Notifications cleaned"));
        row((RecyclerView) page.findViewById(R.id.complete_list), "Junk Clean").performClick();
        assertEquals("com.ralrobex.spaceplus.junk.JunkActivity",
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertEquals("7007", JunkActivity.fromPage);
    }

    @Test
    public void adCardsShowTheAdAndTheirButtonClicksTheBody() {
        String unit = RecommendManager.AD_UNIT;
        NativeAdManager.loadAd(app, unit, 0);
        List<RecommendDisplayBean> ads = Arrays.asList(AdLoader.getAdBean(unit, 0), AdLoader.getAdBean(unit, 1));
        NativeAdManager.loadAd(app, unit, NativeAdManager.TYPE_CONTENT);
        CpuEngine.CpuTempMonitor.setLastCoolingTime(System.currentTimeMillis() - 120000L);
        CPUCheckActivity activity = Robolectric.buildActivity(CPUCheckActivity.class).setup().get();
        waitMs(4000);
        RecyclerView list = activity.findViewById(R.id.ov);
        assertTrue(row(list, "Sponsored app") instanceof NativeContentAdView);

        List<RecommendDisplayBean> all = new ArrayList<>(ads);
        all.add(AdLoader.getAdBean(unit, 0));
        all.add(AdLoader.getAdBean(unit, 1));
        ((CompleteFragment) activity.e().a(R.id.fj)).bindItems(new CompleteItem(), all, -1);
        assertEquals(4, list.getChildCount());
        for (int i = 0; i < 4; i++) {
            View card = list.getChildAt(i);
            assertTrue((i < 2 ? NativeAppInstallAdView.class : NativeContentAdView.class).isInstance(card));
            assertTrue(texts(card).contains("Sponsored app") && texts(card).contains("INSTALL"));
            final boolean[] clicked = {false};
            card.findViewById(R.id.fa).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    clicked[0] = true;
                }
            });
            card.findViewById(R.id.p1).performClick();
            assertTrue(clicked[0]);
        }
        assertTrue(list.getChildAt(1).findViewById(R.id.vi).getLayoutParams().height
                > list.getChildAt(0).findViewById(R.id.vi).getLayoutParams().height);
    }
}
