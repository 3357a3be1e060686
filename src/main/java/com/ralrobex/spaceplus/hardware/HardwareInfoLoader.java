/*
 * Builds the three-entry list that the hardware page is bound with: a PageInfo of labelled device
 * readings, a dashboard slot holding null, and one ToolItem per tool type. load calls
 * readPageInfo, which reads build constants, memory and storage totals, screen pixels, core count
 * and camera details, and adds each one through add as a titled InfoItem. Every reading runs on
 * the calling thread, and the camera queries go through the Camera API. The list's size sets the
 * page adapter's item count.
 */
package com.ralrobex.spaceplus.hardware;

import android.content.Context;
import android.hardware.Camera;
import android.os.Build;
import android.support.v4.util.Pair;
import android.util.DisplayMetrics;

import com.ralrobex.battery.virus.android.R;
import com.ralrobex.spaceplus.boost.memory.MemoryUtils;
import com.ralrobex.spaceplus.hardware.camera.CameraUtil;
import com.ralrobex.spaceplus.hardware.model.InfoItem;
import com.ralrobex.spaceplus.hardware.model.PageInfo;
import com.ralrobex.spaceplus.hardware.model.ToolItem;
import com.ralrobex.spaceplus.util.FileUtils;
import com.ralrobex.spaceplus.util.SizeFormatter;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads the device for the hardware page: [0] its PageInfo, [1] the dashboard (which reads its
 * own values), [2] the tool items of the app's tools.
 */
public class HardwareInfoLoader {

    /** The tool types the app has: every slot of the tool grid. */
    private static final int[] TOOL_TYPES = {100, 9, 8, 7, 4, 6, 5, 2, 12, 11, 1, 10};

    /**
     * Indexed by CameraUtil.getCameraType(), so that value must lie in 0..3; anything else throws
     * ArrayIndexOutOfBoundsException.
     */
    private static final int[] CAMERA_TYPES = {R.string.hw_camera_none, R.string.hw_camera_front,
            R.string.hw_camera_back, R.string.hw_camera_both};

    /**
     * Keys are plain strings, and the dashboard entry carries null.
     */
    public static List<Pair> load(Context context) {
        List<Pair> page = new ArrayList<>();
        page.add(new Pair("info", readPageInfo(context)));
        page.add(new Pair("dashboard", null));
        List<ToolItem> tools = new ArrayList<>();
        // One fresh ToolItem per entry, in TOOL_TYPES order, with only its type set, so twelve
        // items.
        for (int type : TOOL_TYPES) {
            ToolItem tool = new ToolItem();
            tool.type = type;
            tools.add(tool);
        }
        page.add(new Pair("tools", tools));
        return page;
    }

    /**
     * Rows appear in the order they are added: model, Android release, RAM, storage, screen, CPU,
     * back camera, front camera, camera kinds.
     */
    static PageInfo readPageInfo(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        PageInfo info = new PageInfo();
        info.items = new ArrayList<>();
        add(info, context, R.string.hw_model, Build.MANUFACTURER + " " + Build.MODEL);
        add(info, context, R.string.hw_android, Build.VERSION.RELEASE);
        add(info, context, R.string.hw_ram, SizeFormatter.format(MemoryUtils.getTotal(), "0.0"));
        add(info, context, R.string.hw_storage, SizeFormatter.format(FileUtils.getSystemStorage().total, "0.0"));
        // Raw pixel size from the display metrics with no density scaling, e.g. "1080 x 2340" on
        // such a screen.
        add(info, context, R.string.hw_screen, metrics.widthPixels + " x " + metrics.heightPixels);
        // Fills hw_cpu_value's two arguments with the hardware name and the core count, e.g. 8 on
        // an eight-core device.
        add(info, context, R.string.hw_cpu, context.getString(R.string.hw_cpu_value, Build.HARDWARE,
                Runtime.getRuntime().availableProcessors()));
        // Either camera row carries a null value when no camera faces that way.
        add(info, context, R.string.hw_back_camera, megapixels(Camera.CameraInfo.CAMERA_FACING_BACK));
        add(info, context, R.string.hw_front_camera, megapixels(Camera.CameraInfo.CAMERA_FACING_FRONT));
        add(info, context, R.string.hw_cameras, context.getString(CAMERA_TYPES[CameraUtil.getCameraType()]));
        return info;
    }

    /**
     * The title resource is resolved now, so each row holds a fixed string in the context's
     * current locale.
     */
    private static void add(PageInfo info, Context context, int titleRes, String value) {
        info.items.add(new InfoItem(context.getString(titleRes), value));
    }

    /** The megapixels of the first camera facing that way, or null when there is none. */
    private static String megapixels(int facing) {
        // One CameraInfo is reused, and getCameraInfo overwrites it for each id. The first
        // matching id wins: with the back camera at 0 and the front at 1, a front query returns id
        // 1's megapixels.
        Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
        for (int id = 0; id < Camera.getNumberOfCameras(); id++) {
            Camera.getCameraInfo(id, cameraInfo);
            if (cameraInfo.facing == facing) {
                return CameraUtil.getMegapixels(id);
            }
        }
        return null;
    }
}
