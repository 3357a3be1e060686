/*
 * Tests the junk screens: quick clean, and the deep-clean overview with its four group screens.
 * Each test runs against files made on Robolectric's external storage and packages installed in
 * the shadow package manager. The static helpers file, waitFor and row are shared with
 * BigFileTest. Scans run in the background, so tests poll with waitFor, and list rows exist only
 * after a measure and layout, which row forces. next() follows the activity a screen just started,
 * so a test can walk from the overview into a group screen whose changes flow back to the
 * overview.
 */
package com.ralrobex.spaceplus.junk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Environment;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.ralrobex.battery.virus.android.R;
import com.ralrobex.spaceplus.util.SizeFormatter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.RandomAccessFile;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class JunkTest {
    final Application app = RuntimeEnvironment.getApplication();

    /**
     * Creates parent folders and sets the length, so sizes are exact byte counts without writing
     * data; an existing file is resized, not replaced.
     */
    static File file(String path, long size) throws Exception {
        File f = new File(Environment.getExternalStorageDirectory(), path);
        f.getParentFile().mkdirs();
        try (RandomAccessFile raf = new RandomAccessFile(f, "rw")) {
            raf.setLength(size);
        }
        return f;
    }

    /**
     * Polls up to 500 times, idling the main looper and sleeping 10 ms each time, so about five
     * seconds of real time. It then fails unless the condition holds; idling lets results posted
     * from background threads reach the UI.
     */
    static void waitFor(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 500 && !done.call(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        assertTrue(done.call());
    }

    /**
     * Registers a package whose sourceDir is a real file of apkSize bytes, so size lookups for the
     * app read that length.
     */
    void install(String pkg, long apkSize) throws Exception {
        PackageInfo pi = new PackageInfo();
        pi.packageName = pkg;
        pi.applicationInfo = new ApplicationInfo();
        pi.applicationInfo.packageName = pkg;
        pi.applicationInfo.sourceDir = file("apks/" + pkg + ".apk", apkSize).getPath();
        shadowOf(app.getPackageManager()).installPackage(pi);
    }

    /**
     * Lays the list out in a 480×1600 box so its children exist; getChildAt counts only laid-out
     * children, so the position must fit in that box.
     */
    static View row(ViewGroup list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 1600);
        return list.getChildAt(position);
    }

    /**
     * Clicks the positive button of the most recent dialog, then runs what that click posted.
     */
    static void confirm() {
        ShadowDialog.getLatestDialog().findViewById(android.R.id.button1).performClick();
        ShadowLooper.idleMainLooper();
    }

    <T extends Activity> T next(Activity from, Class<T> cls) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    @Test
    public void junkScreenCleansTickedGroup() throws Exception {
        // 3000 bytes of this app's cache plus 2000 of another package's data give the 5000-byte
        // header total.
        File cache = file("Android/data/" + app.getPackageName() + "/cache/thumbs.tmp", 3000);
        File residual = file("Android/data/com.gone.app/files/a.log", 2000);
        JunkActivity a = Robolectric.buildActivity(JunkActivity.class).setup().get();
        waitFor(() -> a.cleanButton.isEnabled());
        assertEquals(5000, a.headerItem.size);
        // Row 0 is the header. After tapping row 1, only the cache group is cleaned, as the two
        // file checks below show.
        row(a.listView, 1).performClick();
        a.cleanButton.performClick();
        assertFalse(cache.exists());
        assertTrue(residual.exists());
        assertTrue(a.summaryView.getText().toString().startsWith("Freed"));
        // The first tap on the header's box ticks every group.
        long t = android.os.SystemClock.uptimeMillis();
        // Raw down and up events, 50 ms apart at (1,1), are sent rather than performClick, so the
        // box's touch handling runs.
        a.headerHolder.checkBox.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
        a.headerHolder.checkBox.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 1, 1, 0));
        ShadowLooper.idleMainLooper();
        assertTrue(a.groups.get(0).checked && a.groups.get(1).checked);
    }

    @Test
    public void deepCleanOverviewSizesAndOpensEachGroup() throws Exception {
        file("Android/data/" + app.getPackageName() + "/cache/thumbs.tmp", 3000);
        file("Android/data/com.gone.app/files/a.log", 2000);
        file("Movies/big.mp4", 12L << 20);
        install("com.example.game", 4000);
        JunkAdvancedActivity a = Robolectric.buildActivity(JunkAdvancedActivity.class).setup().get();
        // Sizes are read only after both the scan flag and the third group's state are set, since
        // the test waits on them separately.
        waitFor(() -> a.scanEnded && a.titles.get(2).state == 1);
        // Expected order: app cache 3000, residual 2000, installed apk 4000, big file 12 MiB; row
        // i must open screens[i].
        long[] sizes = {3000, 2000, 4000, 12L << 20};
        Class<?>[] screens = {JunkAdvancedAppCacheActivity.class, JunkAdvancedResidualActivity.class,
                JunkAdvancedUninstallActivity.class, JunkAdvancedBigFilesActivity.class};
        for (int i = 0; i < 4; i++) {
            assertEquals(sizes[i], a.titles.get(i).size);
            row(a.recyclerView, i).performClick();
            assertEquals(screens[i].getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void residualScreenConfirmsTickAndCleans() throws Exception {
        File kept = file("Android/data/com.gone.a/f", 1000);
        File gone = file("Android/data/com.gone.b/f", 2000);
        JunkAdvancedActivity overview = Robolectric.buildActivity(JunkAdvancedActivity.class).setup().get();
        waitFor(() -> overview.scanEnded);
        row(overview.recyclerView, 1).performClick();
        JunkAdvancedResidualActivity a = next(overview, JunkAdvancedResidualActivity.class);
        // The rows may come in either order, so b is found from the first item's path.
        int b = ((com.ralrobex.spaceplus.junk.engine.bean.JunkChildInfo) a.residualList.get(0)).path.contains("com.gone.b") ? 0 : 1;
        // Ticking asks for confirmation; once confirmed, the size view shows only com.gone.b's
        // 2000 bytes.
        row(a.listView, b).findViewById(R.id.q3).performClick();
        confirm();
        assertEquals(SizeFormatter.formatSize(2000), a.sizeView.getText().toString());
        row(a.listView, 1 - b).findViewById(R.id.q3).performClick();
        confirm();
        // Tapping the other row again unticks it, leaving only com.gone.b for the clean.
        row(a.listView, 1 - b).findViewById(R.id.q3).performClick();
        a.cleanButton.performClick();
        assertFalse(gone.exists());
        assertTrue(kept.exists());
        // The residual screen writes the remaining 1000 bytes back to the overview's group.
        assertEquals(1000, overview.titles.get(1).size);
    }

    @Test
    public void bigFilesScreenShowsFooterWhenEmpty() throws Exception {
        JunkAdvancedActivity overview = Robolectric.buildActivity(JunkAdvancedActivity.class).setup().get();
        waitFor(() -> overview.scanEnded);
        row(overview.recyclerView, 3).performClick();
        JunkAdvancedBigFilesActivity a = next(overview, JunkAdvancedBigFilesActivity.class);
        // With no big files, the list's only row is the footer text view.
        assertEquals("No big files found", ((TextView) row(a.listView, 0)).getText().toString());
    }

    @Test
    public void uninstallListSortsCountsAndUninstalls() throws Exception {
        install("com.example.small", 1000);
        install("com.example.large", 5000);
        JunkAdvancedUninstallActivity a = Robolectric.buildActivity(JunkAdvancedUninstallActivity.class).setup().get();
        waitFor(() -> a.packageList.size() == 2);
        // A second of fake time after both packages arrive lets the count and the sort reach the
        // views; the larger apk comes first.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals("2", a.appCountView.getText().toString());
        assertEquals("com.example.large", a.packageList.get(0).packageName);
        // Row 1 is the smaller app; ticking it and pressing the button starts the system uninstall
        // with its package URI.
        row(a.recyclerView, 1).findViewById(R.id.q3).performClick();
        a.boostButton.performClick();
        Intent intent = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_DELETE, intent.getAction());
        assertEquals("package:com.example.small", intent.getDataString());
    }

    @Test
    public void appCacheBrowserDrillsDownAndBack() throws Exception {
        // Two nested folders let the file screen go down a level and come back.
        file("Android/data/" + app.getPackageName() + "/cache/dir1/dir2/f.txt", 10);
        JunkAdvancedActivity overview = Robolectric.buildActivity(JunkAdvancedActivity.class).setup().get();
        waitFor(() -> overview.scanEnded);
        row(overview.recyclerView, 0).performClick();
        JunkAdvancedAppCacheActivity group = next(overview, JunkAdvancedAppCacheActivity.class);
        row(group.listView, 0).performClick();
        JunkAppCacheFileActivity a = next(group, JunkAppCacheFileActivity.class);
        ListView list = a.listView;
        assertEquals("dir1", ((TextView) row(list, 0).findViewById(android.R.id.text1)).getText());
        row(list, 0).performClick();
        assertEquals("dir2", ((TextView) row(list, 0).findViewById(android.R.id.text1)).getText());
        // gk holds a row of path tabs, one for the start level and one for dir1 after a single
        // step down; tapping the first tab goes back to the level listing dir1.
        ViewGroup tabs = (ViewGroup) ((ViewGroup) a.findViewById(R.id.gk)).getChildAt(0);
        assertEquals(2, tabs.getChildCount());
        tabs.getChildAt(0).performClick();
        assertEquals("dir1", ((TextView) row(list, 0).findViewById(android.R.id.text1)).getText());
    }
}
