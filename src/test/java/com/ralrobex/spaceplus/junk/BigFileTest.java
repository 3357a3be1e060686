/*
 * Tests the big-file and leftover cleaning flows end to end on Robolectric's external storage. It
 * covers the storage permission screens and where they lead, the big-file scan with delete and
 * browse, the folder browser, the dialog offered when an install leaves an apk behind, and cleanup
 * of data left by removed packages through an overlay window, a dialog activity and the background
 * service. Files are created at exact lengths with JunkTest.file. Background scans are awaited
 * with waitFor, which keeps idling the main looper. The removal test points the leftover query at
 * a local QueryServer through a system property and always undoes that afterwards.
 */
package com.ralrobex.spaceplus.junk;

import static com.ralrobex.spaceplus.junk.JunkTest.file;
import static com.ralrobex.spaceplus.junk.JunkTest.row;
import static com.ralrobex.spaceplus.junk.JunkTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static android.content.Context.WINDOW_SERVICE;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Looper;
import android.provider.Settings;
import android.widget.ListView;
import android.widget.TextView;

import com.ralrobex.battery.virus.android.R;
import com.ralrobex.spaceplus.base.strategy.SecularService;
import com.ralrobex.spaceplus.junk.cleanmgr.CleanManagerUtils;
import com.ralrobex.spaceplus.setting.PermissionRequestActivity;
import com.ralrobex.spaceplus.util.SizeFormatter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.io.File;
import java.util.Collections;
import java.util.List;

import space.core.query.net.residual.config.ResidualQueryConfig;
import standin.QueryServer;

@RunWith(RobolectricTestRunner.class)
public class BigFileTest {
    final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void permissionThenScanThenDeleteAndBrowse() throws Exception {
        // 12 MiB and 11 MiB (the shifts by 20) are both picked up by the scan and the 100-byte
        // file is not, so the list holds exactly two rows, the larger first.
        File big = file("Movies/big.mp4", 12L << 20);
        File other = file("Movies/other.mkv", 11L << 20);
        file("Movies/small.txt", 100);
        BigFileRequestPermissionActivity ask = Robolectric.buildActivity(BigFileRequestPermissionActivity.class).setup().get();
        // The er button asks for write storage permission; the request is read back from the
        // shadow activity.
        ask.findViewById(R.id.er).performClick();
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, shadowOf(ask).getLastRequestedPermission().requestedPermissions[0]);
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Result 0 is PERMISSION_GRANTED; the page then starts the big-file screen, and the test
        // reuses that intent to build it.
        ask.onRequestPermissionsResult(shadowOf(ask).getLastRequestedPermission().requestCode,
                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new int[]{0});
        Intent intent = shadowOf(ask).getNextStartedActivity();
        // Creating without starting lets the test see the loading view before the scan replaces
        // it.
        ActivityController<BigFileActivity> c = Robolectric.buildActivity(BigFileActivity.class, intent).create();
        assertNotNull(c.get().findViewById(R.id.junk_loading));
        BigFileActivity a = c.start().resume().visible().get();
        // The list view exists only once the scan result is shown.
        waitFor(() -> a.findViewById(R.id.junk_list) != null);
        ListView list = (ListView) a.findViewById(R.id.junk_list);
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("big.mp4", ((TextView) row(list, 0).findViewById(R.id.junk_name)).getText());
        // Ticking the second row (other.mkv) and deleting removes that file from storage and its
        // row from the adapter.
        row(list, 1).findViewById(R.id.junk_check).performClick();
        a.findViewById(R.id.junk_delete).performClick();
        assertFalse(other.exists());
        assertEquals(1, list.getAdapter().getCount());
        // Tapping a name opens the browser and passes the File itself as a serializable extra.
        row(list, 0).findViewById(R.id.junk_name).performClick();
        Intent browse = shadowOf(a).getNextStartedActivity();
        assertEquals(big, browse.getSerializableExtra("file"));
    }

    @Test
    public void permissionDeniedForGoodLeadsToAppSettings() throws Exception {
        BigFileRequestPermissionActivity ask = Robolectric.buildActivity(BigFileRequestPermissionActivity.class).setup().get();
        ask.findViewById(R.id.er).performClick();
        // Result -1 is PERMISSION_DENIED, and a denial finishes the page.
        ask.onRequestPermissionsResult(shadowOf(ask).getLastRequestedPermission().requestCode,
                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new int[]{-1});
        assertTrue(ask.isFinishing());
        // On a new page after that denial, the same button leads to the app's details settings
        // instead of asking again.
        ActivityController<BigFileRequestPermissionActivity> c = Robolectric.buildActivity(BigFileRequestPermissionActivity.class).setup();
        c.get().findViewById(R.id.er).performClick();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(c.get()).getNextStartedActivity().getAction());
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // After the grant, pausing and resuming makes the page notice the permission and move on
        // to the big-file screen.
        c.pause().resume();
        assertEquals(BigFileActivity.class.getName(), shadowOf(c.get()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void storagePermissionScreenLeadsToJunkScreen() throws Exception {
        // The general storage permission screen uses the same er button and opens the junk screen
        // once permission is granted.
        PermissionRequestActivity a = Robolectric.buildActivity(PermissionRequestActivity.class).setup().get();
        a.findViewById(R.id.er).performClick();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        a.onRequestPermissionsResult(shadowOf(a).getLastRequestedPermission().requestCode,
                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new int[]{0});
        assertEquals(JunkActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void folderBrowserGreysChosenFileAndOpensOne() throws Exception {
        File chosen = file("Download/a.mp4", 20);
        file("Download/b.pdf", 10);
        file("Download/sub/c.txt", 10);
        Intent intent = new Intent(app, BigFilePathBrowseActivity.class).putExtra("file", chosen);
        BigFilePathBrowseActivity a = Robolectric.buildActivity(BigFilePathBrowseActivity.class, intent).setup().get();
        // Only the two files directly in Download are listed; the sub folder is not counted.
        assertEquals(2, a.files.size());
        int chosenRow = a.files.indexOf(chosen);
        android.support.v7.widget.RecyclerView list = (android.support.v7.widget.RecyclerView) a.findViewById(R.id.eq);
        // The file the browser was opened for is marked by a solid background of this colour.
        assertEquals(0xfff9f9f9, ((ColorDrawable) row(list, chosenRow).getBackground()).getColor());
        // 1 - chosenRow picks the other of the two rows, whatever order the listing gave.
        row(list, 1 - chosenRow).performClick();
        Intent open = shadowOf(a).getNextStartedActivity();
        // Tapping another file sends a VIEW intent whose data ends with that file's name.
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals("b.pdf", open.getData().getLastPathSegment());
        // A folder that can't be listed (here removed meanwhile) shows no files.
        intent.putExtra("file", new File(chosen.getParentFile(), "gone/d.mp4"));
        assertTrue(Robolectric.buildActivity(BigFilePathBrowseActivity.class, intent).setup().get().files.isEmpty());
    }

    @Test
    public void installerLeftoverDialogDeletesApkAndKeepsOption() throws Exception {
        // An apk in Download named after the package is what the install monitor reports as the
        // leftover.
        File apk = file("Download/com.example.game.apk", 5000);
        new JunkTest().install("com.example.game", 10);
        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.game")));
        // Idling delivers the package-added broadcast, whose receiver starts the monitor activity
        // read next.
        shadowOf(Looper.getMainLooper()).idle();
        MonitorInstallRemainActivity a = Robolectric.buildActivity(MonitorInstallRemainActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        // The dialog's nj text shows the apk size formatted by the same formatter.
        assertTrue(((TextView) dialog.findViewById(R.id.nj)).getText().toString().contains(SizeFormatter.formatSize(5000)));
        // o2 turns on the automatic option and button1 (positive) deletes; afterwards isAutoClean
        // reports true.
        dialog.findViewById(R.id.o2).performClick();
        dialog.findViewById(android.R.id.button1).performClick();
        assertFalse(apk.exists());
        assertTrue(a.isFinishing());
        assertTrue(CleanManagerUtils.isAutoClean(app));
    }

    @Test
    public void uninstallLeftoversCleanedFromFloatDialogActivityAndThenWithoutAsking() throws Exception {
        // The query server maps com.gone.b to GoneB/cache, a leftover outside Android/data that
        // the scan can only learn from the query.
        QueryServer server = new QueryServer(Collections.singletonMap("com.gone.b", Collections.singletonList("GoneB/cache")));
        System.setProperty(ResidualQueryConfig.KEY_URLS, server.start());
        File a1 = file("Android/data/com.gone.a/x", 500);
        File b1 = file("GoneB/cache/y", 1000);
        File c1 = file("Android/data/com.gone.c/z", 700);
        try {
            // With overlay permission the prompt is added as a window; the last view in the window
            // manager is that prompt.
            ShadowSettings.setCanDrawOverlays(true);
            uninstalled("com.gone.a");
            waitFor(() -> UninstallRemainDialogManager.instance != null);
            List<android.view.View> windows = ((ShadowWindowManagerImpl) Shadow.extract(app.getSystemService(WINDOW_SERVICE))).getViews();
            windows.get(windows.size() - 1).findViewById(android.R.id.button1).performClick();
            assertFalse(a1.exists());
            // Without overlay permission the monitor starts an activity that hosts the prompt as a
            // dialog.
            ShadowSettings.setCanDrawOverlays(false);
            uninstalled("com.gone.b");
            waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
            Robolectric.buildActivity(MonitorUninstallActivity.class, shadowOf(app).getNextStartedActivity()).setup();
            android.app.Dialog dialog = ShadowDialog.getLatestDialog();
            dialog.findViewById(R.id.o2).performClick();
            dialog.findViewById(android.R.id.button1).performClick();
            assertFalse(b1.exists());
            // A service start with check type 6 and the package name clears com.gone.c's data
            // without prompting: the file goes and no activity is started.
            Intent check = new Intent(app, SecularService.class).putExtra("service_check_type", 6)
                    .putStringArrayListExtra("pkgnames", new java.util.ArrayList<>(Collections.singletonList("com.gone.c")));
            Robolectric.buildService(SecularService.class, check).create().startCommand(0, 1);
            waitFor(() -> !c1.exists());
            assertEquals(null, shadowOf(app).getNextStartedActivity());
        } finally {
            // The server is stopped and the property cleared even when an assertion fails, so
            // later tests do not use this address.
            server.stop();
            System.clearProperty(ResidualQueryConfig.KEY_URLS);
        }
    }

    /**
     * Sends the package-removed broadcast and idles the main looper so the receiver has run before
     * the caller starts waiting.
     */
    void uninstalled(String pkg) {
        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:" + pkg)));
        shadowOf(Looper.getMainLooper()).idle();
    }
}
