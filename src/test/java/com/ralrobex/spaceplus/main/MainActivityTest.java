/*
 * Starts MainActivity under Robolectric and checks the dashboard figures, the info-table rows and
 * the screens that its buttons, tool grid and menu open. Each test first puts values into shadowed
 * system services: memory info, StatFs, the camera services, a sticky battery broadcast and
 * granted permissions. It then calls start(), because the activity reads these values while it is
 * being created. Every click is checked by taking the next started intent from the activity's
 * shadow. That call removes the intent from the queue, so each click is paired with exactly one
 * getNextStartedActivity().
 */
package com.ralrobex.spaceplus.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.hardware.Camera;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.os.BatteryManager;
import android.os.Environment;
import android.util.Size;
import android.view.View;
import android.widget.TextView;

import com.ralrobex.battery.virus.android.R;
import com.ralrobex.spaceplus.boost.BoostActivity;
import com.ralrobex.spaceplus.boost.CPUCheckActivity;
import com.ralrobex.spaceplus.boost.engine.cpu.CpuTempMonitor;
import com.ralrobex.spaceplus.junk.JunkActivity;
import com.ralrobex.spaceplus.setting.PermissionRequestActivity;
import com.ralrobex.spaceplus.setting.about.AboutActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.StreamConfigurationMapBuilder;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /** The camera HAL's format behind ImageFormat.JPEG. */
    private static final int HAL_PIXEL_FORMAT_BLOB = 0x21;

    /**
     * The application whose system services the tests shadow; the activity runs in the same
     * application, so it reads the values set through this context.
     */
    private final Context app = RuntimeEnvironment.getApplication();

    /**
     * setup() runs the whole create, start and resume sequence, so every shadow value must be set
     * before this call.
     */
    private MainActivity start() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /**
     * Casts without checking: an id that is not a TextView fails with ClassCastException, and an
     * id that is absent fails with NullPointerException.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** A row of the info table: its value, or null when the row is hidden. */
    private static String row(MainActivity activity, int rowId) {
        // Each info row holds its own value view with id s6, so the lookup is scoped to the row
        // and the same child id can repeat in every row.
        View row = activity.findViewById(rowId);
        // Any state other than VISIBLE, INVISIBLE as well as GONE, reads as a hidden row.
        return row.getVisibility() == View.VISIBLE ? text(row, R.id.s6) : null;
    }

    @Test
    public void startShowsTheDevicesRamAndStorageUse() {
        // 4 GB total and 1 GB available leave 3 GB used, which is the 75% and "3.0GB/4.0GB"
        // checked below.
        ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
        memory.totalMem = 4L << 30;
        memory.availMem = 1L << 30;
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(memory);
        // The data partition gets 4 GB worth of blocks with three quarters free, so 1 GB is used;
        // the block count fits in an int.
        int blocks = (int) ((4L << 30) / ShadowStatFs.BLOCK_SIZE);
        ShadowStatFs.registerStats(Environment.getDataDirectory(), blocks, blocks / 4 * 3, blocks / 4 * 3);

        MainActivity activity = start();
        assertEquals("75%", text(activity.getWindow().getDecorView(), R.id.sv));
        assertEquals("3.0GB/4.0GB", text(activity.getWindow().getDecorView(), R.id.sx));
        // RAM and internal storage together: 4 GB used of 8 GB.
        assertEquals("50%", text(activity.getWindow().getDecorView(), R.id.sq));
        assertEquals("4.0GB/8.0GB", text(activity.getWindow().getDecorView(), R.id.ss));
        // Row ry shows the total RAM, not the used amount.
        assertEquals("4.0GB", row(activity, R.id.ry));
    }

    @Test
    public void dashboardButtonsOpenBoostJunkAndCooler() {
        // EXTRA_TEMPERATURE is in tenths of a degree Celsius, so 450 means 45.0 °C; the broadcast
        // is sticky so it is already there when the activity starts.
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_TEMPERATURE, 450));
        MainActivity activity = start();

        activity.findViewById(R.id.sy).performClick();
        Intent boost = shadowOf(activity).getNextStartedActivity();
        assertEquals(BoostActivity.class.getName(), boost.getComponent().getClassName());
        // Only the presence of the mem_pre extra is checked, not its value.
        assertNotNull(boost.getStringExtra("mem_pre"));

        // Without WRITE_EXTERNAL_STORAGE the junk button leads to the permission screen; after the
        // grant, the same button opens JunkActivity, so the permission is checked at click time.
        activity.findViewById(R.id.st).performClick();
        assertEquals(PermissionRequestActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        activity.findViewById(R.id.st).performClick();
        assertEquals(JunkActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // The cooler entry is expected to be visible once the battery temperature above has been
        // supplied.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.sz).getVisibility());
        activity.findViewById(R.id.t4).performClick();
        Intent cool = shadowOf(activity).getNextStartedActivity();
        assertEquals(CPUCheckActivity.class.getName(), cool.getComponent().getClassName());
        // The -1 default only makes an absent extra fail while getTemp() returns some other value.
        assertEquals(CpuTempMonitor.getTemp(), cool.getIntExtra("cpu_temp", -1));
    }

    @Test
    public void infoRowsShowTheDeviceAndHideEmptyCameraRows() {
        MainActivity activity = start();
        // With no cameras registered, both picture-size rows are hidden and row s4 shows the
        // no-camera text.
        assertEquals(android.os.Build.VERSION.RELEASE, row(activity, R.id.rx));
        assertEquals(null, row(activity, R.id.s2));
        assertEquals(null, row(activity, R.id.s3));
        assertEquals(app.getString(R.string.hw_camera_none), row(activity, R.id.s4));
    }

    @Test
    public void toolGridFooterShowsAndHidesTheOtherTools() {
        MainActivity activity = start();
        // Before expanding, the extra tool sb is hidden; after the footer sk is clicked, sb and s9
        // are visible.
        assertEquals(View.GONE, activity.findViewById(R.id.sb).getVisibility());
        activity.findViewById(R.id.sk).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.sb).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.s9).getVisibility());
        // A second click collapses the grid again: sj is hidden while sa stays visible.
        activity.findViewById(R.id.sk).performClick();
        assertEquals(View.GONE, activity.findViewById(R.id.sj).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.sa).getVisibility());
    }

    @Test
    public void cameraRowsShowBothCamerasAndTheirLargestPictureSize() {
        // Largest size by pixel count: back 4000×3000 = 12,000,000, which is 12.0 MP; front
        // 1600×1200 = 1,920,000, which is 1.9 MP. The front sizes are listed smallest first, so
        // list order does not pick the size.
        addCamera(0, Camera.CameraInfo.CAMERA_FACING_BACK, new Size(4000, 3000), new Size(1920, 1080));
        addCamera(1, Camera.CameraInfo.CAMERA_FACING_FRONT, new Size(1280, 960), new Size(1600, 1200));

        MainActivity activity = start();
        String mp = " " + app.getString(R.string.hb);
        // Row s2 is the back camera and s3 the front; the megapixel figure divides by 1,000,000,
        // not 2^20.
        assertEquals("12.0" + mp, row(activity, R.id.s2));
        assertEquals("1.9" + mp, row(activity, R.id.s3));
        assertEquals(app.getString(R.string.hw_camera_both), row(activity, R.id.s4));
    }

    /**
     * Registers the same id in both camera services: the facing through the Camera API and the
     * JPEG output sizes through camera2, so code that uses either API sees the camera.
     */
    private void addCamera(int id, int facing, Size... sizes) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        info.facing = facing;
        ShadowCamera.addCameraInfo(id, info);
        StreamConfigurationMapBuilder map = StreamConfigurationMapBuilder.newBuilder();
        for (Size size : sizes) {
            map.addOutputSize(HAL_PIXEL_FORMAT_BLOB, size);
        }
        CameraCharacteristics characteristics = ShadowCameraCharacteristics.newCameraCharacteristics();
        // The characteristics hold only the stream configuration map; no other key is set.
        shadowOf(characteristics).set(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP, map.build());
        shadowOf((CameraManager) app.getSystemService(Context.CAMERA_SERVICE))
                .addCamera(String.valueOf(id), characteristics);
    }

    @Test
    public void everyToolOpensItsScreenAndTheMenuOnlyAbout() {
        // Granted before start so that the junk tool opens JunkActivity rather than the permission
        // screen.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MainActivity activity = start();
        // Expands the footer so that all twelve tools can be clicked.
        activity.findViewById(R.id.sk).performClick();
        // tools and screens are parallel arrays: the entry at index i of each belongs together, so
        // both must keep the same order and length.
        int[] tools = {R.id.s9, R.id.s_, R.id.sa, R.id.sb, R.id.sc, R.id.sd, R.id.se, R.id.sf, R.id.sg, R.id.sh,
                R.id.si, R.id.sj};
        String[] screens = {"boost.BoostActivity", "junk.JunkActivity", "boost.CPUCheckActivity",
                "antivirus.AntivirusActivity", "appmgr.AppMgrActivity", "notify.intercept.NotifyInterceptActivity",
                "junk.BigFileRequestPermissionActivity", "junk.JunkAdvancedActivity", "boost.QuickBoostActivity",
                "boost.ShortCutListActivity", "setting.notifysetting.NotifySettingActivity",
                "setting.feedback.FeedbackActivity"};
        for (int i = 0; i < tools.length; i++) {
            activity.findViewById(tools[i]).performClick();
            Intent started = shadowOf(activity).getNextStartedActivity();
            assertEquals("com.ralrobex.spaceplus." + screens[i], started.getComponent().getClassName());
            // Each target is also created with the intent it received, so every screen must get
            // through setup with that intent alone.
            Robolectric.buildActivity(classOf(started), started).setup();
        }

        // Menu item 0 is the only menu entry checked, and it opens AboutActivity.
        shadowOf(activity).clickMenuItem(0);
        assertEquals(AboutActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends android.app.Activity> classOf(Intent intent) {
        // Turns the started component name into an Activity class; a name that cannot be loaded
        // fails the test as an AssertionError instead of a checked exception.
        try {
            return (Class<? extends android.app.Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }
}
