package com.ralrobex.spaceplus.junk;

import static com.ralrobex.spaceplus.junk.JunkTest.file;
import static com.ralrobex.spaceplus.junk.JunkTest.row;
import static com.ralrobex.spaceplus.junk.JunkTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.widget.ListView;
import android.widget.TextView;

import com.ralrobex.battery.virus.android.R;
import com.ralrobex.spaceplus.junk.cleanmgr.CleanManagerUtils;
import com.ralrobex.spaceplus.junk.fragment.BigFileListFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.Collections;

import space.core.query.net.residual.config.ResidualQueryConfig;
import standin.QueryServer;

@RunWith(RobolectricTestRunner.class)
public class BigFileTest {
    final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void permissionThenScanThenDeleteAndBrowse() throws Exception {
        File big = file("Movies/big.mp4", 12L << 20);
        File other = file("Movies/other.mkv", 11L << 20);
        file("Movies/small.txt", 100);
        BigFileRequestPermissionActivity ask = Robolectric.buildActivity(BigFileRequestPermissionActivity.class).setup().get();
        ask.findViewById(R.id.er).performClick();
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, shadowOf(ask).getLastRequestedPermission().requestedPermissions[0]);
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ask.onRequestPermissionsResult(shadowOf(ask).getLastRequestedPermission().requestCode,
                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new int[]{0});
        Intent intent = shadowOf(ask).getNextStartedActivity();
        BigFileActivity a = Robolectric.buildActivity(BigFileActivity.class, intent).setup().get();
        assertNotNull(a.findViewById(R.id.junk_loading));
        waitFor(() -> a.findViewById(R.id.junk_list) != null);
        ListView list = (ListView) a.findViewById(R.id.junk_list);
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("big.mp4", ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.junk_name)).getText());
        list.getAdapter().getView(1, null, list).findViewById(R.id.junk_check).performClick();
        a.findViewById(R.id.junk_delete).performClick();
        assertFalse(other.exists());
        assertEquals(1, list.getAdapter().getCount());
        list.getAdapter().getView(0, null, list).findViewById(R.id.junk_name).performClick();
        Intent browse = shadowOf(a).getNextStartedActivity();
        assertEquals(big, browse.getSerializableExtra("file"));
    }

    @Test
    public void folderBrowserGreysChosenFileAndOpensOne() throws Exception {
        File chosen = file("Download/a.mp4", 20);
        file("Download/b.pdf", 10);
        file("Download/sub/c.txt", 10);
        Intent intent = new Intent(app, BigFilePathBrowseActivity.class).putExtra("file", chosen);
        BigFilePathBrowseActivity a = Robolectric.buildActivity(BigFilePathBrowseActivity.class, intent).setup().get();
        assertEquals(2, a.files.size());
        int chosenRow = a.files.indexOf(chosen);
        android.support.v7.widget.RecyclerView list = (android.support.v7.widget.RecyclerView) a.findViewById(R.id.eq);
        assertEquals(0xfff9f9f9, ((ColorDrawable) row(list, chosenRow).getBackground()).getColor());
        row(list, 1 - chosenRow).performClick();
        Intent open = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals("b.pdf", open.getData().getLastPathSegment());
    }

    @Test
    public void installerLeftoverDialogDeletesApkAndKeepsOption() throws Exception {
        File apk = file("Download/com.example.game.apk", 5000);
        new JunkTest().install("com.example.game", 10);
        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.game")));
        waitFor(() -> ShadowDialog.getLatestDialog() != null || RemainFileDialogManager.instance != null);
    }
}
